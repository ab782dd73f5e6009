/*
 * Shows a titled list screen whose RecyclerView is driven by a ListenVoiceAdapter built with this
 * activity. launch starts it from the application context with no extras, and a click on the
 * action-bar menu is routed to submit.
 */
package com.ralrovo.withpath.activities.im;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ralrovo.helpers.ActivityHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.ListenVoiceAdapter;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;

public class ListenVoiceActivity extends WithPathActivity {

    public static int REQUEST_SUBMIT_FACE = 1155;

    RecyclerView mRecyclerView;

    ListenVoiceAdapter mVoiceAdapter;

    static public void launch() {
        ActivityHelper.changeActivity(MyApplication.getContext(),null,ListenVoiceActivity.class);
    }

    @Override
    public void initWidget() {
        setTitle("试听");
        mActionBarLayout.setMenuTextColor(R.color.yellow_dark_1);
        mActionBarLayout.setMenuText("");
        // The menu listener only calls submit, so any menu behavior belongs in that method.
        mActionBarLayout.setClickMenuListener(() -> submit());

        // The view comes from the shared default_recycler layout that getLayoutId returns.
        mRecyclerView = (RecyclerView) findViewById(R.id.defaultRecycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mVoiceAdapter = new ListenVoiceAdapter(this);
        mRecyclerView.setAdapter(mVoiceAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.default_recycler;
    }

    public void submit() {

    }
}
