/*
 * Shows one road's detail page in one of two modes, a main road or a normal belong road, chosen by
 * the type extra. Each resume re-queries the road's info. A successful reply fills the header,
 * then chains three follow-up loads: chat groups, topics and a paged list of looks. The list is
 * sorted by time or by heat, depending on the selected tab. Paging state lives in mCurrentPage and
 * mCurrentId, which refreshLook resets and LookResponse advances. App-bar scrolling fades the
 * title bar in and, in normal mode, swaps which header actions are shown.
 */
package com.ralrovo.withpath.activities.affiliation;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.affiliation.setting.AnnouncementActivity;
import com.ralrovo.withpath.activities.affiliation.setting.AttributionWaySettingActivity;
import com.ralrovo.withpath.activities.looks.PublishLookActivity;
import com.ralrovo.withpath.activities.topics.AddTalkActivity;
import com.ralrovo.withpath.adapters.brvah.RoadGroupAdapter;
import com.ralrovo.withpath.adapters.brvah.RoadTopicAdapter;
import com.ralrovo.withpath.adapters.look.LookAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.BelongRoad;
import com.ralrovo.withpath.data.BelongRoadGroupWrapper;
import com.ralrovo.withpath.data.BelongRoadItemWrapper;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.LookWrapper;
import com.ralrovo.withpath.data.MainRoad;
import com.ralrovo.withpath.data.MainRoadWrapper;
import com.ralrovo.withpath.data.Topic;
import com.ralrovo.withpath.data.TopicWrapper;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.request.AffiliationRequest;
import com.ralrovo.withpath.request.CommonRequest;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.TopicRequest;
import com.ralrovo.withpath.widget.ShareBottomDialog;

import java.util.List;

public class AffiliationDetailActivity extends MyActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener, BaseQuickAdapter.RequestLoadMoreListener, AppBarLayout.OnOffsetChangedListener {
    /**
     * Mode values passed through the "type" extra; every branch in this class checks mType against
     * them.
     */
    public static final int TYPE_MAIN = 1;
    public static final int TYPE_NORMAL = 2;
    int mType;
    /**
     * Scroll offset in pixels at which the title bar becomes fully opaque; half of it is the
     * threshold for swapping header icons.
     */
    int distance = MeasureHelper.dip2px(150f);
    String mBelongRoadId;
    /**
     * Paging cursor: the id of the last look received, sent with the page number and cleared on a
     * refresh.
     */
    String mCurrentId;
    int mCurrentPage = 1;
    int mPageSize = 10;
    /**
     * True while the first tab (time order) is selected; together with mType it picks one of four
     * look queries.
     */
    boolean isTimeLook = true;
    /**
     * Only setNormalRoadInfo assigns this, so in main mode it stays null and isOwner always
     * returns false.
     */
    BelongRoad mBelongRoad;
    MainRoad mMainRoad;

    AppBarLayout mAppBarLayout;
    ImageView mBackImage;
    ImageView mSettingImage;
    ImageView mShareImage;
    ImageView mHeadImage;
    ShareBottomDialog mShareBottomDialog;
    ImageView mPublishImage;
    TextView mNameView;
    TextView mCountView;
    TextView mAccessView;
    TextView mBlurbView;
    RecyclerView mChatRecycler;
    RecyclerView mTopicRecycler;
    RecyclerView mLookRecycler;
    TabLayout mTabLayout;
    LookAdapter mLookAdapter;
    View mRequestView;
    View mRefreshHandleView;
    RoadGroupAdapter mRoadGroupAdapter;
    RoadTopicAdapter mRoadTopicAdapter;
    RelativeLayout mTitleLayout;
    RelativeLayout mBgLayout;
    TextView mAccessView2;

    AffiliationRequest mAffiliationRequest = new AffiliationRequest();
    TopicRequest mTopicRequest = new TopicRequest();
    LookRequest mLookRequest = new LookRequest();

    /**
     * Writes the same "type" and "belongRoadId" keys that onCreate reads back.
     */
    public static void launch(int type, String belongRoadId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("belongRoadId", belongRoadId);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, AffiliationDetailActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affiliation_detail);

        // A missing "type" extra falls back to normal mode.
        mType = getIntent().getIntExtra("type", TYPE_NORMAL);
        mBelongRoadId = getIntent().getStringExtra("belongRoadId");
        mShareBottomDialog = new ShareBottomDialog(this);
        mAppBarLayout = findViewById(R.id.appBarLayout);
        mBgLayout = findViewById(R.id.bg);
        mBackImage = findViewById(R.id.back);
        mSettingImage = findViewById(R.id.setting);
        mShareImage = findViewById(R.id.share);
        mHeadImage = findViewById(R.id.head);
        mPublishImage = findViewById(R.id.publish);
        mPublishImage.setOnClickListener(this);
        mNameView = findViewById(R.id.name);
        mCountView = findViewById(R.id.count);
        mAccessView = findViewById(R.id.access);
        mBlurbView = findViewById(R.id.blurb);
        mChatRecycler = findViewById(R.id.chatRecycler);
        mTopicRecycler = findViewById(R.id.topicRecycler);
        mLookRecycler = findViewById(R.id.recycler);
        mTabLayout = findViewById(R.id.tabLayout);

        mBackImage.setOnClickListener(this);
        mSettingImage.setOnClickListener(this);
        mShareImage.setOnClickListener(this);
        mChatRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRoadGroupAdapter = new RoadGroupAdapter(R.layout.item_road_group, null);
        mChatRecycler.setAdapter(mRoadGroupAdapter);
        mTopicRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRoadTopicAdapter = new RoadTopicAdapter(R.layout.item_road_topic, null);
        mTopicRecycler.setAdapter(mRoadTopicAdapter);
        mTabLayout.addTab(mTabLayout.newTab().setText("时间排序"));
        mTabLayout.addTab(mTabLayout.newTab().setText("热度排序"));
        mTabLayout.addOnTabSelectedListener(this);
        mLookRecycler.setLayoutManager(new LinearLayoutManager(this));
        mLookAdapter = new LookAdapter(null);
        mLookRecycler.setAdapter(mLookAdapter);
        mRequestView = findViewById(R.id.maskLayout);
        mRefreshHandleView = findViewById(R.id.default_loading_handle);
        mLookAdapter.setOnLoadMoreListener(this, mLookRecycler);
        mAppBarLayout.addOnOffsetChangedListener(this);
        mTitleLayout = findViewById(R.id.titleLayout);
        mAccessView2 = findViewById(R.id.accessAction);
        mAccessView.setOnClickListener(this);
        mAccessView2.setOnClickListener(this);
        mBlurbView.setOnClickListener(this);

        // This mask stays visible until a look response arrives with code 6, which hides it.
        mRequestView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the header and all
        // three lists are reloaded each time the page returns to the foreground.
        refreshRoadInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.setting:
                clickSetting();
                break;
            case R.id.share:
                // Reports the share click to CommonRequest with the road id before opening the
                // share dialog.
                new CommonRequest().clickBehavior(14, mBelongRoadId);
                clickShare();
                break;
            case R.id.publish:
                clickPublish();
                break;
            case R.id.access:
            case R.id.accessAction:
                clickAccess();
                break;
            case R.id.blurb:
                clickBlurb();
                break;
            default:
                break;
        }

    }

    public void clickBlurb() {
        if (mType == TYPE_NORMAL && mBelongRoad != null) {
            // Normal mode forwards all of the belong road's fields. It reads mBelongRoad directly,
            // so it depends on the info query having already succeeded.
            AnnouncementActivity.launch(mBelongRoad.getClassifyId(),
                    mBelongRoad.getName(),
                    mBelongRoad.getDescribe(),
                    mBelongRoad.getId(),
                    mBelongRoad.getAnnouncement(),
                    mBelongRoad.getIdentity());
        } else if (mType == TYPE_MAIN && mMainRoad != null) {
            // Main mode has no ids, so it passes empty strings and identity -1, with the main
            // road's blurb given as both the description and the announcement.
            AnnouncementActivity.launch("", "", mMainRoad.getLuBlurb(), "", mMainRoad.getLuBlurb(), -1);
        }


    }

    public void clickAccess() {
        // Only isPrivate values 0 and 1 are handled; any other value makes the click do nothing.
        int isPrivate = mBelongRoad.getIsPrivate();
        if (isPrivate == 0) {
            // When isPrivate is 0, the user is first asked for a code, which is sent along with
            // the join request.
            DialogHelper.showEditDialog(this, "输入归属码", new DialogHelper.OnSelectEditListener() {
                @Override
                public void onSelect(String value) {
                    mAffiliationRequest.joinBelongRoad(mBelongRoadId, value, new OnResponseListener<BaseData2>() {
                        @Override
                        public void onResponse(int code, BaseData2 value, List<BaseData2> list, String msg1, String msg2, int page) {
                            // On code 3 the road info is re-queried, so the join label and member
                            // count reflect the new state.
                            if (code == SUCCESS) {
                                refreshRoadInfo();
                            }
                        }
                    });
                }
            });
        } else if (isPrivate == 1) {
            // When isPrivate is 1, the join request is sent straight away with a null code.
            mAffiliationRequest.joinBelongRoad(mBelongRoadId, null, new OnResponseListener<BaseData2>() {
                @Override
                public void onResponse(int code, BaseData2 value, List<BaseData2> list, String msg1, String msg2, int page) {
                    if (code == SUCCESS) {
                        refreshRoadInfo();
                    }
                }
            });
        }
    }

    public void clickPublish() {
        if (mType == TYPE_NORMAL) {
            // Identity 9 is the same value for which setAccessView shows the enabled join label;
            // publishing is blocked with a toast in that case. A null mBelongRoad, before info has
            // loaded, lets publishing through.
            if (mBelongRoad != null && mBelongRoad.getIdentity() == 9) {
                ToastHelper.showToast("请加入该归属路");
            } else {
                // The first argument is 4 in normal mode and 3 in main mode; PublishLookActivity
                // receives it as given.
                PublishLookActivity.launch(4, mBelongRoadId);
            }
        } else if (mType == TYPE_MAIN) {
            PublishLookActivity.launch(3, mBelongRoadId);
        }


    }

    public void clickShare() {
        // Passes mBelongRoad, which is still null in main mode; setMainRoadInfo hides the share
        // icon there.
        mShareBottomDialog.showShareAffiliationDialog(mBelongRoad);
    }

    public void clickSetting() {
        if (mType == TYPE_MAIN) {
            MainAffiliationSettingActivity.launch(1);
        } else if (mType == TYPE_NORMAL) {
            AttributionWaySettingActivity.launch(mBelongRoadId);
        }
    }


    public void refreshRoadInfo() {
        // Each mode has its own info query, and both route a code 3 reply into the matching
        // set...Info method.
        if (mType == TYPE_NORMAL) {
            mAffiliationRequest.queryBelongRoadInfo(mBelongRoadId, new OnResponseListener<BelongRoadItemWrapper>() {
                @Override
                public void onResponse(int code, BelongRoadItemWrapper value, List<BelongRoadItemWrapper> list, String msg1, String msg2, int page) {
                    if (code == SUCCESS) {
                        setNormalRoadInfo(value.getRet().getBelongRoad());
                    }
                }
            });
        } else if (mType == TYPE_MAIN) {
            mAffiliationRequest.queryMainRoadInfo(mBelongRoadId, new OnResponseListener<MainRoadWrapper>() {
                @Override
                public void onResponse(int code, MainRoadWrapper value, List<MainRoadWrapper> list, String msg1, String msg2, int page) {
                    if (code == SUCCESS) {
                        setMainRoadInfo(value.getRet().getMainRoad());
                    }
                }
            });
        }

    }

    public void setMainRoadInfo(MainRoad mainRoad) {
        // The reply may arrive after the activity is gone. Returning early keeps Glide from
        // starting a load for a destroyed activity and skips the follow-up queries.
        if (isDestroyed()) {
            return;
        }
        // The background goes through a SimpleTarget because the AppBarLayout is not an ImageView;
        // the drawable is applied with setBackground once it is ready.
        Glide.with(this)
                .asDrawable()
                .load(mainRoad.getLuBackGround())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        mAppBarLayout.setBackground(resource);
                    }
                });
        mMainRoad = mainRoad;
        // Main mode never shows share or join, so all three views are hidden here. onOffsetChanged
        // only toggles them in normal mode.
        mShareImage.setVisibility(View.GONE);
        mAccessView.setVisibility(View.GONE);
        mAccessView2.setVisibility(View.GONE);
        Glide.with(this)
                .load(mainRoad.getLuHead())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(MeasureHelper.dip2px(10f))))
                .into(mHeadImage);
        mNameView.setText(mainRoad.getLuName());
        mCountView.setText(mainRoad.getLuPopular() + "人加入");
        String luBlurb = mainRoad.getLuBlurb();
        // An empty blurb shows the fixed "no announcement" text instead of a blank line.
        if (TextUtils.isEmpty(luBlurb)) {
            luBlurb = "暂无公告";
        }
        mBlurbView.setText(luBlurb);
        // These three loads start only after info has arrived, so every refreshRoadInfo call also
        // reloads groups, topics and the first page of looks.
        refreshGroups();
        refreshTopics();
        refreshLook(true);
    }

    public void setNormalRoadInfo(BelongRoad belongRoad) {
        if (isDestroyed()) {
            return;
        }
        // Assigned before the follow-up queries so that isOwner, called in their callbacks, sees
        // this road.
        mBelongRoad = belongRoad;
        Glide.with(this)
                .load(belongRoad.getHead())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(MeasureHelper.dip2px(10f))))
                .into(mHeadImage);
        mNameView.setText(belongRoad.getName());
        mCountView.setText(belongRoad.getPersonCount() + "人加入");
        // The join label in the header reflects this road's identity value.
        setAccessView(belongRoad, mAccessView);
        String describe = belongRoad.getDescribe();
        if (TextUtils.isEmpty(describe)) {
            describe = "暂无公告";
        }
        mBlurbView.setText(describe);
        refreshGroups();
        refreshTopics();
        refreshLook(true);
    }

    public void setAccessView(BelongRoad belongRoad, TextView textView) {
        // Identity 9 enables the label, shows "加入" and sets the yellow selector. Any other value
        // disables it and shows "已加入" without resetting the background. In both cases the view is
        // made visible.
        if (belongRoad.getIdentity() == 9) {
            textView.setEnabled(true);
            textView.setText("加入");
            textView.setBackgroundResource(R.drawable.selector_yellow_light_corner_20_lib);
        } else {
            textView.setText("已加入");
            textView.setEnabled(false);
        }
        textView.setVisibility(View.VISIBLE);
    }

    public boolean isOwner() {
        if (mBelongRoad != null) {
            // Identities 0 and 1 count as owner. That check decides whether an empty group or
            // topic list shows a clickable create prompt.
            return mBelongRoad.getIdentity() == 1 || mBelongRoad.getIdentity() == 0;
        }
        return false;
    }

    public void refreshGroups() {
        mAffiliationRequest.queryBelongRoadGroup(mBelongRoadId, new OnResponseListener<BelongRoadGroupWrapper>() {
            @Override
            public void onResponse(int code, BelongRoadGroupWrapper value, List<BelongRoadGroupWrapper> list, String msg1, String msg2, int page) {
                if (code == SUCCESS) {
                    // A non-empty list replaces the adapter's data. An empty list clears it.
                    if (ListHelper.isValidCollection(value.getRet())) {
                        mRoadGroupAdapter.setNewData(value.getRet());
                    } else {
                        mRoadGroupAdapter.setNewData(null);
                        if(isOwner()) {
                            // Owners with no groups get an empty view that opens the chat-room
                            // creation screen for this road.
                            mRoadGroupAdapter.setEmptyView(R.layout.include_affiliation_chat_room_empty, mChatRecycler);
                            mRoadGroupAdapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CreateAffiliationChatRoomActivity.launch(mBelongRoadId);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    public void refreshTopics() {
        // Always asks for page 1 with 10 topics; there is no paging for this row.
        mTopicRequest.queryBelongRoadLabel(mBelongRoadId,
                1,
                10,
                new OnResponseListener<TopicWrapper>() {
                    @Override
                    public void onResponse(int code, TopicWrapper value, List<TopicWrapper> list, String msg1, String msg2, int page) {
                        if (code == SUCCESS) {
                            List<Topic> topics = value.getRet();
                            for (Topic topic : topics) {
                                // Maps mType to the topic's road type: TYPE_MAIN (1) becomes 0 and
                                // TYPE_NORMAL (2) becomes 1.
                                topic.set_roadType(mType - 1);
                            }
                            // Only an owner with an empty list gets the add-topic empty view, and
                            // the method returns before any placeholder is added.
                            if (isOwner()) {
                                if (!ListHelper.isValidCollection(topics)) {
                                    mRoadTopicAdapter.setEmptyView(R.layout.include_affiliation_topic_empty, mTopicRecycler);
                                    mRoadTopicAdapter.getEmptyView().setOnClickListener(v -> AddTalkActivity.launch(mBelongRoadId));
                                    return;
                                }
                            }
                            // trailing placeholder item for adding a topic
                            Topic topic = new Topic();
                            topic.setBelongRoadId(mBelongRoadId);
                            topic.set_roadType(mType - 1);
                            // The placeholder carries only the road id and road type. A non-owner
                            // with no topics therefore still sees a one-item list containing just
                            // this entry.
                            topics.add(topic);
                            mRoadTopicAdapter.setNewData(topics);
                        }
                    }
                }
        );
    }

    public void refreshLook(boolean isRefresh) {
        if (isRefresh) {
            // A refresh restarts from page 1 with no cursor. Load-more reuses whatever the last
            // LookResponse stored.
            mCurrentPage = 1;
            mCurrentId = null;
        }
        // Four combinations of sort order and mode choose four endpoints. The main-road calls take
        // their arguments in a different order from the belong-road ones.
        if (isTimeLook && mType == TYPE_NORMAL) {
            mLookRequest.queryBelongRoadLook(mCurrentPage, mBelongRoadId, mCurrentId, mPageSize, new LookResponse(isRefresh));
        } else if (!isTimeLook && mType == TYPE_NORMAL) {
            mLookRequest.queryBelongRoadLookByHot(mCurrentPage, mBelongRoadId, mCurrentId, mPageSize, new LookResponse(isRefresh));
        } else if (isTimeLook && mType == TYPE_MAIN) {
            mLookRequest.queryLookByMainRoad(mCurrentPage, mPageSize, mCurrentId, mBelongRoadId, new LookResponse(isRefresh));
        } else if (!isTimeLook && mType == TYPE_MAIN) {
            mLookRequest.queryLookByMainRoadSortLikes(mCurrentPage, mPageSize, mCurrentId, mBelongRoadId, new LookResponse(isRefresh));
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab 0 is the time-ordered tab added first in onCreate; any other position selects the
        // heat order. Either way the list restarts from page one.
        if (tab.getPosition() == 0) {
            isTimeLook = true;
        } else {
            isTimeLook = false;
        }
        refreshLook(true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset is zero or negative while the bar collapses, so its magnitude is used. If
        // distance were 450 px, an offset of -225 gives alpha 127 (127.5 truncated). An offset of
        // -600 gives 340, which is clamped to 255.
        int absY = Math.abs(i);
        int alphaY = (int) (absY * 1f / distance * 255f);
        alphaY = alphaY > 255 ? 255 : alphaY;
        mTitleLayout.setBackgroundColor(Color.argb(alphaY, 255, 255, 255));
        // The icons swap only when more than half of distance has been scrolled. With distance 450
        // px, 225 keeps the white back icon and 226 switches to the black one.
        if (absY > distance * 0.5) {
            mBackImage.setImageResource(R.drawable.nav_back_black);
            if (mType == TYPE_NORMAL) {
                mSettingImage.setVisibility(View.GONE);
                mShareImage.setVisibility(View.GONE);
                // In normal mode, when collapsed, the settings and share icons give way to the
                // second join label, which mirrors the header's join state.
                if (mBelongRoad != null) {
                    setAccessView(mBelongRoad, mAccessView2);
                }
            }

        } else {
            mBackImage.setImageResource(R.drawable.ic_back_white);
            if (mType == TYPE_NORMAL) {
                mSettingImage.setVisibility(View.VISIBLE);
                mShareImage.setVisibility(View.VISIBLE);
                mAccessView2.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onEventMessageMain(EventMessage eventMessage) {
        super.onEventMessageMain(eventMessage);
        int type = eventMessage.getType();
        // Event type 28 reloads the first page of looks. Type 30 only redraws the existing group
        // items without re-querying.
        if (type == 28) {
            refreshLook(true);
        } else if (type == EventMessage.CHAT_ROOM_MSG_NOTIFY) {
            mRoadGroupAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Continues from the page and cursor stored by the previous response.
        refreshLook(false);
    }

    public class LookResponse implements OnResponseListener<LookWrapper> {
        /**
         * Fixed at construction so the reply knows whether to replace the list or append to it.
         */
        public boolean isRefresh;

        public LookResponse(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void onResponse(int code, LookWrapper value, List<LookWrapper> list, String msg1, String msg2, int page) {
            if (code == SUCCESS) {
                // The page number is taken from the response rather than incremented here. The
                // cursor moves to the last look's id only when the page is non-empty.
                mCurrentPage = value.getCurrentPage();
                List<Look> looks = value.getRet();
                if (ListHelper.isValidCollection(looks)) {
                    mCurrentId = looks.get(looks.size() - 1).getId();
                }
                if (isRefresh) {
                    // An empty first page clears the data and shows the look empty view.
                    if (!ListHelper.isValidCollection(looks)) {
                        mLookAdapter.setNewData(null);
                        mLookAdapter.setEmptyView(R.layout.include_affiliation_look_empty, mLookRecycler);
                    } else {
                        mLookAdapter.setNewData(looks);
                    }
                } else {
                    if (!ListHelper.isValidCollection(looks)) {
                        // An empty later page ends load-more. A non-empty one appends and re-arms
                        // it.
                        mLookAdapter.loadMoreEnd();
                    } else {
                        mLookAdapter.addData(looks);

                        mLookAdapter.loadMoreComplete();
                    }
                }
            } else if (code == PREPARE) {
                // Code 1 shows the loading handle only for refreshes. Code 6 hides it and always
                // hides the mask that was shown in onCreate.
                if (isRefresh) {
                    mRefreshHandleView.setVisibility(View.VISIBLE);
                }
            } else if (code == COMPLETE) {

                if (isRefresh) {
                    mRefreshHandleView.setVisibility(View.GONE);
                }
                mRequestView.setVisibility(View.GONE);
            } else if (code == ERROR_NET) {
                // Code 5 marks a load-more as failed, which lets the adapter offer a retry.
                mLookAdapter.loadMoreFail();
            }
        }
    }
}
