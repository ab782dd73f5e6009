/*
 * Home tab screen showing the user's main road card, a horizontal strip of affiliated roads and a
 * paged, sortable list of Look posts, plus sign-in and lottery entry points. Each request object
 * answers through an OnResponseListener callback that writes into fields and adapters: refreshUser
 * stores AppConfig.sUserData and setUserData draws it, refreshAffiliation rebuilds mBelongRoads,
 * and refreshLook pages through mCurrentPage and mCurrentId into a LookResponse. Collapsing the
 * app bar slides the sign image and, together with isEnableRefresh, decides whether
 * pull-to-refresh is allowed; dragging the affiliation strip clears that flag. A shake detector
 * made in onCreateView calls MainActivity.lots and retires the one-time guide dialog.
 */
package com.ralrovo.withpath.fragments;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.helpers.SensorRockMangerHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;
import cn.ralrovo.widget.DefaultImageDialog;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.affiliation.AffiliationDetailActivity;
import com.ralrovo.withpath.activities.lottery.LotteryActivity;
import com.ralrovo.withpath.activities.lottery.SignNewActivity;
import com.ralrovo.withpath.adapters.brvah.HomeAffiliationAdapter;
import com.ralrovo.withpath.adapters.look.LookAdapter;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyFragment;
import com.ralrovo.withpath.data.BelongRoad;
import com.ralrovo.withpath.data.BelongRoadWrapper;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.LookWrapper;
import com.ralrovo.withpath.data.RoadSimple;
import com.ralrovo.withpath.data.SignDataWrapper;
import com.ralrovo.withpath.data.Status;
import com.ralrovo.withpath.data.StatusWrapper;
import com.ralrovo.withpath.data.User;
import com.ralrovo.withpath.data.UserWrapper;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.data.persist.StoragePersistHelper;
import com.ralrovo.withpath.helper.WPHelper;
import com.ralrovo.withpath.request.AffiliationRequest;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.LotteryRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;
import com.ralrovo.withpath.widget.DefaultMoreMenuDialog;
import com.ralrovo.withpath.widget.SignOldDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment2 extends MyFragment implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener, AppBarLayout.OnOffsetChangedListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, OnSelectLabelListener, BaseQuickAdapter.OnItemChildClickListener {


    /**
     * Creates the fragment with an empty Bundle; no arguments are read back anywhere in this
     * class.
     */
    public static HomeFragment2 newInstance() {
        Bundle args = new Bundle();
        HomeFragment2 fragment = new HomeFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    CardView mRoadCard;
    TextView mMainTitleView, mMainCountView, mMainDescriptionView, mRankView;
    ImageView mMainHeadImage, mSignImage, mLotteryImage;
    RecyclerView mAffiliationRecycler, mLookRecycler;
    AppBarLayout mAppBarLayout;
    HomeAffiliationAdapter mAffiliationAdapter;
    LookAdapter mLookAdapter;
    /**
     * Each request helper is created once and reused for every query of its kind.
     */
    UserRequest mUserRequest4 = new UserRequest();
    AffiliationRequest mAffiliationRequest= new AffiliationRequest();
    LookRequest mLookRequest3 = new LookRequest();
    LotteryRequest mLotteryRequest = new LotteryRequest();
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The same list object the affiliation adapter was built with, so refreshAffiliation changes
     * it in place and notifies the adapter instead of replacing it.
     */
    List<BelongRoad> mBelongRoads = new ArrayList<>();
    /**
     * Handed to LookAdapter at creation; later pages reach the adapter through setNewData and
     * addData.
     */
    List<Look> mLooks = new ArrayList<>();
    /**
     * Paging cursor sent with every Look query: a refresh resets it to page 1 with a null id, and
     * LookResponse overwrites it from each successful reply.
     */
    int mCurrentPage = 1;
    int mPageSize = 10;
    String mCurrentId;
    RelativeLayout mLookLabelLayout;
    /**
     * Chooses the time-ordered or likes-ordered query for both refreshes and load-more; only
     * onSelectLabel changes it.
     */
    boolean isTimeLook = true;
    DefaultMoreMenuDialog mRankDialog;
    /**
     * Order matches the pos values onSelectLabel handles: index 0 is time order, index 1 is
     * popularity order.
     */
    String[] mLookRankArray = new String[]{"时间排序", "热度排序"};
    /**
     * Cleared while the affiliation strip is being dragged, so onOffsetChanged cannot re-enable
     * swipe refresh in the middle of a horizontal drag.
     */
    boolean isEnableRefresh = true;
    /**
     * Static sign flag, set from the server's sign data or forced to 1 when a SIGN_FINISH event
     * arrives.
     */
    public static int sIsSign;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Jzvd's orientation settings are static, so portrait in normal mode and sensor-driven
        // rotation in fullscreen apply to every player in the process, not just this screen.
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before inflation each time the view is created, so the guide dialog and the shake
        // detector are rebuilt along with the view.
        manageLots();
        return inflater.inflate(R.layout.fragment_home_2, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops shake callbacks once the fragment is destroyed.
        mSensorMangerHelper.stop();
    }



    @Override
    public void onResume() {
        super.onResume();
        // Draws from the cached global user rather than querying; the network reload of the user
        // happens only in refresh(true).
        setUserData(AppConfig.sUserData);
        refreshIsSign();
        refreshAffiliation();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shake detection runs only while the fragment is visible; becoming visible again also
        // reloads the affiliation strip.
        if (hidden) {
            mSensorMangerHelper.stop();
        } else {
            mSensorMangerHelper.start();
            refreshAffiliation();
        }
    }

    /**
     * max is the collapse distance in px after which the sign image stops moving and distance is
     * its full slide, so ratio is 80/200 = 0.4 at any density; at density 2, max = 400 and
     * distance = 160.
     */
    int max = MeasureHelper.dip2px(200);
    int distance = MeasureHelper.dip2px(80);
    float ratio = 1.0f * distance / max;
    SensorRockMangerHelper mSensorMangerHelper;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The rank dialog reports the chosen entry back through onSelectLabel.
        mRankDialog = new DefaultMoreMenuDialog(getActivity());
        mRankDialog.setOnSelectLabelListener(this);
        mMainHeadImage = view.findViewById(R.id.head);
        mMainCountView = view.findViewById(R.id.count);
        mMainTitleView = view.findViewById(R.id.name);
        mMainDescriptionView = view.findViewById(R.id.description);
        mRoadCard = view.findViewById(R.id.roadCard);
        mRoadCard.setOnClickListener(this);
        mRankView = view.findViewById(R.id.rank);
        mRankView.setOnClickListener(this);
        mAffiliationRecycler = view.findViewById(R.id.affiliationRecycler_);
        mLookRecycler = view.findViewById(R.id.lookRecycler);
        mAffiliationAdapter = new HomeAffiliationAdapter(R.layout.item_home_affiliation, mBelongRoads);
        mAffiliationRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mAffiliationRecycler.setAdapter(mAffiliationAdapter);
        // Ties horizontal dragging of the strip to the swipe-refresh switch.
        addAffiliationRecyclerListener();
        mAffiliationAdapter.setOnItemClickListener(this);
        mSignImage = view.findViewById(R.id.sign);
        mSignImage.setOnClickListener(this);
        mAppBarLayout = view.findViewById(R.id.appBarLayout);
        mAppBarLayout.addOnOffsetChangedListener(this);
        mLookRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLookAdapter = new LookAdapter(mLooks);
        mLookRecycler.setAdapter(mLookAdapter);
        // Asks for the next page through onLoadMoreRequested when the Look list is scrolled to its
        // end.
        mLookAdapter.setOnLoadMoreListener(this, mLookRecycler);
        mLookAdapter.setOnItemClickListener(this);
        mLookAdapter.setOnItemChildClickListener(this);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Starts disabled; onOffsetChanged turns it on once the app bar is fully expanded and the
        // strip is not being dragged.
        mSwipeRefreshLayout.setEnabled(false);
        mMainHeadImage.setOnClickListener(this);
        mMainTitleView.setOnClickListener(this);
        mLotteryImage = view.findViewById(R.id.lottery);
        mLotteryImage.setOnClickListener(this);
        mLookLabelLayout = view.findViewById(R.id.lookLabel);
        mLookLabelLayout.setOnClickListener(this);
        // First load: user, first Look page, affiliation strip and sign state.
        refresh(true);
    }

    /**
     * With refreshAll false only the affiliation strip and sign state reload; true also reloads
     * the user and restarts the Look list from page one. The requests run side by side with no
     * ordering between their replies.
     */
    public void refresh(boolean refreshAll) {
        if (refreshAll) {
            refreshUser();
            refreshLook(true, isTimeLook);
        }
        refreshAffiliation();
        refreshIsSign();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void addAffiliationRecyclerListener() {
        mAffiliationRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A drag turns swipe refresh off and an idle state turns it back on, with
                // isEnableRefresh kept in step for onOffsetChanged.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mSwipeRefreshLayout.setEnabled(false);
                    isEnableRefresh = false;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mSwipeRefreshLayout.setEnabled(true);
                    isEnableRefresh = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }



    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    public void refreshUser() {
        mUserRequest4.queryUserByUid(new OnResponseListener<UserWrapper>() {
            @Override
            public void onResponse(int code, UserWrapper result, List<UserWrapper> results, String msg, String detail, int position) {
                if (code == SUCCESS) {
                    // Stored globally so onResume and USER_REFRESH events can redraw without
                    // another request.
                    AppConfig.sUserData = result.getRet();
                    setUserData(AppConfig.sUserData);
                }
            }
        });
    }

    public void setUserData(User user) {
        if (null == user) {
            return;
        }
        // A late network reply may arrive after the activity is destroyed; Glide would fail to
        // load into a destroyed activity. A detached fragment has no activity, so that case also
        // returns here.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        // Fills the road card from the user's main road: head image through Glide, name,
        // popularity count formatted by TextHelper.num2thousand with a 人 suffix, and blurb.
        RoadSimple roadSimple = user.getMainRoad();
        Glide.with(this).load(roadSimple.getLuHead()).into(mMainHeadImage);
        mMainTitleView.setText(roadSimple.getLuName());
        mMainCountView.setText(TextHelper.num2thousand(roadSimple.getLuPopular()) + "人");
        mMainDescriptionView.setText(roadSimple.getLuBlurb());
    }

    public void refreshAffiliation() {
        // Requests the home strip roads, passing 6; on failure the current strip stays as it is.
        mAffiliationRequest.queryHomeShowBelongRoad(6, new OnResponseListener<BelongRoadWrapper>() {
            @Override
            public void onResponse(int code, BelongRoadWrapper result, List<BelongRoadWrapper> results, String msg, String detail, int position) {
                if (code == SUCCESS) {
                    // Clearing first keeps repeated refreshes from onResume and onHiddenChanged
                    // from piling up duplicates. The synthetic entry built below carries only a
                    // head and a name and is always last, so real roads occupy positions 0 to
                    // size-2.
                    mBelongRoads.clear();
                    mBelongRoads.addAll(result.getRet());
                    // trailing "show more" entry
                    BelongRoad r = new BelongRoad();
                    r.setHead("https://images.demo.example/banlu_btn_whole.png");
                    r.setName("查看更多");
                    mBelongRoads.add(r);
                    mAffiliationAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * A new LookResponse per call captures whether this is a refresh, so its reply knows to
     * replace rather than append. The id and page sent are whatever the cursor holds at call time,
     * scoped to WPHelper.getMainRoadId.
     */
    public void refreshLook(boolean refresh, boolean isTimeSort) {
        if (refresh) {
            mCurrentId = null;
            mCurrentPage = 1;
        }
        if (isTimeSort) {
            mLookRequest3.queryLookByMainRoad(mCurrentPage, mPageSize, mCurrentId, WPHelper.getMainRoadId(),new LookResponse(refresh));
        } else {
            mLookRequest3.queryLookByMainRoadSortLikes(mCurrentPage, mPageSize, mCurrentId, WPHelper.getMainRoadId(),new LookResponse(refresh));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more keeps the current sort order by passing isTimeLook.
        refreshLook(false, isTimeLook);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads everything; the spinner is stopped by LookResponse when the
        // COMPLETE code arrives.
        refresh(true);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * pos is the index into mLookRankArray and any other value is ignored. isTimeLook is set
     * before the reload so later load-more pages use the same order, and each switch restarts the
     * list at page one.
     */
    public void onSelectLabel(int pos, String label) {
        if (pos == 0) {
            isTimeLook = true;
            refreshLook(true, true);
            mRankView.setText("时间排序");
        } else if (pos == 1) {
            isTimeLook = false;
            refreshLook(true, false);
            mRankView.setText("热度排序");
        }
    }

    DefaultImageDialog mLotsGuideDialog;

    /**
     * Shows the guide image only while it has not been recorded as seen, dismissing any earlier
     * instance first so two never stack.
     */
    public void manageLots() {
        if (!StoragePersistHelper.hasShowLotsGuide()) {
            if (mLotsGuideDialog != null) {
                mLotsGuideDialog.dismiss();
            }
            mLotsGuideDialog = new DefaultImageDialog(getActivity());
            mLotsGuideDialog.setImageId(R.drawable.lots_guide);
            mLotsGuideDialog.setShowCancelBtn(false);
            mLotsGuideDialog.setCanCancel(true);
            mLotsGuideDialog.showDialog();
        }

        // A new sensor helper is created each time onCreateView runs, after the previous one is
        // stopped; it is stopped in onDestroy and when the fragment is hidden, and restarted when
        // shown.
        if (mSensorMangerHelper != null) {
            mSensorMangerHelper.stop();
        }
        mSensorMangerHelper = new SensorRockMangerHelper(getActivity());
        mSensorMangerHelper.start();
        // The first shake records the guide as seen and closes it, so it stops appearing on later
        // view creations; every shake then calls lots when the host is a MainActivity.
        mSensorMangerHelper.setOnShakeListener(new SensorRockMangerHelper.OnShakeListener() {
            @Override
            public void onShake() {
                if (!StoragePersistHelper.hasShowLotsGuide()) {
                    if (mLotsGuideDialog!=null) {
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

    @Override
    public void onEventMessageMain(EventMessage eventMessage) {
        super.onEventMessageMain(eventMessage);
        int type = eventMessage.getType();
        if (type == EventMessage.SIGN_FINISH) {
            sIsSign = 1;
            setSignImage();
        } else if (type == EventMessage.USER_REFRESH) {
            setUserData(AppConfig.sUserData);
            refreshLook(true, isTimeLook);
        }
    }


    @Override
    public void onClick(View v) {
        // The head, name and road card branch opens the main road's detail only when a main road
        // id is set. lookLabel expands the app bar and jumps the list to its first item.
        switch (v.getId()) {
            case R.id.rank:
                setRank();
                break;
            case R.id.sign:
                isNewUser();
                break;
            case R.id.mainHead:
            case R.id.mainTitle:
            case R.id.head:
            case R.id.name:
            case R.id.roadCard:
                if (!TextUtils.isEmpty(WPHelper.getMainRoadId())) {
                    AffiliationDetailActivity.launch(1, WPHelper.getMainRoadId());
                }
                break;
            case R.id.lookLabel:
                mAppBarLayout.setExpanded(true, true);
                mLookRecycler.scrollToPosition(0);
                break;
            case R.id.lottery:
                LotteryActivity.launch();
                break;
        }
    }

    /**
     * Shows the dialog and then places it at the rank view's window y converted from px to dp, for
     * example 600 px at density 3 gives 200, with a fixed x of 15 and a light 0.1 dim.
     */
    public void setRank() {
        if (mRankDialog != null) {
            mRankDialog.show(mLookRankArray);
            int[] position = new int[2];
            mRankView.getLocationInWindow(position);
            mRankDialog.setY(MeasureHelper.px2dip(position[1]));
            mRankDialog.setX(15);
            mRankDialog.setDimAmount(0.1f);
        }
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when fully expanded and grows negative as the bar collapses. With
        // max 400 and distance 160, an offset of -200 moves the image by 0.4 × -200 = -80; below
        // -400 it is clamped at -160.
        if (verticalOffset < -max) {
            mSignImage.setTranslationX(-distance);
        } else {
            mSignImage.setTranslationX(ratio * verticalOffset);
        }

        // Swipe refresh is allowed only at full expansion, and not while the strip is being
        // dragged.
        if (verticalOffset >= 0 && isEnableRefresh) {
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    public void setSignImage(){
    }

    public void refreshIsSign() {
        mLotteryRequest.querySignData(new OnResponseListener<SignDataWrapper>() {
            @Override
            public void onResponse(int code, SignDataWrapper result, List<SignDataWrapper> results, String msg, String detail, int position) {
                if (code == SUCCESS) {
                    // The server's sign flag replaces the static value before the image is
                    // updated.
                    sIsSign = result.getRet().getIsSign();
                    setSignImage();
                }
            }
        });
    }

    /**
     * A fast double tap is dropped. A status of 0 opens the old-user dialog if the fragment is
     * still attached and 1 opens the new-user sign screen; any other value does nothing.
     */
    public void isNewUser() {
        if (AppConfigHelper.isFastDoubleClick()) {
            return;
        }
        mLotteryRequest.isNewUser(new OnResponseListener<StatusWrapper>() {
            @Override
            public void onResponse(int code, StatusWrapper result, List<StatusWrapper> results, String msg, String detail, int position) {
                if (code == SUCCESS) {
                    Status status = result.getRet();
                    if (status.getIsNewUser() == 0) {
                        if (getActivity() != null) {
                            new SignOldDialog(getActivity()).show();
                        }
                    } else if (status.getIsNewUser() == 1) {
                        SignNewActivity.launch();
                    }
                }
            }
        });
    }


    /**
     * One instance per Look request; refresh records whether its reply replaces the list or
     * appends to it.
     */
    public class LookResponse implements OnResponseListener<LookWrapper> {
        boolean refresh;
        public LookResponse(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public void onResponse(int code, LookWrapper result, List<LookWrapper> results, String msg, String detail, int position) {
            if (code == SUCCESS) {
                // The page number comes from the reply itself. The id cursor moves to the last
                // item's id only when the page is non-empty, so an empty page keeps the previous
                // id.
                mCurrentPage = result.getCurrentPage();
                List<Look> looks = result.getRet();
                if (ListHelper.isValidCollection(looks)) {
                    mCurrentId = looks.get(looks.size() - 1).getId();
                }
                // A refresh replaces the data even with an empty page; a load-more appends and
                // reports completion, or reports the end when the page is empty.
                if (refresh) {
                    mLookAdapter.setNewData(looks);
                } else {
                    if (ListHelper.isValidCollection(looks)) {
                        mLookAdapter.addData(result.getRet());
                        mLookAdapter.loadMoreComplete();
                    } else {
                        mLookAdapter.loadMoreEnd();
                    }
                }
            } else if (code == ERROR_NET) {
                mLookAdapter.loadMoreFail();
            } else if (code == COMPLETE) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }


}
