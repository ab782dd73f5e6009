/*
 * Shows the settings screen for one group, identified by the "groupId" extra: a member list loaded
 * from the server, a do-not-disturb switch, a report entry and a leave action. initWidget binds
 * the views, hands the shared mMembersFateList to the adapter, then calls refresh. refresh refills
 * that list, stores the disturb flag and group uid from the response, and syncs the switch. Moving
 * the switch only changes mDisturb locally; the value reaches the server in onDestroy, unless a
 * successful leave has cleared isInGroup. Leaving asks for confirmation, calls leaveGroup, and on
 * success drops the local conversation rows and the cached group before finishing.
 */
package com.ralrovo.withpath.activities.im;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.report.ReportActivity;
import com.ralrovo.withpath.adapters.XGroupSetAdapter;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.IMData2.IMConversation;
import com.ralrovo.withpath.data.MemberFateWrapper;
import com.ralrovo.withpath.data.MembersFate;
import com.ralrovo.withpath.data.persist.GroupPersistHelper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

/**
 * XGroupSetActivity
 * X路设置
 */

public class XGroupSetActivity extends WithPathActivity implements View.OnClickListener {
    /**
     * One request object serves refresh, onDestroy and logout.
     */
    RoadRequest mRoadRequest3 = new RoadRequest();
    RelativeLayout mMessage_free, mReport;
    SwitchCompat mMessage_free_switch;
    TextView mExit_road;
    RecyclerView mRecyclerView;
    /**
     * The adapter holds this same list instance, so refresh must clear and refill it; assigning a
     * new list would leave the adapter showing stale rows.
     */
    List<MembersFate> mMembersFateList = new ArrayList<>();
    XGroupSetAdapter mXGroupSetAdapter;
    String mGroupId;
    String mGroupUid;
    /**
     * Starts true and becomes false only after a successful leave, which stops onDestroy from
     * pushing the disturb setting for a group the user left.
     */
    boolean isInGroup = true;
    /**
     * Holds 1 when the switch is on and 0 when off. It is first filled from the server, then
     * overwritten by switch changes.
     */
    int mDisturb;

    /**
     * The bundle key must match the "groupId" extra that initWidget reads.
     */
    public static void launch(String groupId, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        ActivityHelper.changeActivity(context, bundle, XGroupSetActivity.class);
    }

    @Override
    public void initWidget() {
        mGroupId = getIntent().getStringExtra("groupId");
        setTitle("X路设置");
        mMessage_free = (RelativeLayout) findViewById(R.id.message_free);
        mMessage_free_switch = (SwitchCompat) mMessage_free.findViewById(R.id.switchView);
        mMessage_free_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This only records the choice; nothing is sent until onDestroy.
                mDisturb = isChecked ? 1 : 0;
            }
        });
        mExit_road = (TextView) findViewById(R.id.exit_road);
        mExit_road.setOnClickListener(this);
        mReport = (RelativeLayout) findViewById(R.id.report);
        mReport.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mXGroupSetAdapter = new XGroupSetAdapter(mMembersFateList, this);
        mRecyclerView.setAdapter(mXGroupSetAdapter);

        // Runs after the adapter is attached, so notifyDataSetChanged in the callback has a view
        // to update.
        refresh();
    }

    private void refresh() {
        mRoadRequest3.membersFate(mGroupId, new OnResponseListener<MemberFateWrapper>() {
            @Override
            public void onResponse(int status, MemberFateWrapper resp, List<MemberFateWrapper> results, String msg, String error, int code) {
                // On any other status the list, uid and switch keep their previous values.
                if (status == SUCCESS) {
                    mMembersFateList.clear();
                    mMembersFateList.addAll(resp.getRet().getMembersFate());

                    mDisturb = resp.getRet().getMyGroupDisturb();
                    mGroupUid = resp.getRet().getGroupUid();

                    // setChecked can fire the listener above, which rewrites mDisturb as 0 or 1
                    // from the new checked state.
                    setData();

                    mXGroupSetAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setData() {
        // Any nonzero value counts as on; for example, 1 checks the switch and 0 unchecks it.
        mMessage_free_switch.setChecked(mDisturb == 0 ? false : true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isInGroup) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupDisturb", mDisturb);
        // The response is ignored, so a failed update is not reported or retried.
        mRoadRequest3.updateGroupMemberInfo(mGroupId, params, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int status, BaseData2 resp, List<BaseData2> results, String msg, String error, int code) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit_road:
                logout();
                break;
            case R.id.report:
                // mGroupUid is still null here if refresh has not yet succeeded.
                ReportActivity.launch(2, mGroupId, mGroupUid, "");
                break;
        }
    }

    public void logout() {
        DialogHelper.showDialog(this, -1, "提醒", "是否确认退出？", true, "是",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the "是" button starts the leave request; "否" has an empty handler.
                        mRoadRequest3.leaveGroup(mGroupId, new OnResponseListener<BaseData2>() {
                            @Override
                            public void onResponse(int status, BaseData2 resp, List<BaseData2> results, String msg, String error, int code) {
                                if (status == SUCCESS) {
                                    // This must be set before finish so that the following
                                    // onDestroy skips the disturb update.
                                    isInGroup = false;
                                    ToastHelper.showToast("您已经退出此路");
                                    MainActivity.launch();
                                    // Deletes only the conversation rows for this group that
                                    // belong to the current user id.
                                    LitePal.deleteAll(IMConversation.class, "who = ? and belongId = ?", mGroupId, AppGlobalHelper.getInstance().getUserId());
                                    GroupPersistHelper.deleteGroup(mGroupId);
                                    finish();
                                }
                            }
                        });
                    }
                }, "否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xgroup;
    }
}
