/*
 * Drives the regular sign-in screen: a five-column grid of coins from SignCoin.getOldSign2, a sign
 * button and a reward caption. onCreate wires the grid and buttons, then calls refresh, which
 * stores code-3 sign data in mSignData and passes it to setWidget to light coins and set texts.
 * sign sends userSign only when isSign is 0. On success it posts event 27 through
 * MyActivity.sendEventBus, reloads, and opens LotteryActivity.
 */
package com.ralrovo.withpath.activities.lottery;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.SignData;
import com.ralrovo.withpath.data.SignDataWrapper;
import com.ralrovo.withpath.data.SignReceiveHuiWrapper;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.data.extra.SignCoin;
import com.ralrovo.withpath.request.LotteryRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

/**
 * 旧签到
 */

public class SignOldActivity extends MyActivity {

    public static void launch() {
        ActivityHelper.changeActivity(MyApplication.getContext(), null, SignOldActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_old);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mCoinAdapter = new CoinAdapter(R.layout.item_sign_old, mCoinList);
        // With five columns, coin i sits in row i / 5 and column i % 5; for example, index 7 is in
        // row 1, column 2.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        mRecyclerView.setAdapter(mCoinAdapter);
        mSignView = (TextView) findViewById(R.id.sign);
        mGetCoinView = (TextView) findViewById(R.id.getCoin);
        // Until refresh has delivered data, mSignData is null and a tap does nothing.
        mSignView.setOnClickListener(view -> {
            sign();
        });
        findViewById(R.id.back).setOnClickListener(view -> finish());
        refresh();
    }

    LotteryRequest mLotteryRequest = new LotteryRequest();
    SignData mSignData;
    CoinAdapter mCoinAdapter;
    RecyclerView mRecyclerView;
    /**
     * The adapter is handed this same list, and setWidget changes statuses in it before notifying
     * the adapter.
     */
    List<SignCoin> mCoinList = SignCoin.getOldSign2();
    TextView mResultView;
    TextView mSignView;
    TextView mGetCoinView;

    public void refresh() {
        mLotteryRequest.querySignData(new OnResponseListener<SignDataWrapper>() {
            @Override
            public void onResponse(int code, SignDataWrapper data, List<SignDataWrapper> list, String message, String detail, int count) {
                if (code == SUCCESS) {
                    mSignData = data.getRet();
                    setWidget(mSignData);
                }
            }
        });
    }

    public void sign() {

        if (mSignData != null) {
            mSignData.getIsPatchSign();
            int isSign = mSignData.getIsSign();
            // Values of isSign other than 0 ignore the tap; no patch-sign path acts on the tap.
            if (isSign == 0) {
                mLotteryRequest.userSign(0, new OnResponseListener<SignReceiveHuiWrapper>() {
                    @Override
                    public void onResponse(int code, SignReceiveHuiWrapper data, List<SignReceiveHuiWrapper> list, String message, String detail, int count) {
                        if (code == SUCCESS) {
                            MyActivity.sendEventBus(EventMessage.SIGN_FINISH, null);
                            refresh();
                            LotteryActivity.launch();
                        }
                    }
                });
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void setWidget(SignData entity) {

        int signCount = entity.getSignCount();
        entity.getIsPatchSign();
        int isSign = entity.getIsSign();
        entity.getTodayReceive();
        String today = entity.getToday();
        String tomorrow = entity.getTomorrow();

        // 最多点亮10个金币
        int count = signCount > 10 ? 10 : signCount;
        // For example, a signCount of 13 lights indices 0-9 and a signCount of 4 lights 0-3. No
        // status is ever reset, so coins lit earlier stay lit.
        for (int position = 0; position < count; position++) {
            mCoinList.get(position).setStatus(1);
        }
        // Rebinds every grid cell, so convert picks up the new statuses.
        mCoinAdapter.notifyDataSetChanged();

        // The signed caption uses the full signCount rather than the capped count. For example, 13
        // days reads 13 even though only 10 coins are lit.
        if (isSign == 0) {
            mSignView.setBackgroundResource(R.drawable.b_signin_newuser_ip_button);
            mSignView.setText("立 即 签 到");
            mSignView.setTextColor(ContextCompat.getColor(this, R.color.yellow_dark_1));
            mGetCoinView.setText("今日签到可获得" + today + "g灰");
        } else if (isSign == 1) {
            mSignView.setBackgroundResource(R.drawable.b_signin_newuser_ip_button2);
            mSignView.setText("已 签 到");
            mSignView.setTextColor(ContextCompat.getColor(this, R.color.white));
            mGetCoinView.setText("已连续签到" + signCount + "天，明日签到奖励" + tomorrow + "g灰");
        }
    }

    /**
     * Binds each SignCoin to the R.id.coin image: status 2 shows the normal icon and status 1 the
     * selected icon. Any other status sets no image, so a recycled cell keeps the image it showed
     * before.
     */
    public class CoinAdapter extends BaseQuickAdapter<SignCoin, BaseViewHolder> {
        public CoinAdapter(int layoutResId, @Nullable List<SignCoin> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SignCoin entity) {
            int status = entity.getStatus();
            ImageView image = (ImageView) helper.getView(R.id.coin);
            if (status == 2) {
                image.setImageResource(entity.getIconId());
            } else if (status == 1) {
                image.setImageResource(entity.getIconIdSelected());
            }
        }
    }
}
