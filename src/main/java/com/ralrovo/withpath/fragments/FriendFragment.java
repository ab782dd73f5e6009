/*
 * Runs the friends tab: a swipe-refreshable list of recent conversations read from LitePal, a
 * horizontal strip of group entries, and a pager of road banners built from the user's main road.
 * Two broadcast receivers are registered in onCreate and unregistered in onDestroy; both forward
 * socket changes to onSocketMessageChange, which either marks a group or reloads the
 * conversations. The user comes from AppConfig.sUserData or is fetched over the network and stored
 * there. The group strip merges AppConfig.sAffiliations with the entries SocketHelper has stored.
 * onResume and onHiddenChanged both rerun these loaders, so the tab is current whether it was
 * resumed or only shown again.
 */
package com.ralrovo.withpath.fragments;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.adapter.BaseViewPagerAdapter;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.MeasureHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.friends.AllFriendActivity;
import com.ralrovo.withpath.activities.lottery.LotteryActivity;
import com.ralrovo.withpath.activities.road.RoadPageActivity;
import com.ralrovo.withpath.adapters.AffiliationAdapter;
import com.ralrovo.withpath.adapters.ConversationAdapter;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyFragment;
import com.ralrovo.withpath.data.GroupSimple;
import com.ralrovo.withpath.data.IMData2.IMAffiliation;
import com.ralrovo.withpath.data.IMData2.IMConversation;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.OnSocketMessageChangeListener;
import com.ralrovo.withpath.data.RoadSimple;
import com.ralrovo.withpath.data.User;
import com.ralrovo.withpath.data.UserWrapper;
import com.ralrovo.withpath.data.extra.RoadBanner;
import com.ralrovo.withpath.helper.CacheDataHelper;
import com.ralrovo.withpath.helper.GlideSignature;
import com.ralrovo.withpath.helper.SocketHelper;
import com.ralrovo.withpath.receivers.AffiliationConversationReceiver;
import com.ralrovo.withpath.receivers.ConversationReceiver;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class FriendFragment extends MyFragment implements View.OnClickListener
        , OnSocketMessageChangeListener
        , SwipeRefreshLayout.OnRefreshListener {

    RelativeLayout mMaskLayout;
    ImageView mDrawerMenuImage;
    TextView mTitleView;

    RecyclerView mRecyclerView;
    ImageView mSearchImage;
    RecyclerView mAffiliationRecycler;

    ConversationAdapter mConversationAdapter2;
    AffiliationAdapter mAffiliationAdapter;
    ViewPager mViewPager;
    SwipeRefreshLayout mRefreshLayout;
    ImageView mLotteryImage;

    BaseViewPagerAdapter mPagerAdapter;
    /**
     * Holds one entry per pager page. setRoadBanners refills it and setBannerView reads it, and
     * the click listener indexes it by page position.
     */
    ArrayList<RoadBanner> mRoadBanners = new ArrayList<>();

    //最近会话列表
    List<IMConversation> mIMConversationList = new ArrayList<>();
    /**
     * The same list instance is handed to AffiliationAdapter, so setAffiliationList clears and
     * refills it in place rather than replacing it.
     */
    List<IMAffiliation> mIMAffiliationList = new ArrayList<>();
    //全部分组数据
    List<GroupSimple> mDefaultAffiliationList = AppConfig.sAffiliations;

    UserRequest mUserRequest4 = new UserRequest();
    CacheDataHelper mCacheDataHelper = new CacheDataHelper();

    /**
     * Applies GlideSignature to the banner background load, so Glide's cache key for that image
     * includes the signature.
     */
    RequestOptions mSignOptions = RequestOptions.signatureOf(new GlideSignature());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    public static FriendFragment newInstance() {
        Bundle args = new Bundle();
        FriendFragment fragment = new FriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both receivers are created and registered in onCreate and unregistered in onDestroy.
     * Registration and unregistration must stay paired across those two callbacks.
     */
    ConversationReceiver mConversationReceiver;
    AffiliationConversationReceiver mAffiliationConversationReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CONVERSATION");
        mConversationReceiver = new ConversationReceiver();
        getActivity().registerReceiver(mConversationReceiver, intentFilter);
        // The fragment becomes the receiver's listener only after registration; a broadcast
        // arriving in between reaches a receiver with no listener set.
        mConversationReceiver.setOnSocketMessageChangeListener(this);

        IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction("ACTION_CONVERSATION_AFFILIATION");
        mAffiliationConversationReceiver = new AffiliationConversationReceiver();
        getActivity().registerReceiver(mAffiliationConversationReceiver, intentFilter3);
        mAffiliationConversationReceiver.setOnSocketMessageChangeListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friend, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMaskLayout = view.findViewById(R.id.maskLayout);

        mDrawerMenuImage = view.findViewById(R.id.leftMenu);
        mDrawerMenuImage.setOnClickListener(this);
        mTitleView = view.findViewById(R.id.title);

        mViewPager = view.findViewById(R.id.id_viewpager);
        // Page changes only update mTitleView; see onPageSelected.
        mViewPager.addOnPageChangeListener(new MyOnPagerChangeListener());

        mRecyclerView = view.findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps a reference to mIMConversationList, and setIMConversationList
        // refreshes it by mutating that list.
        mConversationAdapter2 = new ConversationAdapter(mIMConversationList, getActivity());
        mRecyclerView.setAdapter(mConversationAdapter2);

        mSearchImage = view.findViewById(R.id.search);
        mSearchImage.setOnClickListener(this);

        mRefreshLayout = view.findViewById(R.id.swipeLayout);
        mRefreshLayout.setColorSchemeResources(R.color.yellow_dark_1, R.color.yellow_normal_2);
        mRefreshLayout.setOnRefreshListener(this);

        mAffiliationRecycler = view.findViewById(R.id.affiliationRecycler);
        mAffiliationRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mAffiliationAdapter = new AffiliationAdapter(mIMAffiliationList, getActivity());
        mAffiliationRecycler.setAdapter(mAffiliationAdapter);

        mLotteryImage = view.findViewById(R.id.lottery);
        Glide.with(this).asGif()
                .load(R.drawable.lottery_ic_gift)
                .into(mLotteryImage);
        mLotteryImage.setOnClickListener(this);

        // Fills the strip at once from the cached default groups. onRefresh later rebuilds it when
        // the network query succeeds.
        setAffiliationList();
    }

    /**
     * Stores the user globally before building the banners, so later getUserData calls take the
     * cached branch.
     */
    public void setUserData(User user){
        AppConfig.sUserData = user;
        setRoadBanners(AppConfig.sUserData);
    }

    public void getUserData(){
        // The mask is shown first and hidden straight away when a cached user exists. On the
        // network path it is hidden only when the request reports COMPLETE.
        mMaskLayout.setVisibility(View.VISIBLE);
        if (AppConfig.sUserData != null){
            mMaskLayout.setVisibility(View.GONE);
            //从AppConfig.sUserData中获取数据
            setUserData(AppConfig.sUserData);
        } else {
            //从网络获取数据
            mUserRequest4.queryUserByUid(new OnResponseListener<UserWrapper>() {
                @Override
                public void onResponse(int serviceStatusCode, UserWrapper data, List<UserWrapper> list, String message, String timestamp, int size) {
                    if (serviceStatusCode == SUCCESS){
                        // The user is cached before the activity check, so a result arriving after
                        // the fragment has left is still kept for the next call.
                        AppConfig.sUserData = data.getRet();
                        // A fragment left meanwhile has no activity to build the banners with.
                        if (getActivity() == null || getActivity().isDestroyed()) return;
                        setUserData(AppConfig.sUserData);
                    } else if (serviceStatusCode == COMPLETE){
                        mMaskLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    //设置分组会话列表
    public void setIMConversationList(){
        //从本地数据获取
        List<IMConversation> list = LitePal.where("belongId = ?", AppGlobalHelper.getInstance().getUserId())
                .order("time desc")
                .find(IMConversation.class, true);
        // The list is cleared and refilled in place so the adapter's reference stays valid. It
        // holds the current user's conversations, newest time first, with associated rows loaded
        // eagerly.
        mIMConversationList.clear();
        mIMConversationList.addAll(list);
        mConversationAdapter2.notifyDataSetChanged();

        for (IMConversation conversation : mIMConversationList){
            conversation.getUnReadMsgNum();
        }
    }

    /**
     * Requires user.getMainRoad() to be non-null. Builds a single type-1 banner from it, then sets
     * the title text that onPageSelected also uses for page 0, and rebuilds the pager.
     */
    public void setRoadBanners(User user){
        mRoadBanners.clear();
        RoadSimple roadSimple = user.getMainRoad();
        RoadBanner banner = new RoadBanner(roadSimple.getLuName(),
                "",
                roadSimple.getLuBlurb(),
                1,
                roadSimple.getLuHead(),
                roadSimple.getLuBackGround());
        banner.setId(roadSimple.getId());
        mRoadBanners.add(banner);
        mTitleView.setText("主路");
        setBannerView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search:
                AllFriendActivity.launch(getActivity());
                break;
            case R.id.leftMenu:
                break;
            case R.id.lottery:
                LotteryActivity.launch();
                break;
        }
    }

    @Override
    public void onSocketMessageChange(IMMessage msg, String chatType, int type) {
        // Type 85 marks the group whose id is chatType as having new messages; type -1 reloads
        // conversations from the local database; other types change nothing. Example: a message
        // with type 85 and chatType "g1" updates only the strip entry for "g1".
        if (type == 85){
            //标记该分组有新消息
            mAffiliationAdapter.updateAffiliation(chatType, true);
        } else if (type == -1){
            setIMConversationList();
        }

    }

    @Override
    public void onRefresh() {
        // Asks CacheDataHelper for the system road data. The strip is rebuilt only on success, but
        // the refresh spinner is stopped in both cases.
        mCacheDataHelper.querySystemRoad(new CacheDataHelper.OnUpdateCacheListener() {
            @Override
            public void onUpdateCache(boolean isSuccess, String message) {
                if (isSuccess){
                    setAffiliationList();
                }
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Linear search by getWho that returns the first match or null. TextUtils.equals counts two
     * nulls as equal, so a null id can match an entry whose who is null.
     */
    public IMAffiliation containsAffiliation(List<IMAffiliation> list, String affiliationId){
        for (IMAffiliation affiliation : list){
            if (TextUtils.equals(affiliationId, affiliation.getWho())){
                return affiliation;
            }
        }
        return null;
    }

    /**
     * The result follows the order of the default groups. Each default takes the stored socket
     * entry with the same id, or else a fresh entry holding only id and name. Stored entries whose
     * id is not among the defaults are dropped. If ListHelper.isValidList rejects the defaults,
     * the strip holds at most the add marker.
     */
    public void setAffiliationList(){
        //更新默认数据
        mDefaultAffiliationList = AppConfig.sAffiliations;

        // The order of this stored list does not matter, because the output is ordered by the
        // defaults.
        List<IMAffiliation> list = SocketHelper.getInstance().findAllAffiliationByDesc();
        mIMAffiliationList.clear();

        if (ListHelper.isValidList(mDefaultAffiliationList)){
            if (ListHelper.isValidList(list)){
                //修改默认数据
                for (int i = 0; i < mDefaultAffiliationList.size(); i++){
                    IMAffiliation wsocketAffiliation = containsAffiliation(list, mDefaultAffiliationList.get(i).getGroupId());
                    if (wsocketAffiliation != null){
                        mIMAffiliationList.add(wsocketAffiliation);
                    } else {
                        IMAffiliation affiliation = new IMAffiliation();
                        affiliation.setWho(mDefaultAffiliationList.get(i).getGroupId());
                        affiliation.setName(mDefaultAffiliationList.get(i).getGroupName());
                        mIMAffiliationList.add(affiliation);
                    }
                }
            } else {
                //全部是默认数据
                for (GroupSimple defaultAffiliation : mDefaultAffiliationList){
                    IMAffiliation affiliation = new IMAffiliation();
                    affiliation.setWho(defaultAffiliation.getGroupId());
                    affiliation.setName(defaultAffiliation.getGroupName());
                    mIMAffiliationList.add(affiliation);
                }
            }
        }
        // Below 10 entries, an extra entry with msgId "-1" is appended as the add marker. Example:
        // 3 defaults give 3 entries plus the marker, 4 in all; 10 defaults give no marker.
        if (mIMAffiliationList.size() < 10){
            //添加更多按键 + 分组
            IMAffiliation affiliation = new IMAffiliation();
            affiliation.setMsgId("-1");
            mIMAffiliationList.add(affiliation);
        }
        mAffiliationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receivers registered in onCreate through the same activity.
        getActivity().unregisterReceiver(mConversationReceiver);
        getActivity().unregisterReceiver(mAffiliationConversationReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取最新会话列表
        setIMConversationList();
        getUserData();
        onRefresh(); //将获取最新的默认数据
    }

    /**
     * 当Fragment显示/隐藏时回调此函数
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab again reloads conversations and the user and rebuilds the strip from
        // cached defaults. Unlike onResume, it does not run the network refresh.
        if (!hidden){
            setIMConversationList();
            getUserData();
            setAffiliationList();
        }
    }

    public class MyOnPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int pos) {
            // Only pages 0 and 1 change the title; any other page keeps the previous text.
            if (pos == 0){
                mTitleView.setText("主路");
            } else if (pos == 1){
                mTitleView.setText("辅路");
            }
        }
    }


    //显示轮播图
    public void setBannerView(){
        // Inflates one page per banner. Type-1 banners load a background with the signature and an
        // error fallback, load an icon, and get 10dp of right padding. Level and blurb text are
        // filled but hidden. Each call builds a new adapter that replaces the pager's previous
        // one.
        ArrayList<View> list = new ArrayList<>();

        for (int i = 0; i < mRoadBanners.size(); i++){
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_road_banner, null);
            ViewHolder holder = new ViewHolder();
            holder.mIcon = item.findViewById(R.id.main_and_side_roads_icon);
            holder.mBgImage = item.findViewById(R.id.bg);
            holder.mContentView = item.findViewById(R.id.content);
            holder.mTitleView = item.findViewById(R.id.title);
            holder.mLevelView = item.findViewById(R.id.level);

            final RoadBanner banner = mRoadBanners.get(i);
            if (banner.getType() == 1){
                //主路
                Glide.with(getActivity()).load(banner.getBg()).apply(mSignOptions).apply(RequestOptions.errorOf(R.drawable.chat_im_zhu)).into(holder.mBgImage);
                Glide.with(getActivity()).load(banner.getMainIcon()).into(holder.mIcon);
                item.setPadding(0, 0, MeasureHelper.dip2px(10), 0);
            }
            holder.mTitleView.setText(banner.getTitle());
            holder.mLevelView.setText("lv."+banner.getLevel());
            holder.mLevelView.setVisibility(View.GONE);
            holder.mContentView.setText("公告："+banner.getBlurb());
            holder.mContentView.setVisibility(View.GONE);

            list.add(item);

        }

        mPagerAdapter = new BaseViewPagerAdapter(list, getActivity());
        mPagerAdapter.setOnClickPagerListener(new BaseViewPagerAdapter.OnClickPagerListener() {
            @Override
            public void onClickPager(int position) {
                final RoadBanner banner = mRoadBanners.get(position);
                // Page 1 opens the sub-road screen and page 0 the main-road screen; other
                // positions open nothing.
                if (position == 1){
                    RoadPageActivity.launch("subRoad");
                } else if (position == 0){
                    RoadPageActivity.launch("mainRoad");
                }
            }
        });
        this.mViewPager.setAdapter(mPagerAdapter);
    }

    /**
     * Holds one page's views only while setBannerView fills them; nothing keeps it afterwards.
     */
    public class ViewHolder{
        TextView mTitleView;
        TextView mContentView;
        ImageView mIcon;
        TextView mLevelView;
        ImageView mBgImage;
    }

}
