/*
 * Lists the members of either a chat room or a belong road, chosen by the type extra, and lets an
 * owner remove some of them. initWidget reads the id, owner flag and type, wires the search box
 * and adapter, then refreshMembers loads the full member list into mDefaultMembersList through the
 * request object that matches mType. Search filters that cached list locally without another
 * request. For an owner the menu toggles the adapter's selection buttons; leaving that mode
 * collects the selected ids, asks in a dialog whether they may join again, and sends the kick
 * through the matching request before reloading.
 */
package com.ralrovo.withpath.activities.affiliation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.interfaces.OnAlertSubmitListener;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.brvah.ChatRoomMembersAdapter;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.GroupOrRoadMembers;
import com.ralrovo.withpath.data.GroupOrRoadMembersWrapper;
import com.ralrovo.withpath.request.AffiliationRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;
import com.ralrovo.withpath.widget.DefaultAlertDialog;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:群组成员页面
 */
public class ChatRoomOrBelongRoadMembersActivity extends WithPathActivity implements TextView.OnEditorActionListener {

    /**
     * mType picks both the load request and the kick request; a value other than these two makes
     * refreshMembers and the kick branches do nothing.
     */
    public static final int TYPE_CHAT_ROOM = 1;
    public static final int TYPE_BELONG_ROAD = 2;
    String mFid;
    boolean isOwner;
    RecyclerView mRecyclerView;
    EditText mSearchEdit;
    ChatRoomMembersAdapter mMembersAdapter;
    DefaultAlertDialog mDeleteDialog;

    RoadRequest mRoadRequest = new RoadRequest();
    AffiliationRequest mAffiliationRequest = new AffiliationRequest();
    /**
     * Holds the full list from the last code 3 load; search builds filtered lists from it, and an
     * empty search shows it again.
     */
    List<GroupOrRoadMembers> mDefaultMembersList = new ArrayList<>();
    int mType;

    /**
     * Starts the screen from the application context; id is a chat room id or a belong-road id
     * depending on type.
     */
    public static void launch(String id, boolean isOwner, int type) {
        Bundle extras = new Bundle();
        extras.putString("fid", id);
        extras.putBoolean("isOwner", isOwner);
        extras.putInt("type", type);
        ActivityHelper.changeActivity(MyApplication.getContext(), extras, ChatRoomOrBelongRoadMembersActivity.class);
    }

    @Override
    public void initWidget() {
        mFid = getIntent().getStringExtra("fid");
        isOwner = getIntent().getBooleanExtra("isOwner", false);
        // Falls back to TYPE_CHAT_ROOM when the extra is missing.
        mType = getIntent().getIntExtra("type", TYPE_CHAT_ROOM);
        setTitle("成员");

        // Only owners get the menu; its text "删除" or "完成" doubles as the mode state that clickMenu
        // reads.
        if (isOwner) {
            mActionBarLayout.setMenuText("删除");
            mActionBarLayout.setMenuTextColor();
            mActionBarLayout.setClickMenuListener(new ActionBarLayout.OnClickMenuListener() {
                @Override
                public void onClickMenu() {
                    clickMenu();
                }
            });
        }
        mSearchEdit = findViewById(R.id.input);
        mRecyclerView = findViewById(R.id.recyclerView);

        // Starts with no data; refreshMembers supplies the list once its request returns code 3.
        mMembersAdapter = new ChatRoomMembersAdapter(R.layout.item_chat_room_members, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mMembersAdapter);
        mSearchEdit.setOnEditorActionListener(this);

        // Built once and reused; clickMenu replaces its listener on each use so the callbacks
        // capture the current selection.
        mDeleteDialog = new DefaultAlertDialog(this);
        mDeleteDialog.setContent("是否允许其再次加入？");
        mDeleteDialog.setSure("允许");
        mDeleteDialog.setCancel("不允许");

        refreshMembers();
    }

    public void refreshMembers() {
        // Both branches clear the cache in place, refill it and pass that same list object to the
        // adapter, so an empty search shows exactly what was last loaded.
        if (mType == TYPE_CHAT_ROOM) {
            mRoadRequest.queryGroupMembersOutMe(mFid, null, 999, new OnResponseListener<GroupOrRoadMembersWrapper>() {
                @Override
                public void onResponse(int code, GroupOrRoadMembersWrapper data, List<GroupOrRoadMembersWrapper> list,
                                       String msg, String p, int totalCount) {
                    if (code == SUCCESS) {
                        mDefaultMembersList.clear();
                        mDefaultMembersList.addAll(data.getRet());
                        mMembersAdapter.setNewData(mDefaultMembersList);

                    }
                }
            });
        } else if (mType == TYPE_BELONG_ROAD) {
            mAffiliationRequest.queryBelongRoadMembers(mFid, 1, null, 9999,
                    new OnResponseListener<GroupOrRoadMembersWrapper>() {
                        @Override
                        public void onResponse(int code, GroupOrRoadMembersWrapper data,
                                               List<GroupOrRoadMembersWrapper> list, String message, String previous,
                                               int totalCount) {
                            if (code == SUCCESS) {
                                mDefaultMembersList.clear();
                                mDefaultMembersList.addAll(data.getRet());
                                mMembersAdapter.setNewData(mDefaultMembersList);

                            }
                        }
                    });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_room_members;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action filters, but returning true consumes every editor action from
        // this field.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search(mSearchEdit.getText().toString());
        }
        return true;
    }

    /**
     * Filtering is a case-sensitive substring match on the nickname over the cached full list; for
     * example "an" matches "Dan" but not "AN". The cache itself is never changed, so clearing the
     * search restores all members.
     */
    public void search(String str) {
        if (TextUtils.isEmpty(str)) {
            mMembersAdapter.setNewData(mDefaultMembersList);
        } else {
            List<GroupOrRoadMembers> list = new ArrayList<>();
            for (GroupOrRoadMembers bean : mDefaultMembersList) {
                if (bean.getNickName().contains(str)) {
                    list.add(bean);
                }
            }
            mMembersAdapter.setNewData(list);
        }
    }

    /**
     * Each tap flips the mode: from "删除" it shows the selection buttons and relabels the menu
     * "完成"; from "完成" it hides them, restores "删除", then reads the selected ids. The label
     * switches before the empty check, so tapping "完成" with nothing selected leaves the mode and
     * only shows a toast.
     */
    public void clickMenu() {
        String text = mActionBarLayout.getMenuText();
        if (TextUtils.equals(text, "删除")) {
            mMembersAdapter.setShowTipBtn(true);
            mMembersAdapter.notifyDataSetChanged();
            mActionBarLayout.setMenuText("完成");
        } else if (TextUtils.equals(text, "完成")) {
            mMembersAdapter.setShowTipBtn(false);
            mMembersAdapter.notifyDataSetChanged();
            mActionBarLayout.setMenuText("删除");

            // Passes mType to the adapter; an empty string is treated as no selection.
            final String kickIds = mMembersAdapter.getSelectMembersId(mType);
            if (TextUtils.isEmpty(kickIds)) {
                ToastUtils.show("请选择需要删除的人员");
            } else {
                //弹框 删除/踢走
                mDeleteDialog.setOnAlertSubmitListener(new OnAlertSubmitListener() {
                    @Override
                    public boolean onSure() {
                        if (mType == TYPE_BELONG_ROAD) {
                            deleteBelongRoadMembersByServer(kickIds, 1);
                        } else if (mType == TYPE_CHAT_ROOM) {
                            deleteMembersByServer(kickIds, 1);
                        }
                        return false;
                    }

                    @Override
                    public boolean onCancel() {
                        if (mType == TYPE_BELONG_ROAD) {
                            deleteBelongRoadMembersByServer(kickIds, 0);
                        } else if (mType == TYPE_CHAT_ROOM) {
                            deleteMembersByServer(kickIds, 0);
                        }
                        return false;
                    }
                });
                mDeleteDialog.show();
            }
        }
    }

    /**
     * Code 1 shows the handle mask and code 6 hides it; code 3 reloads the members so the removed
     * ones disappear from the list and the cache.
     */
    public void deleteBelongRoadMembersByServer(String ids, int operationType) {
        mAffiliationRequest.kickBelongRoadMembers(mFid, ids, operationType,
                new OnResponseListener<BaseData2>() {
                    @Override
                    public void onResponse(int code, BaseData2 data, List<BaseData2> list, String msg, String p,
                                           int totalCount) {
                        if (code == SUCCESS) {
                            refreshMembers();
                        } else if (code == COMPLETE) {
                            hideHandleMask();
                        } else if (code == PREPARE) {
                            showHandleMask();
                        }
                    }
                });
    }

    /**
     * Chat-room counterpart of deleteBelongRoadMembersByServer, sending through RoadRequest with
     * the same handling of codes 1, 3 and 6.
     */
    public void deleteMembersByServer(String ids, int operationType) {
        mRoadRequest.masterToKickMember(mFid, ids, operationType,
                new OnResponseListener<BaseData2>() {
                    @Override
                    public void onResponse(int code, BaseData2 data, List<BaseData2> list, String msg, String p,
                                           int totalCount) {
                        if (code == SUCCESS) {
                            refreshMembers();
                        } else if (code == COMPLETE) {
                            hideHandleMask();
                        } else if (code == PREPARE) {
                            showHandleMask();
                        }
                    }
                });
    }
}
