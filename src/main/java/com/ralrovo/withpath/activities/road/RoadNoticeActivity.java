/*
 * Shows one block of text passed in by the caller, such as the group announcement RoadPageActivity
 * sends: launch puts the string into the extras under "content", and initWidget reads it back
 * under the same key and puts it in the content view with an empty title.
 */
package com.ralrovo.withpath.activities.road;

import android.os.Bundle;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;

public class RoadNoticeActivity extends WithPathActivity {
    String mContent;
    TextView mContentView;

    public static void launch(String content) {
        Bundle extras = new Bundle();
        extras.putString("content", content);
        ActivityHelper.changeActivity(MyApplication.getContext(), extras, RoadNoticeActivity.class);
    }

    public void initWidget() {
        this.mContent = getIntent().getStringExtra("content");
        setTitle("");
        this.mContentView = (TextView) findViewById(R.id.content);
        this.mContentView.setText(this.mContent);
    }

    public int getLayoutId() {
        return R.layout.activity_road_notice;
    }
}
