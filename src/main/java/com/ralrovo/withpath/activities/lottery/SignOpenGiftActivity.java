/*
 * Shows a full-screen gift image that the user taps to continue; the tap opens SignFinishActivity
 * and closes this screen. The empty onBackPressed swallows the back key, so the tap is the in-app
 * way forward.
 */
package com.ralrovo.withpath.activities.lottery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.ralrovo.helpers.ActivityHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;

/**
 * 打开礼包
 */

public class SignOpenGiftActivity extends MyActivity {

    public static void launch() {
        ActivityHelper.changeActivity(MyApplication.getContext(), null, SignOpenGiftActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_open_gift);
        ImageView bg_image = (ImageView) findViewById(R.id.bg);
        // CENTER_CROP scales the image to fill the view while keeping its aspect ratio, and crops
        // whatever overflows.
        bg_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bg_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignFinishActivity.launch();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {

    }
}
