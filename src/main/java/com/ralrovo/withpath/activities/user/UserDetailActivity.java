/*
 * Shows a user's profile page and a paged list of that user's posts. On each resume the swipe
 * layout enters its refreshing state, and onRefresh then loads the profile through refreshUser and
 * the first post page through refreshLook; pulling up loads further pages. The loaded FUser is
 * kept in mFUser, and its relationship code decides which buttons, menu actions and the
 * golden-words section are offered. onClick sends each tap to a helper that opens another screen
 * or dialog, and scrolling fades the title bar in. On one's own profile, tapping the background
 * picks an image, uploads it, and then saves its URL to the profile.
 */
package com.ralrovo.withpath.activities.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.Activities.BaseImagePositionActivity;
import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnAlertSubmitListener;
import cn.ralrovo.interfaces.OnSelectLabelListener;
import cn.jzvd.Jzvd;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.im2.ChatActivity;
import com.ralrovo.withpath.activities.report.ReportActivity;
import com.ralrovo.withpath.adapters.FaceAdapter;
import com.ralrovo.withpath.adapters.GoldenAdapter;
import com.ralrovo.withpath.adapters.LookAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.FUser;
import com.ralrovo.withpath.data.FUserWrapper;
import com.ralrovo.withpath.data.Face;
import com.ralrovo.withpath.data.GoldenType;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.LookWrapper;
import com.ralrovo.withpath.data.StatusWrapper;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;
import com.ralrovo.withpath.helper.QiNiuHelper;
import com.ralrovo.withpath.request.GoldRequest;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;
import com.ralrovo.withpath.widget.DefaultAlertDialog;
import com.ralrovo.withpath.widget.DefaultMoreMenuDialog;
import com.ralrovo.withpath.widget.RoadBlurbDialog;
import com.ralrovo.withpath.widget.SendPrivateMessageDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropSquareTransformation;

/**
 * Serves as its own click, refresh, load-more and scroll listener, so every callback below works
 * on the same fields and views.
 */
public class UserDetailActivity extends MyActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, NestedScrollView.OnScrollChangeListener {

    ImageView mBackImage;
    ImageView mMenuImage;
    TextView mFollowBtnView;

    /**
     * Each request object is created once and reused for every call of its kind on this screen.
     */
    UserRequest mUserRequest4 = new UserRequest();
    LookRequest mLookRequest = new LookRequest();
    GoldRequest mGoldRequest = new GoldRequest();

    SwipeToLoadLayout mSwipeToLoadLayout;
    NestedScrollView mScrollView;

    TextView mFollowedView;
    TextView mFollowView;
    TextView mNameView;
    TextView mRealNameView;
    TextView mLocationView;
    TextView mFateView;
    TextView mKnowView;
    TextView mMainNameView;

    ImageView mGenderImage;
    ImageView mCreditImage;
    ImageView mHeadImage;
    ImageView mBgGroundImage;
    ImageView mMainImage;

    RelativeLayout mTitleLayout;
    RelativeLayout mMaskLayout;

    RecyclerView mLookRecycler;

    RecyclerView mGoldenRecycler;
    GoldenAdapter mGoldenAdapter;

    RecyclerView mFaceRecycler;
    FaceAdapter mFaceAdapter;

    TextView mFaceView;
    TextView mSignView;
    LookAdapter mLookAdapter;
    DefaultMoreMenuDialog mDefaultMoreMenuDialog;
    SendPrivateMessageDialog mMessageDialog;
    LinearLayout malongwith;
    LinearLayout malongwith_guest;
    /**
     * mFid identifies the user for the profile, follow, gold, chat and report calls, while mUid is
     * used only for the post query.
     */
    String mFid;
    String mUid;
    TextView mAddGoldenView;
    LinearLayout mGoldLayout;


    /**
     * Page size sent with every post query.
     */
    int mSize = 10;

    /**
     * Starts as an empty object, so click handlers that read the relationship before the first
     * profile response do not meet a null reference.
     */
    FUser mFUser = new FUser();


    /**
     * Each of these lists is handed to its adapter in onCreate, so it is always changed in place
     * and followed by a notify call, never replaced.
     */
    ArrayList<GoldenType> mGoldenTypes = new ArrayList<>();

    ArrayList<Face> mFaces = new ArrayList<>();

    List<Look> mLook2List = new ArrayList<>();
    /**
     * Id of the last post loaded so far, sent as a cursor with the next query; refreshLook clears
     * it to null on a full refresh.
     */
    String mCurrentId;

    /**
     * Next page to request; refreshLook sets it from the server's current page plus one.
     */
    int mCurrentPage = 1;

    /**
     * The bundle keys "fid" and "uid" must match the ones onCreate reads, because that code calls
     * getExtras() without a null check.
     */
    public static void launch(String fid, String uid, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putString("uid", uid);
        ActivityHelper.changeActivity(context, bundle, UserDetailActivity.class);
    }

    /**
     * Confirmation shown before a user reports their own profile; its text is set once here and
     * its listener in clickMenu.
     */
    DefaultAlertDialog mReportSelfDialog;
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before the layout is set, so starting this screen without an extras
        // bundle fails at this line.
        mFid = getIntent().getExtras().getString("fid");
        mUid = getIntent().getExtras().getString("uid");
        setContentView(R.layout.activity_user_detail);
        mGoldLayout = findViewById(R.id.goldenLayout);
        mRealNameView = findViewById(R.id.realName);
        mMaskLayout = findViewById(R.id.maskLayout);
        mBackImage = findViewById(R.id.back);
        mBackImage.setOnClickListener(this);

        mGenderImage = findViewById(R.id.genderImage);
        mMenuImage = findViewById(R.id.menuImage);
        mMenuImage.setOnClickListener(this);
        mBgGroundImage = findViewById(R.id.bgGround);
        mBgGroundImage.setOnClickListener(this);
        mNameView = findViewById(R.id.title);
        mSwipeToLoadLayout = findViewById(R.id.swipeLayout);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mScrollView = findViewById(R.id.swipe_target);
        // Scroll changes drive the title bar fade in onScrollChange.
        mScrollView.setOnScrollChangeListener(this);
        mFateView = findViewById(R.id.fate);
        mKnowView = findViewById(R.id.know);
        mLocationView = findViewById(R.id.locationName);
        mHeadImage = findViewById(R.id.head);
        mHeadImage.setOnClickListener(this);

        mFollowedView = findViewById(R.id.followedCount);
        mFollowView = findViewById(R.id.followCount);
        mFollowBtnView = findViewById(R.id.followBtn);
        mFollowBtnView.setOnClickListener(this);
        mSignView = findViewById(R.id.signature);
        mMainImage = findViewById(R.id.mainImage);
        mMainImage.setOnClickListener(this);
        mMainNameView = findViewById(R.id.mainName);


        mGoldenRecycler = findViewById(R.id.goldenRecycler);
        mGoldenRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mGoldenAdapter = new GoldenAdapter(mGoldenTypes, this);
        mGoldenRecycler.setAdapter(mGoldenAdapter);

        mFaceView = findViewById(R.id.faceLabel);
        mFaceRecycler = findViewById(R.id.faceRecycler);
        // Face items are laid out in a grid of five columns.
        mFaceRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        mFaceAdapter = new FaceAdapter(mFaces, this);
        mFaceRecycler.setAdapter(mFaceAdapter);

        mLookRecycler = findViewById(R.id.lookRecycler);
        mLookRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds a reference to mLook2List, which refreshLook fills.
        mLookAdapter = new LookAdapter(mLook2List, this,false);
        mLookRecycler.setAdapter(mLookAdapter);
        mLookRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Stop the playing video once its item scrolls out, unless it is shown full screen
                Jzvd jzvd = view.findViewById(R.id.include_look_video_jiaozi_video);
                // The detached item's player is matched against the global current player by URL,
                // so only the video that is actually playing gets reset.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())&& Jzvd.CURRENT_JZVD!=null) {
                    if (Jzvd.CURRENT_JZVD.screen != 1) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        mTitleLayout = findViewById(R.id.titleLayout);
        mDefaultMoreMenuDialog = new DefaultMoreMenuDialog(this);
        mMessageDialog = new SendPrivateMessageDialog(this);
        mAddGoldenView = findViewById(R.id.golden);
        mAddGoldenView.setOnClickListener(this);
        // The mask covers the page until completeRefresh hides it, which runs only when the post
        // query answers with code 6.
        mMaskLayout.setVisibility(View.VISIBLE);


        malongwith_guest = findViewById(R.id.alongwith_guest);
        malongwith_guest.setOnClickListener(this);
        malongwith = findViewById(R.id.alongwith);
        malongwith.setOnClickListener(this);
        mCreditImage = findViewById(R.id.creditIcon);

        mReportSelfDialog = new DefaultAlertDialog(this);
        mReportSelfDialog.setContent("确定要举报自己？");
        mReportSelfDialog.setSure("确定");
        mReportSelfDialog.setCancel("取消");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Puts the layout into its refreshing state, which is how onRefresh loads the profile and
        // the first post page each time the screen returns.
        mSwipeToLoadLayout.setRefreshing(true);
    }

    /**
     * With refresh true, the cursor and page are reset and the list is replaced; otherwise the new
     * page is appended. For example, a refresh that returns ten posts with current page 1 leaves
     * ten items and mCurrentPage 2; a later load of ten more inserts the range starting at 10 with
     * count 10.
     */
    public void refreshLook(final boolean refresh) {
        if (refresh) {
            mCurrentId = null;
            mCurrentPage = 1;
        }

        mLookRequest.queryLookByUid(mUid, mCurrentId, mSize,mCurrentPage, new OnResponseListener<LookWrapper>() {
            @Override
            public void onResponse(int code, LookWrapper data, List<LookWrapper> list, String message, String detail, int flag) {
                if (code == SUCCESS) {
                    if (refresh) {
                        // The list is cleared inside the callback, so the old posts stay visible
                        // until new data arrives.
                        mLook2List.clear();
                    }
                    // The page advances from the server's value even when the returned page holds
                    // no posts.
                    mCurrentPage = data.getCurrentPage() + 1;
                    List<Look> looks = data.getRet();
                    if (ListHelper.isValidCollection(looks)) {
                        // The last post's id becomes the cursor for the next load-more request.
                        mCurrentId = looks.get(looks.size() - 1).getId();
                        mLook2List.addAll(looks);
                        if (refresh) {
                            mLookAdapter.notifyDataSetChanged();
                        } else {
                            mLookAdapter.notifyItemRangeInserted(mLook2List.size() - looks.size(), looks.size());
                        }
                        Log.i("devlog", "onResponse: " + mLook2List.size());
                    } else {
                        // An empty first page stays silent, while an empty later page shows the
                        // no-data toast.
                        if (!refresh)
                            ToastHelper.showNoData();
                        else
                            mLookAdapter.notifyDataSetChanged();
                    }
                }else if (code == COMPLETE) {
                    completeRefresh();
                }
            }
        });
    }

    /**
     * Renders from mFUser, which refreshUser assigns just before calling this. It returns early if
     * the activity is already destroyed, because the response can arrive after finish().
     */
    public void setUser(FUser user) {
        if (isDestroyed())
            return;

        mNameView.setText(mFUser.getNickName());
        String realName = "";
        if (!TextUtils.isEmpty(mFUser.getUserName())) {
            realName = "名号：" + mFUser.getUserName();
        }
        if (!TextUtils.isEmpty(mFUser.getName())) {
            realName += "  内么：" + mFUser.getName();
        }
        // Only a friend (relationship 2) sees both name parts; everyone else sees just the user
        // name label.
        if(mFUser.getRelationship()==2){
            mRealNameView.setText(realName);
        }else{
            mRealNameView.setText("名号："+mFUser.getUserName());
        }
        // An empty gender hides the icon; otherwise the icon's activated state is true only when
        // the gender equals "女".
        String gender = mFUser.getGender();
        boolean isBoy = false;
        if (!TextUtils.isEmpty(gender)) {
            isBoy = gender.equals("女");
        } else {
            mGenderImage.setVisibility(View.GONE);
        }
        mGenderImage.setActivated(isBoy);
        mKnowView.setText("相识度："+mFUser.getKnow());
        mFateView.setText("缘分值："+mFUser.getFate());
        mLocationView.setText(mFUser.getCurrentLocationName());

        Glide.with(this).load(mFUser.getBackGround()).into(mBgGroundImage);
        Glide.with(this).load(mFUser.getHead()).apply(RequestOptions.circleCropTransform()).into(mHeadImage);
        Glide.with(this).load(mFUser.getCreditCode()).apply(RequestOptions.circleCropTransform()).into(mCreditImage);
        // Appending "" turns the count into text; passing a bare int to setText would be read as a
        // string resource id.
        mFollowedView.setText(mFUser.getFolloweds() + "");
        mFollowView.setText(mFUser.getFollows() + "");
        int relationship = mFUser.getRelationship();
        setRelationship(relationship);

        if(TextUtils.isEmpty(mFUser.getSignature())){
            mSignView.setVisibility(View.GONE);
        }else{
            mSignView.setVisibility(View.VISIBLE);
        }
        mSignView.setText(mFUser.getSignature());

        Glide.with(this)
                .load(mFUser.getMainRoadGround())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(MeasureHelper.dip2px(8))))
                .into(mMainImage);
        mMainNameView.setText(mFUser.getMainRoadName());

        // The golden-words section is shown only to friends, and refreshGold makes it visible
        // again before loading it.
        if (relationship != 2) {
            mGoldLayout.setVisibility(View.GONE);
        } else {
            refreshGold();
        }
        // The face section is hidden on every render, whatever the relationship.
        mFaceView.setVisibility(View.GONE);
        mFaceRecycler.setVisibility(View.GONE);
    }

    // Relationship codes: 3 is the own profile, 2 a friend, 1 followed, 0 and 4 not followed
    public void setRelationship(int relationship){
        mFollowBtnView.setVisibility(View.VISIBLE);
        if(relationship==3){
            mFollowBtnView.setVisibility(View.GONE);
        }else if(relationship==0 || relationship == 4){
            mFollowBtnView.setText("跟随");
        }else if(relationship==1){
            mFollowBtnView.setText("发送私信");
            mFollowBtnView.setVisibility(View.GONE);
        }else if(relationship==2){
            mFollowBtnView.setText("发起聊天");
        }
    }


    /**
     * A fast-double-click guard drops repeated taps. The user's own profile and non-friends get a
     * toast. For a friend, the server is first asked whether words were already added this week,
     * and GoldenActivity opens only when the returned status is 0.
     */
    public void addGolden() {
        if (AppConfigHelper.isFastDoubleClick()) {
            return;
        }
        if (mFUser != null) {
            int relationship = mFUser.getRelationship();
            if (relationship == 3) {
                ToastHelper.showToast("自己不能给自己添加金玉良言！");
            } else if (relationship != 2) {
                ToastHelper.showToast("成为好友才能添加金玉良言哦！");
            } else {
                mGoldRequest.isAddGoldSayForWeek(mFid, new OnResponseListener<StatusWrapper>() {
                    @Override
                    public void onResponse(int code, StatusWrapper data, List<StatusWrapper> list, String message, String detail, int flag) {
                        if (code == SUCCESS) {
                            if (data.getRet().getStatus() == 0) {
                                GoldenActivity.launch(mFid, mFUser);
                            } else {
                                ToastHelper.showToast("您本周已经添加过金玉良言");
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * On success, the friend's id, head, nickname, relationship and signature are written to the
     * FriendPersistHelper cache before the page is rendered.
     */
    public void refreshUser() {
        mUserRequest4.queryUserByFid(mFid, new OnResponseListener<FUserWrapper>() {
            @Override
            public void onResponse(int code, FUserWrapper data, List<FUserWrapper> list, String message, String detail, int flag) {
                if (code == SUCCESS) {
                    mFUser = data.getRet();
                    FriendPersistHelper.saveFriendship(mFUser.getId(),mFUser.getHead(),mFUser.getNickName(),FriendPersistHelper.sDefaultDisturb,mFUser.getRelationship(),mFUser.getSignature());
                    setUser(mFUser);
                }
            }
        });
    }

    /**
     * The label list is rebuilt from the response's message string through getGoldenTypes, not
     * from its data object, and then replaces the adapter's contents.
     */
    public void refreshGold() {
        mGoldLayout.setVisibility(View.VISIBLE);
        mGoldRequest.queryGoldSayLabel(mFid, 6, new OnResponseListener() {
            @Override
            public void onResponse(int code, Object data, List list, String message, String detail, int flag) {
                if (code == 3) {
                    mGoldenTypes.clear();
                    mGoldenTypes.addAll(mGoldRequest.getGoldenTypes(message));
                    mGoldenAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Each case hands off to a helper method or launches a screen; ids that are not listed are
        // ignored.
        switch (view.getId()) {
            case R.id.alongwith:
                // The same screen is opened with mode 0 for the along-with entry and mode 1 for
                // the guest entry.
                AlongWithGuestActivity.launch(mFid, 0, this);
                break;
            case R.id.alongwith_guest:
                AlongWithGuestActivity.launch(mFid, 1, this);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.bgGround:
                clickBgGround();
                break;
            case R.id.followBtn:
                clickFollowBtn();
                break;
            case R.id.golden:
                addGolden();
                break;
            case R.id.head:
                clickHead();
                break;
            case R.id.mainImage:
                // Opens a dialog for the user's main road, using the id taken from the loaded
                // profile.
                new RoadBlurbDialog(this, mFUser.getMainRoadId()).show();
                break;
            case R.id.menuImage:
                clickMenu();
                break;
        }
    }

    /**
     * Acts on the relationship stored in mFUser, which follow updates, so the button behaves to
     * match its latest label. Code 1 opens the private-message dialog addressed to mFid, and code
     * 2 opens chat.
     */
    public void clickFollowBtn() {
        int relationship = mFUser.getRelationship();
        if (relationship == 3) {
            mFollowBtnView.setVisibility(View.GONE);
        }else if (relationship == 0 || relationship == 4) {
            follow(relationship);
        } else if(relationship==1){
            mMessageDialog.show();
            mMessageDialog.setSendParams(mFid,null, 0);
            mMessageDialog.setWidget(mFUser.getNickName(),mFUser.getHead());
        }else if(relationship == 2){
            ChatActivity.launch(mFid, 6,ChatActivity.class);
        }
    }


    /**
     * The current relationship goes to FriendPersistHelper, which reports the new state. For
     * example, starting from 0, a success with relationState 2 labels the button "聊天" and stores 2
     * in mFUser, so the next tap opens chat instead of following again. A failure only shows the
     * returned description.
     */
    public void follow(int relationship){
        FriendPersistHelper.followOrCancel(mFid, relationship, new FriendPersistHelper.OnUpdateFriendPersistListener() {
            @Override
            public void onUpdateCache(boolean isSuccess,String des,int relationState) {
                if (isSuccess) {
                    mFollowBtnView.setVisibility(View.VISIBLE);
                    if(relationState==1){
                        mFollowBtnView.setText("发送私信");
                        mFollowBtnView.setVisibility(View.GONE);
                    }else if(relationState==2){
                        mFollowBtnView.setText("聊天");
                    }
                    mFUser.setRelationship(relationState);
                } else {
                    ToastHelper.showToast(des);
                }
            }
        });
    }

    /**
     * The listener is set again on every open and reads the relationship when an item is picked.
     * Positions 0, 1 and 2 follow the order of the three labels in the split string passed to
     * show.
     */
    public void clickMenu() {
        mDefaultMoreMenuDialog.setOnSelectLabelListener(new OnSelectLabelListener() {
            @Override
            public void onSelectLabel(int position, String label) {
                int relationship = mFUser.getRelationship();
                if (position == 0) {
                    if (relationship == 3) {
                        ToastHelper.showToast("无法对自己进行操作");
                    } else {
                        UserLimitActivity.launch(mFUser);
                    }
                } else if (position == 1) {
                    if (relationship == 2) {
                        UserRemarkActivity.launch(UserDetailActivity.this, mFid);
                    } else if (relationship == 3) {
                        ToastHelper.showToast("无法给自己添加备注哦");
                    } else {
                        ToastHelper.showToast("您和那个他还不是好友哦");
                    }
                } else if (position == 2) {
                    // Reporting oneself goes through the confirmation dialog first, while
                    // reporting others opens the report screen directly with mFid in both id
                    // arguments.
                    if (relationship == 3) {
                        mReportSelfDialog.setOnAlertSubmitListener(new OnAlertSubmitListener() {
                            @Override
                            public boolean onSure() {
                                ReportActivity.launch(0,mFid,mFid,"");
                                return false;
                            }

                            @Override
                            public boolean onCancel() {
                                return false;
                            }
                        });
                        mReportSelfDialog.show();
                    } else {
                        ReportActivity.launch(0,mFid, mFid,"");
                    }
                }
            }
        });
        mDefaultMoreMenuDialog.show(TextUtils.split("权限设置,添加备注,举报", ","));
        mDefaultMoreMenuDialog.setX(10);
    }

    /**
     * Other users' backgrounds open in the image viewer. On one's own profile, the gallery opens
     * for a single compressed image with the camera allowed, and the request code 188 must match
     * the check in onActivityResult.
     */
    public void clickBgGround() {
        if (mFUser.getRelationship() != 3) {
            ArrayList<String> urls = new ArrayList<>();
            urls.add(mFUser.getBackGround());
            BaseImagePositionActivity.launchThis(urls, 0, this);
        } else {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(1)
                    .compress(true)
                    .compressSavePath(FileHelper.getBaseCompressPath())
                    .isCamera(true)
                    .forResult(188);
        }
    }

    /**
     * Opens the head image alone in the viewer, starting at position 0.
     */
    public void clickHead() {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(mFUser.getHead());
        BaseImagePositionActivity.launchThis(urls, 0, this);
    }


    /**
     * Also hides the loading mask, so it ends the first full-page load as well as the swipe
     * indicators.
     */
    public void completeRefresh() {
        mMaskLayout.setVisibility(View.GONE);
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
    }


    @Override
    public void onLoadMore() {
        refreshLook(false);
    }

    /**
     * The profile and post queries are sent one after the other without waiting, and their
     * responses are handled independently.
     */
    @Override
    public void onRefresh() {
        refreshUser();
        refreshLook(true);
    }


    // Fades the title bar in while scrolling and switches the icons to dark ones once it is mostly opaque
    @SuppressLint("ResourceAsColor")
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Alpha grows one step per three pixels scrolled and is capped at 255. For example,
        // scrollY 300 gives 100, which keeps the light icons; 483 gives 161, which switches to
        // dark ones; and anything from 765 up is fully opaque.
        int mAlpha = scrollY / 3;
        if (mAlpha > 255) {
            mAlpha = 255;
        }
        int t = Color.argb(mAlpha, 255, 255, 255);
        mTitleLayout.setBackgroundColor(t);
        if (mAlpha > 160) {
            mBackImage.setImageResource(R.drawable.nav_back_black);
            mMenuImage.setImageResource(R.drawable.nav_ic_menu_black);
            mNameView.setTextColor(ContextCompat.getColor(this, R.color.text_important));
        } else {
            mBackImage.setImageResource(R.drawable.ic_back_white);
            mMenuImage.setImageResource(R.drawable.nav_ic_menu_white);
            mNameView.setTextColor(ContextCompat.getColor(this, R.color.white));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's result is handled here. The first selected item's compressed path is
        // used, which exists because the picker was opened with compress(true).
        if (requestCode == 188 && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String path = selectList.get(0).getCompressPath();
            File file = new File(path);
            uploadBackGround(file);
        }
    }

    /**
     * The file is uploaded first, and only on success is the returned path saved under the
     * "backGround" key. The new image appears only after the profile update answers with code 3,
     * so a failed save leaves the old background shown.
     */
    public void uploadBackGround(final File file){
        QiNiuHelper.uploadQiNiu(file, this, 1, new QiNiuHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String qiniuName, final String qiniuPath) {
                HashMap<String,Object> value = new HashMap<>();
                value.put("backGround",qiniuPath);
                mUserRequest4.updateUserBaseInfo(value, new OnResponseListener<BaseData2>() {
                    @Override
                    public void onResponse(int code, BaseData2 data, List<BaseData2> list, String message, String detail, int flag) {
                        if(code==SUCCESS){
                            Glide.with(UserDetailActivity.this).load(qiniuPath).apply(RequestOptions.bitmapTransform(new CropSquareTransformation())).into(mBgGroundImage);
                        }
                    }
                });
            }
        });
    }
}
