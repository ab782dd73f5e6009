/*
 * Drives a lottery screen. It loads the user's lottery state through LotteryRequest, shows the
 * remaining draws and six chance tasks in setData, and runs each draw in two steps. A tap on the
 * start view first asks the server for a result and stores the winning index and remaining count.
 * It then calls startLottery again so TurntableAdapter spins to that index, and the adapter
 * reports back through onLotterySuccess, which clears isReadyLottery and shows the matching prize
 * dialog. Separately, when the screen opens, an invitation image is rendered to a bitmap and saved
 * to a file, and onShare hands that file to JShare for the chosen platform.
 */
package com.ralrovo.withpath.activities.lottery;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.base.BaseWebActivity;
import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.ImageHelper;
import cn.ralrovo.helpers.MaskViewHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnAlertSubmitListener;
import cn.ralrovo.interfaces.OnShareListener;
import cn.ralrovo.widget.DefaultImageDialog;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.MenuSlide.PersonalCenterActivity;
import com.ralrovo.withpath.activities.looks.LookListActivity;
import com.ralrovo.withpath.activities.looks.PublishLookActivity;
import com.ralrovo.withpath.adapters.TurntableAdapter;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.InvitationWrapper;
import com.ralrovo.withpath.data.Lottery;
import com.ralrovo.withpath.data.LotteryPosition;
import com.ralrovo.withpath.data.LotteryPositionWrapper;
import com.ralrovo.withpath.data.LotteryRecord;
import com.ralrovo.withpath.data.LotteryRecordWrapper;
import com.ralrovo.withpath.data.LotteryWrapper;
import com.ralrovo.withpath.data.SignReceiveHuiWrapper;
import com.ralrovo.withpath.request.LotteryRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;
import com.ralrovo.withpath.widget.DefaultAlertDialog;
import com.ralrovo.withpath.widget.DefaultShareDialog;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 抽奖页面
 */
public class LotteryActivity extends MyActivity implements View.OnClickListener, TurntableAdapter.OnLotterySuccessListener, OnShareListener {

    /**
     * Starts this screen through ActivityHelper with the application context and no extras.
     */
    public static void launch() {
        ActivityHelper.changeActivity(MyApplication.getContext(), null, LotteryActivity.class);
    }

    ImageView mBackImage;
    TurntableAdapter mTurntableAdapter;
    RecyclerView mTurntableRecycler;
    MarqueeView mMarqueeView;
    NestedScrollView mScrollView;
    TextView mStartLotteryView;
    TextView mChanceView1, mChanceView2, mChanceView3, mChanceView4, mChanceView5, mChanceView6;
    TextView mChanceBtnView1, mChanceBtnView2, mChanceBtnView3, mChanceBtnView4, mChanceBtnView5, mChanceBtnView6;
    TextView mChanceLabelView3, mChanceLabelView4, mChanceLabelView5;
    TextView mExtraChanceView;
    DefaultImageDialog mDefaultImageDialog;
    ImageView mLotteryLightImage;
    AnimationDrawable mLotteryLightDrawable;
    RelativeLayout mRecordLayout;
    MaskViewHelper mMaskViewHelper;
    DefaultImageDialog mRuleDialog;
    RelativeLayout mActivityLayout;
    DefaultShareDialog mShareDialog;
    Bitmap mShareBitmap;
    String mShareFilePath;
    String mShareCode;

    /**
     * Both request objects are reused for every call this screen makes; results arrive in
     * OnResponseListener callbacks whose requestCode selects what each handler does.
     */
    LotteryRequest mLotteryRequest = new LotteryRequest();
    UserRequest mUserRequest = new UserRequest();

    /**
     * Latest state from queryLotteryInfo, null until its first code-3 response; setData reads it
     * without a null check, so setData must only run after it is set.
     */
    Lottery mLottery;

    int mUnLotteryCount = 0;  //剩余的抽奖次数
    /**
     * Holds -1 until drawLottery answers; startLottery passes it to the adapter only while
     * isReadyLottery is true.
     */
    int mDrawLotteryPosition = -1;     //抽中index的位置
    boolean isReadyLottery = false;    // 是否准备好的抽奖（请求抽奖成功）
    boolean isRequestingLottery = false;    // 抽奖请求是否正在进行

    /**
     * File name under FileHelper.getBasePath() where getShareBitmap saves the rendered invitation
     * image.
     */
    public final static String mDefaultLotterySharePath = "LotteryShareImage";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);

        mBackImage = (ImageView)findViewById(R.id.back);
        mBackImage.setOnClickListener(this);

        // The adapter reports finished draws to onLotterySuccess through this listener; the
        // turntable cells are laid out in a three-column grid.
        mTurntableAdapter = new TurntableAdapter(this);
        mTurntableAdapter.setLotterySuccessListener(this);
        mTurntableRecycler =(RecyclerView)findViewById(R.id.turntableRecycler);
        mTurntableRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mTurntableRecycler.setAdapter(mTurntableAdapter);


        mMarqueeView = (MarqueeView)findViewById(R.id.marquee);
        mScrollView = (NestedScrollView)findViewById(R.id.scrollView);

        mStartLotteryView = (TextView)findViewById(R.id.startLottery);
        mStartLotteryView.setOnClickListener(this);

        mChanceView1 = (TextView)findViewById(R.id.chance1);
        mChanceView2 = (TextView)findViewById(R.id.chance2);
        mChanceView3 = (TextView)findViewById(R.id.chance3);
        mChanceView4 = (TextView)findViewById(R.id.chance4);
        mChanceView5 = (TextView)findViewById(R.id.chance5);
        mChanceView6 = (TextView)findViewById(R.id.chance6);

        mChanceBtnView1 = (TextView)findViewById(R.id.chance11);
        mChanceBtnView2 = (TextView)findViewById(R.id.chance22);
        mChanceBtnView3 = (TextView)findViewById(R.id.chance33);
        mChanceBtnView4 = (TextView)findViewById(R.id.chance44);
        mChanceBtnView5 = (TextView)findViewById(R.id.chance55);
        mChanceBtnView6 = (TextView)findViewById(R.id.chance66);

        mChanceBtnView1.setOnClickListener(this);
        mChanceBtnView2.setOnClickListener(this);
        mChanceBtnView3.setOnClickListener(this);
        mChanceBtnView4.setOnClickListener(this);
        mChanceBtnView5.setOnClickListener(this);
        mChanceBtnView6.setOnClickListener(this);

        mChanceLabelView3 = (TextView)findViewById(R.id.chance03);
        mChanceLabelView4 = (TextView)findViewById(R.id.chance04);
        mChanceLabelView5 = (TextView)findViewById(R.id.chance05);

        mExtraChanceView = (TextView)findViewById(R.id.extraLabel);

        mDefaultImageDialog = new DefaultImageDialog(this);

        mLotteryLightImage = (ImageView)findViewById(R.id.lotteryBg);
        // The light animation is started only here; onLotterySuccess stops it and nothing in this
        // class starts it again.
        mLotteryLightImage.setImageResource(R.drawable.animation_lottery_light);
        mLotteryLightDrawable = (AnimationDrawable)mLotteryLightImage.getDrawable();
        mLotteryLightDrawable.start();

        mRecordLayout = (RelativeLayout)findViewById(R.id.recordLayout);
        mRecordLayout.setOnClickListener(this);

        // Request and handle loading masks for this screen are shown and hidden over the root
        // layout.
        mMaskViewHelper = new MaskViewHelper(findViewById(R.id.rootLayout));

        mRuleDialog = new DefaultImageDialog(this);
        mRuleDialog.setCanCancel(true);
        mRuleDialog.setImageId(R.drawable.lottery_im_rule);

        mActivityLayout = (RelativeLayout)findViewById(R.id.activityLayout);
        mActivityLayout.setOnClickListener(this);

        mShareDialog = new DefaultShareDialog(this);
        mShareDialog.setOnShareListener(this);

        // Lottery info is not requested here because onResume, which follows onCreate, requests it
        // every time the screen comes to the foreground.
        getShareBitmap();

        getLotteryRecord();
    }

    /**
     * Fetches the user's invitation code, writes it into an inflated share layout that is never
     * attached to the screen, converts that view to a bitmap and saves it as a file;
     * mShareFilePath stays null until this finishes, and onShare checks it before sharing.
     */
    public void getShareBitmap(){
        mUserRequest.queryOwnInvitation(new OnResponseListener<InvitationWrapper>() {
            @Override
            public void onResponse(int requestCode, InvitationWrapper data, List<InvitationWrapper> data2, String netCode, String message, int num) {
                // Only a code-3 response is handled; on any other code no image is made, and
                // onShare will request it again.
                if(requestCode == SUCCESS){
                    mShareCode = data.getRet().getInvitation();
                    View view = LayoutInflater.from(LotteryActivity.this).inflate(R.layout.include_lottery_share,null);
                    TextView textView = (TextView)view.findViewById(R.id.invitationCode);
                    textView.setText("邀请码："+mShareCode);
                    mShareBitmap = ImageHelper.convertViewToBitmap(view);
                    mShareFilePath = FileHelper.saveBitmap(FileHelper.getBasePath(), mDefaultLotterySharePath, mShareBitmap);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-querying here redraws counts and task buttons whenever the user comes back from
        // screens opened by the chance buttons, such as the personal center or publishing a look.
        queryLotteryInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Shows each returned record's description in the scrolling marquee, in the order returned;
     * other response codes leave the marquee unchanged.
     */
    public void getLotteryRecord(){
        mLotteryRequest.queryLotteryRecord(new OnResponseListener<LotteryRecordWrapper>() {
            @Override
            public void onResponse(int requestCode, LotteryRecordWrapper data, List<LotteryRecordWrapper> data2, String netCode, String message, int num) {
                if(requestCode == SUCCESS){
                    List<String> records= new ArrayList<>();
                    for(LotteryRecord record : data.getRet()){
                        records.add(record.getDescription());
                    }
                    mMarqueeView.startWithList(records);
                }
            }
        });

    }

    /**
     * 查询抽奖活动的信息
     */
    public void queryLotteryInfo(){
        // Code 3 stores the returned Lottery and redraws through setData, code 4 shows the server
        // message in a non-cancelable alert whose only button closes the screen, and codes 1 and 6
        // show and hide the request loading mask.
        mLotteryRequest.queryLotteryInfo(new OnResponseListener<LotteryWrapper>() {
            @Override
            public void onResponse(int requestCode, LotteryWrapper data, List<LotteryWrapper> data2, String netCode, String message, int num) {
                if(requestCode == SUCCESS){
                    Lottery lottery = data.getRet();
                    mLottery = lottery;
                    setData();
                }else if(requestCode == ERROR_DATA){
                    DefaultAlertDialog alert = new DefaultAlertDialog(LotteryActivity.this);
                    alert.setCancelable(false);
                    alert.setContent(message);
                    alert.setSure("确定");
                    alert.setCancel(false);
                    alert.setOnAlertSubmitListener(new OnAlertSubmitListener() {
                        @Override
                        public boolean onSure() {
                            finish();
                            return false;
                        }

                        @Override
                        public boolean onCancel() {
                            return false;
                        }
                    });

                    alert.show();

                }else if(requestCode == PREPARE){
                    mMaskViewHelper.showRequestLoading();

                }else if(requestCode == COMPLETE){
                    mMaskViewHelper.hideRequestLoading();
                }
            }
        });
    }


    /**
     * 设置数据
     */
    public void setData(){
        // Replaces any remaining count stored by a previous draw with the server value before the
        // start label is set.
        mUnLotteryCount = mLottery.getUnlotterys();
        if(mUnLotteryCount <= 0){
            //没有机会抽奖
            mStartLotteryView.setText("获得额外抽奖机会");
        }else{
           mStartLotteryView.setText("开始抽奖 x " + mUnLotteryCount);
        }


        //完善信息的进度
        if(Math.round(mLottery.getCompleteness()) >= 60){
            // Reached when the rounded completeness is at least 60: 59.5 rounds to 60 and counts
            // as done, while 59.4 rounds to 59 and does not. Buttons 1, 2 and 6 are only ever
            // disabled in setData, never re-enabled, so they stay done while this screen lives.
            mChanceBtnView1.setEnabled(false);
            mChanceBtnView1.setText("已完成");
        }

        //在线
        if(mLottery.getTodayOnline() >= 30){
            // Reached when today's online value is at least 30.
            mChanceBtnView2.setEnabled(false);
            mChanceBtnView2.setText("已完成");
        }

        //相互跟随
        int friendCount = mLottery.getFriendCount();
        mChanceView3.setText("已互相跟随："+friendCount);
        // The target is the next multiple of five above the current count: 7 friends gives 7 / 5 +
        // 1 = 2 and a label of 10, and exactly 5 friends also gives 10, never 5.
        int friendPlusCount = (friendCount / 5) + 1;
        mChanceLabelView3.setText("互相跟随"+ (5 * friendPlusCount)+"个兄台");

        //邀请注册
        int invitation = mLottery.getInvitations();
        // Same next-multiple-of-five rule as for friends, except that zero invitations asks for
        // one: 3 invitations gives 5, 12 gives 15.
        int invitationPlusCount = (invitation / 5) + 1;
        mChanceView4.setText("已邀请："+ invitation);
        if(invitation == 0){
            mChanceLabelView4.setText("邀请1位好友注册");
        }else{
            mChanceLabelView4.setText("邀请"+ (5 * invitationPlusCount)+"位好友注册");
        }

        //签到
        int signDay = mLottery.getSignCount();
        mChanceView5.setText("已连续签到"+ signDay +"次");


        // Unlike the other task buttons, the sign button is set both ways from getIsSign: 0
        // enables it and any other value disables it.
        int signed = mLottery.getIsSign();
        int signWeek = signDay / 7;
        int signLeftDay = signDay % 7;
        if(signed == 0){
            mChanceBtnView5.setText("签到");
            mChanceBtnView5.setEnabled(true);
        }else{
            mChanceBtnView5.setText("已签到");
            mChanceBtnView5.setEnabled(false);
        }

        // The target is day 3 or day 7 of the current week: 9 days gives week 1 with 2 left, below
        // 3, so 7 + 3 = 10; 11 days leaves 4, so 7 + 7 = 14; 0 days gives 3.
        int everySignDay = 3;
        if(signLeftDay >=3){
            everySignDay = 7;
        }
        mChanceLabelView5.setText("连续签到"+(signWeek * 7 + everySignDay)+"次");

        //发现路客
        int request = mLottery.getTodayLooks();
        // Done once at least one look has been published today.
        if(request >= 1){
            mChanceBtnView6.setEnabled(false);
            mChanceBtnView6.setText("已完成");
        }
        mChanceView6.setText("已发布"+request+"条路客");
    }

    @Override
    public void onClick(View v) {
        // chance11 to chance66 are the action buttons of the six tasks. Most open the screen where
        // the task is done, chance44 opens the share dialog whose choice comes back through
        // onShare, and chance55 signs in directly.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.activityLayout:
                //活动规则
                showRule();
                break;
            case R.id.startLottery:
                startLottery();
                break;
            case R.id.recordLayout:
                LotteryWinActivity.launch();
                break;
            case R.id.chance11:
                //完成信息
                PersonalCenterActivity.launch(this);
                break;
            case R.id.chance22:
                //保持在线状态
                ToastHelper.showToast("您现在已经是在线状态");
                break;
            case R.id.chance33:
                //互相跟随的兄台
                LookListActivity.launch();
                break;
            case R.id.chance44:
                //分享
                mShareDialog.show();
                break;
            case R.id.chance55:
                //签到
                sign();
                break;
            case R.id.chance66:
                //发布路客
                PublishLookActivity.launch(null);
                break;

        }
    }

    /**
     * Rules are shown as a titled web page loaded from AppConfig.getLotteryRole().
     */
    public void showRule(){
        BaseWebActivity.launchActivity(this, AppConfig.getLotteryRole(), true, "活动规则");
    }

    /**
     * Signs in with argument 0 under the handle loading mask; on code 3 it re-runs
     * queryLotteryInfo so the sign count, target and button state are redrawn from the server.
     */
    public void sign(){
        mLotteryRequest.userSign(0, new OnResponseListener<SignReceiveHuiWrapper>() {
            @Override
            public void onResponse(int requestCode, SignReceiveHuiWrapper data, List<SignReceiveHuiWrapper> data2, String netCode, String message, int num) {
                if(requestCode == SUCCESS){
                    //签到成功
                    queryLotteryInfo();
                }else if(requestCode == PREPARE){
                    mMaskViewHelper.showHandleLoading();

                }else if(requestCode == COMPLETE){
                    mMaskViewHelper.hideHandleLoading();
                }
            }
        });
    }

    /**
     * Called twice per draw. The first call, with draws left, requests a result, and the response
     * handler calls it again with isReadyLottery set so the second call starts the spin. With no
     * draws left it only scrolls to the extra-chance section.
     */
    public void startLottery(){
        if(isReadyLottery){
            //开始抽奖
            if(!mTurntableAdapter.isLottery()){
                // A tap while the adapter is still spinning is ignored, so one result cannot start
                // two spins.
                mTurntableAdapter.start(mDrawLotteryPosition);
            }

        }else{
            if(mUnLotteryCount > 0){
                if(isRequestingLottery){
                    return;
                }
                isRequestingLottery = true;
                //请求抽奖
                mLotteryRequest.drawLottery(new OnResponseListener<LotteryPositionWrapper>() {
                    @Override
                    public void onResponse(int requestCode, LotteryPositionWrapper data, List<LotteryPositionWrapper> data2, String netCode, String message, int num) {
                        if(requestCode != PREPARE){
                            isRequestingLottery = false;
                        }
                        if(requestCode == SUCCESS){
                            // The flag is set before the recursive call so that call takes the
                            // spin branch instead of requesting another draw; the new remaining
                            // count waits for onLotterySuccess to show it.
                            isReadyLottery = true;
                            LotteryPosition position = data.getRet();
                            mDrawLotteryPosition = position.getResult();
                            mUnLotteryCount = position.getUnlotterys();

                            startLottery();

                        }else if(requestCode == PREPARE){
                            // Code 1 presets index 2, which a later code-3 response overwrites.
                            mDrawLotteryPosition = 2;
                        }
                    }
                });

            }else{
                //额外获得一次机会
                mScrollView.scrollTo(0, (int)mExtraChanceView.getY());
            }

        }


    }

    /**
     * Called by TurntableAdapter with the landed position. It shows the remaining count stored by
     * startLottery, stops the light animation and clears isReadyLottery so the next tap requests a
     * new draw.
     */
    @Override
    public void onLotterySuccess(int position) {

        if(mUnLotteryCount <=0){
            //没有机会抽奖
            mStartLotteryView.setText("获得额外抽奖机会");
        }else{
            mStartLotteryView.setText("开始抽奖 x " + mUnLotteryCount);
        }

        mLotteryLightDrawable.stop();
        isReadyLottery = false;

        // Each listed index maps to a prize image and a needAddress flag; indexes 2 and 4, and any
        // other value, show no dialog.
        if(position == 0){
            showWinDialog(R.drawable.lottery_im_pop_w1, true);
        }else if(position == 1){
            showWinDialog(R.drawable.lottery_im_pop_thanks, false);
        }else if(position == 3){
            showWinDialog(R.drawable.lottery_im_pop_w4, false);
        }else if(position == 5){
            showWinDialog(R.drawable.lottery_im_pop_w6, false);
        }else if(position == 6){
            showWinDialog(R.drawable.lottery_im_pop_w7, true);
        }else if(position == 7){
            showWinDialog(R.drawable.lottery_im_pop_w8, false);
        }else if(position == 8){
            showWinDialog(R.drawable.lottery_im_pop_w9, true);
        }

    }

    /**
     * Reuses one dialog instance, swapping image and listener each time, and does not show it once
     * the activity is destroyed, which can happen before a spin ends.
     */
    public void showWinDialog(int imageId, boolean needAddress){
        mDefaultImageDialog.setImageId(imageId);
        mDefaultImageDialog.setSubmitListener(new ImageDialogListener(needAddress));
        if(!isDestroyed()){
            mDefaultImageDialog.showDialog();
        }

    }

    /**
     * Sure opens LotteryWinActivity and cancel does nothing; both handlers return false.
     */
    public class ImageDialogListener implements OnAlertSubmitListener{
        boolean needAddress;
        public ImageDialogListener(boolean needAddress){
            this.needAddress = needAddress;
        }

        @Override
        public boolean onSure() {
            LotteryWinActivity.launch();
            return false;
        }

        @Override
        public boolean onCancel() {
            return false;
        }
    }

    /**
     * Maps shareType 1 to 6 onto Weibo, WeChat, Moments, WeChat favourites, QQ and QZone, and any
     * other value keeps the initial Weibo. The shared image is always the file saved by
     * getShareBitmap, and the share dialog is dismissed whether or not sharing started.
     */
    @Override
    public void onShare(int shareType, String filePath) {
        ShareParams params = new ShareParams();
        String platform = SinaWeibo.Name;
        if(shareType == 1){
            platform = SinaWeibo.Name;
        }else if(shareType == 2){
            platform = Wechat.Name;
        }else if(shareType == 3){
            platform = WechatMoments.Name;
        }else if(shareType == 4){
            platform = WechatFavorite.Name;
        }else if(shareType == 5){
            platform = QQ.Name;
        }else if(shareType == 6){
            platform = QZone.Name;
        }

        // 分享图片
        params.setShareType(2);

        if(mShareFilePath != null){
            params.setImagePath(mShareFilePath);
            JShareInterface.share(platform, params, new PlatActionListener() {

                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                }

                @Override
                public void onError(Platform platform, int i, int i1, Throwable throwable) {
                    // Error code 40009 shows a toast asking the user to check that the client app
                    // is installed; other errors are only logged.
                    if(i1 == 40009){
                        ToastHelper.showToast("请检查是否安装了相关客户端");

                    }else{
                        Log.i("devuser", throwable.getMessage()+"  "+i+"  "+i1);
                    }
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    ToastHelper.showToast("分享取消");
                }
            });
        }else{
            // While no image has been saved yet, the user is told to retry and generation is
            // requested again.
            ToastHelper.showToast("正在生成分享图片，请稍后重试...");
            getShareBitmap();
        }
        mShareDialog.dismiss();
    }
}
