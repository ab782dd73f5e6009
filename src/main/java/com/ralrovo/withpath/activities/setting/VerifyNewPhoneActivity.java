/*
 * Second step of changing the account phone. The user enters a new number and receives an SMS
 * code. Submitting that code together with the code already verified on the old number updates the
 * phone on the server. Text watchers drive the flow: filling the number field calls loadCaptcha,
 * filling the code field calls Complete, and a reqType 3 reply opens ValidationSuccessActivity.
 * The country code comes in through launch, can be replaced from CountryCodeActivity, and passes
 * through TextHelper.getInternationalCode for both requests.
 */
package com.ralrovo.withpath.activities.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.ralrovo.withpath.activities.login.CountryCodeActivity;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.extra.CountryCode;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.SmsRequest;
import com.ralrovo.withpath.request.UserRequest;

import java.util.List;

public class VerifyNewPhoneActivity extends WithPathActivity implements View.OnClickListener{
    EditText mPhone;
    TextView mTvResend;
    EditText mCaptcha;
    CountDownHelper mCountDownHelper;
    UserRequest mUserRequest4=new UserRequest();
    /**
     * The code the user already verified on the old number, sent again with the phone update.
     */
    String mOldCode;
    /**
     * The length the number field must reach before a code is requested automatically. It starts
     * at 11 and is replaced by the selected country's length.
     */
    int mCountryCodeLength=11;
    SmsRequest mSmsRequest=new SmsRequest();
    /**
     * Set once the number field has requested a code automatically; later codes come from resend.
     */
    boolean mAutoCaptchaRequested;
    String mTelephone;
    TextView mCountryCodeView;
    String mCountryCode;

    /**
     * initWidget reads all three strings back. countryCode must be non-null because replaceFirst
     * is called on it.
     */
    public static void launch(Context context, String phone, String code, String countryCode) {
        Bundle bundle = new Bundle();
        bundle.putString("telephone", phone);
        bundle.putString("oldCode", code);
        bundle.putString("countryCode", countryCode);
        ActivityHelper.changeActivity(context, bundle, VerifyNewPhoneActivity.class);
    }

    @Override
    public void initWidget() {
        mTelephone = getIntent().getStringExtra("telephone");
        mOldCode=getIntent().getStringExtra("oldCode");
        mCountryCode=getIntent().getStringExtra("countryCode");
        // Removes the first "00", so "0044" becomes "44" and is shown as "+44".
        mCountryCode = mCountryCode.replaceFirst("00", "");
        setTitle("验证新号");
        mCaptcha = (EditText) findViewById(R.id.input_verificatio_ncode);
        mCaptcha.setOnClickListener(this);
        mCountryCodeView = (TextView) findViewById(R.id.countryCode);
        mCountryCodeView.setOnClickListener(this);
        mCountryCodeView.setText("+" + mCountryCode);
        mCaptcha.addTextChangedListener(new InputChange(1));
        mPhone = (EditText) findViewById(R.id.inputphone);
        mPhone.setOnClickListener(this);
        mPhone.addTextChangedListener(new InputChange(0));
        mTvResend=(TextView)findViewById(R.id.resend);
        mTvResend.setOnClickListener(this);
        // Counts down 60000 ms in 1000 ms steps on the resend label, switching between the two
        // colors.
        mCountDownHelper = new CountDownHelper(this, 60000, 1000, mTvResend, R.color.text_normal, R.color.yellow_dark_1);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.resend:
                loadCaptcha();
                break;
            case R.id.countryCode:
                // The chosen code comes back through onActivityResult with REQUEST_INVITE.
                CountryCodeActivity.launch(this, CountryCodeActivity.REQUEST_INVITE);
                break;
        }
    }
    public void Complete(){
        String telePhone = mPhone.getText().toString();
        String mineCode= mCaptcha.getText().toString();
        // Sends the old code, the converted country code, the new number and the new SMS code.
        // Only reqType 3 moves on to the success screen and closes this one.
        mUserRequest4.updateUserTelPhone(mOldCode, TextHelper.getInternationalCode(mCountryCode),telePhone,mineCode, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int reqType, BaseData2 newTypeBase, List<BaseData2> newTypeBases, String errMsg, String errDetail, int resposeCode) {
                if(reqType==SUCCESS){
                    ValidationSuccessActivity.launch(VerifyNewPhoneActivity.this);
                    finish();
                }
            }
        });
    }
    public void loadCaptcha(){
        String phone = mPhone.getText().toString();
        // Both the countdown and the SMS request are skipped when InputCheckHelper rejects the
        // number.
        if (InputCheckHelper.isRightNameInput(phone, "手机号")) {
            mCountDownHelper.start();
            mSmsRequest.getSMSVerifier(TextHelper.getInternationalCode(mCountryCode), phone, new OnResponseListener<BaseData2>() {
                @Override
                public void onResponse(int reqType, BaseData2 newTypeBase, List<BaseData2> newTypeBases, String errMsg, String errDetail, int resposeCode) {
                    if (reqType == SUCCESS) {
                        ToastHelper.showToast("短信验证码已经发送,请注意查收");
                        Log.i("VerifyNewPhone","onResponse: "+"Success");
                    } else if (reqType == ERROR_DATA||reqType==ERROR_NET) {
                        mCountDownHelper.onFinish();
                    }
                }
            });
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CountryCodeActivity.REQUEST_INVITE:
                    // Expects the result Intent to carry a CountryCode under "countryCode".
                    CountryCode countryCode = (CountryCode) data.getSerializableExtra("countryCode");
                    mCountryCodeLength = countryCode.getLength();
                    mCountryCode = countryCode.getCode();
                    mCountryCodeView.setText("+" + mCountryCode);
                    break;
            }
        }
    }
    /**
     * Shared watcher whose mType selects the field: 0 for the number, 1 for the SMS code.
     */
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
            if (mType == 0) {
                // With the default length of 11, typing the 11th digit requests a code and hides
                // the keyboard. Later edits do not request a code again; the resend label does.
                if (!mAutoCaptchaRequested && mPhone.getText().toString().length() >= mCountryCodeLength) {
                    mAutoCaptchaRequested = true;
                    loadCaptcha();
                    KeyBoardHelper.hideKeyBoard(VerifyNewPhoneActivity.this, mPhone);
                }
            } else if (mType == 1) {
                // Four or more characters count as a full code, so the keyboard is hidden and the
                // phone update is sent.
                if (mCaptcha.getText().toString().length() >= 4) {
                    KeyBoardHelper.hideKeyBoard(VerifyNewPhoneActivity.this, mCaptcha);
                    Complete();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_newphone;
    }
}
