/*
 * "路程" (my looks): the current user's own looks, shown by a MyLookFragment placed in the
 * layout's container under a fixed title; launch opens the screen without extras.
 */
package com.ralrovo.withpath.activities.looks;

import android.content.Context;

import cn.ralrovo.helpers.ActivityHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.fragments.MyLookFragment;

public class MyLookActivity extends WithPathActivity {

    public static void launch(Context context) {
        ActivityHelper.changeActivity(context, null, MyLookActivity.class);
    }

    @Override
    public void initWidget() {
        setTitle("路程");
        getSupportFragmentManager().beginTransaction().replace(R.id.container, MyLookFragment.newInstance(0)).commit();
    }

    /**
     * 与黑名单页相同的布局：标题栏加一个 container
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_black_list;
    }
}
