/*
 * Shows a road group's page: a header with avatar, name, level, ticket and fund counts and the
 * announcement, then a grid of circle menu items, then a paged list of looks inside a swipe layout
 * that supports pull-to-refresh and load-more. initWidget picks the menu by road type and calls
 * refresh(true), which reloads group info and resets paging before it fetches the first page of
 * looks. Group info lands in mGroupData and setRoadInfo draws it, and until then the menu items
 * and the notice card that need it do nothing. Each page of looks is appended to mLookList, which
 * the adapter shares. mCurrentPage and mCurrentId carry the paging cursor from one load to the
 * next.
 */
package com.ralrovo.withpath.activities.road;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.GlideHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.im.RoadDetailActivity;
import com.ralrovo.withpath.activities.looks.LookDetailsActivity;
import com.ralrovo.withpath.activities.rank.RankActivity;
import com.ralrovo.withpath.activities.room.RoomLabelActivity;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.adapters.DefaultCircleMenuAdapter;
import com.ralrovo.withpath.adapters.RoadLookAdapter;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.Group;
import com.ralrovo.withpath.data.GroupWrapper;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.LookWrapper;
import com.ralrovo.withpath.data.extra.DefaultMenu;
import com.ralrovo.withpath.helper.WPHelper;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;
import com.ralrovo.withpath.widget.SwipeHeaderLayout;

import java.util.ArrayList;
import java.util.List;

public class RoadPageActivity extends WithPathActivity implements DefaultCircleMenuAdapter.OnSelectCircleMenuListener, View.OnClickListener, OnRefreshListener, OnLoadMoreListener, RoadLookAdapter.OnAvatarClickListener, RoadLookAdapter.OnItemClickListener {
    CardView mCardView;
    /**
     * Id of the last look received. It is sent with the next page request as a cursor and is set
     * back to null on a full refresh.
     */
    String mCurrentId;
    TextView mFundView;
    Group mGroupData;
    RecyclerView mInfoRecycler;
    TextView mLevelView;
    DefaultCircleMenuAdapter mMenuAdapter;
    RecyclerView mMenuRecycler;
    TextView mNameView;
    LinearLayout mNoticeLayout;
    TextView mNoticeView;
    ImageView mPhotoImage;
    RoadLookAdapter mRoadLookAdapter;
    SwipeHeaderLayout mSwipeHeaderLayout;
    SwipeToLoadLayout mSwipeToLoadLayout;
    TextView mTicketView;
    /**
     * The "type" extra. Only "subRoad" selects the sub-road menu and query; any other value, null
     * included, counts as the main road (see isMainRoad).
     */
    String mType;
    RoadRequest mRoadRequest3 = new RoadRequest();
    LookRequest mLookRequest3 = new LookRequest();
    /**
     * Next page to request. It starts at 1, and after each success it becomes the server's
     * reported page plus one, so a reply for page 2 sets it to 3.
     */
    int mCurrentPage = 1;
    int mPageSize = 10;
    /**
     * Backing list handed to mRoadLookAdapter, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    List<Look> mLookList = new ArrayList();

    public static void launch(String type) {
        Bundle extras = new Bundle();
        extras.putString("type", type);
        ActivityHelper.changeActivity(MyApplication.getContext(), extras, RoadPageActivity.class);
    }

    /**
     * Binds views, chooses the menu by road type and wires every listener before the first
     * refresh(true), so the first replies find the adapter and swipe layout ready.
     */
    public void initWidget() {
        setTitle("");
        this.mActionBarLayout.hideLine();
        this.mActionBarLayout.setBackground(R.color.bg_gray);
        this.mSwipeHeaderLayout = (SwipeHeaderLayout) findViewById(R.id.swipe_refresh_header);
        this.mSwipeHeaderLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_gray));
        this.mType = getIntent().getStringExtra("type");
        this.mPhotoImage = (ImageView) findViewById(R.id.photo);
        this.mNameView = (TextView) findViewById(R.id.name);
        this.mTicketView = (TextView) findViewById(R.id.ticket);
        this.mFundView = (TextView) findViewById(R.id.fund);
        this.mNoticeView = (TextView) findViewById(R.id.notice);
        this.mMenuRecycler = (RecyclerView) findViewById(R.id.menuRecycler);
        this.mInfoRecycler = (RecyclerView) findViewById(R.id.infoRecycler);
        this.mLevelView = (TextView) findViewById(R.id.level);
        // The main road gets the road page menu in five columns; any other type gets the sub-page
        // menu in three columns.
        if (isMainRoad()) {
            this.mMenuRecycler.setLayoutManager(new GridLayoutManager(this, 5));
            this.mMenuAdapter = new DefaultCircleMenuAdapter(this, DefaultMenu.getRoadPageMenu(), DefaultCircleMenuAdapter.NORMAL);
            this.mMenuRecycler.setAdapter(this.mMenuAdapter);
        } else {
            this.mMenuRecycler.setLayoutManager(new GridLayoutManager(this, 3));
            this.mMenuAdapter = new DefaultCircleMenuAdapter(this, DefaultMenu.getRoadSubPageMenu(), DefaultCircleMenuAdapter.NORMAL);
            this.mMenuRecycler.setAdapter(this.mMenuAdapter);
        }
        this.mMenuAdapter.setOnSelectCircleMenuListener(this);
        this.mCardView = (CardView) findViewById(R.id.noticeCard);
        this.mCardView.setOnClickListener(this);
        this.mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeLayout);
        this.mSwipeToLoadLayout.setOnRefreshListener(this);
        this.mSwipeToLoadLayout.setOnLoadMoreListener(this);
        this.mRoadLookAdapter = new RoadLookAdapter(this.mLookList, this);
        this.mRoadLookAdapter.setOnAvatarClickListener(this);
        this.mRoadLookAdapter.setOnItemClickListener(this);
        this.mInfoRecycler.setLayoutManager(new LinearLayoutManager(this));
        this.mInfoRecycler.setAdapter(this.mRoadLookAdapter);
        refresh(true);
    }

    public void refreshRoad() {
        // Group info is looked up by the id from WPHelper.getMainRoadId().
        this.mRoadRequest3.queryGroupInfo(WPHelper.getMainRoadId(), new OnResponseListener<GroupWrapper>() {
            public void onResponse(int i, GroupWrapper groupWrapper, List<GroupWrapper> list, String str, String str2, int i2) {
                // The listener gets a status code: PREPARE shows the loading mask, SUCCESS stores
                // the group and redraws the header, and COMPLETE hides the mask.
                if (i == SUCCESS) {
                    RoadPageActivity.this.mGroupData = groupWrapper.getRet();
                    RoadPageActivity.this.setRoadInfo();
                } else if (i == COMPLETE) {
                    RoadPageActivity.this.hideMask();
                } else if (i == PREPARE) {
                    RoadPageActivity.this.showMask();
                }
            }
        });
    }

    public void refreshRoadLook(final boolean isRefresh) {
        // The first argument is true unless mType is exactly "subRoad"; the last look id, the page
        // number and the page size of 10 together make up this request's cursor.
        this.mLookRequest3.queryLookAndViewsByRoadId(!TextUtils.equals(this.mType, "subRoad"), this.mCurrentId, this.mCurrentPage, this.mPageSize, new OnResponseListener<LookWrapper>() {
            public void onResponse(int i, LookWrapper lookWrapper, List<LookWrapper> list, String str, String str2, int i2) {
                if (i == SUCCESS) {
                    // Moves past the page the server reports, not the one that was asked for.
                    RoadPageActivity.this.mCurrentPage = lookWrapper.getCurrentPage().intValue() + 1;
                    // The old looks are cleared only here, once a successful reply arrives, so a
                    // failed refresh leaves the previous looks on screen.
                    if (isRefresh) {
                        RoadPageActivity.this.mLookList.clear();
                    }
                    List ret = lookWrapper.getRet();
                    // An empty page leaves mCurrentId as it was. The no-data toast shows only when
                    // loading more, not on a refresh.
                    if (ListHelper.isValidList(ret)) {
                        RoadPageActivity.this.mLookList.addAll(ret);
                        // The last look's id becomes the cursor for the next load-more.
                        RoadPageActivity.this.mCurrentId = ((Look) ret.get(ret.size() - 1)).getId();
                    } else if (!isRefresh) {
                        ToastHelper.showNoData();
                    }
                    RoadPageActivity.this.mRoadLookAdapter.notifyDataSetChanged();
                } else if (i == COMPLETE) {
                    RoadPageActivity.this.mSwipeToLoadLayout.setRefreshing(false);
                    RoadPageActivity.this.mSwipeToLoadLayout.setLoadingMore(false);
                }
            }
        });
    }

    /**
     * With isRefresh true it reloads the header and resets the cursor to page 1 with no last id
     * before fetching looks. With false it only fetches the next page using the cursor from the
     * previous reply.
     */
    public void refresh(boolean isRefresh) {
        if (isRefresh) {
            refreshRoad();
            this.mCurrentPage = 1;
            this.mCurrentId = null;
        }
        refreshRoadLook(isRefresh);
    }

    /**
     * Needs mGroupData to be set. The level gets an "Lv:" prefix, the ticket count gets a 张 suffix
     * and the fund gets a g suffix, so a fund of 30 shows as 30g.
     */
    public void setRoadInfo() {
        Glide.with(MyApplication.getContext()).load(this.mGroupData.getGroupHead()).apply(GlideHelper.mCircleOptions).into(this.mPhotoImage);
        this.mNameView.setText(this.mGroupData.getGroupName());
        this.mLevelView.setText("Lv:" + this.mGroupData.getGroupLevel());
        this.mTicketView.setText(new StringBuilder().append(this.mGroupData.getRoadTicket()).append("张").toString());
        this.mFundView.setText(new StringBuilder().append(this.mGroupData.getGroupFund()).append("g").toString());
        this.mNoticeView.setText("公告：" + this.mGroupData.getGroupAnnouncement());
    }

    /**
     * Menu positions map to actions: 0 room labels, 1 history, 2 a rank of kind 5 for the main
     * road id, 3 road rank, 4 conversation rank. Any other position does nothing.
     */
    public void onSelectCircleMenu(int i, DefaultMenu defaultMenu) {
        if (i == 0) {
            changeRoadGroup();
        } else if (i == 1) {
            changeRoadHistory();
        } else if (i == 2) {
            RankActivity.launch(5, WPHelper.getMainRoadId(), this);
        } else if (i == 3) {
            changeRoadRank();
        } else if (i == 4) {
            changeRoadConversationRank();
        }
    }

    /**
     * Returns false only when mType is "subRoad". "mainRoad", null and any other value all count
     * as the main road.
     */
    public boolean isMainRoad() {
        return TextUtils.equals(this.mType, "mainRoad") ? true : !TextUtils.equals(this.mType, "subRoad");
    }

    /**
     * Only the main road acts on this menu item; on a sub road a tap does nothing.
     */
    public void changeRoadGroup() {
        if (isMainRoad() && this.mGroupData != null) {
            // This reads mGroupData, which stays null until group info loads, so a tap before then
            // is ignored.
            RoomLabelActivity.ifNeedQueryMyRoomLabel(this.mGroupData.getId());
        }
    }

    public void changeRoadHistory() {
        // Passes 0 for the main road and 1 for a sub road.
        RoadDetailActivity.launch(this, !isMainRoad() ? 1 : 0);
    }

    /**
     * Uses rank kind 1 for the main road and 3 for a sub road, keyed by the loaded group's id.
     * Taps are ignored until group info has loaded.
     */
    public void changeRoadRank() {
        if (this.mGroupData == null) {
            return;
        }
        RankActivity.launch(isMainRoad() ? 1 : 3, this.mGroupData.getId(), this);
    }

    /**
     * Works like changeRoadRank, but with kinds 2 and 4.
     */
    public void changeRoadConversationRank() {
        if (this.mGroupData == null) {
            return;
        }
        RankActivity.launch(isMainRoad() ? 2 : 4, this.mGroupData.getId(), this);
    }

    /**
     * Opens the full announcement in RoadNoticeActivity, but only after group info has loaded.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.noticeCard:
            case R.id.noticeLayout:
                if (this.mGroupData != null) {
                    RoadNoticeActivity.launch(this.mGroupData.getGroupAnnouncement());
                }
                return;
            default:
                return;
        }
    }

    /**
     * Swiping up fetches the next page without resetting the cursor.
     */
    public void onLoadMore() {
        refresh(false);
    }

    /**
     * Swiping down reloads the header and the looks from page 1.
     */
    public void onRefresh() {
        refresh(true);
    }

    public void onAvatarClick(Look look) {
        // The look's uid is passed as both arguments.
        UserDetailActivity.launch(look.getUid(), look.getUid(), this);
    }

    public void onItemClick(Look look) {
        // The owner flag is true only when isMy equals 1.
        LookDetailsActivity.launch(this, look.getType(), look.getIsMy() == 1, look.getId());
    }

    public int getLayoutId() {
        return R.layout.activity_road_page;
    }
}
