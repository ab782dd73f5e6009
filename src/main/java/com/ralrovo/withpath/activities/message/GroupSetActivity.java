/*
 * A settings screen for one group, opened by group id, that reloads the group's details and member
 * avatars from the server on every resume and fills its views from the result. All group-dependent
 * behaviour reads the shared mGroup field, which starts null and is set only when queryGroupInfo
 * succeeds. Owner-only actions and the owner flag sent to the encrypt request therefore depend on
 * that field. The encrypted QR text is requested only after the group arrives. Leaving the group
 * clears local records and sets isInGroup false, which stops onDestroy from pushing the switch
 * states back.
 */
package com.ralrovo.withpath.activities.message;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.group.PrivateGroupMembersActivity;
import com.ralrovo.withpath.activities.report.ReportActivity;
import com.ralrovo.withpath.adapters.GroupMembersHeadAdapter;
import com.ralrovo.withpath.base.BaseEditActivity;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.EncryptWrapper;
import com.ralrovo.withpath.data.Group;
import com.ralrovo.withpath.data.GroupOrRoadMembers;
import com.ralrovo.withpath.data.GroupOrRoadMembersWrapper;
import com.ralrovo.withpath.data.GroupWrapper;
import com.ralrovo.withpath.data.IMData2.IMConversation;
import com.ralrovo.withpath.data.IMData2.IMConversationHelper;
import com.ralrovo.withpath.data.persist.GroupPersistHelper;
import com.ralrovo.withpath.helper.SocketDataHelper;
import com.ralrovo.withpath.request.CommonRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;
import com.ralrovo.withpath.widget.QrCodeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

/**
 * Acts as the click listener for every tappable row and as the "more" callback of the
 * member-avatar adapter.
 */
public class GroupSetActivity extends WithPathActivity implements View.OnClickListener, GroupMembersHeadAdapter.OnClickMoreListener {

    TextView mNameView;
    RecyclerView mHeadRecycler;
    TextView mCountView;
    TextView mAnnouncementView;
    ImageView mAlterNameImage;
    TextView mAnnouncementLabelView;
    RelativeLayout mQrCodeLayout;
    RelativeLayout mRemarkLayout;
    TextView mUserNameView;
    RelativeLayout mPartLayout;
    SwitchCompat mDisturbSwitch;
    RelativeLayout mHistoryLayout;
    RelativeLayout mClearLayout;
    RelativeLayout mReportLayout;
    SwitchCompat mAddSwitch;
    TextView mLogoutView;

    RelativeLayout mAddLayout;

    GroupMembersHeadAdapter mHeadAdapter;
    /**
     * The adapter is built on this same list, so refresh changes it in place and then notifies the
     * adapter instead of replacing it.
     */
    List<GroupOrRoadMembers> mGroupMembers = new ArrayList<>();
    /**
     * Null until the first successful queryGroupInfo; isOwner, setData and getEncrypt all read it.
     */
    Group mGroup;
    String mGroupId;
    String mId;
    /**
     * Stays empty until the encrypt request succeeds, and showQrCodeDialog refuses to open until
     * then.
     */
    String mEncrypt;

    /**
     * Built on the first successful show with the mEncrypt value at that moment, and reused on
     * later shows.
     */
    QrCodeDialog mQrCodeDialog;

    RoadRequest mRoadRequest3 = new RoadRequest();
    CommonRequest mCommonRequest2 = new CommonRequest();
    boolean isInGroup = true; //用户是否还在群中，以判断是否更新群
    SocketDataHelper mSocketDataHelper = new SocketDataHelper();

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_set;
    }

    @Override
    public void onClick(View v) {
        // The history and part rows only show a "not yet available" toast; every other row goes to
        // its own handler.
        switch (v.getId()) {
            case R.id.logout:
                logout();
                break;
            case R.id.clearLayout:
                clearHistory();
                break;
            case R.id.remarkLayout:
                alterRemark();
                break;
            case R.id.historyLayout:
                ToastHelper.showToast("功能暂未开放，敬请期待~");
                break;
            case R.id.reportLayout:
                // Reporting needs the founder uid, so before the group has loaded this tap does
                // nothing.
                if (mGroup != null) {
                    ReportActivity.launch(2, mGroupId, mGroup.getUid(), "");
                }
                break;
            case R.id.partLayout:
                ToastHelper.showToast("功能暂未开放，敬请期待~");
                break;
            case R.id.announcementLabel:
                alterAnnouncement();
                break;
            case R.id.alterName:
                alterName();
                break;
            case R.id.qrCodeLayout:
                showQrCodeDialog();
                break;
        }
    }

    /**
     * Asks for confirmation first; the server leave call runs only on "是", and "否" just closes the
     * dialog.
     */
    public void logout() {

        DialogHelper.showDialog(GroupSetActivity.this, -1, "提醒", "是否确认退出？", true, "是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                mRoadRequest3.leaveGroup(mGroupId, new OnResponseListener<BaseData2>() {
                    @Override
                    public void onResponse(int code, BaseData2 who, List<BaseData2> list, String message, String detail, int flag) {
                        if (code == SUCCESS) {
                            // Cleared before finish(), so the onDestroy that follows skips sending
                            // the switch states for a group the user has left.
                            isInGroup = false;
                            ToastHelper.showToast("您已经退出此路");
                            // Removes only the conversation rows whose who is this group and whose
                            // belongId is the current user; other users' rows on the device stay.
                            int count = LitePal.deleteAll(IMConversation.class, "who = ? and belongId = ?", mGroupId, AppGlobalHelper.getInstance().getUserId());
                            Log.i("gaohequan", "onResponse:LitePal.deleteAll = " + count);
                            GroupPersistHelper.deleteGroup(mGroupId);
                            MainActivity.launch();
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

    /**
     * Deletes the stored messages and blanks the conversation preview text. The success toast is
     * shown whether or not a conversation row existed.
     */
    public void clearHistory() {
        DialogHelper.showDialog(GroupSetActivity.this, -1, "提醒", "是否删除聊天记录？", true, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSocketDataHelper.deleteAllMessage(mGroupId);

                IMConversation conversation = IMConversationHelper.findConversation(mGroupId);
                if (conversation != null) {
                    // Clears the preview text so a conversation list does not keep showing a
                    // message that no longer exists.
                    conversation.setMsgContent("");
                    conversation.save();
                }

                ToastHelper.showToast("删除成功");
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

    }

    /**
     * Unlike the name and announcement edits, there is no owner check here; any member may change
     * their own nickname in the group.
     */
    public void alterRemark() {

        // Opens the editor pre-filled with the current text under request code 1020. Because
        // onResume calls refresh, the screen reloads from the server when the editor returns.
        BaseEditActivity.launch("修改路昵称", this.mUserNameView.getText().toString(), mGroupId, GroupSetActivity.this, 1020);

    }

    /**
     * Owner-only; it uses request code 1022 so its result can be told apart from the name (1021)
     * and remark (1020) edits.
     */
    public void alterAnnouncement() {
        if (isOwner()) {
            BaseEditActivity.launch("修改路公告", this.mAnnouncementView.getText().toString(), mGroupId, GroupSetActivity.this, 1022);
        } else {
            ToastHelper.showToast("只有路主可以修改路公告");
        }
    }

    public void showQrCodeDialog() {

        // The encrypted text comes from an asynchronous request, so a tap before it arrives only
        // shows a toast.
        if (TextUtils.isEmpty(mEncrypt)) {
            ToastHelper.showToast("加密二维码正在生成");
            return;
        }
        if (mQrCodeDialog == null) {
            mQrCodeDialog = new QrCodeDialog(GroupSetActivity.this, mEncrypt);
        }
        mQrCodeDialog.show();
        mQrCodeDialog.setDescription("用'伴路'扫描二维码可以加入此路");
    }

    public void alterName() {
        // Non-owners, including anyone tapping before the group has loaded, get a toast instead of
        // the editor.
        if (isOwner()) {
            BaseEditActivity.launch("修改路名", this.mNameView.getText().toString(), mGroupId, GroupSetActivity.this, 1021);
        } else {
            ToastHelper.showToast("只有路主可以修改名称");
        }
    }

    /**
     * Returns false while mGroup is still null. Otherwise it is true only when the founder field
     * equals 9.
     */
    public boolean isOwner() {
        return (mGroup != null) && (mGroup.getFounder() == 9);

    }

    @Override
    public void initWidget() {
        // The group id comes from the "groupId" extra written by launch; starting the screen
        // without extras would fail here.
        mGroupId = getIntent().getExtras().getString("groupId");
        setTitle("路设置");

        mNameView = (TextView) findViewById(R.id.name);
        mHeadAdapter = new GroupMembersHeadAdapter(mGroupMembers, GroupSetActivity.this);
        mHeadRecycler = (RecyclerView) findViewById(R.id.headRecycler);
        // Lays out the member avatars five to a row.
        mHeadRecycler.setLayoutManager(new GridLayoutManager(GroupSetActivity.this, 5));
        mHeadRecycler.setAdapter(mHeadAdapter);
        mHeadAdapter.setOnClickMoreListener(this);
        mCountView = (TextView) findViewById(R.id.count);
        mAlterNameImage = (ImageView) findViewById(R.id.alterName);
        mAlterNameImage.setOnClickListener(this);
        mAnnouncementLabelView = (TextView) findViewById(R.id.announcementLabel);
        mAnnouncementLabelView.setOnClickListener(this);
        mAnnouncementView = (TextView) findViewById(R.id.announcement);
        mQrCodeLayout = (RelativeLayout) findViewById(R.id.qrCodeLayout);
        mQrCodeLayout.setOnClickListener(this);
        mRemarkLayout = (RelativeLayout) findViewById(R.id.remarkLayout);
        mRemarkLayout.setOnClickListener(this);
        mUserNameView = (TextView) findViewById(R.id.userName);
        mPartLayout = (RelativeLayout) findViewById(R.id.partLayout);
        mPartLayout.setOnClickListener(this);
        mDisturbSwitch = (SwitchCompat) findViewById(R.id.disturbSwitch);
        mHistoryLayout = (RelativeLayout) findViewById(R.id.historyLayout);
        mHistoryLayout.setOnClickListener(this);
        mClearLayout = (RelativeLayout) findViewById(R.id.clearLayout);
        mClearLayout.setOnClickListener(this);
        mReportLayout = (RelativeLayout) findViewById(R.id.reportLayout);
        mReportLayout.setOnClickListener(this);
        mAddSwitch = (SwitchCompat) findViewById(R.id.addMembersSwitch);

        // Checked maps to 0 and unchecked to 1. The local mGroup is updated only after the server
        // answers with code 3, so a failed update leaves it unchanged.
        mAddSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // 0 允许成员邀请，1 仅路主
                final int auth = mAddSwitch.isChecked() ? 0 : 1;
                HashMap<String, Object> params = new HashMap<>();
                params.put("groupAuth",auth);
                mRoadRequest3.updateGroupInfo(mGroupId, params, new OnResponseListener<BaseData2>() {
                    @Override
                    public void onResponse(int code, BaseData2 who, List<BaseData2> list, String message, String detail, int flag) {
                        if (code == SUCCESS && mGroup != null) {
                            mGroup.setGroupAuth(auth);
                        }
                    }
                });

            }
        });

        mLogoutView = (TextView) findViewById(R.id.logout);
        mLogoutView.setOnClickListener(this);
        mAddLayout = (RelativeLayout) findViewById(R.id.addMembersLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume is what shows changes made in the edit screens when the user
        // returns.
        refresh();
    }

    /**
     * Sends two independent requests whose answers may arrive in either order; only the group-info
     * answer touches mGroup.
     */
    public void refresh() {

        showMask();
        mRoadRequest3.queryGroupInfo(mGroupId, new OnResponseListener<GroupWrapper>() {
            @Override
            public void onResponse(int code, GroupWrapper wrapper, List<GroupWrapper> list, String message, String detail, int flag) {
                if (code == SUCCESS) {
                    mGroup = wrapper.getRet();
                    // Called after mGroup is assigned because the owner flag inside the encrypted
                    // text is computed from it.
                    getEncrypt();//在group返回后发送
                    setData();
                }else if(code == COMPLETE)
                {
                    hideMask();
                }
            }
        });

        mRoadRequest3.queryGroupMembers(mGroupId, mId, 4, new OnResponseListener<GroupOrRoadMembersWrapper>() {
            @Override
            public void onResponse(int code, GroupOrRoadMembersWrapper wrapper, List<GroupOrRoadMembersWrapper> list, String message, String detail, int flag) {
                if (code == SUCCESS) {
                    mGroupMembers.clear();
                    mGroupMembers.addAll(wrapper.getRet());
                    // Adds an empty placeholder after the real members for the adapter's add tile.
                    // For example, three returned members give four list items.
                    mGroupMembers.add(new GroupOrRoadMembers()); //添加加号要加这个
                    mHeadAdapter.notifyDataSetChanged();
                }

            }
        });

    }

    /**
     * Requires a non-null mGroup; it is called only from the successful group-info response.
     */
    public void setData() {

        mNameView.setText(mGroup.getGroupName());
        // Appends the unit to the member count, so a count of 12 shows as "12人".
        mCountView.setText(mGroup.getGroupCount() + "人");
        if (TextUtils.isEmpty(mGroup.getGroupAnnouncement())) {
            mAnnouncementView.setText("暂无公告");
        } else {
            mAnnouncementView.setText(mGroup.getGroupAnnouncement());
        }
        if (TextUtils.isEmpty(mGroup.getGroupRemarkName())) {
            mUserNameView.setText("");
        } else {
            mUserNameView.setText(mGroup.getGroupRemarkName());
        }
        int disturb = mGroup.getGroupDisturb();  //0 开启 1免打扰
        // A disturb value of 1 checks the switch and 0 unchecks it; any other value leaves the
        // switch as it was.
        if (disturb == 0) {
            mDisturbSwitch.setChecked(false);
        } else if (disturb == 1) {
            mDisturbSwitch.setChecked(true);
        }

        int auth = mGroup.getGroupAuth(); //0 为能添加
        // An auth value of 0 checks the add switch and 1 unchecks it; any other value leaves it
        // unchanged.
        if (auth == 0) {
            mAddSwitch.setChecked(true);
        } else if (auth == 1) {
            mAddSwitch.setChecked(false);
        }

        // Hides the member-add row for non-owners; nothing in this class shows it again.
        if (!isOwner()) {
            mAddLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the plaintext as "userId|groupId|flag". For example, user u1 as owner of group g9
     * gives "u1|g9|1".
     */
    public void getEncrypt() {

        int isOwner = isOwner() ? 1 : 0;
        String encrypt = AppGlobalHelper.getInstance().getUserId() + "|" + mGroupId + "|" + isOwner;

        mCommonRequest2.encrypt(encrypt, new OnResponseListener<EncryptWrapper>() {
            @Override
            public void onResponse(int code, EncryptWrapper wrapper, List<EncryptWrapper> list, String message, String detail, int flag) {
                if(code == SUCCESS)
                {
                    // Set only on code 3, so after a failed request the QR code stays unavailable
                    // until the next refresh.
                    mEncrypt = wrapper.getRet().getEncrypt();
                }
            }
        });
    }

    @Override
    public void onClickMore() {
        // Passes whether the user owns the group and whether members may invite others, which is
        // true when groupAuth is 0.
        PrivateGroupMembersActivity.launch(this, mGroupId, isOwner(), mGroup != null && mGroup.getGroupAuth() == 0);
    }

    @Override
    protected void onDestroy() {
        // Pushes the final switch states once the screen closes, unless the user has left the
        // group.
        super.onDestroy();

        //考虑用户已经退路的情况
        if (!isInGroup)  return;

        // Checked means do-not-disturb on, stored as 1; unchecked is stored as 0, the same mapping
        // that setData reads.
        final int disturb = mDisturbSwitch.isChecked() ? 1 : 0;

        GroupPersistHelper.setGroupDisturb(mGroupId,disturb,null);

        final int auth = mAddSwitch.isChecked() ? 0 : 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupAuth",auth);
        // Sent with a null listener, so the result of this last update is never checked.
        mRoadRequest3.updateGroupInfo(mGroupId, params,null);

    }

    /**
     * 启动Activity
     * @param groupId 群组id
     * @param context 上下文
     */
    public static void launch(String groupId, Context context){
        // The key "groupId" must match the one read in initWidget.
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        ActivityHelper.changeActivity(context, bundle, GroupSetActivity.class);
    }

}
