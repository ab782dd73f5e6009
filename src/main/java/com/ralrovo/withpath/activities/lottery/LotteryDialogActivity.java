/*
 * Shows a full-screen promotional image with a close button: tapping the image opens
 * LotteryActivity and closes this screen, while tapping the close button only closes it. It is
 * opened through the static launch method, which starts it from the application context.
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
 * 抽奖活动弹窗
 */

public class LotteryDialogActivity extends MyActivity {

    public static void launch() {
        // Uses the application context, so a caller needs no Activity reference to open this
        // dialog.
        ActivityHelper.changeActivity(MyApplication.getContext(), null, LotteryDialogActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.default_pop_image);
        ImageView image = (ImageView) findViewById(R.id.image);
        image.setImageResource(R.drawable.lottery_im_pop);
        ImageView cancel = (ImageView) findViewById(R.id.cancel);
        cancel.setImageResource(R.drawable.lottery_btn_off);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LotteryActivity.launch();
                // Finishing after the launch removes the dialog from the back stack, so pressing
                // back from the lottery screen does not return here.
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
