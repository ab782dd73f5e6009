/*
 * Shows the user's current phone number and, when the verification-code view is tapped, requests
 * an SMS code for that number and country code, both taken from the launch extras. A response with
 * status 3 shows a toast and opens VerifyPhoneActivity with the same number and code.
 */
package com.ralrovo.withpath.activities.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.SmsRequest;

import java.util.List;

/**
 * 修改手机号
 */
public class ModifyPhoneNumberActivity extends WithPathActivity implements View.OnClickListener {


    TextView mLostNumber;
    TextView mVerificationCode;
    TextView mMobilePhone;
    SmsRequest mSmsRequest = new SmsRequest();
    String mTelephone;
    String mCountryCode;

    /**
     * The keys written here are the ones initWidget reads back with getStringExtra.
     */
    public static void launch(Context context,String telephone,String countryCode){
        Bundle bundle = new Bundle();
        bundle.putString("telephone",telephone);
        bundle.putString("countryCode",countryCode);
        ActivityHelper.changeActivity(context,bundle,ModifyPhoneNumberActivity.class);
    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void initWidget() {
        mTelephone = getIntent().getStringExtra("telephone");
        mCountryCode = getIntent().getStringExtra("countryCode");
        setTitle("修改手机号");
        mLostNumber = (TextView) findViewById(R.id.tv_lost_number);
        mLostNumber.setOnClickListener(this);
        mVerificationCode = (TextView) findViewById(R.id.verification_code);
        mVerificationCode.setOnClickListener(this);
        mMobilePhone = (TextView) findViewById(R.id.tv_mobelphone);
        // The number is displayed through TextHelper.getWrapperPhone rather than as stored.
        mMobilePhone.setText(TextHelper.getWrapperPhone(mTelephone));
    }

    @Override
    public void onClick(View v) {
        // Only the verification-code view has a case. Taps on the lost-number view reach this
        // switch but match nothing.
        switch (v.getId()){
            case R.id.verification_code:
                loadCaptcha();
                break;
        }
    }
    //请求验证码
    public void loadCaptcha(){
        mSmsRequest.getSMSVerifier(mCountryCode,mTelephone, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int status, BaseData2 ret, List<BaseData2> retArray, String retMsg, String retCode, int pageCount) {
                if(status==SUCCESS){
                    ToastHelper.showToast("短信验证码已经发送,请注意查收");
                    // The same number and country code are passed on, so the next screen verifies
                    // the number the code was sent to.
                    VerifyPhoneActivity.launch(ModifyPhoneNumberActivity.this,mTelephone,mCountryCode);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone_number;
    }
}
