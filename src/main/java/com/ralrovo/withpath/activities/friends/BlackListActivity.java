/*
 * Shows one FriendListFragment, created with index 4, in the layout's container under a fixed
 * title; launch opens the screen without extras.
 */
package com.ralrovo.withpath.activities.friends;

import android.content.Context;

import cn.ralrovo.helpers.ActivityHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.fragments.FriendListFragment;

public class BlackListActivity extends WithPathActivity {

    public static void launch(Context context) {
        ActivityHelper.changeActivity(context, null, BlackListActivity.class);
    }

    @Override
    public void initWidget() {
        setTitle("黑名单");

        // Uses replace rather than add, so running this again swaps the fragment in the container
        // instead of stacking a second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, FriendListFragment.newInstance(4)).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_black_list;
    }

}
