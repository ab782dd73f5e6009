/*
 * Confirms a login started by scanning a QR code. It shows the current user's avatar and nickname
 * from AppConfig.sUserData and waits for a choice. Login sends the scanned code through
 * loginByQRCodeThird, and a code 3 response opens MainActivity. Cancel closes the page without
 * sending anything.
 */
package com.ralrovo.withpath.activities.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;

import java.util.List;

public class ScanLoginActivity extends WithPathActivity implements View.OnClickListener {
    ImageView mAvatarImage;
    TextView mNameView, mLoginView, mCancelView;
    UserRequest mUserRequest4 = new UserRequest();
    /**
     * The scanned code, read from the launch extras in initWidget and sent unchanged by login.
     */
    String mCode;

    /**
     * The code is passed under the key "code", which initWidget reads back.
     */
    public static void launch(String code) {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, ScanLoginActivity.class);
    }

    @Override
    public void initWidget() {
        mCode = getIntent().getStringExtra("code");
        setTitle("");
        mAvatarImage = (ImageView) findViewById(R.id.avatar);
        mNameView = (TextView) findViewById(R.id.name);

        mLoginView = (TextView) findViewById(R.id.login);
        mLoginView.setOnClickListener(this);
        mCancelView = (TextView) findViewById(R.id.cancel);
        mCancelView.setOnClickListener(this);

        // Relies on AppConfig.sUserData already being set, so this page needs a signed-in user.
        Glide.with(this).load(AppConfig.sUserData.getHead()).apply(RequestOptions.circleCropTransform()).into(mAvatarImage);
        mNameView.setText(AppConfig.sUserData.getNickName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;

            case R.id.login:
                login();
                break;
        }
    }

    public void login() {
        mUserRequest4.loginByQRCodeThird(mCode, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int code, BaseData2 data, List<BaseData2> arr, String message, String other, int method) {
                // Only code 3 opens the main screen, and this page is not finished there; other
                // codes leave it open without feedback.
                if (code == SUCCESS) {
                    MainActivity.launch();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_login;
    }
}
