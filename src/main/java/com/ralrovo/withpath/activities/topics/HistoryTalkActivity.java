/*
 * Shows the past talk labels of one road as a paged list with pull-to-refresh and load-more. Both
 * gestures go to refresh, which either resets to page 1 and replaces the list, or moves to the
 * next page and appends to it. Each request goes through TopicRequest.queryHistoryBelongRoadLabel
 * with ten items per page. The list is shared with HistoryTalkAdapter, and an empty first page
 * swaps the list for a placeholder text.
 */
package com.ralrovo.withpath.activities.topics;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.Topic;
import com.ralrovo.withpath.data.TopicWrapper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.TopicRequest;

import java.util.ArrayList;
import java.util.List;

public class HistoryTalkActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {
    private String mRoadId;
    private HistoryTalkAdapter historyTalkAdapter;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private RecyclerView rvAttribution;
    private TextView tvNull;
    /**
     * The 1-based page number of the last loaded page; a refresh resets it, and each load-more
     * advances it once its request returns code 3.
     */
    int mCurrentPage = 1;
    int mPageSize = 10;
    TopicRequest topicRequest = new TopicRequest();
    List<Topic> mTopic = new ArrayList<>();

    public static void launch(String mRoadId) {
        Bundle bundle = new Bundle();
        bundle.putString("mRoadId", mRoadId);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, HistoryTalkActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historytalk);
        new ActionBarLayout(HistoryTalkActivity.this, "历史谈资");
        mRoadId = (String) getIntent().getExtras().get("mRoadId");

        initSwipeLayout();
    }

    private void initSwipeLayout() {
        mSwipeToLoadLayout = findViewById(R.id.swipeLayout);
        rvAttribution = findViewById(R.id.swipe_target);
        tvNull = findViewById(R.id.tv_null);

        // The listeners are set before setRefreshing(true) at the end of this method, so the first
        // automatic refresh reaches onRefresh.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        rvAttribution.setLayoutManager(new LinearLayoutManager(this));
        historyTalkAdapter = new HistoryTalkAdapter(this, mTopic);
        rvAttribution.setAdapter(historyTalkAdapter);

        mSwipeToLoadLayout.setRefreshing(true);//开始第一次刷新
    }


    /**
     * When refresh is true, page 1 is reloaded; when it is false, the next page is requested.
     * Example: after a refresh and two load-mores, mCurrentPage is 3, and the call asks for page 3
     * with size 10.
     */
    private void refresh(final boolean refresh) {
        final int page;
        if (refresh) {
            page = 1;
        } else {
            page = mCurrentPage + 1;
        }
        topicRequest.queryHistoryBelongRoadLabel(mRoadId, page, mPageSize, new OnResponseListener<TopicWrapper>() {
            @Override
            public void onResponse(int returncode, TopicWrapper value, List<TopicWrapper> list, String errorMessage, String errorDetail, int size) {
                if (returncode == SUCCESS) {
                    mCurrentPage = page;
                    if (refresh) {
                        // The old items are cleared only once a code 3 reply arrives, so a refresh
                        // with any other code keeps the current list on screen.
                        mTopic.clear();
                    }
                    // An empty page on load-more only shows a toast and leaves the list and its
                    // visibility as they are.
                    if (value.getRet().size() == 0 && !refresh) {
                        ToastHelper.showToast("暂无更多历史谈资");
                    } else {
                        // An empty first page hides the swipe layout and shows tv_null; a later
                        // refresh that returns items restores them.
                        if (value.getRet().size() == 0 && refresh) {
                            mSwipeToLoadLayout.setVisibility(View.GONE);
                            tvNull.setVisibility(View.VISIBLE);
                        } else {
                            mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                            tvNull.setVisibility(View.GONE);
                            mTopic.addAll(value.getRet());
                            historyTalkAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (returncode == COMPLETE) {
                    // The refresh and load-more indicators are cleared only when the callback
                    // reports code 6; replies with other codes leave them as they are.
                    refreshComplete();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        refresh(true);
    }

    @Override
    public void onLoadMore() {
        refresh(false);
    }

    /**
     * Stops both indicators, since either gesture may have started the request.
     */
    public void refreshComplete() {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
    }
}
