/*
 * Identity verification form that collects name, identity number, mobile and email. The country
 * code defaults to "86" and can be changed through CountryCodeActivity, whose result updates both
 * the code and the mobile label. next() checks the fields in order, stopping at the first failure,
 * then calls UserRequest.verifyInfo. On success, a result of 1 goes straight to NewMobileActivity,
 * and any other result opens VerifyHeadActivity for an avatar check with the same mobile and
 * country code.
 */
package com.ralrovo.withpath.activities.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.InputCheckHelper;
import cn.ralrovo.helpers.TextHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.VerifyHeadRet;
import com.ralrovo.withpath.data.VerifyHeadWrapper;
import com.ralrovo.withpath.data.extra.CountryCode;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;

import java.util.List;

public class VerifyInfoActivity extends WithPathActivity implements View.OnClickListener{

    EditText
            mNameEdit,
            mIdentityEdit,
            mMobileEdit,
            mEmailEdit;

    TextView
            mNextView,
            mMobileView;

    /**
     * Bare dialling code without a plus sign; it is converted with TextHelper.getInternationalCode
     * before each use in a request.
     */
    String mCountryCode = "86";

    UserRequest mUserRequest4 = new UserRequest();

    public static void launch(Context context){
        ActivityHelper.changeActivity(context,null,VerifyInfoActivity.class);
    }

    @Override
    public void initWidget() {
        setTitle("信息验证");

        mNameEdit = findViewById(R.id.name);
        mIdentityEdit = findViewById(R.id.identity);
        mMobileEdit = findViewById(R.id.mobile);
        mEmailEdit = findViewById(R.id.email);

        mNextView = findViewById(R.id.submit);
        mNextView.setOnClickListener(this);

        mMobileView = findViewById(R.id.mobileLabel);
        mMobileView.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_info;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.submit:
                next();
                break;
            case R.id.mobileLabel:
                CountryCodeActivity.launch(this, CountryCodeActivity.REQUEST_INFO_VERIFY);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes are checked, so results from other requests are ignored.
        if(resultCode == RESULT_OK && requestCode == CountryCodeActivity.REQUEST_INFO_VERIFY){
            CountryCode countryCode = (CountryCode) data.getSerializableExtra("countryCode");
            mCountryCode = countryCode.getCode();
            // Shows the code with a leading plus, e.g. "手机号 +86".
            mMobileView.setText("手机号 +" + mCountryCode);
        }
    }

    /**
     * The checks run in field order and stop at the first failure, so nothing is sent until all
     * four fields pass.
     */
    public void next(){
        final String name = mNameEdit.getText().toString();
        String identity = mIdentityEdit.getText().toString();
        final String mobile = mMobileEdit.getText().toString();
        String email = mEmailEdit.getText().toString();

        if(!InputCheckHelper.isRightNameInput(name)){
            return;
        }

        if(TextUtils.isEmpty(identity)){
            InputCheckHelper.toastEmpty("身份证号");
            return;
        }

        if(!InputCheckHelper.isRightNameInput(mobile,"手机号")){
            return;
        }

        if(!InputCheckHelper.isRightEmailInput(email)){
            return;
        }



        // The converted country code is also handed on to VerifyHeadActivity, so the follow-up
        // verifyHead request gets the code in the same form as this request.
        mUserRequest4.verifyInfo(name, TextHelper.getInternationalCode(mCountryCode), mobile, identity, email, new OnResponseListener<VerifyHeadWrapper>() {
            @Override
            public void onResponse(int reslutCode, VerifyHeadWrapper data, List<VerifyHeadWrapper> array, String message, String type, int page) {
                if(reslutCode == SUCCESS){
                    VerifyHeadRet ret = data.getRet();
                    // A result of 1 goes straight to choosing the new mobile. Any other value
                    // needs the avatar step first, which gets the same VerifyHeadRet with its
                    // candidates and required count.
                    if(ret.getResult() == 1){
                        NewMobileActivity.launch(VerifyInfoActivity.this,ret);
                    }else{
                        VerifyHeadActivity.launch(VerifyInfoActivity.this,ret,mobile,TextHelper.getInternationalCode(mCountryCode));
                    }
                }
            }
        });
    }
}
