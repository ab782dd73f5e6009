/*
 * Group chat screen that titles the action bar from the cached group record, or from the server
 * when no record exists. For chat type 4 it also shows an extra button and loads member relation
 * data, opening an XRelationDialog as soon as that data arrives; the button reopens the dialog
 * with the stored data. Mentions work as in the chat room screen: picker results and @all arrive
 * as events, and long-pressing another user's avatar inserts that user. onDestroy cancels the
 * dialog.
 */
package com.ralrovo.withpath.activities.im2;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.friends.FriendListActivity2;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;
import com.ralrovo.withpath.data.SimpleUserRet;
import com.ralrovo.withpath.data.SimpleUserWrapper;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.data.extra.FriendExtra;
import com.ralrovo.withpath.data.persist.GroupPersist;
import com.ralrovo.withpath.data.persist.GroupPersistHelper;
import com.ralrovo.withpath.data.persist.GroupPersistWrapper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.widget.XRelationDialog;

import java.util.List;

public class GroupChatActivity extends BaseChatActivity implements View.OnClickListener {
    ImageView mXBtnImage;
    SimpleUserRet mSimpleUserRet;
    /**
     * Stays null until refreshRelation succeeds, so the button does nothing before then.
     */
    XRelationDialog mXRelationDialog;

    @Override
    public void setXChatUI() {
        // Other chat types never look up mXBtnImage or load relations.
        if (mChatType == 4) {
            mXBtnImage = (ImageView) findViewById(R.id.xBtn);
            mXBtnImage.setOnClickListener(this);
            mXBtnImage.setVisibility(View.VISIBLE);
            refreshRelation();
        }
    }

    @Override
    public void refreshTargetBaseInfo() {
        // A cache hit avoids the network request.
        GroupPersist groupPersist = GroupPersistHelper.findGroupPersist(mFid);
        if (groupPersist != null) {
            setActionBar(groupPersist.getGroupName());
        } else {
            mRoadRequest.queryGroupInfoForChat(mFid, new OnResponseListener<GroupPersistWrapper>() {
                @Override
                public void onResponse(int status, GroupPersistWrapper resp, List<GroupPersistWrapper> results, String msg, String error, int code) {
                    if (status == SUCCESS) {
                        setActionBar(resp.getRet().getGroupName());
                    }
                }
            });
        }
    }

    @Override
    public void atGroupMembers() {
        FriendListActivity2.launch(4, mFid, this);
    }

    @Override
    public void onEventMessageMain(EventMessage eventData) {
        int type = eventData.getType();
        if (type == EventMessage.GROUP_AT_MEMBERS) {
            deleteChar(mEmoticonsEditText);
            // The event data is cast unchecked and must be a List<FriendExtra>.
            List<FriendExtra> list = (List<FriendExtra>) eventData.getData();
            for (FriendExtra ex : list) {
                mEmoticonsEditText.addAtSpan("@", ex.getFriendItem().getNickName(), ex.getFriendItem().getId());
            }
        } else if (type == EventMessage.GROUP_AT_ALL) {//at all members
            deleteChar(mEmoticonsEditText);
            // "all" is used as both display text and id.
            mEmoticonsEditText.addAtSpan("@", "all", "all");
        }
    }

    private void deleteChar(EditText editText) {
        // Removes the character at index end-1; for example, cursor 3 deletes index 2, so the
        // cursor must not be at 0.
        int end = editText.getSelectionStart();
        editText.getText().delete(end - 1, end);
    }

    @Override
    public String getAtMembersId() {
        return mEmoticonsEditText.getUserIdString();
    }

    public void refreshRelation() {
        mRoadRequest.membersRelation(mFid, new OnResponseListener<SimpleUserWrapper>() {
            @Override
            public void onResponse(int status, SimpleUserWrapper resp, List<SimpleUserWrapper> results, String msg, String error, int code) {
                if (status == SUCCESS) {
                    // Each success builds a new dialog and replaces the reference to any earlier
                    // one.
                    mXRelationDialog = new XRelationDialog(GroupChatActivity.this);
                    // Kept so that later button clicks can show the same data again.
                    mSimpleUserRet = resp.getRet();
                    mXRelationDialog.show(mSimpleUserRet);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.xBtn:
                // This guards clicks made before the relation data has loaded.
                if (mXRelationDialog != null) {
                    mXRelationDialog.show(mSimpleUserRet);
                }
                break;
        }
    }

    @Override
    public void onAvatarLongClick(IMMessage messageInfo, IMMessageBody body) {
        if (!messageInfo.isMe()) {
            String name = body.getNickInGroup();
            // Falls back to the account name when the group nickname is empty.
            name = TextUtils.isEmpty(name) ? body.getName() : name;
            mEmoticonsEditText.addAtSpan("@", name, messageInfo.getS());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the dialog so its window does not outlive the activity.
        if (mXRelationDialog != null) {
            mXRelationDialog.cancel();
        }
    }
}
