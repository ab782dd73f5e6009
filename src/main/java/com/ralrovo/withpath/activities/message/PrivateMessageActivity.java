/*
 * Shows the user's private messages as a list that grows page by page, with pull-to-refresh and
 * load-more gestures. Both gestures call refresh(boolean). It asks MessageRequest for up to mLimit
 * messages after the cursor mCurrentId. On success the callback adds the page to mMessages, moves
 * the cursor forward and switches between the list and an empty-state text. Closing the screen
 * clears the stored letter counts.
 */
package com.ralrovo.withpath.activities.message;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.PrivateMessageAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.Message;
import com.ralrovo.withpath.data.MessageWrapper;
import com.ralrovo.withpath.data.persist.RedDotDataHelper;
import com.ralrovo.withpath.request.MessageRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

public class PrivateMessageActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * One request object serves every page query made by this screen.
     */
    MessageRequest mMessageRequest2 = new MessageRequest();

    SwipeToLoadLayout mSwipeToLoadLayout;
    RecyclerView mRecyclerView;
    PrivateMessageAdapter mMessageAdapter;
    /**
     * Page size, sent with every query whether refreshing or loading more.
     */
    int mLimit = 20;
    /**
     * Paging cursor holding the id of the last message loaded so far. Null asks for the first
     * page, and a refresh resets it to null.
     */
    String mCurrentId;
    /**
     * Handed to the adapter at creation. The callbacks change it in place and then notify the
     * adapter, so it must not be swapped for a new list.
     */
    ArrayList<Message> mMessages = new ArrayList<>();

    /**
     * Shown instead of the swipe layout when no message has been loaded.
     */
    private TextView tvNull;


    public static void launch(Context context) {
        ActivityHelper.changeActivity(context, null, PrivateMessageActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_message);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        AppConfigHelper.setStatusBarTitleBlack(PrivateMessageActivity.this);
        new ActionBarLayout(this, "私信", false);

        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);

        tvNull = (TextView) findViewById(R.id.tv_null);

        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMessageAdapter = new PrivateMessageAdapter(mMessages, this);
        mRecyclerView.setAdapter(mMessageAdapter);

        // No direct refresh call follows. The first page comes from the refresh listener
        // registered above once the layout enters its refreshing state.
        mSwipeToLoadLayout.setRefreshing(true);

    }

    @Override
    public void finish() {
        // Runs on every path that ends the screen through finish, so leaving the message list
        // always clears the letter red-dot count.
        RedDotDataHelper.deleteAllLetterCount();
        super.finish();
    }

    /**
     * With true, the cursor is dropped and the list is replaced by the first page. With false,
     * loading continues after mCurrentId and the page is appended.
     */
    public void refresh(final boolean refresh) {
        mMessageRequest2.queryPrivateMessage(mLimit, refresh ? null : mCurrentId, new OnResponseListener<MessageWrapper>() {
            @Override
            public void onResponse(int statusCode, MessageWrapper messageWrapper, List<MessageWrapper> wrappers, String errorCode, String msg, int count) {
                // 3: success, 6: request finished
                if (statusCode == SUCCESS) {
                    // The old list is cleared only when the new page has arrived, so a failed
                    // refresh leaves the previous messages on screen.
                    if (refresh) {
                        mMessages.clear();
                        mCurrentId = null;
                    }

                    List<Message> ms = messageWrapper.getRet();
                    // A non-empty page shows the list. An empty page that arrives after earlier
                    // pages (the end of the data on load-more) changes nothing. Only an empty page
                    // with nothing loaded at all shows tvNull.
                    if (ListHelper.isValidCollection(ms)) {
                        // If a page of 20 ends with a message whose id is "m20", the next
                        // load-more passes "m20" as the cursor.
                        mCurrentId = ms.get(ms.size() - 1).getId();
                        mMessages.addAll(ms);
                        mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                        tvNull.setVisibility(View.GONE);

                    } else if (mMessages.isEmpty()) {
                        mSwipeToLoadLayout.setVisibility(View.GONE);
                        tvNull.setVisibility(View.VISIBLE);
                    }
                    mMessageAdapter.notifyDataSetChanged();
                } else if (statusCode == COMPLETE) {
                    // The spinners are stopped only by the status-6 callback, not by the success
                    // callback. Both the refresh and load-more indicators depend on it arriving.
                    completeRefresh();
                }
            }
        });
    }

    /**
     * Clears both indicators because the caller does not track which gesture started the request.
     */
    public void completeRefresh() {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onLoadMore() {
        refresh(false);
    }

    @Override
    public void onRefresh() {
        refresh(true);
    }


}
