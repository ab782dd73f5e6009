/*
 * Drives the new-user sign-in screen, which has 19 coin slots. onCreate binds the views, collects
 * the coin images in order into mCoinImageList, and calls refresh. A code-3 response is stored in
 * mSignData, and setWidget redraws the coins, the button and the caption. Tapping sign calls
 * userSign only when isSign is 0. That response either opens the gift screen once the count
 * reaches 15, or refreshes and opens LotteryActivity. mCoinList and mCoinImageList are paired by
 * index, so both must keep the same 19-entry order.
 */
package com.ralrovo.withpath.activities.lottery;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;

import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.SignData;
import com.ralrovo.withpath.data.SignDataWrapper;
import com.ralrovo.withpath.data.SignReceiveHuiWrapper;
import com.ralrovo.withpath.data.extra.SignCoin;
import com.ralrovo.withpath.request.LotteryRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新签到
 */

public class SignNewActivity extends MyActivity implements View.OnClickListener {

    public static void launch() {
        ActivityHelper.changeActivity(MyApplication.getContext(), null, SignNewActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_new);

        mBackImage = (ImageView) findViewById(R.id.back);
        mBackImage.setOnClickListener(this);
        mSignView = (TextView) findViewById(R.id.sign);
        mSignView.setOnClickListener(this);
        mGetCoinView = (TextView) findViewById(R.id.getCoin);
        mCoinImage1 = (ImageView) findViewById(R.id.coin1);
        mCoinImage2 = (ImageView) findViewById(R.id.coin2);
        mCoinImage3 = (ImageView) findViewById(R.id.coin3);
        mCoinImage4 = (ImageView) findViewById(R.id.coin4);
        mCoinImage5 = (ImageView) findViewById(R.id.coin5);
        mCoinImage6 = (ImageView) findViewById(R.id.coin6);
        mCoinImage7 = (ImageView) findViewById(R.id.coin7);
        mCoinImage8 = (ImageView) findViewById(R.id.coin8);
        mCoinImage9 = (ImageView) findViewById(R.id.coin9);
        mCoinImage10 = (ImageView) findViewById(R.id.coin10);
        mCoinImage11 = (ImageView) findViewById(R.id.coin11);
        mCoinImage12 = (ImageView) findViewById(R.id.coin12);
        mCoinImage13 = (ImageView) findViewById(R.id.coin13);
        mCoinImage14 = (ImageView) findViewById(R.id.coin14);
        mCoinImage15 = (ImageView) findViewById(R.id.coin15);
        mCoinImage16 = (ImageView) findViewById(R.id.coin16);
        mCoinImage17 = (ImageView) findViewById(R.id.coin17);
        mCoinImage18 = (ImageView) findViewById(R.id.coin18);
        mCoinImage19 = (ImageView) findViewById(R.id.coin19);

        // The order of the adds below fixes the index of each image, and setCoinWidget pairs index
        // i here with mCoinList index i.
        mCoinImageList.clear();
        mCoinImageList.add(mCoinImage1);
        mCoinImageList.add(mCoinImage2);
        mCoinImageList.add(mCoinImage3);
        mCoinImageList.add(mCoinImage4);
        mCoinImageList.add(mCoinImage5);
        mCoinImageList.add(mCoinImage6);
        mCoinImageList.add(mCoinImage7);
        mCoinImageList.add(mCoinImage8);
        mCoinImageList.add(mCoinImage9);
        mCoinImageList.add(mCoinImage10);
        mCoinImageList.add(mCoinImage11);
        mCoinImageList.add(mCoinImage12);
        mCoinImageList.add(mCoinImage13);
        mCoinImageList.add(mCoinImage14);
        mCoinImageList.add(mCoinImage15);
        mCoinImageList.add(mCoinImage16);
        mCoinImageList.add(mCoinImage17);
        mCoinImageList.add(mCoinImage18);
        mCoinImageList.add(mCoinImage19);

        refresh();

    }


    /**
     * Field initializers run when the object is constructed, before onCreate, so mLotteryRequest
     * and mCoinList already exist when refresh is first called.
     */
    LotteryRequest mLotteryRequest = new LotteryRequest();

    SignData mSignData;
    boolean mSigning;
    /**
     * Holds the coin models at indices 0-18, matching the images. Shown code only ever sets status
     * 1 on them, so marks build up across refreshes and are never cleared.
     */
    List<SignCoin> mCoinList = SignCoin.getNewSigns();
    List<ImageView> mCoinImageList = new ArrayList<>();
    TextView mSignView;
    TextView mGetCoinView;
    ImageView mCoinImage1;
    ImageView mCoinImage2;
    ImageView mCoinImage3;
    ImageView mCoinImage4;
    ImageView mCoinImage5;
    ImageView mCoinImage6;
    ImageView mCoinImage7;
    ImageView mCoinImage8;
    ImageView mCoinImage9;
    ImageView mCoinImage10;
    ImageView mCoinImage11;
    ImageView mCoinImage12;
    ImageView mCoinImage13;
    ImageView mCoinImage14;
    ImageView mCoinImage15;
    ImageView mCoinImage16;
    ImageView mCoinImage17;
    ImageView mCoinImage18;
    ImageView mCoinImage19;
    ImageView mBackImage;

    public void refresh() {
        mLotteryRequest.querySignData(new OnResponseListener<SignDataWrapper>() {
            @Override
            public void onResponse(int code, SignDataWrapper data, List<SignDataWrapper> list, String message, String detail, int count) {
                // Any code other than 3 leaves mSignData and the widgets as they were.
                if (code == SUCCESS) {
                    mSignData = data.getRet();
                    setWidget();
                }
            }
        });
    }

    public void setWidget() {
        if (mSignData != null) {
            int isSign = mSignData.getIsSign();
            mSignData.getTodayReceive();
            String today = mSignData.getToday();
            int count = mSignData.getNewUserSignCount();
            String tomorrow = mSignData.getTomorrow();

            setCoinWidget();

            // An isSign of 0 shows the sign-in prompt and 1 shows the signed state; any other
            // value leaves the button as it was. With a count of 14, each branch replaces its
            // caption with the mystery-gift wording.
            if (isSign == 0) {
                mSignView.setBackgroundResource(R.drawable.b_signin_newuser_ip_button);
                mSignView.setText("立 即 签 到");
                mSignView.setTextColor(ContextCompat.getColor(this, R.color.yellow_dark_1));
                mGetCoinView.setText("今日签到可获得" + today + "g灰");
                if (count == 14) {
                    mGetCoinView.setText("今日签到可获得神秘礼包");
                }
            } else if (isSign == 1) {
                mSignView.setBackgroundResource(R.drawable.b_signin_newuser_ip_button2);
                mSignView.setText("已 签 到");
                mSignView.setTextColor(ContextCompat.getColor(this, R.color.white));
                mGetCoinView.setText("已连续签到" + count + "天，明日签到奖励" + tomorrow + "g灰");
                if (count == 14) {
                    mGetCoinView.setText("已连续签到" + count + "天，明天签到可获得神秘礼包");
                }
            }
            // This block runs after the isSign branches, so it overrides their caption and button.
            // For example, a count of 15 with isSign 1 ends with the completion text, and after
            // 500 ms the screen closes and LotteryActivity opens.
            if (count >= 15) {
                mGetCoinView.setText("恭喜你! 已获得全部奖励");
                mSignView.setBackgroundResource(R.drawable.b_signin_newuser_ip_button);
                mSignView.setTextColor(ContextCompat.getColor(this, R.color.yellow_dark_1));
                mSignView.setText("返 回 首 页");
                // Every refresh that sees a count of 15 or more schedules its own delayed
                // close-and-launch. The runnable is never cancelled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        LotteryActivity.launch();
                    }
                }, 500);
            }
        }
    }

    public void setCoinWidget() {
        //设置金币的选中状态
        if (mSignData != null) {
            int signCount = mSignData.getNewUserSignCount();
            // Marks the first signCount coins. For example, a signCount of 7 marks indices 0-6,
            // and the check below also marks 15 and 17; indices 16 and 18 wait until the count
            // reaches 10.
            for (int position = 0; position < signCount; position++) {
                mCoinList.get(position).setStatus(1);
            }
            if (signCount >= 5) {
                mCoinList.get(15).setStatus(1);
                mCoinList.get(17).setStatus(1);
            }
            if (signCount >= 10) {
                mCoinList.get(16).setStatus(1);
                mCoinList.get(18).setStatus(1);
            }
            // Only statuses 1 and 2 set an image; any other status keeps the image the layout
            // supplied.
            for (int position = 0; position < 19; position++) {
                SignCoin coin = mCoinList.get(position);
                ImageView image = mCoinImageList.get(position);
                if (coin.getStatus() == 1) {
                    image.setImageResource(coin.getIconIdSelected());
                } else if (coin.getStatus() == 2) {
                    image.setImageResource(coin.getIconId());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign:
                sign();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    public void sign() {
        if (mSignData != null) {
            // A sign-in request is sent only when isSign is 0 and no request is pending, so
            // repeated taps do not post again.
            if (mSignData.getIsSign() == 0 && !mSigning) {
                mSigning = true;
                mLotteryRequest.userSign(0, new OnResponseListener<SignReceiveHuiWrapper>() {
                    @Override
                    public void onResponse(int code, SignReceiveHuiWrapper data, List<SignReceiveHuiWrapper> list, String message, String detail, int count) {

                        // Code 1 arrives at once when the request starts, so only an error
                        // code frees the button; after success the refresh brings isSign 1.
                        if (code == ERROR_DATA || code == ERROR_NET) {
                            mSigning = false;
                        }
                        if (code == SUCCESS) {
                            // Reaching 15 with this sign-in goes to the gift screen and closes
                            // this one. Below 15, the screen reloads in place and LotteryActivity
                            // opens on top of it.
                            if (data.getRet().getNewUserSignCount() >= 15) {
                                SignOpenGiftActivity.launch();
                                finish();
                            } else {
                                refresh();
                                LotteryActivity.launch();
                            }
                        }
                    }
                });
            } else if (mSignData.getIsSign() == 1) {
                // Already signed with a count of 15 or more matches the go-home label set in
                // setWidget; MainActivity opens without finishing this screen.
                if (mSignData.getNewUserSignCount() >= 15) {
                    MainActivity.launch();
                }
            }
        }
    }
}
