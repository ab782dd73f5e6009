/*
 * Shows a paged, pull-to-refresh feed of looks for one LookTab2 tab. LazyLoadFragment calls
 * onLazyLoad, which runs a full refresh. Swipe-to-refresh also runs a full refresh, while
 * scrolling to the end runs refresh(false) for the next page. refreshLook picks the request from
 * the tab type. LookResponse then either replaces or appends the adapter data, and it keeps the
 * last item id and the returned page number for the next request. A full refresh of the follow or
 * affiliation tab also clears that tab's unread counts and broadcasts LOOK_COUNT.
 */
package com.ralrovo.withpath.fragments;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.SoundPoolHelper;
import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.look.LookAdapter;
import com.ralrovo.withpath.base.LazyLoadFragment;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.LookWrapper;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.data.extra.LookTab2;
import com.ralrovo.withpath.data.persist.LookCountHelper;
import com.ralrovo.withpath.data.persist.RedDotDataHelper;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

public class LookLazyFragment extends LazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The tab goes into the arguments and is read back in onCreateView.
     */
    public static LookLazyFragment newInstance(LookTab2 lookTab) {
        Bundle args = new Bundle();
        args.putSerializable("lookTab", lookTab);
        LookLazyFragment fragment = new LookLazyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Jzvd全屏时按传感器方向旋转
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        //Jzvd小窗口播放时强制设置竖屏
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    SwipeRefreshLayout mRefreshLayout;
    public RecyclerView mRecyclerView;
    TextView mEmptyTextView;
    RelativeLayout mHandlerLayout;
    LookAdapter mLookAdapter;
    LookTab2 mLookTab;
    /**
     * Id of the last look received, sent with the next request together with mCurrentPage; null
     * after a full refresh.
     */
    String mCurrentId;
    List<Look> mLookList = new ArrayList<>();
    /**
     * Set to 1 on a full refresh and otherwise overwritten by the page number in each successful
     * response, so the next request sends whatever page the server last returned.
     */
    int mCurrentPage = 1;
    int mPageSize = 10;
    LookRequest mLookRequest = new LookRequest();
    View mEmptyView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read each time the view is created; a later refresh call may replace it with another
        // tab.
        mLookTab = (LookTab2) getArguments().getSerializable("lookTab");
        View view = inflater.inflate(R.layout.fragment_look_lazy, null);
        mRefreshLayout = view.findViewById(R.id.swipeLayout);
        mRecyclerView = view.findViewById(R.id.recycler);
        mHandlerLayout = view.findViewById(R.id.default_loading_handle);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no data; the first successful response fills it.
        mLookAdapter = new LookAdapter(null);
        mRecyclerView.setAdapter(mLookAdapter);
        // Tied to this RecyclerView; reaching the end calls AdapterLoadMoreListener, which
        // continues from the stored id and page.
        mLookAdapter.setOnLoadMoreListener(new AdapterLoadMoreListener(), mRecyclerView);
        // Inflated once and reused; it is attached to the adapter only after a full refresh comes
        // back empty.
        mEmptyView = inflater.inflate(R.layout.include_empty_text, null);
        mEmptyTextView = mEmptyView.findViewById(R.id.tv_null);
        return view;
    }


    public void refresh(boolean isRefresh) {
        refresh(isRefresh, mLookTab);
    }

    /**
     * A full refresh clears the id and page and plays a sound, while refresh(false) keeps both so
     * the request continues the list. Either way, lookTab replaces mLookTab for this and later
     * requests.
     */
    public void refresh(boolean isRefresh, LookTab2 lookTab) {
        if (isRefresh) {
            mCurrentId = null;
            mCurrentPage = 1;
            SoundPoolHelper.getInstance().play(SoundPoolHelper.SEND_MESSAGE);
        }
        mLookTab = lookTab;
        refreshLook(isRefresh);
    }

    public void refreshLook(boolean isRefresh) {

        // Shown for both refresh and load-more; the COMPLETE response turns it off.
        mRefreshLayout.setRefreshing(true);
        // Only types 0, 2, 4 and 5 send a request; for any other type nothing is sent.
        switch (mLookTab.getType()) {
            case 0:
                mLookRequest.queryAllLook(null, mCurrentId, mPageSize, mCurrentPage, new LookResponse(isRefresh));
                break;
            case 2: // 关注
                mLookRequest.queryLookByFollow(null, mCurrentId, mPageSize, mCurrentPage, new LookResponse(isRefresh));
                break;
            case 4: // 关注的征途
                // This request takes the page first and also takes the tab's affiliation id.
                mLookRequest.queryBelongRoadLook(mCurrentPage, mLookTab.getAffiliationId(), mCurrentId, mPageSize, new LookResponse(isRefresh));
                break;
            case 5:
                // Type 5 is served by the by-type query with the value 3.
                mLookRequest.queryLookByType(3, null, mCurrentId, mPageSize, mCurrentPage, new LookResponse(isRefresh));
                break;
        }
    }

    @Override
    public void onEventMessageMain(EventMessage eventMessage) {
        super.onEventMessageMain(eventMessage);
        switch (eventMessage.getType()) {
            case EventMessage.LOOK_LIST_SCROLL_TO_HEAD:
                // A scroll event for another tab type is ignored; every fragment whose tab has a
                // matching type scrolls to the top.
                if (((LookTab2) eventMessage.getData()).getType() == mLookTab.getType()) {
                    mRecyclerView.scrollToPosition(0);
                }
                break;
        }
    }

    @Override
    protected void onLazyLoad() {
        // The first visible load runs as a full refresh, with the spinner shown at once.
        mRefreshLayout.setRefreshing(true);
        refresh(true);
    }


    @Override
    public void onRefresh() {
        refresh(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A static call, so leaving this page stops every playing video, not only this list's.
        Jzvd.releaseAllVideos();
    }

    public class LookResponse implements OnResponseListener<LookWrapper> {
        /**
         * Fixed per request, so each response is applied as the kind of request that produced it.
         */
        boolean isRefresh;


        public LookResponse(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void onResponse(int responseCode, LookWrapper queryData, List<LookWrapper> responseList, String msg, String tag, int weight) {
            switch (responseCode) {
                case SUCCESS: // success
                    if (isRefresh) {
                        mLookList.clear();
                        // After a full refresh of the follow tab or an affiliation tab, that tab's
                        // unread counts are deleted and LOOK_COUNT is broadcast so badges can
                        // update.
                        if (mLookTab.getType() == 2) { // 若为关注
                            RedDotDataHelper.deleteAllFollowLookCount(); // 需更新关注红点数据
                            MyActivity.sendEventBus(EventMessage.LOOK_COUNT, null);
                        } else if (mLookTab.getType() == 4) { // 若为关注的征途
                            LookCountHelper.deleteAllAffiliationLookCount(mLookTab.getAffiliationId());
                            MyActivity.sendEventBus(EventMessage.LOOK_COUNT, null);
                        }
                    }
                    mCurrentPage = queryData.getCurrentPage();
                    List<Look> lookList = queryData.getRet();
                    if (ListHelper.isValidCollection(lookList)) {
                        // Example: a page of 10 looks whose last id is "x" sets mCurrentId to "x",
                        // and the next load-more sends "x" with the page from this response.
                        Look look = lookList.get(lookList.size() - 1);
                        mCurrentId = look.getId();
                        if (isRefresh) {
                            // A full refresh replaces all items; a load-more appends them and
                            // calls loadMoreComplete so the next end-of-list scroll can trigger
                            // another load.
                            mLookAdapter.setNewData(lookList);
                        } else {
                            mLookAdapter.addData(lookList);
                            mLookAdapter.loadMoreComplete();
                        }

                    } else {
                        if (isRefresh) {
                            // An empty refresh hands the cleared mLookList to the adapter, so the
                            // old items go and the empty view shows.
                            mLookAdapter.setNewData(mLookList);
                            mLookAdapter.setEmptyView(mEmptyView);
                        } else {
                            // An empty load-more marks the end, so no further load-more requests
                            // are made.
                            mLookAdapter.loadMoreEnd();
                        }

                    }
                    break;
                case COMPLETE: // complete
                    // Handled apart from SUCCESS, so the spinner stops once the response reports
                    // COMPLETE.
                    mRefreshLayout.setRefreshing(false);
                    break;
                case ERROR_NET: // error
                    // Marks the load-more as failed, even when the request was a full refresh.
                    mLookAdapter.loadMoreFail();
                    break;
            }
        }
    }

    public class AdapterLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            // Continues from the stored mCurrentId and mCurrentPage and appends the results.
            refresh(false);
        }
    }
}
