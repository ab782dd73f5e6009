/*
 * Shows road classifications in a top list and, below it, a paged list of roads for the selected
 * classification. When the fragment first becomes visible it fetches the classifications, marks
 * the first one selected and loads page one of its roads. Tapping a classification reloads the
 * road list from page one. Scrolling to the end of the road list fetches the next page, using
 * mPage together with mCurrentId, the id of the last road received. A reply is applied only if its
 * classification still equals mClassifyId, so replies for a classification the user has left are
 * dropped.
 */
package com.ralrovo.withpath.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ralrovo.helpers.ListHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.affiliation.MyAffiliationActivity;
import com.ralrovo.withpath.adapters.brvah.AffiliationContentAdapter;
import com.ralrovo.withpath.adapters.brvah.AffiliationTitleAdapter;
import com.ralrovo.withpath.base.LazyLoadFragment;
import com.ralrovo.withpath.data.BelongRoad;
import com.ralrovo.withpath.data.BelongRoadWrapper;
import com.ralrovo.withpath.data.RoadClassify;
import com.ralrovo.withpath.data.RoadClassifyWrapper;
import com.ralrovo.withpath.request.AffiliationRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

public class RecommendAffiliationFragment extends LazyLoadFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    RecyclerView mTitleRecycler;
    RecyclerView mContentRecycler;

    /**
     * Set only when the host context is MyAffiliationActivity and left null otherwise, so every
     * mask call below checks it first.
     */
    MyAffiliationActivity mMyAffiliationActivity;

    AffiliationTitleAdapter mAffiliationTitleAdapter;
    AffiliationContentAdapter mAffiliationContentAdapter;

    AffiliationRequest mAffiliationRequest = new AffiliationRequest();

    /**
     * Page number for the next road request. It is reset to 1 on refresh and incremented after
     * each accepted successful reply, even when that page comes back empty.
     */
    int mPage = 1;
    int mLimit = 20;

    /**
     * Id of the last road in the most recent non-empty page, sent with mPage as a cursor. It is
     * cleared on refresh so the first page starts without one.
     */
    String mCurrentId;
    /**
     * Classification whose roads are currently wanted. It is the value both reply checks compare
     * against.
     */
    String mClassifyId;

    public static RecommendAffiliationFragment newInstance() {
        Bundle args = new Bundle();
        RecommendAffiliationFragment fragment = new RecommendAffiliationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MyAffiliationActivity) {
            mMyAffiliationActivity = (MyAffiliationActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means layout params from the container are not applied to
        // the root view.
        return inflater.inflate(R.layout.fragment_recommend_affiliation, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleRecycler = (RecyclerView) view.findViewById(R.id.titleRecycler);
        mContentRecycler = (RecyclerView) view.findViewById(R.id.contentRecycler);

        mAffiliationTitleAdapter = new AffiliationTitleAdapter(R.layout.item_fragment_recomment_title, null);
        mTitleRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTitleRecycler.setAdapter(mAffiliationTitleAdapter);
        // Only the title adapter gets this listener, so onItemClick fires only for taps on
        // classifications.
        mAffiliationTitleAdapter.setOnItemClickListener(this);

        mAffiliationContentAdapter = new AffiliationContentAdapter(R.layout.item_fragment_recomment_content, null);
        mContentRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mContentRecycler.setAdapter(mAffiliationContentAdapter);
        // Scrolling near the end of the road list calls onLoadMoreRequested.
        mAffiliationContentAdapter.setOnLoadMoreListener(this, mContentRecycler);
    }

    @Override
    protected void onLazyLoad() {
        // Loading the classifications also starts the first road request, so one call fills both
        // lists.
        refreshTitle();
    }

    /**
     * 请求路分类列表
     */
    public void refreshTitle() {
        mAffiliationRequest.roadClassifyList(new OnResponseListener<RoadClassifyWrapper>() {
            @Override
            public void onResponse(int status, RoadClassifyWrapper object, List<RoadClassifyWrapper> array, String errorTag, String errorMsg, int code) {
                if (status == SUCCESS) {
                    List<RoadClassify> roadClassifies = object.getRet();
                    // The first classification is marked selected before the adapter gets the
                    // list, so it is drawn selected. An empty list skips the road request, but the
                    // adapter still receives it.
                    if (ListHelper.isValidCollection(roadClassifies)) {
                        roadClassifies.get(0).setSelect(true);
                        refreshContent(roadClassifies.get(0).getId(), true);
                    }
                    mAffiliationTitleAdapter.setNewData(roadClassifies);
                }
            }
        });
    }

    /**
     * 刷新路友数据
     *
     * @param roadClassify 分类id
     * @param isRefresh    true 第一次请求或刷新
     */
    public void refreshContent(final String roadClassify, final boolean isRefresh) {
        // This is updated before the request is sent, so replies still in flight for an earlier
        // classification fail the match checks below.
        mClassifyId = roadClassify;
        if (isRefresh) {
            mCurrentId = null;
            mPage = 1;
        }
        mAffiliationRequest.queryBelongRoadByClassifyId(mCurrentId, roadClassify, mPage, mLimit, new OnResponseListener<BelongRoadWrapper>() {
            @Override
            public void onResponse(int status, BelongRoadWrapper object, List<BelongRoadWrapper> array, String errorTag, String errorMsg, int code) {
                // For example, tap classification A and then B: A's reply arrives with
                // roadClassify A while mClassifyId is B, so it is ignored.
                if (status == SUCCESS && TextUtils.equals(roadClassify, mClassifyId)) {
                    List<BelongRoad> lockDataModels = object.getRet();
                    mPage++;
                    if (ListHelper.isValidCollection(lockDataModels)) {
                        // The last id of the page becomes the cursor for the following page.
                        mCurrentId = lockDataModels.get(lockDataModels.size() - 1).getId();
                    }
                    if (isRefresh) {
                        if (ListHelper.isValidCollection(lockDataModels)) {
                            mAffiliationContentAdapter.setNewData(lockDataModels);
                        } else {
                            // An empty first page clears the old rows and shows the empty layout
                            // instead.
                            mAffiliationContentAdapter.setNewData(lockDataModels);
                            mAffiliationContentAdapter.setEmptyView(R.layout.include_affiliation_empty, mContentRecycler);
                        }
                    } else {
                        if (ListHelper.isValidCollection(lockDataModels)) {
                            mAffiliationContentAdapter.addData(lockDataModels);
                            mAffiliationContentAdapter.loadMoreComplete();
                        } else {
                            // An empty load-more page ends paging, and the adapter stops asking
                            // for more.
                            mAffiliationContentAdapter.loadMoreEnd();
                        }
                    }
                } else if (status == ERROR_NET && TextUtils.equals(roadClassify, mClassifyId)) {
                    //网络请求失败
                    mAffiliationContentAdapter.loadMoreFail();
                } else if (status == PREPARE) {
                    if (mMyAffiliationActivity != null) {
                        mMyAffiliationActivity.showHandleMask();
                    }
                } else if (status == COMPLETE) {
                    if (mMyAffiliationActivity != null) {
                        mMyAffiliationActivity.hideHandleMask();
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof AffiliationTitleAdapter) {
            // The cast holds because the title adapter holds RoadClassify items. The roads reload
            // from page one, then only the tapped row stays selected.
            refreshContent(((RoadClassify) adapter.getData().get(position)).getId(), true);
            mAffiliationTitleAdapter.setOnlySelect(position);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Keeps the current classification, mPage and mCurrentId, so this request continues after
        // the rows already shown.
        refreshContent(mClassifyId, false);
    }
}
