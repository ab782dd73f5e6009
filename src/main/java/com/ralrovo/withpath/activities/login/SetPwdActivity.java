/*
 * Final step of resetting a forgotten password. The country code, phone number and captcha arrive
 * as launch extras and are read in initWidget. The user types a new password and can toggle
 * whether it is visible. submit checks it locally, then sends all four values through
 * forgetUserPassword. On code 3 a success toast is shown and the user returns to LoginActivity to
 * sign in again.
 */
package com.ralrovo.withpath.activities.login;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.InputCheckHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;

import java.util.List;

public class SetPwdActivity extends WithPathActivity implements View.OnClickListener {
    EditText mPwdEdit;
    TextView mSubmitView;
    ImageView mEyeImage;

    UserRequest mUserRequest4 = new UserRequest();

    /**
     * Filled from the launch extras in initWidget and sent with the new password in submit.
     */
    String mMobile, mCaptcha, mCountryCode;

    /**
     * The keys "countryCode", "telphone" and "code" must match those read in initWidget.
     */
    public static void launch(String countryCode, String telphone, String code) {
        Bundle bundle = new Bundle();
        bundle.putString("countryCode", countryCode);
        bundle.putString("telphone", telphone);
        bundle.putString("code", code);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, SetPwdActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                submit();
                break;

            case R.id.eye:
                clickEye();
                break;
        }
    }

    @Override
    public void initWidget() {
        mMobile = getIntent().getExtras().getString("telphone");
        mCaptcha = getIntent().getExtras().getString("code");
        mCountryCode = getIntent().getStringExtra("countryCode");
        setTitle("设置密码");
        mPwdEdit = (EditText) findViewById(R.id.pwd);

        mSubmitView = (TextView) findViewById(R.id.submit);
        mSubmitView.setOnClickListener(this);
        mEyeImage = (ImageView) findViewById(R.id.eye);
        // Selected means the masked state in clickEye, so the first tap reveals the text.
        mEyeImage.setSelected(true);
        mEyeImage.setOnClickListener(this);
    }

    public void clickEye() {
        // Each tap flips the selected state, the icon and the input type together, keeping all
        // three in step.
        if(mEyeImage.isSelected()) {
            mEyeImage.setSelected(false);
            mEyeImage.setImageResource(R.drawable.release_btn_see);
            mPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            mEyeImage.setSelected(true);
            mEyeImage.setImageResource(R.drawable.release_btn_anonymity);
            // A password variation only takes effect combined with TYPE_CLASS_TEXT; the variation
            // flag alone names no input class.
            mPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD| InputType.TYPE_CLASS_TEXT);
        }
    }

    public void submit() {
        String pwd = mPwdEdit.getText().toString();
        // Checks run in order: empty, then InputCheckHelper.isLetterDigit, then length. Each
        // failure shows its own toast and stops.
        if(TextUtils.isEmpty(pwd)) {
            InputCheckHelper.toastEmpty("密码");
            return;
        }

        if(!InputCheckHelper.isLetterDigit(pwd)) {
            ToastHelper.showToast("密码至少包含英文和数字");
            return;
        }

        // Length must be 6 to 18 inclusive, so "a1b2c" (5) is rejected and "a1b2c3" (6) passes.
        if(pwd.length() < 6 || pwd.length() > 18) {
            ToastHelper.showToast("密码长度6-18位");
            return;
        }

        // The captcha from the previous step travels with the phone number to authorise the
        // change.
        mUserRequest4.forgetUserPassword(mCountryCode, mMobile, pwd, mCaptcha, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int code, BaseData2 data, List<BaseData2> arr, String message, String other, int method) {
                // Only code 3 moves on; any other code leaves the user on this page to try again.
                if(code == SUCCESS) {
                    ToastHelper.showToast("修改成功，请重新登录");
                    LoginActivity.launch(SetPwdActivity.this);
                    finish();
                }
            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_pwd;
    }
}
