/*
 * Lets the user pick a mute duration from a fixed list and send it to the server for a given
 * target. launch passes a target id and a type string, and initWidget reads them, fills the menu
 * and binds it to a list adapter. The confirm button calls submit, which sends the adapter's
 * selected duration through RoadRequest.
 */
package com.ralrovo.withpath.activities.everywhere;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.DefaultSelectMenuAdapter;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.extra.DefaultMenu;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;

import java.util.ArrayList;
import java.util.List;

public class BannedTalkActivity extends WithPathActivity implements View.OnClickListener {
    RecyclerView mRecyclerView;
    TextView mSureView;

    RoadRequest mRoadRequest3 = new RoadRequest();
    List<DefaultMenu> mDefaultMenus = new ArrayList<>();
    DefaultSelectMenuAdapter mDefaultSelectMenuAdapter;
    String mFid;
    String mType;

    public static void launch(String fid, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putString("type", type);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, BannedTalkActivity.class);
    }

    @Override public void initWidget() {
        mFid = getIntent().getStringExtra("fid");
        mType = getIntent().getStringExtra("type");
        setTitle("禁言");

        // Must run before the adapter is built below, because the adapter receives mDefaultMenus
        // as its data. It appends entries, so calling it again would duplicate them.
        setDefaultMenu();

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mSureView = (TextView) findViewById(R.id.sure);
        mSureView.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDefaultSelectMenuAdapter = new DefaultSelectMenuAdapter(this, mDefaultMenus);
        mRecyclerView.setAdapter(mDefaultSelectMenuAdapter);
    }


    @Override public void onClick(View v) {
        if (v.getId() == R.id.sure) {
            submit();
        }
    }

    /**
     * Durations are in minutes, matching the labels: 1天 is 60 × 24 = 1440 and 7天 is 60 × 24 × 7 =
     * 10080.
     */
    public void setDefaultMenu() {
        mDefaultMenus.add(new DefaultMenu("30分钟", 30L));
        mDefaultMenus.add(new DefaultMenu("1小时", 60L));
        mDefaultMenus.add(new DefaultMenu("1天", 60L * 24));
        mDefaultMenus.add(new DefaultMenu("7天", 60L * 24 * 7));
    }

    public void submit() {
        // Takes whichever entry the adapter reports as selected; only its duration is sent,
        // together with the target id and type from launch.
        long time = mDefaultSelectMenuAdapter.getSelectMenu().getTime();
        mRoadRequest3.managerBan(mFid, mType, time, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int status, BaseData2 data, List<BaseData2> dataList, String msg, String quitGroupId, int tag) {
                // Only success shows a toast and closes the screen. Any other status leaves it
                // open with no message, so the user can pick again.
                if (status == SUCCESS) {
                    ToastHelper.showToast("禁言成功");
                    finish();
                }
            }
        });
    }

    @Override public int getLayoutId() {
        return R.layout.activity_banned_talk;
    }
}
