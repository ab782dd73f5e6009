/*
 * Searches belong roads page by page. Every edit of the search box stores the text in mySearch and
 * restarts at page 1, pull-to-refresh does the same, and load-more advances mCurrentPage before
 * asking for the next mPageSize items. Each response updates the shared mBelongRoad list, clearing
 * it first on a refresh, then binds a new adapter that also receives the current search text. The
 * swipe layout's indicators are cleared only in refreshComplete, which runs when the request
 * reports code 6. The action-bar menu opens the create page and the cancel text closes this
 * screen.
 */
package com.ralrovo.withpath.activities.affiliation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.AttributionWaySearchAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BelongRoad;
import com.ralrovo.withpath.data.BelongRoadWrapper;
import com.ralrovo.withpath.request.AffiliationRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 *  @过程: 归属路搜索页面
 */

public class AttributionWaySearchActivity extends MyActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    private EditText etSearch;//输入框
    private TextView tvCancel;//取消
    private RecyclerView rvAttribution;//归属路列表
    private AttributionWaySearchAdapter attributionWaySearchAdapter;
    AffiliationRequest affiliationRequest = new AffiliationRequest();
    private SwipeToLoadLayout mSwipeToLoadLayout;//下拉刷新
    private TextView tvNull;//数据为空
    /**
     * Page numbers start at 1; refresh resets to 1 and load-more increments before requesting, so
     * after one load-more the request asks for page 2.
     */
    int mCurrentPage = 1;
    int mPageSize = 10;
    List<BelongRoad> mBelongRoad = new ArrayList<>();
    /**
     * Starts empty, so a refresh before any typing sends an empty keyword.
     */
    private String mySearch = "";
    public static void launch(Context context) {
        ActivityHelper.changeActivity(context, null, AttributionWaySearchActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_attributionwaysearch);

        ActionBarLayout abl = new ActionBarLayout(this,"归属路");
        abl.showMenuText();
        abl.setMenuText("创建");
        abl.setMenuTextColor();
        abl.setMenuTextSize();
        abl.hideLine();
        abl.setClickMenuListener(new ActionBarLayout.OnClickMenuListener() {
            @Override
            public void onClickMenu() {
                CreateAttributionWayActivity.launch(AttributionWaySearchActivity.this);
            }
        });
        etSearch = findViewById(R.id.et_search);
        rvAttribution = findViewById(R.id.swipe_target);
        tvCancel = findViewById(R.id.tv_cancel);
        tvNull = findViewById(R.id.tv_null);
        mSwipeToLoadLayout = findViewById(R.id.swipeLayout);
        mSwipeToLoadLayout.setOnRefreshListener(this);//刷新
        mSwipeToLoadLayout.setOnLoadMoreListener(this);//加载
        tvCancel.setOnClickListener(this);
        rvAttribution.setLayoutManager(new LinearLayoutManager(this));

        // Puts the layout into its refreshing state once the listeners are attached; the indicator
        // stays until refreshComplete runs.
        mSwipeToLoadLayout.setRefreshing(true);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            // Runs on every edit, deletions included, so each keystroke sends a fresh page-1
            // search with the whole current text; clearing the box searches with an empty string.
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                setMySearch(text);
                refresh(true);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                this.finish();

                break;

        }
    }

    @Override
    public void onRefresh() {
        refresh(true);
    }

    public void setMySearch(String mySearch) {
        this.mySearch = mySearch;
    }

    public String getMySearch() {
        return mySearch;
    }

    @Override
    public void onLoadMore() {
        refresh(false);
    }

    /**
     * true means start again from page 1 and replace the list; false means fetch the next page and
     * append to it.
     */
    private void refresh(final boolean refresh) {
        if (refresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        final String requestSearch = mySearch;
        affiliationRequest.attributionWaySearch(mySearch,mCurrentPage,mPageSize, new OnResponseListener<BelongRoadWrapper>() {
            @Override
            public void onResponse(int code, BelongRoadWrapper data, List<BelongRoadWrapper> list, String msg, String p, int totalCount) {
                if (code == SUCCESS && !requestSearch.equals(mySearch)) {
                    return;
                }
                if (code == SUCCESS) {
                    // Clearing happens inside the callback, only once a code 3 response has
                    // arrived, so the old rows stay in place while the request is pending.
                    if (refresh) {
                        mBelongRoad.clear();
                    }
                    // Three outcomes: an empty page on load-more only shows a toast and keeps the
                    // current rows; an empty first page hides the list and shows tvNull; any
                    // non-empty page shows the list again and appends. mCurrentPage stays
                    // incremented after an empty load-more, so the next load-more asks for the
                    // page after it.
                    if ((data.getRet().size() == 0) && (!refresh)) {
                        ToastHelper.showToast("暂无更多归属路");
                    } else if ((data.getRet().size() == 0) && (refresh)) {
                        mSwipeToLoadLayout.setVisibility(View.GONE);
                        tvNull.setVisibility(View.VISIBLE);
                    } else {
                        mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                        tvNull.setVisibility(View.GONE);
                        mBelongRoad.addAll(data.getRet());
                        // A new adapter is built over mBelongRoad on a non-empty refresh,
                        // taking the search text current at that moment through getMySearch;
                        // load-more only notifies the existing adapter.
                        if (refresh || attributionWaySearchAdapter == null) {
                            attributionWaySearchAdapter = new AttributionWaySearchAdapter(AttributionWaySearchActivity.this,mBelongRoad,getMySearch());
                            rvAttribution.setAdapter(attributionWaySearchAdapter);
                        } else {
                            attributionWaySearchAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (code == COMPLETE) {
                    refreshComplete();
                }
            }
        });
    }
    /**
     * Stops both the refresh and the load-more indicators; called only from the code 6 branch of
     * the search callback.
     */
    public void refreshComplete() {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);

    }
}
