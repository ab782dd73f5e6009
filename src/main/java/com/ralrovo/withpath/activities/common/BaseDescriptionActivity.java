/*
 * Shows a titled page of fixed text, chosen by an integer type that launch passes in and
 * initWidget reads back. Only TYPE_DESCRIPTION sets a title and the feature notes; any other
 * value, TYPE_WALLET included, leaves the text view as the layout inflated it.
 */
package com.ralrovo.withpath.activities.common;

import android.os.Bundle;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;

public class BaseDescriptionActivity extends WithPathActivity {

    public static final int TYPE_WALLET = 100;
    public static final int TYPE_DESCRIPTION = 101;

    TextView mContainerView;
    int mType;

    /**
     * Starts the screen from the application context, so callers need no Context of their own; the
     * type goes under the key "type" that initWidget reads.
     */
    public static void launch(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, BaseDescriptionActivity.class);
    }

    @Override public void initWidget() {
        mType = getIntent().getExtras().getInt("type");
        mContainerView = (TextView) findViewById(R.id.containerText);
        if (mType == TYPE_DESCRIPTION) {
            setTitle("功能介绍");
            mContainerView.setText("【更新内容】\n" +
                    "1. 私有路新增 “@成员” 功能，及时提醒，不错过每一条重要消息\n" +
                    "2. 新建 “私有路” 更加简单直接，拉上几个人先聊起来\n" +
                    "3. 可以回看 “路段” 中的历史消息，及时了解群内动态\n" +
                    "4. 语音展示效果更加智能舒适\n\n" +
                    "【其他】\n" +
                    "1. 优化多处软件细节，用户操作更加流畅\n" +
                    "2. 交互更加人性化，软件提示更加及时");
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_base_desription;
    }
}
