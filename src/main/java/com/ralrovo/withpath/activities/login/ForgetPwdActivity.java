/*
 * Drives the forgot-password screen: the user picks a country zone, enters a mobile number and an
 * SMS code, and once the server accepts the code moves on to SetPwdActivity with the zone, number
 * and code. initWidget binds the widgets and routes clicks through onClick, while two
 * TextWatchListener instances start the same flows on their own once the number or code is long
 * enough. mZone and mZoneLength are shared by the request methods and the watchers, and a
 * CountryCodeActivity result replaces them. mCountDownHelper limits resends on mResendView and is
 * cancelled in onDestroy.
 */
package com.ralrovo.withpath.activities.login;

import android.content.Context;
import android.content.Intent;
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
import com.ralrovo.withpath.data.extra.CountryCode;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.SmsRequest;

import java.util.List;

public class ForgetPwdActivity extends WithPathActivity implements View.OnClickListener {


    public TextView mZoneView;
    public EditText mMobileEdit;
    public EditText mCaptchaEdit;
    public TextView mNoCaptchaView;
    public TextView mResendView;
    public TextView mSubmitView;
    /**
     * One request object serves both the code request in loadCaptcha and the code check in
     * loadSubmit.
     */
    SmsRequest mSmsRequest = new SmsRequest();
    CountDownHelper mCountDownHelper;

    /**
     * Default zone, turned into the request prefix by TextHelper.getInternationalCode and shown
     * with a leading plus; onActivityResult replaces it.
     */
    String mZone = "86";
    /**
     * Minimum number length that lets the mobile watcher ask for a code on its own; 11 for the
     * default zone, then taken from the chosen CountryCode.
     */
    int mZoneLength = 11;

    public static void launch(Context context) {
        ActivityHelper.changeActivity(context,
                null, ForgetPwdActivity.class);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zone:
                CountryCodeActivity.launch(this, CountryCodeActivity.REQUEST_INVITE);
                break;
            case R.id.resend:
                loadCaptcha();
                break;

            case R.id.submit:
                submit();
                break;
            case R.id.noCaptcha:
                clickNoCaptcha();
                break;
            default:
                break;
        }
    }

    /**
     * Validates the number, then starts the countdown before the request is sent, so the countdown
     * runs whatever the reply is. In the callback, code 3 shows the sent toast and code 6 ends the
     * countdown through onFinish.
     */
    public void loadCaptcha() {
        String mobileCode = mMobileEdit.getText().toString();
        boolean result = InputCheckHelper.isRightNameInput(mobileCode, "手机号");
        if (result) {
            mCountDownHelper.start();
            mSmsRequest.getSMSVerifier(TextHelper.getInternationalCode(mZone), mobileCode, new OnResponseListener<BaseData2>() {
                @Override
                public void onResponse(int taskId, BaseData2 o, List<BaseData2> result, String msg, String tag, int total) {
                    if (taskId == SUCCESS) {
                        ToastHelper.showToast("短信验证码已经发送,请注意查收");
                    }else if(taskId == COMPLETE)
                    {
                        mCountDownHelper.onFinish();
                    }
                }
            });
        }
    }


    /**
     * Both checks run on every call, and the request goes out only if the number and the code both
     * pass.
     */
    public void submit() {
        String mobileCode = mMobileEdit.getText().toString();
        String captcha = mCaptchaEdit.getText().toString();
        boolean mobileVerify = InputCheckHelper.isRightNameInput(mobileCode, "手机号");
        boolean captchaVerify = InputCheckHelper.isRightVerifyCodeInput(captcha);
        if (mobileVerify && captchaVerify)
        {
            loadSubmit(mobileCode,captcha);
        }
    }

    /**
     * Asks the server to check the code. Only the code-3 callback continues, handing the
     * international zone, number and code to SetPwdActivity. Every other callback is ignored and
     * the screen stays as it is.
     */
    public  void loadSubmit(String mobileCode,String captcha){
        mSmsRequest.judgeCode(TextHelper.getInternationalCode(mZone), mobileCode, captcha, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int taskId, BaseData2 o, List<BaseData2> result, String msg, String tag, int total) {
                if (taskId == SUCCESS)
                {
                    SetPwdActivity.launch(TextHelper.getInternationalCode(mZone),mobileCode,captcha);
                }
            }
        });
    }

    public void clickNoCaptcha() {
        VerifyInfoActivity.launch(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownHelper != null) {
            mCountDownHelper.cancel();
        }
    }

    @Override
    public void initWidget() {
        setTitle("忘记密码");
        mZoneView = (TextView) findViewById(R.id.zone);
        mZoneView.setOnClickListener(this);
        mMobileEdit = (EditText) findViewById(R.id.mobile);
        mCaptchaEdit = (EditText) findViewById(R.id.captcha);
        mNoCaptchaView = (TextView) findViewById(R.id.noCaptcha);
        mResendView = (TextView) findViewById(R.id.resend);
        mSubmitView = (TextView) findViewById(R.id.submit);
        mNoCaptchaView.setOnClickListener(this);
        mResendView.setOnClickListener(this);
        mSubmitView.setOnClickListener(this);
        mMobileEdit.addTextChangedListener(new TextWatchListener(1));
        mCaptchaEdit.addTextChangedListener(new TextWatchListener(2));
        // 60 000 ms in total with a tick every 1 000 ms, so 60 ticks; the helper gets mResendView
        // and two colour ids.
        mCountDownHelper = new CountDownHelper(this, 60 * 1000, 1 * 1000, mResendView, R.color.text_normal, R.color.yellow_dark_1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for REQUEST_INVITE are applied. data is read without a null check, so a
        // RESULT_OK reply must carry the countryCode extra.
        if (resultCode == RESULT_OK && requestCode == CountryCodeActivity.REQUEST_INVITE) {
            CountryCode code = (CountryCode) data.getSerializableExtra("countryCode");
            mZone = code.getCode();
            mZoneLength = code.getLength();
            mZoneView.setText("+" + mZone);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }


    /**
     * type 1 watches the mobile field and type 2 the captcha field; any other value does nothing.
     */
    public class TextWatchListener implements TextWatcher {

        int type;

        public TextWatchListener(int type) {
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (type == 1) {
                String mobileCode = mMobileEdit.getText().toString();
                boolean result = InputCheckHelper.isRightNameInput(mobileCode, "手机号");
                // Example: with the default zone, typing the 11th digit passes the length check.
                // The request goes out only when no countdown is running, so edits made during the
                // 60 s do not send again.
                if (result && mobileCode.length() >= mZoneLength && mCountDownHelper.isFinish()) {
                    loadCaptcha();
                    KeyBoardHelper.hideKeyBoard(ForgetPwdActivity.this, mMobileEdit);
                }
            } else if (type == 2) {
                String code = mCaptchaEdit.getText().toString();
                int length = code.length();
                // A code of four or more characters submits at once, and every later change at
                // that length submits again.
                if (length >= 4) {
                    submit();
                }
            }
        }
    }
}
