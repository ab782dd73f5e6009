/*
 * Shows a completion screen for three seconds, then opens SettingActivity and closes itself.
 */
package com.ralrovo.withpath.activities.setting;

import android.content.Context;

import cn.ralrovo.helpers.ActivityHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.WithPathActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ValidationCompletedActivity extends WithPathActivity {
    private static final long DELAY=3000;
    private Timer timer;

    public static void launch(Context context) {
        ActivityHelper.changeActivity(context, null, ValidationCompletedActivity.class);
    }
    @Override
    public void initWidget() {
        setTitle("验证完成");
        // java.util.Timer runs the task on its own background thread after DELAY (3000 ms), not on
        // the main thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                SettingActivity.launch(ValidationCompletedActivity.this);
                finish();
            }
        }, DELAY);

    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_validation_completed;
    }
}
