/*
 * Builds the home screen: a header for the user's main road, a banner carousel, a five-column room
 * grid, a paged feed of looks and a scrolling barrage of chat messages. onViewCreated binds the
 * views and adapters, drains the static message queue into the barrage, then calls refresh(true),
 * which starts the user, banner, feed and room requests; each callback fills a backing list and
 * notifies its adapter. Pull-to-refresh and event-bus messages rerun parts of that path, and
 * AppConfig.sUserData is the shared user state read by the header and main chat. A shake sensor
 * started in onCreateView calls lots on MainActivity and is stopped while the fragment is hidden
 * or destroyed.
 */
package com.ralrovo.withpath.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrovo.adapter.NormalLoopPagerAdapter;
import cn.ralrovo.data.SimpleChat;
import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.SensorRockMangerHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.DefaultImageDialog;
import cn.ralrovo.widget.ScrollVerticalBarrageLayout;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.im2.BaseChatActivity;
import com.ralrovo.withpath.activities.im2.MainChatActivity;
import com.ralrovo.withpath.activities.looks.LetterDetailActivity;
import com.ralrovo.withpath.activities.looks.LookDetailsActivity;
import com.ralrovo.withpath.activities.lottery.SignNewActivity;
import com.ralrovo.withpath.activities.room.RoomLabelActivity;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.adapters.RoadLookAdapter;
import com.ralrovo.withpath.adapters.RoadNoticeAdapter;
import com.ralrovo.withpath.adapters.brvah.MainRoomAdapter;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.MyFragment;
import com.ralrovo.withpath.data.Banner;
import com.ralrovo.withpath.data.BannerWrapper;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.LookWrapper;
import com.ralrovo.withpath.data.RoadSimple;
import com.ralrovo.withpath.data.RoomWithName;
import com.ralrovo.withpath.data.RoomWithNameWrapper;
import com.ralrovo.withpath.data.Status;
import com.ralrovo.withpath.data.StatusWrapper;
import com.ralrovo.withpath.data.User;
import com.ralrovo.withpath.data.UserWrapper;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.data.persist.StoragePersistHelper;
import com.ralrovo.withpath.helper.RouteHelper;
import com.ralrovo.withpath.helper.SocketCmdHelper;
import com.ralrovo.withpath.helper.WPHelper;
import com.ralrovo.withpath.request.CommonRequest;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.LotteryRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;
import com.ralrovo.withpath.request.UserRequest;
import com.ralrovo.withpath.widget.SignOldDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends MyFragment implements NormalLoopPagerAdapter.OnBannerItemClickListener,
        OnRefreshListener, RoadNoticeAdapter.OnItemClickListener, View.OnClickListener, RoadLookAdapter.OnAvatarClickListener, RoadLookAdapter.OnItemClickListener{

    /**
     * One request object per backend area, kept for the fragment's lifetime and reused by every
     * refresh.
     */
    RoadRequest mRoadRequest3 = new RoadRequest();
    CommonRequest mCommonRequest2 = new CommonRequest();
    LookRequest mLookRequest3 = new LookRequest();
    UserRequest mUserRequest4 = new UserRequest();
    LotteryRequest mLotteryRequest = new LotteryRequest();
    SocketCmdHelper mSocketCmdHelper = new SocketCmdHelper();

    SwipeToLoadLayout mSwipeToLoadLayout;

    ViewPager mBannerPager;
    LinearLayout mBannerLayout;
    RecyclerView mRoomRecycler;
    RecyclerView mLookRecycler;
    RoadNoticeAdapter mLookAdapter;
    /**
     * The feed adapter attached to mLookRecycler in onViewCreated; it is built over mLookList, so
     * the feed changes only when that list is mutated and this adapter is notified.
     */
    RoadLookAdapter mLookAdapterOld;
    NormalLoopPagerAdapter mNormalLoopPagerAdapter;
    MainRoomAdapter mMainRoomAdapter;
    TextView mTitleView, mFundView, mLevelView, mBlurbView;
    ImageView mBgImage, mBgWaveImage;
    ScrollVerticalBarrageLayout mBarrageLayout;

    /**
     * These lists are passed to or copied into their adapters, so callbacks clear and refill them
     * in place rather than replacing them.
     */
    List<Look> mLookList = new ArrayList<>();
    /**
     * Holds the remark of each banner at the same index as mBannerDataList, so a click position on
     * the pager can be looked up in the data list.
     */
    List<String> mBannerList = new ArrayList<>();
    List<Banner> mBannerDataList = new ArrayList<>();
    List<RoomWithName> mRooms = new ArrayList<>();

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before the view exists, so the guide dialog and shake sensor are set up on every
        // view creation, not only once per fragment.
        manageLots();
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the sensor registered in manageLots so shakes no longer reach this fragment after
        // it is destroyed.
        mSensorMangerHelper.stop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment stops shake detection and showing it again restarts the same helper,
        // so only the visible home screen reacts to a shake.
        if (hidden) {
            mSensorMangerHelper.stop();
        } else {
            mSensorMangerHelper.start();
        }
    }

    DefaultImageDialog mLotsGuideDialog;
    SensorRockMangerHelper mSensorMangerHelper;

    /**
     * Shows the guide image until a shake has been recorded, then replaces any earlier sensor
     * helper with a fresh one and wires its shake callback.
     */
    public void manageLots() {
        if (!StoragePersistHelper.hasShowLotsGuide()) {
            // An earlier dialog is dismissed before a new one is created, so repeated calls never
            // stack two guide dialogs.
            if (mLotsGuideDialog != null) {
                mLotsGuideDialog.dismiss();
            }
            mLotsGuideDialog = new DefaultImageDialog(getActivity());
            mLotsGuideDialog.setImageId(R.drawable.lots_guide);
            mLotsGuideDialog.setShowCancelBtn(false);
            mLotsGuideDialog.showDialog();
        }

        // The previous helper is stopped before being replaced; otherwise its listener would keep
        // running and one shake could call lots twice.
        if (mSensorMangerHelper != null) {
            mSensorMangerHelper.stop();
        }
        mSensorMangerHelper = new SensorRockMangerHelper(getActivity());
        mSensorMangerHelper.start();
        mSensorMangerHelper.setOnShakeListener(new SensorRockMangerHelper.OnShakeListener() {
            @Override
            public void onShake() {
                // The first shake closes the guide and records that it was shown, so later calls
                // to manageLots skip the dialog; lots is then called on every shake while the host
                // is MainActivity.
                if (!StoragePersistHelper.hasShowLotsGuide()) {
                    if (mLotsGuideDialog != null) {
                        mLotsGuideDialog.dismiss();
                    }
                    StoragePersistHelper.saveHasShowLotsGuide();
                }
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).lots();
                }
            }
        });

    }

    /**
     * Set to true in onResume and not reset anywhere in this class.
     */
    public static boolean sIsDrawComplete;
    public static long sTestTime = System.currentTimeMillis();
    public static long sTempTestTime = System.currentTimeMillis();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBgImage = (ImageView) view.findViewById(R.id.bg);
        mBgWaveImage = (ImageView) view.findViewById(R.id.bgWave);
        mTitleView = (TextView) view.findViewById(R.id.title);
        mFundView = (TextView) view.findViewById(R.id.fund);
        mLevelView = (TextView) view.findViewById(R.id.level);
        mBlurbView = (TextView) view.findViewById(R.id.blurb);

        // The banner pager and its indicator row are handed together to NormalLoopPagerAdapter,
        // which receives the image list later through notifyDataSetChanged.
        mBannerPager = (ViewPager) view.findViewById(R.id.include_banner_viewPager);
        mBannerLayout = (LinearLayout) view.findViewById(R.id.include_banner_indicators);
        mRoomRecycler = (RecyclerView) view.findViewById(R.id.roomRecycler);
        mLookRecycler = (RecyclerView) view.findViewById(R.id.lookRecycler);

        mNormalLoopPagerAdapter = new NormalLoopPagerAdapter(mBannerPager, mBannerLayout);
        mBannerPager.setAdapter(mNormalLoopPagerAdapter);
        mNormalLoopPagerAdapter.setOnBannerItemClickListener(this);
        mBgWaveImage.setImageResource(R.drawable.banlu_im_zhu);

        // Rooms are laid out five per row; the "more" entry added by refreshRoom takes the next
        // cell after the returned rooms.
        mRoomRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        mMainRoomAdapter = new MainRoomAdapter(R.layout.item_room_main, mRooms);
        mMainRoomAdapter.setOnItemClickListener(new MainRoomAdapterClickListener());
        mRoomRecycler.setAdapter(mMainRoomAdapter);

        mSwipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeLayout);
        mSwipeToLoadLayout.setOnRefreshListener(this);

        mLookAdapterOld = new RoadLookAdapter(mLookList, getActivity());

        mLookRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLookAdapterOld.setOnItemClickListener(this);
        mLookAdapterOld.setOnAvatarClickListener(this);
        mLookRecycler.setAdapter(mLookAdapterOld);

        // Tapping the background opens the main chat and the sign button starts the new-user
        // check; both go through onClick by view id.
        mBgImage.setOnClickListener(this);

        mSignView = (TextView) view.findViewById(R.id.signBtn);
        mSignView.setOnClickListener(this);

        mBarrageLayout = (ScrollVerticalBarrageLayout) view.findViewById(R.id.barrageLayout);


        // Drains messages queued before the view existed, and must come after mBarrageLayout is
        // bound.
        setBarrageLayout();


        // Starts the first load with the page cursor reset.
        refresh(true);
    }

    /**
     * Builds the barrage from the static message queue in SocketCmdHelper; synchronized on this
     * fragment so two calls on it do not read and clear the queue at the same time.
     */
    public synchronized void setBarrageLayout() {

        List<SimpleChat> list = new ArrayList<>();
        try {
            if (ListHelper.isValidCollection(SocketCmdHelper.sIMMessages)) {
                for (IMMessage imMessage : SocketCmdHelper.sIMMessages) {
                    // Each queued message carries its body as a JSON string, parsed here into
                    // content and head. If any message fails to parse, the catch skips the rest of
                    // the loop and empties the queue, and whatever was parsed so far is still
                    // shown.
                    IMMessageBody body = new Gson().fromJson(imMessage.getM(), IMMessageBody.class);

                    list.add(new SimpleChat(body.getContent(), body.getHead()));
                }

                // The static queue is emptied once the messages have been read, so
                // messages are shown once and not again when the view is recreated.
                SocketCmdHelper.sIMMessages.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
            SocketCmdHelper.sIMMessages.clear();
        }

        // Called even when the queue is empty or invalid, in which case the barrage gets an empty
        // list.
        mBarrageLayout.setData(list);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume; setUserData then redraws the header from whatever user data is
        // cached, so changes made while another screen was in front appear without a request.
        sIsDrawComplete = true;

        setUserData(AppConfig.sUserData);
    }

    @Override
    public void onEventMessageMain(EventMessage event) {
        super.onEventMessageMain(event);
        int type = event.getType();
        // A user refresh redraws the header and reloads rooms and the first feed page; a room
        // event reloads only the room grid.
        if (type == EventMessage.USER_REFRESH) {
            setUserData(AppConfig.sUserData);
            refreshRoom();
            refreshRoadLook(true);
        } else if (type == EventMessage.ROOM_ROOM_CALL) {
            refreshRoom();
        }else if(type==26){
            IMMessage imMessage=(IMMessage)event.getData();

            IMMessageBody body = new Gson().fromJson(imMessage.getM(), IMMessageBody.class);
            SimpleChat simpleChat=new SimpleChat(body.getContent(), body.getHead());
            mBarrageLayout.addData(simpleChat);
        }
    }

    @Override
    public void onAvatarClick(Look look) {
        // The look's author uid is passed in both uid arguments of the launch call.
        UserDetailActivity.launch(look.getUid(), look.getUid(),getActivity());
    }

    public class MainRoomAdapterClickListener implements BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The position indexes mRooms directly because the adapter was built over that same
            // list.
            RoomWithName room = mRooms.get(position);
            int type = room.getType();
            // Types 0 and 1 enter the room over the socket by id; 1004 is the type refreshRoom
            // gives the appended "more" entry, which queries room labels for the main road; any
            // other type does nothing.
            if (type == 0 || type == 1) {
                mSocketCmdHelper.accessRoom(room.getId());
            } else if (type == 1004) {
                RoomLabelActivity.ifNeedQueryMyRoomLabel(room.getRoadId());
            }

        }
    }

    /**
     * Paging cursor for the feed: the id of the last look loaded and the page to request next, six
     * looks per page.
     */
    String mCurrentId;
    int mCurrentPage = 1, mPageSize = 6;

    public void refresh(boolean isReloadData) {
        // With false nothing happens; only a full reload resets the cursor and fires the four
        // requests.
        if (isReloadData) {
            mCurrentId = null;
            mCurrentPage = 1;

            refreshUser();
            refreshBanner();
            refreshRoadLook(isReloadData);
            refreshRoom();
        }
    }

    public void refreshUser() {
        mUserRequest4.queryUserByUid(new OnResponseListener<UserWrapper>() {
            @Override
            public void onResponse(int status, UserWrapper dataResult, List<UserWrapper> listData, String resultCode, String resultMsg, int pageTotal) {
                // Only this request's COMPLETE status ends the pull-to-refresh spinner; the
                // banner, room and feed requests do not touch it.
                if (status == SUCCESS) {
                    AppConfig.sUserData = dataResult.getRet();
                    setUserData(AppConfig.sUserData);
                } else if (status == COMPLETE) {
                    refreshComplete();
                }
            }
        });
    }

    public void refreshRoom() {
        // Without a main road id there is nothing to query, so the room grid keeps its current
        // contents.
        if (TextUtils.isEmpty(WPHelper.getMainRoadId())) {
            return;
        }
        mRoadRequest3.queryRoomListRoadIdSort(WPHelper.getMainRoadId(), 4, new OnResponseListener<RoomWithNameWrapper>() {
            @Override
            public void onResponse(int status, RoomWithNameWrapper dataResult, List<RoomWithNameWrapper> listData, String resultCode, String resultMsg, int pageTotal) {
                if (status == SUCCESS) {
                    // The grid is rebuilt from scratch: returned rooms first, then one synthetic
                    // entry. If three rooms come back, mRooms has four items and tapping position
                    // 3 reaches the type 1004 branch.
                    mRooms.clear();
                    mRooms.addAll(dataResult.getRet());
                    // append the "more" entry that opens the room label page
                    RoomWithName altarRoom = new RoomWithName();
                    altarRoom.setUrl("https://images.sample-app.example/zhu_btn_more.png");
                    altarRoom.setName("更多");
                    altarRoom.setRoadId(WPHelper.getMainRoadId());
                    altarRoom.setType(1004);
                    mRooms.add(altarRoom);
                    mMainRoomAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Clears both the refresh and load-more indicators of the swipe layout.
     */
    public void refreshComplete() {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    public void refreshRoadLook(boolean isReloadData) {

        if (TextUtils.isEmpty(WPHelper.getMainRoadId())) {
            return;
        }
        // A reload restarts at page 1 but keeps mCurrentId; only refresh(true) also clears the id
        // cursor.
        if (isReloadData) {
            mCurrentPage = 1;
        }

        mLookRequest3.queryLookAndViewsByMainRoadId(mCurrentPage, mPageSize, mCurrentId, new OnResponseListener<LookWrapper>() {
            @Override
            public void onResponse(int status, LookWrapper dataResult, List<LookWrapper> listData, String resultCode, String resultMsg, int pageTotal) {
                if (status == SUCCESS) {
                    // The next page comes from the server's page number: if the response reports
                    // page 1, mCurrentPage becomes 2, and mCurrentId becomes the id of the last
                    // look in the batch.
                    mCurrentPage = dataResult.getCurrentPage() + 1;
                    if (isReloadData) {
                        mLookList.clear();
                    }
                    final List<Look> temp = dataResult.getRet();
                    if (ListHelper.isValidCollection(temp)) {
                        mLookList.addAll(temp);
                        mCurrentId = temp.get(temp.size() - 1).getId();
                    } else {
                        // An empty batch on a reload just leaves the list cleared; only an empty
                        // follow-up page shows the no-data toast.
                        if (!isReloadData)
                            ToastHelper.showNoData();
                    }
                    mLookAdapterOld.notifyDataSetChanged();
                }
            }
        });
    }

    public void refreshBanner() {
        mCommonRequest2.queryWheelImageByType(new OnResponseListener<BannerWrapper>() {

            @Override
            public void onResponse(int status, BannerWrapper dataResult, List<BannerWrapper> listData, String resultCode, String resultMsg, int pageTotal) {
                if (status == SUCCESS) {
                    // Banner data and the parallel remark list are both rebuilt in the same order,
                    // keeping their indexes aligned for onBannerItemClick.
                    final List<Banner> temp = dataResult.getRet();

                    mBannerList.clear();
                    mBannerDataList.clear();
                    mBannerDataList.addAll(temp);
                    for (Banner banner : mBannerDataList) {
                        mBannerList.add(banner.getRemark());
                    }

                    mNormalLoopPagerAdapter.notifyDataSetChanged(mBannerList);
                }
            }
        });
    }


    @Override
    public void onBannerItemClick(int position) {
        // Routes by the value of the banner at the clicked position in mBannerDataList.
        RouteHelper.changePage(mBannerDataList.get(position).getValue());
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always does a full reload; the spinner stops when the user request
        // completes.
        refresh(true);
    }


    public void setUserData(User user) {
        // Before the user request returns there may be no cached user, so a null just leaves the
        // header as it was; a non-null user must have a main road.
        if (user == null) {
            return;
        }
        RoadSimple roadSimple = user.getMainRoad();
        // Glide is given the application context, so the load is not tied to this fragment's
        // lifecycle.
        Glide.with(MyApplication.getContext()).load(roadSimple.getLuBackGround()).into(mBgImage);
        mTitleView.setText(roadSimple.getLuName());
        mFundView.setText("基金：" + roadSimple.getLuFund());
        mLevelView.setText("等级：" + roadSimple.getLuLevel());
        mBlurbView.setText(roadSimple.getLuBlurb());

        // Both road icons are passed to the bottom navigation in this order, getLuIconY first and
        // getLuIconN second, with the road name.
        String[] icons = new String[]{roadSimple.getLuIconY(), roadSimple.getLuIconN()};

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).mBottomNavLayout.initHome(roadSimple.getLuName(), icons);
        }
    }

    @Override
    public void onItemClick(Look look) {
        // Looks of type 8 open the letter detail screen by id; every other type opens the look
        // detail screen with its type, id and author uid.
        if (look.getType()==8) {
            LetterDetailActivity.launch(getActivity(), look.getId());
        } else {
            LookDetailsActivity.launch(getActivity(), look.getType(), look.getId(), look.getUid());
        }
    }

    public void debugAddTime(View view) {
    }

    TextView mSignView;

    @Override
    public void onClick(View v) {
        // Dispatch by view id covers the two views that registered this fragment as their click
        // listener.
        switch (v.getId()) {
            case R.id.bg: {

                changeMainChat();
            }
            break;
            case R.id.signBtn: {

                isNewUser();

            }
            break;
        }
    }

    public void changeMainChat() {
        // Opens the main road chat only once user data has been cached; before that the tap does
        // nothing.
        if (AppConfig.sUserData != null) {
            BaseChatActivity.launch(WPHelper.getMainRoadId(), 1, MainChatActivity.class);
        }
    }

    public void isNewUser() {
        // A fast repeated tap is ignored so one tap sends only one request.
        if (AppConfigHelper.isFastDoubleClick()) {
            return;
        }

        mLotteryRequest.isNewUser(new OnResponseListener<StatusWrapper>() {

            @Override
            public void onResponse(int status, StatusWrapper dataResult, List<StatusWrapper> listData, String resultCode, String resultMsg, int pageTotal) {
                if (status == SUCCESS) {
                    Status statusResult = dataResult.getRet();
                    if (statusResult.getIsNewUser() == 0) {
                        // The activity is checked because the response can arrive after the
                        // fragment has detached; a value of 0 shows the sign dialog, 1 launches
                        // the sign screen, and any other value does nothing.
                        if (getActivity() != null) {
                            new SignOldDialog(getActivity()).show();
                        }
                    } else if (statusResult.getIsNewUser() == 1) {
                        SignNewActivity.launch();
                    }
                }
            }
        });
    }

}
