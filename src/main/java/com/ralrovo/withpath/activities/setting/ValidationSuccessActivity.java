/*
 * Success screen that fetches the current user again through queryUserByUid, stores it as the
 * global AppConfig.sUserData, and returns to SettingActivity after a delay.
 */
package com.ralrovo.withpath.activities.setting;

import android.content.Context;
import android.os.Handler;

import cn.ralrovo.helpers.ActivityHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.UserWrapper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;

import java.util.List;

public class ValidationSuccessActivity extends WithPathActivity {
    private static final long DELAY=2000;

    public static void launch(Context context) {
        ActivityHelper.changeActivity(context, null, ValidationSuccessActivity.class);
    }

    @Override
    public void initWidget() {
        setTitle("验证成功");
        new UserRequest().queryUserByUid(new OnResponseListener<UserWrapper>() {
            @Override
            public void onResponse(int reqType, UserWrapper userWrapper, List<UserWrapper> users, String errMsg, String errDetail, int resposeCode) {
                // Reply 3 replaces the whole global user object. Reply 6 is the only path out of
                // this screen: it schedules SettingActivity after DELAY (2000 ms) and then
                // finishes.
                if(reqType==SUCCESS){
                    AppConfig.sUserData=userWrapper.getRet();
                }else if(reqType==COMPLETE){
                    // new Handler() binds to the Looper of the thread running this callback, so
                    // the Runnable runs on that thread.
                    new Handler().postDelayed((new Runnable() {
                        @Override
                        public void run() {
                            SettingActivity.launch(ValidationSuccessActivity.this);
                            finish();
                        }
                    }),DELAY);
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_validation_success;
    }
}
