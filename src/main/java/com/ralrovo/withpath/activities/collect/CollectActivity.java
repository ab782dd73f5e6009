/*
 * Shows the looks saved in one favorite folder as a two-column staggered grid, and when opened
 * with a look id lets the user pick a folder to save that look into. Every onResume fetches the
 * user's folders and rebuilds a FavoriteDialog from them; on the first non-empty fetch the first
 * folder is chosen and its looks are loaded. Pages of looks are fetched through
 * refreshCollectsByID, which keeps a cursor (the last loaded look id) and a page number between
 * calls. Pull-to-refresh, load-more and picking a folder in the dialog all go back through that
 * method using mFavoriteId.
 */
package com.ralrovo.withpath.activities.collect;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.CollectAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.Favorite;
import com.ralrovo.withpath.data.FavoriteWrapper;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.LookWrapper;
import com.ralrovo.withpath.request.CollectRequest;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.widget.FavoriteDialog;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends MyActivity implements View.OnClickListener,
        FavoriteDialog.OnClickFavoriteListener, DialogInterface.OnDismissListener,
        OnRefreshListener, OnLoadMoreListener {
    RecyclerView mRecyclerView;
    ImageView mBackImage;
    TextView mTitleView;
    FavoriteDialog mFavoriteDialog;
    /**
     * An empty mLookId selects browse mode, where picking a folder switches the grid; a non-empty
     * one selects add mode, where picking a folder saves this look there.
     */
    String mLookId;
    String mLookUid;
    String mFavoriteId;
    /**
     * Id of the last look loaded, sent as the paging cursor; reset to null on a refresh.
     */
    String mCurrentId;
    CollectRequest mCollectRequest3 = new CollectRequest();
    LookRequest mLookRequest3 = new LookRequest();
    CollectAdapter mCollectAdapter;
    /**
     * Set after the first folder query answers, whatever its status; clickTitle waits for it.
     */
    boolean isRefreshComplete = false;
    SwipeToLoadLayout mSwipeToLoadLayout;
    int mPageSize = 20;
    /**
     * The adapter holds this same list, so it is only cleared and appended in place, then the
     * adapter is notified.
     */
    List<Look> mLook2List = new ArrayList<>();
    /**
     * Lets only the first successful folder fetch auto-select a folder; later onResume fetches
     * just rebuild the dialog and keep the folder already shown.
     */
    boolean isFirstFresh = true;
    /**
     * Next page to request, taken from the server's reported page plus one.
     */
    int mCurrentPage = 1;

    /**
     * Empty ids open the screen in browse mode.
     */
    public static void launch(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("lookId", "");
        bundle.putString("lookUid", "");
        ActivityHelper.changeActivity(context, bundle, CollectActivity.class);
    }

    /**
     * With a look id, the folder dialog opens by itself once folders load, and the chosen folder
     * receives this look.
     */
    public static void launch(Context context, String lookId, String lookUid) {
        Bundle bundle = new Bundle();
        bundle.putString("lookId", lookId);
        bundle.putString("lookUid", lookUid);
        ActivityHelper.changeActivity(context, bundle, CollectActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        mLookId = getIntent().getExtras().getString("lookId");
        mLookUid = getIntent().getExtras().getString("lookUid");
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        mCollectAdapter = new CollectAdapter(mLook2List, this);
        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Stops the layout manager from moving items between columns to fill gaps while scrolling.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mCollectAdapter);
        mBackImage = (ImageView) findViewById(R.id.back);
        mTitleView = (TextView) findViewById(R.id.title);
        mTitleView.setText("收藏");
        mBackImage.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeLayout);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the screen replaces mFavoriteDialog with a new
        // instance.
        refreshFavorite();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes a dialog left open before the activity was stopped; onResume then builds a fresh
        // one.
        if (mFavoriteDialog != null) {
            mFavoriteDialog.dismiss();
        }
    }

    /**
     * With refresh true the cursor and page are reset before the request. Example with mPageSize
     * 20: the first call sends page 1 and a null cursor; if the server reports page 1 and returns
     * 20 looks, mCurrentPage becomes 2 and mCurrentId the id of the 20th look, which the next
     * load-more call sends.
     */
    public void refreshCollectsByID(String id, final boolean refresh) {
        if (refresh) {
            mCurrentId = null;
            mCurrentPage = 1;
        }

        mLookRequest3.queryLookByFavoriteId(id, mCurrentId, mPageSize, mCurrentPage,
                new OnResponseListener<LookWrapper>() {
                    @Override
                    public void onResponse(int statusCode, LookWrapper item, List<LookWrapper> itemList,
                                           String code, String error, int operation) {
                        switch (statusCode) {
                            // request succeeded
                            case SUCCESS:
                                // The list is cleared only once a reply succeeds, so a failed
                                // refresh keeps the old items on screen.
                                if (refresh) {
                                    mLook2List.clear();
                                }
                                mCurrentPage = item.getCurrentPage() + 1;
                                List<Look> look2List = item.getRet();
                                if (ListHelper.isValidList(look2List)) {
                                    mCurrentId = look2List.get(look2List.size() - 1).getId();
                                    mLook2List.addAll(look2List);
                                } else {
                                    // An empty refresh leaves the grid empty without a toast; an
                                    // empty load-more shows the no-data toast.
                                    if (!refresh) {
                                        ToastHelper.showNoData();
                                    }
                                }
                                mCollectAdapter.notifyDataSetChanged();
                                break;

                            // request finished
                            case COMPLETE:
                                // Clears both indicators, since either a refresh or a load-more
                                // may have started this request.
                                completeRefresh();
                                break;
                        }
                    }
                });
    }

    public void refreshFavorite() {
        mCollectRequest3.queryFavoritesByUid(new OnResponseListener<FavoriteWrapper>() {
            @Override
            public void onResponse(int statusCode, FavoriteWrapper item, List<FavoriteWrapper> itemList,
                                   String code, String error, int operation) {
                switch (statusCode) {
                    case SUCCESS:
                        if (mFavoriteDialog != null) {
                            mFavoriteDialog.dismiss();
                        }
                        mFavoriteDialog = new FavoriteDialog(CollectActivity.this, item.getRet());
                        mFavoriteDialog.setOnClickFavoriteListener(CollectActivity.this);
                        mFavoriteDialog.hideBackground();
                        mFavoriteDialog.setOnDismissListener(CollectActivity.this);
                        // Add mode shows the dialog right away so the user can choose a target
                        // folder.
                        if (!TextUtils.isEmpty(mLookId)) {
                            mFavoriteDialog.show();
                        }
                        // If the user has no folders, isFirstFresh stays true and the next resume
                        // tries again.
                        if (isFirstFresh && ListHelper.isValidList(item.getRet())) {
                            mFavoriteId = item.getRet().get(0).getId();
                            refreshCollectsByID(mFavoriteId, true);
                            isFirstFresh = false;
                        }
                        break;
                }
                // Set even for statuses other than success, so clickTitle also checks that the
                // dialog exists.
                isRefreshComplete = true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.title:
                clickTitle();
                break;
        }
    }

    /**
     * The activated state follows the dialog: it is flipped here and onDismiss resets it to false.
     */
    public void clickTitle() {
        if (isRefreshComplete && mFavoriteDialog != null) {
            if (mTitleView.isActivated()) {
                mTitleView.setActivated(false);
            } else {
                mTitleView.setActivated(true);
            }
            mFavoriteDialog.show();
        }
    }

    @Override
    public void onClickFavorite(Favorite favorite) {
        // Add mode: on success the user is told to pull to refresh and the screen closes.
        if (!TextUtils.isEmpty(mLookId)) {
            mCollectRequest3.addCollect(mLookId, mLookUid, 0, favorite.getId(),
                    new OnResponseListener<BaseData2>() {
                        @Override
                        public void onResponse(int statusCode, BaseData2 item, List<BaseData2> itemList,
                                               String code, String error, int operation) {
                            switch (statusCode) {
                                case SUCCESS:
                                    ToastHelper.showToast("收藏成功，下拉刷新查看页面");
                                    mFavoriteDialog.dismiss();
                                    finish();
                                    break;
                            }
                        }
                    });
        } else {
            // Browse mode: the chosen folder becomes current and its first page is loaded with the
            // cursor reset.
            mFavoriteId = favorite.getId() + "";
            refreshCollectsByID(mFavoriteId, true);
            mFavoriteDialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        mTitleView.setActivated(false);
    }

    @Override
    public void onLoadMore() {
        // Continues the current folder from the saved cursor and page.
        refreshCollectsByID(mFavoriteId, false);
    }

    @Override
    public void onRefresh() {
        refreshCollectsByID(mFavoriteId, true);
    }

    public void completeRefresh() {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
    }
}
