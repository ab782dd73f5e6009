/*
 * Shows one label's topic page: a header from queryLabelInfo and a paged list of looks for that
 * label from queryLookByLabels, loaded by swipe refresh and load-more. Both requests use mLabels
 * from the launch bundle. refresh(true) resets paging, reloads the header and replaces the list.
 * refresh(false) appends the next page, whose number comes from the server's last currentPage.
 */
package com.ralrovo.withpath.activities.looks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.jzvd.Jzvd;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.road.RoadNoticeActivity;
import com.ralrovo.withpath.adapters.LookAdapter;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.LookWrapper;
import com.ralrovo.withpath.data.TopicItemWrapper;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

public class TalkAboutActivity extends WithPathActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    private Bitmap mBitmap;
    String mLabels;
    private Bitmap overlay;
    RelativeLayout mMaskLayout;

    SwipeToLoadLayout mSwipeToLoadLayout;
    RecyclerView mLookByLabelsRecycle;
    LookAdapter mLookAdapter;
    LookRequest mLookRequest3 = new LookRequest();
    LinearLayout mPublish;

    ImageView mTalkabout_bg1;
    ImageView mTalkabout_bg;
    TextView mTalkabout_title;
    TextView mViews;
    TextView mParticipation;
    TextView mContentView;
    CardView mNoticeView;

    /**
     * Next page to request; refresh(true) sets it to 1 and every successful response sets it to
     * the returned page plus one.
     */
    int mCurrentPage = 1;
    /**
     * Shared with mLookAdapter, so it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    List<Look> mLook2List = new ArrayList<>();
    /**
     * Kept as a string because queryLookByLabels takes string paging arguments.
     */
    String mPagesize = "20";

    /**
     * The bundle key "labels" must match the one initWidget reads.
     */
    public static void launch(String label,Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("labels",label);
        ActivityHelper.changeActivity(context,bundle,TalkAboutActivity.class);
    }



    @Override
    public void initWidget() {
        setTitle("谈资");
        mActionBarLayout.hideLine();

        mLabels = getIntent().getStringExtra("labels");

        mPublish = (LinearLayout) findViewById(R.id.publish);
        mPublish.setOnClickListener(this);

        mMaskLayout = (RelativeLayout) findViewById(R.id.maskLayout);

        mTalkabout_title = (TextView) findViewById(R.id.talkabout_title);
        mViews = (TextView) findViewById(R.id.views);
        mParticipation = (TextView) findViewById(R.id.participation);
        mContentView = (TextView) findViewById(R.id.content);

        mTalkabout_bg = (ImageView) findViewById(R.id.talkabout_bg);
        mTalkabout_bg1 = (ImageView) findViewById(R.id.talkabout_bg1);

        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeLayout);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        // The mask and the refresh spinner stay visible until a callback of type 6 reaches
        // completeRefresh.
        mMaskLayout.setVisibility(View.VISIBLE);
        mSwipeToLoadLayout.setRefreshing(true);

        mNoticeView = (CardView) findViewById(R.id.cardView);
        mNoticeView.setOnClickListener(this);

        mLookByLabelsRecycle = (RecyclerView) findViewById(R.id.talkabout_recyclerview);
        mLookByLabelsRecycle.setLayoutManager(new LinearLayoutManager(this));
        mLookAdapter = new LookAdapter(mLook2List, this,false);
        mLookByLabelsRecycle.setAdapter(mLookAdapter);

        // 正在播放的视频条目滑出屏幕时（非全屏）停止播放
        mLookByLabelsRecycle.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                    // Only list items with a video player have this view; for other items it is
                    // null and nothing happens.
                    Jzvd jzvd = (Jzvd) view.findViewById(R.id.include_look_video_jiaozi_video);
                    if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                            jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                            Jzvd.releaseAllVideos();

                        }
                    }
            }
        });

        // Loads the header only; the list pages come from refresh.
        refreshLabels();
    }

    private void setView() {
        ViewGroup.LayoutParams layoutParams = mTalkabout_bg1.getLayoutParams();
        // The height is set in raw pixels, not dp.
        layoutParams.height = 600;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mTalkabout_bg1.setLayoutParams(layoutParams);
    }

    /**
     * Clears both indicators, because the same type 6 callback ends both refresh and load-more.
     */
    public void completeRefresh(){
        mMaskLayout.setVisibility(View.GONE);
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

    /**
     * Example: the server returns currentPage 2, so mCurrentPage becomes 3 for the next load-more.
     * On refresh the list is cleared before adding, so an empty first page leaves it empty with no
     * toast; an empty load-more page keeps the list and shows the no-data toast.
     */
    public void refresh(final boolean refresh){
        if(refresh){
            mCurrentPage = 1;
            refreshLabels();
        }
        mLookRequest3.queryLookByLabels(mLabels,mCurrentPage + "",mPagesize,new OnResponseListener<LookWrapper>() {
            @Override
            public void onResponse(int type, LookWrapper response, List<LookWrapper> list, String ret, String msg, int total) {
                if(type == SUCCESS){

                    mCurrentPage = ( response.getCurrentPage() + 1);
                    if(refresh){
                        mLook2List.clear();
                    }
                    if(ListHelper.isValidList(response.getRet())){
                        mLook2List.addAll(response.getRet());
                    }else{
                        if(!refresh){
                            ToastHelper.showNoData();
                        }
                    }


                    mLookAdapter.notifyDataSetChanged();
                }else if(type == COMPLETE){
                    completeRefresh();
                }
            }
        });
    }



    public void refreshLabels(){
        mLookRequest3.queryLabelInfo(mLabels,new OnResponseListener<TopicItemWrapper>() {
            @Override
            public void onResponse(int type, TopicItemWrapper response, List<TopicItemWrapper> list, String ret, String msg, int total) {
                if(type == SUCCESS){
                    // Every header field reads from response.getRet(), the topic record for
                    // mLabels.
                    Glide.with(TalkAboutActivity.this).load(response.getRet().getBackground()).apply(RequestOptions.fitCenterTransform()).into(mTalkabout_bg);
                    mTalkabout_title.setText("#" + response.getRet().getLabel());
                    mViews.setText(response.getRet().getViews() + ":浏览量");
                    mParticipation.setText(response.getRet().getHot() + ":参与人数");
                    mContentView.setText(response.getRet().getTopic());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_talk_about;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.publish:{
                // Starts publishing with this page's label, so the new post can carry the same
                // label.
                PublishLookActivity.launch(mLabels);
                break;
            }
            case R.id.cardView:{
                // Opens the notice screen with the topic text that is shown, which stays empty
                // until refreshLabels has answered.
                RoadNoticeActivity.launch(mContentView.getText().toString());
                break;
            }
        }
    }
}
