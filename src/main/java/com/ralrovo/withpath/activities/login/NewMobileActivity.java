/*
 * Reuses the inherited forgotten-password form to set a new phone number after the old one was
 * verified. The VerifyHeadRet from that check carries the old country code, number and code.
 * loadSubmit sends these along with the newly chosen zone and the form's two values.
 */
package com.ralrovo.withpath.activities.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.VerifyHeadRet;
import com.ralrovo.withpath.helper.CacheDataHelper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;

import java.util.List;

public class NewMobileActivity extends ForgetPwdActivity {

    VerifyHeadRet mHeadRet;
    UserRequest mUserRequest4 = new UserRequest();
    TextView mMobileLabelView;

    public static void launch(Context context, VerifyHeadRet ret) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ret", ret);
        ActivityHelper.changeActivity(context, bundle, NewMobileActivity.class);
    }

    @Override
    public void initWidget() {
        // Read before super.initWidget so the field is already set by the time the parent's setup
        // runs.
        mHeadRet = (VerifyHeadRet) getIntent().getSerializableExtra("ret");
        super.initWidget();
        setTitle("设置新手机号");
        mNoCaptchaView.setVisibility(View.GONE);
        mMobileLabelView = (TextView) findViewById(R.id.mobileLabel);
        mMobileLabelView.setText("新手机号");
    }

    @Override
    public void loadSubmit(String newPwd, String confirmPwd) {
        showMask();
        // The mask shown here is removed in the code 5 and 6 branch; the success branch leaves this
        // screen instead.
        mUserRequest4.updateUserTelPhoneForget(mHeadRet.getCountryCode(), mHeadRet.getTelphone(), mHeadRet.getCode(), TextHelper.getInternationalCode(mZone), newPwd, confirmPwd, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int code, BaseData2 data, List<BaseData2> list, String msg, String traceId, int totalPage) {
                // Code 3 ends the session: the cache is cleared, login is reopened and this screen
                // finishes. Code 5, which a malformed reply sends without a 6, and code 6 only remove
                // the mask.
                if (code == SUCCESS) {
                    ToastHelper.showToast("修改成功，请重新登录 :)");
                    CacheDataHelper.exitClearCacheAndLogin();
                    LoginActivity.launch(NewMobileActivity.this);
                    NewMobileActivity.this.finish();
                } else if (code == ERROR_NET || code == COMPLETE) {
                    hideMask();
                }
            }
        });
    }
}
