/*
 * Shows the account-security screen: avatar, nickname, phone, email and identity-verification
 * status, with each row leading to its own edit screen. onResume calls refresh, which fires three
 * independent requests. Their callbacks fill mUser, mUserSecond and mPwdStatus and update the
 * views, and onClick reads those fields to decide which screen to open. Until a request answers,
 * its field stays null or -1, and the matching row either does nothing or shows a network warning,
 * so the order in which the answers arrive does not matter.
 */
package com.ralrovo.withpath.activities.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.GlideHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.StatusWrapper;
import com.ralrovo.withpath.data.User;
import com.ralrovo.withpath.data.UserSecond;
import com.ralrovo.withpath.data.UserSecondWrapper;
import com.ralrovo.withpath.data.UserWrapper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;

import java.util.List;

public class AccountActivity extends MyActivity implements View.OnClickListener{
    TextView mNameView;
    TextView mMobileView;
    TextView mEmailView;
    TextView mCardView;
    LinearLayout mMobileLayout;
    LinearLayout mEmailLayout;
    LinearLayout mCardLayout;
    RelativeLayout mPwdLayout;


    /**
     * One request object is reused for all three calls in refresh.
     */
    UserRequest mUserRequest = new UserRequest();
    User mUser;
    String mTelephone;
    UserSecond mUserSecond;
    private ImageView mHead;
    /**
     * Holds -1 until isPassWord answers. After that it is the status passed to AlterActivity as
     * its type.
     */
    int mPwdStatus = -1;

    public static void launch(Context context){
        ActivityHelper.changeActivity(context,null,AccountActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        mTelephone = getIntent().getStringExtra("telephone");

        new ActionBarLayout(this,"账户安全");

        mNameView = (TextView) findViewById(R.id.name);
        mMobileView = (TextView) findViewById(R.id.mobile);
        mEmailView = (TextView) findViewById(R.id.email);
        mCardView = (TextView) findViewById(R.id.cardStatus);

        mMobileLayout = (LinearLayout) findViewById(R.id.mobileLayout);
        mEmailLayout = (LinearLayout) findViewById(R.id.emailLayout);
        mCardLayout = (LinearLayout) findViewById(R.id.cardLayout);
        mPwdLayout = (RelativeLayout) findViewById(R.id.pwdLayout);
        mHead = (ImageView) findViewById(R.id.head);

        mPwdLayout.setOnClickListener(this);
        mMobileLayout.setOnClickListener(this);
        mEmailLayout.setOnClickListener(this);
        mCardLayout.setOnClickListener(this);

        // Draws the shared avatar at once when the global user data is present, before setUser
        // replaces it with the freshly loaded one.
        if(AppConfig.sUserData != null){
            Glide.with(this).load(AppConfig.sUserData.getHead()).apply(GlideHelper.mCircleOptions).into(mHead);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means changes made in the edit screens opened from here appear
        // when the user comes back.
        refresh();
    }

    public void refresh(){
        mUserRequest.queryUserByUid(new OnResponseListener<UserWrapper>() {
            @Override
            public void onResponse(int reqStatus, UserWrapper object, List<UserWrapper> list, String statusCode, String errorMessage, int length) {
                // Only a reqStatus of 3 updates the screen. Any other status leaves the previous
                // values and views in place.
                if(reqStatus == SUCCESS){
                    mUser = object.getRet();
                    setUser(mUser);
                }
            }
        });

        mUserRequest.queryInfoForOwn(new OnResponseListener<UserSecondWrapper>() {
            @Override
            public void onResponse(int reqStatus, UserSecondWrapper object, List<UserSecondWrapper> list, String statusCode, String errorMessage, int length) {
                if(reqStatus == SUCCESS){
                    mUserSecond = object.getRet();
                    setEmail(mUserSecond);

                }
            }
        });

        mUserRequest.isPassWord(new OnResponseListener<StatusWrapper>() {
            @Override
            public void onResponse(int reqStatus, StatusWrapper object, List<StatusWrapper> list, String statusCode, String errorMessage, int length) {
                if(reqStatus == SUCCESS){
                    mPwdStatus = object.getRet().getStatus();

                }
            }
        });
    }

    public void setUser(User user){
        Glide.with(this).load(user.getHead()).apply(GlideHelper.mCircleOptions).into(mHead);
        mNameView.setText(user.getNickName());
        // The phone number goes through TextHelper.getWrapperPhone before display, while the raw
        // number stays in mUser for the edit screen.
        mMobileView.setText(TextHelper.getWrapperPhone(user.getTelphone()));
        // Values 0 and 3 show blue text, 1 shows blue pending text and 2 shows yellow success
        // text. Any other value leaves the previous label unchanged.
        switch (user.getRealAuth()){
            case 0:
                mCardView.setText("未验证");
                mCardView.setTextColor(ContextCompat.getColor(this,R.color.blue));
                break;
            case 1:
                mCardView.setText("审核中");
                mCardView.setTextColor(ContextCompat.getColor(this,R.color.blue));
                break;
            case 2:
                mCardView.setText("审核成功");
                mCardView.setTextColor(ContextCompat.getColor(this,R.color.yellow_dark_1));
                break;
            case 3:
                mCardView.setText("审核失败");
                mCardView.setTextColor(ContextCompat.getColor(this,R.color.blue));
                break;
        }
    }

    public void setEmail(UserSecond user){
        mEmailView.setText(user.getEmail());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pwdLayout:
                // Opening the password screen needs the answer from isPassWord. Before that answer
                // arrives, a network warning is shown instead.
                if(mPwdStatus == -1){
                    ToastHelper.showNetWarn();

                }else{
                    AlterActivity.launch(this,mPwdStatus);
                }

                break;
            case R.id.mobileLayout:
                // Nothing happens until queryUserByUid has answered and filled mUser.
                if(mUser != null){
                    ModifyPhoneNumberActivity.launch(this,mUser.getTelphone(),mUser.getCountryCode());
                }
                break;
            case R.id.emailLayout:
                // The email row likewise waits for queryInfoForOwn to fill mUserSecond.
                if(mUserSecond != null){
                    ModifyEmailActivity.launch(this,mUserSecond.getEmail());
                }
                break;
            case R.id.cardLayout:
                if(mUser == null){
                    break;
                }
                int realAuth=-1;
                realAuth=mUser.getRealAuth();
                 // For example, realAuth 2 or 1 only shows a toast, while 0, 3 or any other value
                 // opens the certificate screen so the user can submit again.
                 if(realAuth==2){
                     ToastHelper.showToast("已经验证成功！");
                 }else if(realAuth==1){
                     ToastHelper.showToast("证件正在审核中！");
                 }else {
                     CertificateAuthenticationActivity.launch(this);
                 }
                break;
        }

    }
}
