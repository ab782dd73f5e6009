/*
 * Shown after the new-user gift is opened. It hides its go-home button and, half a second after
 * creation, closes itself and opens LotteryActivity. The back key is swallowed, so the user cannot
 * leave the screen before the timed hand-off.
 */
package com.ralrovo.withpath.activities.lottery;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;

import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;

/**
 * 新人签到满15天打开礼包后，跳转到该页面
 */

public class SignFinishActivity extends MyActivity implements View.OnClickListener {
    TextView mCoinView;
    TextView mGoHomeView;


    public static void launch() {
        ActivityHelper.changeActivity(MyApplication.getContext(), null, SignFinishActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_finish);
        mCoinView = (TextView) findViewById(R.id.getCoin);
        mGoHomeView = (TextView) findViewById(R.id.goHome);
        mGoHomeView.setOnClickListener(this);
        // Hidden right away, so its click handler has effect only if the view is made visible
        // again.
        mGoHomeView.setVisibility(View.GONE);
        // The Handler is created in onCreate on the main thread and posts to its looper. The
        // runnable is never removed, so it fires after 500 ms even if the screen has already
        // closed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                LotteryActivity.launch();
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.goHome) {
            MainActivity.launch();
            finish();
        }
    }

    /**
     * The empty body swallows the back key.
     */
    @Override
    public void onBackPressed() {

    }
}
