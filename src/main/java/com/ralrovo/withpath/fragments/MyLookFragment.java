/*
 * Lists the current user's Looks in a pull-to-refresh list with load-more, paging by page number
 * plus the id of the last Look received. refresh(true) restarts from the first page and replaces
 * the adapter data, while refresh(false) appends. mLook2List mirrors every Look shown so far and
 * decides whether the list or the empty-state text is visible. An add button opens the publish
 * screen, and a LOOK_REFRESH_MYBLOG event reloads from the start.
 */
package com.ralrovo.withpath.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.FeedbackImageView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.looks.PublishLookActivity;
import com.ralrovo.withpath.adapters.look.LookAdapter;
import com.ralrovo.withpath.base.MyFragment;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.LookWrapper;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

public class MyLookFragment extends MyFragment implements OnRefreshListener, OnLoadMoreListener,
    View.OnClickListener {

    /**
     * Holds the position argument plus one once onViewCreated has run.
     */
    int mPosition = 0;

    SwipeToLoadLayout mSwipeToLoadLayout;
    RecyclerView mRecyclerView;
    LookAdapter mLookAdapter2;
    FeedbackImageView mAddImage;

    int mPageSize = 10;
    /**
     * Both are reset by a refresh. mCurrentPage is then replaced by the page number in each
     * successful response, and mCurrentId by the last Look's id.
     */
    int mCurrentPage = 1;
    String mCurrentId;

    List<Look> mLook2List = new ArrayList<>();
    LookRequest mLookRequest3 = new LookRequest();
    private TextView tvNull;

    public static MyLookFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        MyLookFragment fragment = new MyLookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sub_look, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPosition = getArguments().getInt("position");
        mPosition++;
        mSwipeToLoadLayout = view.findViewById(R.id.swipeLayout);
        mRecyclerView = view.findViewById(R.id.swipe_target);
        tvNull = view.findViewById(R.id.tv_null);
        tvNull.setText("就不想发布点什么吗？");
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mAddImage = view.findViewById(R.id.add);
        mAddImage.setOnClickListener(this);

        mLookAdapter2 = new LookAdapter(null);
        mLookAdapter2.showDateLabel(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mLookAdapter2);
        // Starts with the refresh indicator showing, while the actual loading goes through
        // onRefresh.
        mSwipeToLoadLayout.setRefreshing(true);
    }

    /**
     * Example: a refresh returning 10 Looks clears mLook2List, sets them as adapter data, stores
     * the tenth id and shows the list. A later load-more returning nothing shows the no-data toast
     * and keeps those 10. A refresh returning nothing leaves mLook2List empty, so the list is
     * hidden and the empty text shown.
     */
    public void refresh(final boolean refresh) {
        if (refresh) {
            mCurrentId = null;
            mCurrentPage = 1;
        }

        mLookRequest3.queryLookByUid(AppGlobalHelper.getInstance().getUserId(), mCurrentId, mPageSize,
                mCurrentPage, new OnResponseListener<LookWrapper>() {
                @Override
                public void onResponse(int type, LookWrapper dataWrapper,
                    List<LookWrapper> dataWrapperList, String result, String error, int request) {
                    if (type == SUCCESS) {
                        if (refresh) {
                            mLook2List.clear();
                        }
                        // The page number comes from the server response rather than a local
                        // increment.
                        mCurrentPage = dataWrapper.getCurrentPage();

                        final List<Look> looks = dataWrapper.getRet();
                        if (refresh) {
                            mLookAdapter2.setNewData(looks);
                        }

                        // New Looks reach the adapter here only on load-more, since a refresh has
                        // already set them above.
                        if (ListHelper.isValidList(looks)) {
                            mLook2List.addAll(looks);
                            mCurrentId = looks.get(looks.size() - 1).getId();
                            if (!refresh) {
                                mLookAdapter2.addData(looks);
                            }
                        }

                        if (!refresh && !ListHelper.isValidList(looks)) {
                            ToastHelper.showNoData();
                        }

                        if (!ListHelper.isValidCollection(mLook2List)) {
                            mSwipeToLoadLayout.setVisibility(View.GONE);
                            tvNull.setVisibility(View.VISIBLE);
                        } else {
                            mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                            tvNull.setVisibility(View.GONE);
                        }

                    } else if (type == COMPLETE) {
                        refreshComplete();
                    }
                }
            });
    }

    public void refreshComplete() {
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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add) {
            PublishLookActivity.launch(null, 2);
        }
    }

    //刷新页面回调
    @Override
    public void onEventMessageMain(EventMessage eventMessage) {
        super.onEventMessageMain(eventMessage);
        // Only this event type reloads the list, and always from the first page.
        if (eventMessage.getType() == EventMessage.LOOK_REFRESH_MYBLOG) {
            refresh(true);
        }
    }
}
