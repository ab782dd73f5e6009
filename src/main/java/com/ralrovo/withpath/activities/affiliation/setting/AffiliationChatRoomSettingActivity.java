/*
 * A settings screen for one chat room, whose id arrives as the "chatRoomId" extra. onCreate binds
 * the rows and wires the clicks, and each onResume queries group info again, so the name, member
 * count and do-not-disturb switch follow the latest fetched Group. That Group, kept in mGroup,
 * decides the owner-only behaviour for announcements, member management and leaving. The switch is
 * not sent when toggled; onDestroy writes its final state back with updateGroupMemberInfo. Leaving
 * goes through leaveGroup and closes the screen on success.
 */
package com.ralrovo.withpath.activities.affiliation.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.DrawableCompatUtils;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnAlertSubmitListener;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.affiliation.ChatRoomOrBelongRoadMembersActivity;
import com.ralrovo.withpath.activities.im2.ChatRoomChatActivity;
import com.ralrovo.withpath.activities.report.ReportActivity;
import com.ralrovo.withpath.base.BaseEditActivity;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.Group;
import com.ralrovo.withpath.data.GroupWrapper;
import com.ralrovo.withpath.data.IMData2.IMChatRoomHelper;
import com.ralrovo.withpath.data.IMData2.IMMessageHelper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;
import com.ralrovo.withpath.widget.DefaultAlertDialog;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class AffiliationChatRoomSettingActivity extends MyActivity implements View.OnClickListener {

    private LinearLayout llSayMember;
    private TextView tvSayMember;
    private LinearLayout llGroupAnnouncement;
    private LinearLayout llComplaints;
    private LinearLayout llClearSay;
    private RelativeLayout rlExit;

    // 免打扰
    private SwitchCompat mSwitchView;
    String mChatRoomId;
    TextView mNameView;

    public static void launch(String roomId) {
        Bundle mBundle = new Bundle();
        mBundle.putString("chatRoomId", roomId);
        ActivityHelper.changeActivity(MyApplication.getContext(), mBundle, AffiliationChatRoomSettingActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attributionwaysystemsetting);
        // onResume runs after onCreate, so refreshChatRoom always sees this id.
        mChatRoomId = getIntent().getStringExtra("chatRoomId");
        new ActionBarLayout(this, "聊天室设置");
        llSayMember = findViewById(R.id.ll_say_member);
        tvSayMember = findViewById(R.id.tv_say_member);
        llGroupAnnouncement = findViewById(R.id.ll_group_announcement);
        llComplaints = findViewById(R.id.ll_complaints);
        llClearSay = findViewById(R.id.ll_clear_say);
        rlExit = findViewById(R.id.rl_exit);
        mSwitchView = findViewById(R.id.switchView);
        mNameView = findViewById(R.id.name);
        llSayMember.setOnClickListener(this);
        llGroupAnnouncement.setOnClickListener(this);
        llComplaints.setOnClickListener(this);
        llClearSay.setOnClickListener(this);
        rlExit.setOnClickListener(this);
        DrawableCompatUtils.setYellowWhite(mSwitchView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes back to the front, for example after the member or edit
        // screens, so the shown count and name are refreshed.
        refreshChatRoom();
    }

    RoadRequest mRoadRequest = new RoadRequest();
    Group mGroup;

    /**
     * Only status 3 changes anything, so mGroup stays null until the first such reply. The switch
     * is checked exactly when getGroupDisturb() returns 1.
     */
    public void refreshChatRoom() {
        mRoadRequest.queryGroupInfo(mChatRoomId, new OnResponseListener<GroupWrapper>() {
            @Override
            public void onResponse(int status, GroupWrapper data, List<GroupWrapper> datas, String msg, String msgCode, int sourceId) {
                if (status == SUCCESS) {
                    mGroup = data.getRet();
                    mNameView.setText(mGroup.getGroupName());
                    tvSayMember.setText(mGroup.getGroupCount() + "人");
                    mSwitchView.setChecked(mGroup.getGroupDisturb() == 1);
                }
            }
        });
    }

    /**
     * Sends groupDisturb as 1 if the switch is checked and 0 otherwise, with a null listener. It
     * is sent on every destroy once the group has loaded, whether or not the switch was touched.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGroup == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupDisturb", mSwitchView.isChecked() ? 1 : 0);
        mRoadRequest.updateGroupMemberInfo(mChatRoomId, map, null);
    }

    /**
     * Returns false until the first group reply arrives. After that it returns true only when
     * getFounder() returns 9.
     */
    public boolean isOwner() {
        if (mGroup == null) {
            return false;
        }
        return mGroup.getFounder() == 9;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_say_member://群管理
                // The owner flag is taken at click time, so it is false if the group has not
                // loaded yet.
                ChatRoomOrBelongRoadMembersActivity.launch(mChatRoomId, isOwner(), 1);
                break;

            case R.id.ll_group_announcement://xxx路公告
                alterAnnouncement();
                break;

            case R.id.ll_complaints:
                // The report needs the uid from mGroup, so nothing happens until the group has
                // been loaded.
                if (mGroup != null) {
                    ReportActivity.launch(2, mChatRoomId, mGroup.getUid(), "");
                }
                break;

            case R.id.ll_clear_say://清空聊天记录
                clearHistory();
                break;

            case R.id.rl_exit:
                logout();
                break;
        }
    }

    /**
     * Confirming calls the two IM helpers with the room id and then shows a toast. No RoadRequest
     * call is made, and the cancel listener is empty.
     */
    public void clearHistory() {
        DialogHelper.showDialog(this, -1, "提醒", "是否删除聊天记录？", true, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                IMMessageHelper.deleteAllMessage(mChatRoomId);
                IMChatRoomHelper.deleteMsgContent(mChatRoomId);
                ToastHelper.showToast("删除成功");
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * Owners get the edit title with request code 1022, and others get the view title with 1023.
     * Both receive the current announcement text and the room id.
     */
    public void alterAnnouncement() {
        if (mGroup == null) {
            return;
        }
        if (isOwner()) {
            BaseEditActivity.launch("修改路公告", mGroup.getGroupAnnouncement(), mChatRoomId, this, 1022);
        } else {
            BaseEditActivity.launch("查看路公告", mGroup.getGroupAnnouncement(), mChatRoomId, this, 1023);
        }
    }

    /**
     * Owners only see a toast. For everyone else, confirming calls leaveGroup; on status 3 it
     * calls ChatRoomChatActivity.sendLeaveBus and then finish(), and finishing still leads to
     * onDestroy posting the disturb setting.
     */
    public void logout() {
        if (isOwner()) {
            ToastUtils.show("路主不能退出~");
        } else {
            DefaultAlertDialog mDefaultAlertDialog = new DefaultAlertDialog(this);
            mDefaultAlertDialog.setContent("确定退出聊天室？");
            mDefaultAlertDialog.setOnAlertSubmitListener(new OnAlertSubmitListener() {
                @Override
                public boolean onSure() {
                    mRoadRequest.leaveGroup(mChatRoomId, new OnResponseListener<BaseData2>() {
                        @Override
                        public void onResponse(int status, BaseData2 data, List<BaseData2> datas, String msg, String msgCode, int sourceId) {
                            if (status == SUCCESS) {
                                ChatRoomChatActivity.sendLeaveBus();
                                finish();
                            }
                        }
                    });
                    // Returns false right away, before the leaveGroup reply arrives. finish() runs
                    // later, from the response.
                    return false;
                }

                @Override
                public boolean onCancel() {
                    return false;
                }
            });
            mDefaultAlertDialog.show();
        }
    }

}
