/*
 * Shows the signed-in user's message notifications in three tabs, each loaded page by page from
 * the server into one shared list that the adapter displays. The tab index (0, 1 or 2) comes from
 * the launch extra and picks which query runs: 0 queries @-mentions, 1 comments and 2 likes. Every
 * onResume redraws the unread badges from ConfigData and reselects the current tab, which zeroes
 * and saves that tab's count and reloads its first page. Pull-to-refresh restarts from page one,
 * while load-more continues from the cursor (last item id plus next page number) kept by the
 * response callbacks.
 */
package com.ralrovo.withpath.activities.message;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.MessageAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.LookRelated;
import com.ralrovo.withpath.data.LookRelatedWrapper;
import com.ralrovo.withpath.data.persist.ConfigData;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页面
 */
public class MessageActivity extends MyActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    SwipeToLoadLayout mSwipeToLoadLayout;

    RecyclerView mRecyclerView;

    MessageAdapter mMessageAdapter;

    ActionBarLayout mActionBarLayout;

    LinearLayout mTab1Layout;
    LinearLayout mTab2Layout;
    LinearLayout mTab3Layout;

    TextView mTab1CountView;
    TextView mTab2CountView;
    TextView mTab3CountView;

    View mTab1Line;
    View mTab2Line;
    View mTab3Line;

    /**
     * One request object serves all three tab queries.
     */
    LookRequest mLookRequest3 = new LookRequest();
    /**
     * Page size sent with every query.
     */
    int mSize = 10;
    /**
     * Cursor for paging: the id of the last loaded item. While it is null or empty, the next
     * successful response replaces the list instead of appending to it.
     */
    String mCurrentId = null;

    /**
     * Backing list shared with the adapter through its constructor; callbacks change it in place
     * and then call notifyChangeData.
     */
    List<LookRelated> mLookRelatedList = new ArrayList<>();

    /**
     * Selected tab: 0 for @-mentions, 1 for comments, 2 for likes.
     */
    int mPosition = 1;

    /**
     * Next page number to request; each success sets it to the server's reported page plus one.
     */
    int mCurrentPage = 1;

    /**
     * Created once in onCreate and shown by every tab click; completeRefresh or onDestroy
     * dismisses it.
     */
    ProgressDialog mProgressDialog;

    private TextView tvNull;

    public static void launch(Context context) {
        launch(1);
    }

    /**
     * Starts the screen from the application context and passes the tab index in the "position"
     * extra that onCreate reads.
     */
    public static void launch(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, MessageActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the extra, the comment tab (1) is selected.
        mPosition = getIntent().getIntExtra("position", 1);

        setContentView(R.layout.activity_message);

        mActionBarLayout = new ActionBarLayout(this, "消息");
        mActionBarLayout.setMenuText("私信");
        mActionBarLayout.setClickMenuListener(new ActionBarLayout.OnClickMenuListener() {
            @Override
            public void onClickMenu() {
                PrivateMessageActivity.launch(MessageActivity.this);
            }
        });


        mTab1Layout = (LinearLayout) findViewById(R.id.tab1Layout);
        mTab2Layout = (LinearLayout) findViewById(R.id.tab12ayout);
        mTab3Layout = (LinearLayout) findViewById(R.id.tab3Layout);

        mTab1Layout.setOnClickListener(this);
        mTab2Layout.setOnClickListener(this);
        mTab3Layout.setOnClickListener(this);

        mTab1CountView = (TextView) findViewById(R.id.tab1Count);
        mTab2CountView = (TextView) findViewById(R.id.tab2Count);
        mTab3CountView = (TextView) findViewById(R.id.tab3Count);

        mTab1Line = findViewById(R.id.tab1Line);
        mTab2Line = findViewById(R.id.tab2Line);
        mTab3Line = findViewById(R.id.tab3Line);
        tvNull = (TextView) findViewById(R.id.tv_null);

        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeLayout);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);

        // The adapter gets the same list instance, so later changes to mLookRelatedList reach it
        // without a new adapter.
        mMessageAdapter = new MessageAdapter(mLookRelatedList, this, mPosition);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setAdapter(mMessageAdapter);

        // The dialog must exist before onResume, because the clickTab methods call show() on it
        // without a null check.
        mProgressDialog = DialogHelper.showProgressDialog(MessageActivity.this, "正在加载数据请稍后...");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, so badges and the current tab's first page are
        // reloaded each time; a position outside 0 to 2 selects no tab and loads nothing.
        initWidget();

        if (mPosition == 0) {
            clickTab1();
        } else if (mPosition == 1) {
            clickTab2();
        } else if (mPosition == 2) {
            clickTab3();
        }
    }

    /**
     * Hides all underlines and badges first, then shows a badge only for counts above zero.
     * Because every underline gets hidden here, callers show the selected underline after calling
     * this.
     */
    public void initWidget() {
        mTab1Line.setVisibility(View.GONE);
        mTab2Line.setVisibility(View.GONE);
        mTab3Line.setVisibility(View.GONE);

        mTab1CountView.setVisibility(View.GONE);
        mTab2CountView.setVisibility(View.GONE);
        mTab3CountView.setVisibility(View.GONE);

        ConfigData configData = ConfigData.findConfigData();

        if (configData.getAt() > 0) {
            mTab1CountView.setText(TextHelper.getTipCount(configData.getAt()));
            mTab1CountView.setVisibility(View.VISIBLE);
        }

        if (configData.getComment() > 0) {
            mTab2CountView.setText(TextHelper.getTipCount(configData.getComment()));
            mTab2CountView.setVisibility(View.VISIBLE);
        }

        if (configData.getLike() > 0) {
            mTab3CountView.setText(TextHelper.getTipCount(configData.getLike()));
            mTab3CountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With reset true, the cursor and page are cleared so the callback replaces the list; with
     * false, both are kept so the next page is appended. The three branches differ only in the
     * query they call. Example: the first load returns page 1 with ten items, leaving mCurrentPage
     * at 2 and mCurrentId at the tenth item's id for the next load-more.
     */
    public void refresh(int position, boolean reset) {
        mPosition = position;

        if (reset) {
            mCurrentId = null;
            mCurrentPage = 1;
        }

        if (position == 0) {
            mLookRequest3.queryAt(mCurrentId, mSize, mCurrentPage, new OnResponseListener<LookRelatedWrapper>() {
                @Override
                public void onResponse(int code, LookRelatedWrapper object, List<LookRelatedWrapper> list, String baseMessage, String responseString, int statusCode) {
                    // 3: success, 6: request finished
                    if (code == SUCCESS) {

                        // The test reads mCurrentId when the response arrives, not when the
                        // request was sent, so a reset that cleared it makes this response replace
                        // the old items.
                        if (TextUtils.isEmpty(mCurrentId)) {
                            mLookRelatedList.clear();
                        }

                        // For example, the server reports page 3 and the next load-more asks for
                        // page 4.
                        mCurrentPage = (object.getCurrentPage()) + 1;

                        List<LookRelated> lookRelatedList = object.getRet();

                        if (ListHelper.isValidList(lookRelatedList)) {

                            // The last item's id becomes the cursor sent with the next load-more,
                            // together with mCurrentPage.
                            mCurrentId = lookRelatedList.get(lookRelatedList.size() - 1).getId();

                            mLookRelatedList.addAll(lookRelatedList);

                        } else {
                            // An empty page leaves the cursor unchanged, so a later load-more
                            // sends the same id again.
                            ToastHelper.showNoData();
                        }

                        mMessageAdapter.notifyChangeData(mPosition);

                        // Only when nothing is loaded at all is the list hidden and tvNull shown
                        // with the text for the current tab.
                        if (!ListHelper.isValidCollection(mLookRelatedList)) {
                            if (mPosition == 0) {
                                tvNull.setText("---  暂无@哦，快去结交新的路友吧！ ---");
                            } else if (mPosition == 1) {
                                tvNull.setText("---  很抱歉，目前还没有用户评论呢！ ---");
                            } else if (mPosition == 2) {
                                tvNull.setText("---  很抱歉，目前还没有用户点赞呢！ ---");
                            }

                            mSwipeToLoadLayout.setVisibility(View.GONE);
                            tvNull.setVisibility(View.VISIBLE);
                        } else {
                            mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                            tvNull.setVisibility(View.GONE);
                        }
                    } else if (COMPLETE == code) {
                        // The finish code stops the spinners and the dialog whether or not a
                        // success code came first.
                        completeRefresh();
                    }
                }
            });
        } else if (position == 1) {
            // Same handling as the position 0 callback; only the query differs.
            mLookRequest3.queryComment(mCurrentId, mSize, mCurrentPage, new OnResponseListener<LookRelatedWrapper>() {
                @Override
                public void onResponse(int code, LookRelatedWrapper object, List<LookRelatedWrapper> list, String baseMessage, String responseString, int statusCode) {
                    if (code == SUCCESS) {

                        if (TextUtils.isEmpty(mCurrentId)) {
                            mLookRelatedList.clear();
                        }

                        mCurrentPage = (object.getCurrentPage()) + 1;

                        List<LookRelated> lookRelatedList = object.getRet();

                        if (ListHelper.isValidList(lookRelatedList)) {

                            mCurrentId = lookRelatedList.get(lookRelatedList.size() - 1).getId();

                            mLookRelatedList.addAll(lookRelatedList);

                        } else {
                            ToastHelper.showNoData();
                        }

                        mMessageAdapter.notifyChangeData(mPosition);

                        if (!ListHelper.isValidCollection(mLookRelatedList)) {
                            if (mPosition == 0) {
                                tvNull.setText("---  暂无@哦，快去结交新的路友吧！ ---");
                            } else if (mPosition == 1) {
                                tvNull.setText("---  很抱歉，目前还没有用户评论呢！ ---");
                            } else if (mPosition == 2) {
                                tvNull.setText("---  很抱歉，目前还没有用户点赞呢！ ---");
                            }

                            mSwipeToLoadLayout.setVisibility(View.GONE);
                            tvNull.setVisibility(View.VISIBLE);
                        } else {
                            mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                            tvNull.setVisibility(View.GONE);
                        }
                    } else if (COMPLETE == code) {
                        completeRefresh();
                    }
                }
            });
        } else if (position == 2) {
            // Same handling as the position 0 callback; only the query differs.
            mLookRequest3.queryLiked(mCurrentId, mSize, mCurrentPage, new OnResponseListener<LookRelatedWrapper>() {
                @Override
                public void onResponse(int code, LookRelatedWrapper object, List<LookRelatedWrapper> list, String baseMessage, String responseString, int statusCode) {
                    if (code == SUCCESS) {

                        if (TextUtils.isEmpty(mCurrentId)) {
                            mLookRelatedList.clear();
                        }

                        mCurrentPage = (object.getCurrentPage()) + 1;

                        List<LookRelated> lookRelatedList = object.getRet();

                        if (ListHelper.isValidList(lookRelatedList)) {

                            mCurrentId = lookRelatedList.get(lookRelatedList.size() - 1).getId();

                            mLookRelatedList.addAll(lookRelatedList);

                        } else {
                            ToastHelper.showNoData();
                        }

                        mMessageAdapter.notifyChangeData(mPosition);

                        if (!ListHelper.isValidCollection(mLookRelatedList)) {
                            if (mPosition == 0) {
                                tvNull.setText("---  暂无@哦，快去结交新的路友吧！ ---");
                            } else if (mPosition == 1) {
                                tvNull.setText("---  很抱歉，目前还没有用户评论呢！ ---");
                            } else if (mPosition == 2) {
                                tvNull.setText("---  很抱歉，目前还没有用户点赞呢！ ---");
                            }

                            mSwipeToLoadLayout.setVisibility(View.GONE);
                            tvNull.setVisibility(View.VISIBLE);
                        } else {
                            mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                            tvNull.setVisibility(View.GONE);
                        }
                    } else if (COMPLETE == code) {
                        completeRefresh();
                    }
                }
            });
        }
    }

    /**
     * Stops both indicators, because either a pull-to-refresh or a load-more may have started the
     * request that just finished.
     */
    public void completeRefresh() {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps the dialog from outliving the activity's window when a request is
        // still running.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each tab layout's id to its tab; the second tab's layout id is tab12ayout.
        switch (v.getId()) {
            case R.id.tab1Layout:
                clickTab1();
                break;

            case R.id.tab12ayout:
                clickTab2();

                break;

            case R.id.tab3Layout:
                clickTab3();

                break;
        }
    }

    /**
     * Order matters: show the dialog, zero and save this tab's unread count, let initWidget hide
     * its badge, show the underline that initWidget cleared, then reload from the first page.
     */
    public void clickTab3() {
        mProgressDialog.show();

        mPosition = 2;
        ConfigData configData = ConfigData.findConfigData();
        configData.setLike(0);
        configData.save();
        initWidget();

        mTab3Line.setVisibility(View.VISIBLE);
        refresh(mPosition, true);
    }

    /**
     * Same steps as clickTab3 for the comment count. mPosition is set after initWidget, which does
     * not read it.
     */
    public void clickTab2() {
        mProgressDialog.show();

        ConfigData configData = ConfigData.findConfigData();
        configData.setComment(0);
        configData.save();
        initWidget();

        mTab2Line.setVisibility(View.VISIBLE);
        mPosition = 1;
        refresh(mPosition, true);
    }

    /**
     * Same steps as clickTab3 for the @-mention count.
     */
    public void clickTab1() {
        mProgressDialog.show();

        mPosition = 0;
        ConfigData configData = ConfigData.findConfigData();
        configData.setAt(0);
        configData.save();
        initWidget();

        mTab1Line.setVisibility(View.VISIBLE);
        refresh(mPosition, true);
    }

    /**
     * Continues from the cursor and page left by the last successful response.
     */
    @Override
    public void onLoadMore() {
        refresh(mPosition, false);
    }

    @Override
    public void onRefresh() {
        // Reloads the current tab from its first page.
        refresh(mPosition, true);
    }
}
