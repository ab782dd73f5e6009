/*
 * First step of changing the account phone. An SMS code is sent to the current number, and once
 * the user has typed four or more characters the code is checked with judgeCode. On reqType 3, the
 * number, the verified code and the country code are passed to VerifyNewPhoneActivity. Unlike on
 * the new-number screen, the country code is sent exactly as received.
 */
package com.ralrovo.withpath.activities.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.CountDownHelper;
import cn.ralrovo.helpers.InputCheckHelper;
import cn.ralrovo.helpers.KeyBoardHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.SmsRequest;

import java.util.List;

public class VerifyPhoneActivity extends WithPathActivity implements View.OnClickListener{
    TextView mtvPhone;

    EditText mCaptcha;
    CountDownHelper mCountDownHelper;
    String mTelephone;
    SmsRequest mSmsRequest=new SmsRequest();
    TextView mTvResend;
    String mCountryCode;

    /**
     * initWidget reads both extras back. The phone is shown through TextHelper.getWrapperPhone and
     * is used for every SMS request.
     */
    public static void launch(Context context, String phone, String areaCode) {
        Bundle bundle = new Bundle();
        bundle.putString("telephone", phone);
        bundle.putString("countryCode", areaCode);
        ActivityHelper.changeActivity(context, bundle, VerifyPhoneActivity.class);
    }

    @Override
    public void initWidget() {
        mTelephone = getIntent().getStringExtra("telephone");
        mCountryCode=getIntent().getStringExtra("countryCode");
        setTitle("验证手机");
        mtvPhone=(TextView)findViewById(R.id.tv_phone);
        mtvPhone.setText(TextHelper.getWrapperPhone(mTelephone));
        mCaptcha = (EditText)findViewById(R.id.captcha);
        mCaptcha.addTextChangedListener(new InputChange(1));
        mTvResend=(TextView)findViewById(R.id.resend);
        mTvResend.setOnClickListener(this);
        mCountDownHelper = new CountDownHelper(this, 60000, 1000, mTvResend, R.color.text_normal, R.color.yellow_dark_1);
    }
    /**
     * code is final because the reply callback passes it to VerifyNewPhoneActivity as the old
     * code. This screen is not finished on success.
     */
    public void change(final String code){
        mSmsRequest.judgeCode(mCountryCode, mTelephone, code, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int reqType, BaseData2 newTypeBase, List<BaseData2> newTypeBases, String errMsg, String errDetail, int resposeCode) {
                if(reqType==SUCCESS){
                    KeyBoardHelper.hideKeyBoard(VerifyPhoneActivity.this,mCaptcha);
                    VerifyNewPhoneActivity.launch(VerifyPhoneActivity.this,mTelephone,code,mCountryCode);
                }
            }
        });
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.resend:
                loadCaptcha();
                break;

        }
    }


    public void loadCaptcha(){
        // The countdown starts before the request, and only when the stored number passes the
        // input check.
        if (InputCheckHelper.isRightNameInput(mTelephone, "手机号")) {
            mCountDownHelper.start();
            mSmsRequest.getSMSVerifier(mCountryCode, mTelephone, new OnResponseListener<BaseData2>() {
                @Override
                public void onResponse(int reqType, BaseData2 newTypeBase, List<BaseData2> newTypeBases, String errMsg, String errDetail, int resposeCode) {
                    if (reqType == SUCCESS) {
                        ToastHelper.showToast("短信验证码已经发送,请注意查收");
                    } else if (reqType == COMPLETE) {
                        mCountDownHelper.onFinish();
                    }
                }
            });
        }
    }
    public class InputChange implements TextWatcher {
        int mType;

        public InputChange(int i) {
            mType = i;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mType == 1) {
                String text=mCaptcha.getText().toString();
                // Each edit that leaves four or more characters calls change again with the
                // current text, so a fifth character sends a second check.
                if (text.length() >= 4) {
                    change(text);
                }
            }
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_phone;
    }
}
