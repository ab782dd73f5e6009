/*
 * Wallet home screen. It shows the user's balances from MoneyRequest.getUserPurse and a profile
 * header from CacheDataHelper.queryUser, and links to the recharge, nipao purchase, conversion,
 * income and spending screens. Both lookups run in refresh, which onResume calls, so the values
 * are fetched again each time the screen comes back to the front. The two lookups are independent,
 * and each fills only its own views. mPrecisePurse keeps the last balances so that the convert tap
 * can pass the yubi amount on.
 */
package com.ralrovo.withpath.activities.wallet;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.base.BaseWebActivity;
import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.GlideHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.MenuSlide.BuyNiPaoActivity;
import com.ralrovo.withpath.activities.MenuSlide.RechargeActivity;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.PrecisePurse;
import com.ralrovo.withpath.data.PrecisePurseWrapper;
import com.ralrovo.withpath.data.User;
import com.ralrovo.withpath.helper.CacheDataHelper;
import com.ralrovo.withpath.request.MoneyRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

public class PurseActivity extends MyActivity implements View.OnClickListener
{
    public static void launch(Context context)
    {
        ActivityHelper.changeActivity(context, null, PurseActivity.class);
    }
    
    MoneyRequest mMoneyRequest = new MoneyRequest();
    CacheDataHelper mCacheDataHelper = new CacheDataHelper();
    ActionBarLayout mActionBarLayout;
    ImageView    mHeadImage;
    TextView mNameView;
    TextView mCreditView;
    ProgressBar mProgressBar;
    TextView mNiCountView;
    TextView mRechargeView;
    TextView mHuiCountView;
    TextView mNiPaoView; //泥泡

    TextView    mBuyView; //购买泥泡
    TextView    mYuBiView;
    TextView    mConvertView;
    RelativeLayout mIncomeLayout;
    RelativeLayout mExpendLayout;

    /**
     * Null until the first successful purse response; the convert tap checks for null before
     * reading it.
     */
    PrecisePurse   mPrecisePurse;
    User           mUser2Data;
    TextView mMeiciewaidianzanshu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse);
    
        // The menu opens a web page with wallet and recharge help, at the address AppConfig
        // supplies.
        mActionBarLayout = new ActionBarLayout(this, findViewById(R.id.include_action_bar), "钱包", true, new ActionBarLayout.OnClickMenuListener()
        {
            @Override
            public void onClickMenu()
            {
                BaseWebActivity.launchActivity(PurseActivity.this, AppConfig.getWalletAndPay(), true, "钱包以及充值说明");
            }
        });
        
        mActionBarLayout.setMenuImage(R.drawable.nav_ic_query_black);
        mActionBarLayout.showMenuImage();
        
        mHeadImage = (ImageView) findViewById(R.id.head);
        mNameView = (TextView) findViewById(R.id.name);
        mCreditView = (TextView) findViewById(R.id.credit);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mNiCountView = (TextView) findViewById(R.id.ni);
        mRechargeView = (TextView) findViewById(R.id.recharge);
        mRechargeView.setOnClickListener(this);
        mHuiCountView = (TextView) findViewById(R.id.hui);
    
        mNiPaoView = (TextView) findViewById(R.id.niPao);
        mBuyView =findViewById(R.id.buy);
        mBuyView.setOnClickListener(this);

        mYuBiView = (TextView) findViewById(R.id.yuBi);
        mConvertView = (TextView) findViewById(R.id.convert);
        mConvertView.setOnClickListener(this);
        mIncomeLayout = findViewById(R.id.income);
        mIncomeLayout.setOnClickListener(this);
        mExpendLayout = findViewById(R.id.expend);
        mExpendLayout.setOnClickListener(this);
    
        mMeiciewaidianzanshu = findViewById(R.id.meiciewaidiazanshu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume covers the first display and every return from the screens this one
        // opens, such as after a recharge or a conversion.
        refresh();
    }

    public void refresh()
    {
        mMoneyRequest.getUserPurse(new OnResponseListener<PrecisePurseWrapper>()
        {
            @Override
            public void onResponse(int state, PrecisePurseWrapper response, List<PrecisePurseWrapper> list, String message, String strResponse, int pageNO)
            {
                if (state == SUCCESS)
                {
                    mPrecisePurse = response.getRet();

                    // Ni and hui arrive in hundredths: intValue and then division by 100.0 turn
                    // 250 into 2.5, shown as 2.5g.
                    double ni = mPrecisePurse.getMoneyNi().intValue() / 100.0;
                    mNiCountView.setText(ni + "g");
                    double hui = mPrecisePurse.getMoneyHui().intValue() / 100.0;
                    mHuiCountView.setText(hui + "g");
                    int moneyNiPao = mPrecisePurse.getMoneyNiPao();
                    mNiPaoView.setText("泥泡数：" + moneyNiPao + "个");
                    // Integer division gives one extra like per full 1000 nipao, so 2500 shows 2
                    // and 999 shows 0.
                    mMeiciewaidianzanshu.setText("每次额外点赞数：" + (moneyNiPao / 1000) + "个");
                    // The yubi balance is shown exactly as the purse returns it, with no unit
                    // conversion.
                    mYuBiView.setText("雨币数：" + mPrecisePurse.getMoneyYubi() + "个");
                }
            }
        });
        
        mCacheDataHelper.queryUser(new CacheDataHelper.OnUpdateCacheListener()
        {
            @Override
            public void onUpdateCache(boolean isSuccessful, String message)
            {
                if (isSuccessful)
                {
                    mUser2Data = AppConfig.sUserData;
                    // Glide refuses loads for a destroyed activity, so the image load is skipped
                    // once the activity is gone; the text views are still set.
                    if(!isDestroyed()){
                    Glide.with(PurseActivity.this).load(mUser2Data.getHead()).apply(GlideHelper.mCircleOptions).into(mHeadImage);
                    }
                    mNameView.setText(mUser2Data.getNickName());
                    mCreditView.setText("信誉度：" + mUser2Data.getCredit());
                    // Experience sets the bar's maximum and credit sets its progress, both
                    // truncated to int; credit 30 with exp 100 fills 30 percent.
                    int max = (int) mUser2Data.getExp();
                    int progress = (int) mUser2Data.getCredit();
                    mProgressBar.setMax(max);
                    mProgressBar.setProgress(progress);
                }
            }
        });
    }
    
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.recharge:
                RechargeActivity.launch(this);
                break;
            case R.id.buy:
                BuyNiPaoActivity.launch(this,1);
                break;
            case R.id.convert:
                if(mPrecisePurse!=null){
                    // The tap does nothing until the first purse response arrives. The yubi string
                    // is parsed to a double for ConvertActivity's balance display.
                    ConvertActivity.launch(this, Double.parseDouble(mPrecisePurse.getMoneyYubi()));
                }
                break;
            case R.id.income:
                IncomeActivity.launch(this);
                break;
            case R.id.expend:
                ExpendActivity.launch(this);
                break;
        }
    }
}
