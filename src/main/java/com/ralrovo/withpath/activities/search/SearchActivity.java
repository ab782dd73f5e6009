/*
 * Search screen with four tabs picked from a grid menu. Tabs 0 to 2 load looks (by type 1, by type
 * 3, or from followed users) into a LookAdapter, and tab 3 searches strangers into a
 * StrangerAdapter. Choosing a tab swaps the list adapter and reloads. Pull-to-refresh, pull-up
 * load-more and the keyboard search action all go through refresh, which rereads the keywords from
 * the input box. Paging state (mCurrentId and mCurrentPage for looks, mCurrentUid for strangers)
 * is reset when a refresh answers and advanced by each response. Video playback is stopped on
 * pause and on tab change, and the player gets the back key first.
 */
package com.ralrovo.withpath.activities.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;
import cn.ralrovo.widget.ActionBarLayout;
import cn.jzvd.Jzvd;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.SearchMenuAdapter;
import com.ralrovo.withpath.adapters.StrangerAdapter;
import com.ralrovo.withpath.adapters.look.LookAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.LookWrapper;
import com.ralrovo.withpath.data.Stranger;
import com.ralrovo.withpath.data.StrangerWrapper;
import com.ralrovo.withpath.data.extra.UserMenu;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends MyActivity implements OnSelectLabelListener, OnRefreshListener, OnLoadMoreListener,TextView.OnEditorActionListener {
    /**
     * mCurrentId and mCurrentUid are paging cursors holding the last received id; null means start
     * from the first page.
     */
    String mKeywords, mCurrentId, mCurrentUid;
    /**
     * Menu order must match the mPosition branches in refresh: index 0, 1 and 2 load looks and
     * index 3 loads strangers.
     */
    ArrayList<UserMenu> mSearchMenuList = new UserMenu().getSearchMenu();
    SearchMenuAdapter mMenuAdapter;
    RecyclerView mRecyclerView, mListRecycler;
    int mPosition;
    LookRequest mLookRequest3 = new LookRequest();
    UserRequest mUserRequest4 = new UserRequest();
    List<Look> mLook2List = new ArrayList<>();
    List<Stranger> mStranger2List = new ArrayList<>();
    LookAdapter mLookAdapter2;
    StrangerAdapter mStrangerAdapter;
    SwipeToLoadLayout mSwipeToLoadLayout;
    EditText mEditText;
    private TextView tvNull;
    /**
     * mSize is the page size for both lists; mCurrentPage is overwritten from each look response
     * and sent back with the next request.
     */
    int mSize = 10, mPage = 1, mCurrentPage = 1;

    /**
     * The keyword travels in the "keyword" extra and is placed in the input box, so it becomes the
     * first query; the no-argument launch passes an empty keyword.
     */
    public static void launch(String key, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("keyword", key);
        ActivityHelper.changeActivity(context, bundle, SearchActivity.class);
    }

    public static void launch(Context context) {
        launch("", context);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mKeywords = getIntent().getStringExtra("keyword");
        new ActionBarLayout(this, "搜索");
        mRecyclerView = findViewById(R.id.searchMenuRecycler);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Marks the first tab as selected so the menu matches the onSelectLabel(0, ...) call that
        // ends onCreate.
        mSearchMenuList.get(0).setSelect(true);
        mMenuAdapter = new SearchMenuAdapter(mSearchMenuList, this);
        mRecyclerView.setAdapter(mMenuAdapter);
        mMenuAdapter.setOnSelectLabelListener(this);
        mSwipeToLoadLayout = findViewById(R.id.swipeLayout);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mListRecycler = findViewById(R.id.swipe_target);
        tvNull=findViewById(R.id.tv_null);
        mListRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Starts without data; look results are supplied later through setNewData and addData.
        mLookAdapter2 = new LookAdapter(null);
        mListRecycler.setAdapter(mLookAdapter2);
        mEditText = findViewById(R.id.input);
        mEditText.setOnEditorActionListener(this);
        mEditText.setText(mKeywords);
        // Created here but attached to the list only when tab 3 is selected.
        mStrangerAdapter = new StrangerAdapter(this, mStranger2List);
        // Must stay last, because it uses the swipe layout, both adapters and the input box set up
        // above; it shows the spinner and triggers the initial load.
        onSelectLabel(0, "路客");
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the activity stays open; only otherwise
        // does it finish normally.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    /**
     * A refresh sends no cursor and page 1 so the selected tab starts over, and its answer clears
     * the cursors, so a failed refresh keeps them; load-more keeps the cursors from the previous
     * response.
     */
    public void refresh(final boolean refresh) {
        if (refresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        // The untrimmed box text is read on every call, so load-more and pull-to-refresh use
        // whatever is currently typed, not the last submitted search.
        mKeywords = mEditText.getText().toString();
        if (mPosition == 0) {
            mLookRequest3.queryLookByType(1, mKeywords, refresh ? null : mCurrentId, mSize, refresh ? 1 : mCurrentPage, new LookResponse(refresh));
        } else if (mPosition == 1) {
            mLookRequest3.queryLookByType(3, mKeywords, refresh ? null : mCurrentId, mSize, refresh ? 1 : mCurrentPage, new LookResponse(refresh));
        } else if (mPosition == 2) {
            mLookRequest3.queryLookByFollow(mKeywords, refresh ? null : mCurrentId, mSize, refresh ? 1 : mCurrentPage, new LookResponse(refresh));
        } else if (mPosition == 3) {
            // Only the stranger tab requires keywords; the look tabs query even with an empty
            // keyword, as on the first load after the no-argument launch.
            if (TextUtils.isEmpty(mKeywords)) {
                ToastHelper.showToast("请输入查找的路人");
                mStranger2List.clear();
                mCurrentUid = null;
                mStrangerAdapter.notifyDataSetChanged();
                // No request is sent on this path, so no finished code will arrive; the spinner
                // must be stopped here and the stale results cleared.
                refreshComplete();
                return;
            }
            mUserRequest4.search(mKeywords, mSize, refresh ? null : mCurrentUid, new OnResponseListener<StrangerWrapper>() {
                @Override
                public void onResponse(int code, StrangerWrapper entry, List<StrangerWrapper> list, String s, String s1, int i) {
                    // 3: data received, 6: request finished
                    if (code == SUCCESS) {
                        if (refresh) {
                            mStranger2List.clear();
                            mCurrentUid = null;
                        }
                        List<Stranger> ret = entry.getRet();
                        if (ListHelper.isValidCollection(ret)) {
                            // The last stranger's id becomes the cursor for the next page; an
                            // empty page leaves it unchanged.
                            mCurrentUid = ret.get(ret.size() - 1).getId();
                            mStranger2List.addAll(ret);
                        } else {
                            ToastHelper.showNoData();
                        }
                        mStrangerAdapter.notifyDataSetChanged();
                    } else if (code == COMPLETE) {
                        refreshComplete();
                    }
                }
            });
        }
    }
    public void refreshComplete() {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onSelectLabel(int position, String label) {
        // Stops any video in the current list before the adapter is replaced.
        Jzvd.releaseAllVideos();
        mPosition = position;
        // The spinner is shown up front; it is stopped by the finished code of the response or by
        // the empty-keyword path in refresh.
        mSwipeToLoadLayout.setRefreshing(true);
        if (mPosition == 3) {
            mListRecycler.setAdapter(mStrangerAdapter);
        } else {
            mListRecycler.setAdapter(mLookAdapter2);
        }
        refresh(true);
    }

    @Override
    public void onLoadMore() {
        refresh(false);
    }

    @Override
    public void onRefresh() {
        refresh(true);
    }
    /**
     * Each request carries its own refresh flag, so a response is applied as a replace or an
     * append according to the call that started it.
     */
    public class LookResponse implements OnResponseListener<LookWrapper> {
        boolean isRefresh;
        int position = mPosition;

        public LookResponse(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void onResponse(int code, LookWrapper entry, List<LookWrapper> list, String s, String s1, int i) {
            // Responses for a tab that is no longer selected are ignored.
            if (position != mPosition) {
                return;
            }
            // 3: data received, 6: request finished
            if (code == SUCCESS) {
                if (isRefresh) {
                    mCurrentId = null;
                }
                mCurrentPage = entry.getCurrentPage();
                List<Look> looks = entry.getRet();
                if (ListHelper.isValidCollection(looks)) {
                    // The cursor advances only when looks came back, so an empty page keeps the
                    // previous cursor.
                    mCurrentId = looks.get(looks.size() - 1).getId();
                }
                if (isRefresh) {
                    // A refresh always replaces the data, even with an empty page, which also
                    // clears looks left from another tab; no toast is shown in that case.
                    mLookAdapter2.setNewData(looks);
                } else if (ListHelper.isValidCollection(looks)) {
                    mLookAdapter2.addData(looks);
                } else {
                    // An empty load-more page keeps the current list and only shows a toast.
                    ToastUtils.show("暂无更多数据");
                }
            } else if (code == COMPLETE) {
                refreshComplete();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The trim only affects this emptiness check, so whitespace-only input is rejected;
            // refresh then rereads the raw box text itself.
            mKeywords = mEditText.getText().toString().trim();
            if (TextUtils.isEmpty(mKeywords)) {
                ToastHelper.showToast("请输入搜索内容...");
                return false;
            }
            refresh(true);
        }
        return false;
    }

}
