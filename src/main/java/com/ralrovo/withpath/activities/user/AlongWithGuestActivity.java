/*
 * Lists the people linked to one user in one of two directions, chosen by the relationship value
 * passed to launch. initWidget titles the page from that value, attaches AlongWithAdapter to
 * mStranger2List and runs a single query, whose reply replaces the list contents.
 */
package com.ralrovo.withpath.activities.user;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ralrovo.helpers.ActivityHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.AlongWithAdapter;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.Stranger;
import com.ralrovo.withpath.data.StrangerWrapper;
import com.ralrovo.withpath.request.FriendRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 随客和跟随页面
 */

public class AlongWithGuestActivity extends WithPathActivity {

    FriendRequest mFriendRequest2 = new FriendRequest();
    List<Stranger> mStranger2List = new ArrayList<>();
    AlongWithAdapter mAlongWithAdapter;
    RecyclerView mRecyclerView;
    String mFid;
    /**
     * 0 and 1 are the only values given a title; any other value leaves the title unset but is
     * still sent to queryFollow.
     */
    int mRelationship;

    public static void launch(String fid,int relationship, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putInt("relationship", relationship);
        ActivityHelper.changeActivity(context, bundle, AlongWithGuestActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alongwith_guest;
    }

    @Override
    public void initWidget() {
        mFid = getIntent().getStringExtra("fid");
        // Defaults to 0 when the extra is missing, which selects the 跟随 title.
        mRelationship = getIntent().getIntExtra("relationship", 0);

        if (mRelationship == 0) {//follow
            setTitle("跟随");
        } else if (mRelationship == 1) {//follow2
            setTitle("随客");
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAlongWithAdapter = new AlongWithAdapter(mStranger2List,this);
        mRecyclerView.setAdapter(mAlongWithAdapter);

        refresh();
    }

    private void refresh(){
        // Only code 3 updates the list; other codes leave whatever was already shown.
        mFriendRequest2.queryFollow(mFid, mRelationship,new OnResponseListener<StrangerWrapper>() {
            @Override
            public void onResponse(int code, StrangerWrapper tData, List<StrangerWrapper> list, String message, String tag, int requestCode) {
                if (code == SUCCESS) {
                    // Clearing before adding keeps a repeated call from duplicating entries, and
                    // the adapter is notified once after the whole batch is in.
                    mStranger2List.clear();
                    mStranger2List.addAll(tData.getRet());
                    mAlongWithAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
