/*
 * Shows one tab of looks as a paged list that the user can pull to reload from the start or scroll
 * to extend, and opens a search or discussion screen when a label inside an item is tapped. The
 * tab passed to newInstance picks which of four LookRequest queries loadLook sends.
 * Pull-to-refresh and load-more both go through refresh, which decides whether the paging cursor
 * is reset first. Each SUCCESS response writes into one list shared with LookAdapter, and each
 * COMPLETE response stops the swipe indicators. The cursor fields mCurrentId and mCurrentPage are
 * read when a request is built and rewritten by its response, so every query shares one paging
 * state.
 */
package com.ralrovo.withpath.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.MaskViewHelper;
import cn.ralrovo.helpers.SoundPoolHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;
import cn.jzvd.Jzvd;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.looks.TalkAboutActivity;
import com.ralrovo.withpath.activities.search.SearchActivity;
import com.ralrovo.withpath.adapters.LookAdapter;
import com.ralrovo.withpath.base.MyFragment;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.LookWrapper;
import com.ralrovo.withpath.data.TopicItemWrapper;
import com.ralrovo.withpath.data.extra.LookTab;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own swipe layout for refresh and load-more, and to the adapter for label taps.
 */
public class SubLookFragment extends MyFragment implements OnRefreshListener, OnLoadMoreListener, OnSelectLabelListener {


    /**
     * Wraps the list; it stays visible only while mLook2List has items, and tvNull takes its place
     * otherwise.
     */
    SwipeToLoadLayout mSwipeToLoadLayout;

    RecyclerView mRecyclerView;

    /**
     * Adapter built over mLook2List, so the response callbacks change that list and then notify
     * this adapter.
     */
    LookAdapter mLookAdapter;
    /**
     * Sent with every query as the requested number of items per page.
     */
    int mPageSize = 10;
    /**
     * Page number for the next request; it is reset to 1 on refresh and set to the server's page
     * plus one after each success.
     */
    int mCurrentPage = 1;

    /**
     * Id of the last item loaded so far, used as the paging cursor; null or empty means the next
     * response replaces the list instead of appending to it.
     */
    String mCurrentId;
    /**
     * Backing list of every item shown, in load order.
     */
    List<Look> mLook2List = new ArrayList<>();
    /**
     * Tab that decides which query loadLook sends; it is read from the arguments and replaced by
     * refresh(boolean, LookTab).
     */
    LookTab mLookTab;
    LookRequest mLookRequest3 = new LookRequest();
    /**
     * Shows and hides the overlay used while a label lookup is running.
     */
    MaskViewHelper mMaskViewHelper;

    private TextView tvNull;


    public SubLookFragment() {
    }

    /**
     * Stores the tab under the "lookTab" key, which onViewCreated reads back; a fragment made with
     * the bare constructor has no arguments, so that read would fail.
     */
    public static SubLookFragment newInstance(LookTab box) {
        Bundle args = new Bundle();

        args.putSerializable("lookTab", box);

        SubLookFragment fragment = new SubLookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the fragment manager attaches the returned view to its
        // container.
        return inflater.inflate(R.layout.fragment_sub_look,null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The tab must already be in the arguments at this point, so newInstance is the expected
        // way to create this fragment.
        mLookTab = (LookTab) this.getArguments().getSerializable("lookTab");



        mSwipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeLayout);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);

        tvNull = (TextView) view.findViewById(R.id.tv_null);


        // Lets the layout's own gestures call onRefresh and onLoadMore below.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        mLookAdapter = new LookAdapter(mLook2List,getActivity(),false);

        mLookAdapter.setOnSelectLabelListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mRecyclerView.setAdapter(mLookAdapter);
        // Puts the layout into its refreshing state on entry; refreshComplete clears it once a
        // request reports COMPLETE.
        mSwipeToLoadLayout.setRefreshing(true);

        mMaskViewHelper = new MaskViewHelper(view.findViewById(R.id.default_loading_handle));


    }

    /**
     * Reloads using the tab already stored; onRefresh and onLoadMore both come here.
     */
    public void refresh(boolean reset){
        refresh(reset, mLookTab);
    }

    /**
     * With reset, the cursor is cleared before loading, so the response clears the list and
     * refills it from page 1 instead of appending. Without reset, the cursor and page left by the
     * last success are kept, so the next page is fetched and appended.
     */
    public void refresh(boolean reset,LookTab lookTab) {
        if(reset){
            mCurrentId = null;
            mCurrentPage = 1;
            SoundPoolHelper.getInstance().play(SoundPoolHelper.SEND_MESSAGE);
        }
        // Stored before loading so that later refresh(boolean) calls reuse the same tab.
        mLookTab = lookTab;

        loadLook(mLookTab);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any video player started from the list items when the fragment leaves the
        // foreground.
        Jzvd.releaseAllVideos();
    }



    /**
     * Sends the query that matches the tab type, using the current cursor and page; any other type
     * matches no case and sends no request. All four callbacks handle SUCCESS and COMPLETE the
     * same way.
     */
    public void loadLook(LookTab lookTab) {
        switch (lookTab.getType()){
            case LookTab.ALL:
                mLookRequest3.queryAllLook(null,mCurrentId ,mPageSize ,mCurrentPage
                        ,new OnResponseListener<LookWrapper>(){
                            @Override
                            public void onResponse(int status, LookWrapper object, List<LookWrapper> lists, String msg, String msgDetail, int code) {
                                switch (status) {
                                    case SUCCESS:
                                        // An empty cursor marks the first page of a refresh, so
                                        // old items are dropped before the new ones are added.
                                        if (TextUtils.isEmpty(mCurrentId)) {
                                            mLook2List.clear();
                                        }

                                        // The next page comes from the page the server reports,
                                        // not from counting locally; if the server says page 1,
                                        // the next request asks for page 2.
                                        mCurrentPage = object.getCurrentPage() + 1;
                                        List<Look> lookList = object.getRet();

                                        // Example: after ten items on the first page, mCurrentId
                                        // becomes the tenth item's id. A later load-more that
                                        // returns nothing reaches the else branch and shows the
                                        // no-data toast, and the list is left as it was.
                                        if (ListHelper.isValidList(lookList)) {
                                            mLook2List.addAll(lookList);
                                            mLookAdapter.notifyDataSetChanged();
                                            mCurrentId = lookList.get(lookList.size() - 1).getId();
                                        }else if(!TextUtils.isEmpty(mCurrentId)){
                                            ToastHelper.showNoData();
                                        }

                                        //如果列表为空则显示没有数据的界面
                                        if(!ListHelper.isValidCollection(mLook2List)){
                                            mSwipeToLoadLayout.setVisibility(View.GONE);
                                            tvNull.setVisibility(View.VISIBLE);
                                        }else {
                                            mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                                            tvNull.setVisibility(View.GONE);
                                        }

                                        break;
                                    // COMPLETE arrives whether or not the request succeeded, so
                                    // the indicators are stopped on both paths.
                                    case COMPLETE:
                                        refreshComplete();
                                        break;
                                }
                            }
                        });
                break;
            // Same cursor handling as ALL, against the follow query.
            case LookTab.FOLLOW:
                mLookRequest3.queryLookByFollow(null,mCurrentId ,mPageSize ,mCurrentPage
                        ,new OnResponseListener<LookWrapper>(){
                            @Override
                            public void onResponse(int status, LookWrapper object, List<LookWrapper> lists, String msg, String msgDetail, int code) {
                                switch (status) {
                                    case SUCCESS:
                                        if (TextUtils.isEmpty(mCurrentId)) {
                                            mLook2List.clear();
                                        }

                                        mCurrentPage = object.getCurrentPage() + 1;
                                        List<Look> lookList = object.getRet();

                                        if (ListHelper.isValidList(lookList)) {
                                            mLook2List.addAll(lookList);
                                            mLookAdapter.notifyDataSetChanged();
                                            mCurrentId = lookList.get(lookList.size() - 1).getId();
                                        }else if(!TextUtils.isEmpty(mCurrentId)){
                                            ToastHelper.showNoData();
                                        }

                                        //如果列表为空则显示没有数据的界面
                                        if(!ListHelper.isValidCollection(mLook2List)){
                                            mSwipeToLoadLayout.setVisibility(View.GONE);
                                            tvNull.setVisibility(View.VISIBLE);
                                        }else {
                                            mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                                            tvNull.setVisibility(View.GONE);
                                        }

                                        break;
                                    case COMPLETE:
                                        refreshComplete();
                                        break;
                                }
                            }
                        });

                break;
            case LookTab.AFFILIATION:
                // Here the cursor is the first argument, followed by the tab's location value; the
                // paging handling matches the other cases.
                mLookRequest3.queryLookByLocationId(mCurrentId,lookTab.getLocation_invitations() ,mPageSize ,mCurrentPage
                        ,new OnResponseListener<LookWrapper>(){
                    @Override
                    public void onResponse(int status, LookWrapper object, List<LookWrapper> lists, String msg, String msgDetail, int code) {
                        switch (status) {
                            case SUCCESS:
                                if (TextUtils.isEmpty(mCurrentId)) {
                                    mLook2List.clear();
                                }

                                mCurrentPage = object.getCurrentPage() + 1;
                                List<Look> lookList = object.getRet();

                                if (ListHelper.isValidList(lookList)) {
                                    mLook2List.addAll(lookList);
                                    mLookAdapter.notifyDataSetChanged();
                                    mCurrentId = lookList.get(lookList.size() - 1).getId();
                                }else if(!TextUtils.isEmpty(mCurrentId)){
                                    ToastHelper.showNoData();
                                }

                                //如果列表为空则显示没有数据的界面
                                if(!ListHelper.isValidCollection(mLook2List)){
                                    mSwipeToLoadLayout.setVisibility(View.GONE);
                                    tvNull.setVisibility(View.VISIBLE);
                                }else {
                                    mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                                    tvNull.setVisibility(View.GONE);
                                }

                                break;
                            case COMPLETE:
                                refreshComplete();
                                break;
                        }
                    }
                } );
                break;
            case LookTab.VIDEO:
                // Same handling as the other cases; this query also passes a fixed first argument
                // of 3 and null before the cursor.
                mLookRequest3.queryLookByType(3,null ,mCurrentId ,mPageSize ,mCurrentPage
                        ,new OnResponseListener<LookWrapper>(){
                            @Override
                            public void onResponse(int status, LookWrapper object, List<LookWrapper> lists, String msg, String msgDetail, int code) {
                                switch (status) {
                                    case SUCCESS:
                                        if (TextUtils.isEmpty(mCurrentId)) {
                                            mLook2List.clear();
                                        }

                                        mCurrentPage = object.getCurrentPage() + 1;
                                        List<Look> lookList = object.getRet();

                                        if (ListHelper.isValidList(lookList)) {
                                            mLook2List.addAll(lookList);
                                            mLookAdapter.notifyDataSetChanged();
                                            mCurrentId = lookList.get(lookList.size() - 1).getId();
                                        }else if(!TextUtils.isEmpty(mCurrentId)){
                                            ToastHelper.showNoData();
                                        }

                                        //如果列表为空则显示没有数据的界面
                                        if(!ListHelper.isValidCollection(mLook2List)){
                                            mSwipeToLoadLayout.setVisibility(View.GONE);
                                            tvNull.setVisibility(View.VISIBLE);
                                        }else {
                                            mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                                            tvNull.setVisibility(View.GONE);
                                        }

                                        break;
                                    case COMPLETE:
                                        refreshComplete();
                                        break;
                                }
                            }
                        });
                break;
        }

    }


    /**
     * Runs when the adapter reports a tapped label. It looks up that label and opens a screen
     * chosen by the returned type, with the mask shown while the request runs.
     */
    @Override
    public void onSelectLabel(int position, final String label) {
        mLookRequest3.queryLabelInfo(label, new OnResponseListener<TopicItemWrapper>() {
            @Override
            public void onResponse(int status, TopicItemWrapper object, List<TopicItemWrapper> lists, String msg, String msgDetail, int code) {
                switch (status) {
                    case SUCCESS:
                        // Type 0 opens search and type 1 opens the discussion screen for the
                        // label; any other type opens nothing.
                        if(object.getRet().getType() == 0){
                            SearchActivity.launch(label,getActivity());
                        } else if (object.getRet().getType() == 1){
                            TalkAboutActivity.launch(label,getActivity());
                        }
                        break;
                    // PREPARE and COMPLETE bracket the request, so the mask is shown before it
                    // starts and hidden when it ends.
                    case PREPARE:
                        mMaskViewHelper.showHandleLoading();
                        break;
                    case COMPLETE:
                        mMaskViewHelper.hideHandleLoading();
                        break;
                }
            }
        });
    }

    /**
     * Clears both indicators, because one callback serves refresh and load-more alike and does not
     * know which one started the request.
     */
    public void refreshComplete() {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onLoadMore() {
        // Keeps the cursor so that the next page is appended.
        refresh(false);
    }

    @Override
    public void onRefresh() {
        // Resets the cursor, plays the send sound, and reloads from page 1.
        refresh(true);
    }

}
