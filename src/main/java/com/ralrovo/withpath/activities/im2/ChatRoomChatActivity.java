/*
 * Chat room screen built on BaseChatActivity. refreshTargetBaseInfo titles the bar from the local
 * room record, or from the server when that record is missing or nameless, and separately loads
 * mRoadId. isAccessChatRoom decides whether the input box or the access button shows. A successful
 * verifyJoinGroup sets it true, and a CHAT_ROOM_LEAVE event, posted by sendLeaveBus, sets it
 * false; each change re-runs setActionBarMenu. Mentions come from the member picker as events,
 * from long-pressing another user's avatar, or as an @all; each is inserted into the edit text as
 * a span.
 */
package com.ralrovo.withpath.activities.im2;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.affiliation.AffiliationChatRoomListActivity;
import com.ralrovo.withpath.activities.affiliation.setting.AffiliationChatRoomSettingActivity;
import com.ralrovo.withpath.activities.friends.FriendListActivity2;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.IMData2.IMChatRoom;
import com.ralrovo.withpath.data.IMData2.IMChatRoomHelper;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;
import com.ralrovo.withpath.data.RoadAndChatIdWrapper;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.data.extra.FriendExtra;
import com.ralrovo.withpath.data.persist.GroupPersistWrapper;
import com.ralrovo.withpath.request.AffiliationRequest;
import com.ralrovo.withpath.request.CommonRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

public class ChatRoomChatActivity extends BaseChatActivity {
    AffiliationRequest mAffiliationRequest = new AffiliationRequest();

    @Override
    public void refreshTargetBaseInfo() {
        IMChatRoom chatRoom = IMChatRoomHelper.findRoom(mFid);
        // An empty room name falls back to the server just as a missing record does.
        if (chatRoom == null || TextUtils.isEmpty(chatRoom.getRoomName())) {
            mRoadRequest.queryGroupInfoForChat(mFid, new OnResponseListener<GroupPersistWrapper>() {
                @Override
                public void onResponse(int status, GroupPersistWrapper resp, List<GroupPersistWrapper> results, String msg, String error, int code) {
                    if (status == SUCCESS) {
                        setActionBar(resp.getRet().getGroupName());
                    }
                }
            });
        } else {
            setActionBar(chatRoom.getRoomName());
        }

        // Runs whichever source gave the title; on failure mRoadId keeps its previous value.
        mAffiliationRequest.getBelongRoadId(mFid, new OnResponseListener<RoadAndChatIdWrapper>() {
            @Override
            public void onResponse(int status, RoadAndChatIdWrapper resp, List<RoadAndChatIdWrapper> results, String msg, String error, int code) {
                if (status == SUCCESS) {
                    mRoadId = resp.getRet().getBelongRoadId();
                }
            }
        });
    }

    @Override
    public void initWidget() {
        super.initWidget();
        CommonRequest commonRequest = new CommonRequest();
        // Reports a click behaviour for this room once, each time the screen initialises.
        commonRequest.clickBehavior(6, mFid);
    }

    @Override
    public void getWidget() {
        super.getWidget();
        mAccessChatRoomView = (TextView) findViewById(R.id.accessChatRoom);
        mAccessChatRoomView.setOnClickListener(this);
        // Called only after mAccessChatRoomView is assigned, because setActionBarMenu changes its
        // visibility.
        setActionBarMenu();
    }

    public void setActionBarMenu() {
        // The else branch hides the menu image and removes a menu listener set earlier, so the
        // menu is gone after access is lost.
        if (isAccessChatRoom) {
            // With access, the access button gives way to the input box and the menu opens this
            // room's settings.
            mAccessChatRoomView.setVisibility(View.GONE);
            mChatInputView.setVisibility(View.VISIBLE);
            mActionBarLayout.setMenuImage(R.drawable.nav_ic_menu_black);
            mActionBarLayout.setClickMenuListener(new ActionBarLayout.OnClickMenuListener() {
                @Override
                public void onClickMenu() {
                    AffiliationChatRoomSettingActivity.launch(mFid);
                }
            });
        } else {
            mAccessChatRoomView.setVisibility(View.VISIBLE);
            mChatInputView.setVisibility(View.GONE);
            mActionBarLayout.hideMenuImage();
            mActionBarLayout.setClickMenuListener(null);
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
            // The event data is cast without a check, so it must be a List<FriendExtra>.
            List<FriendExtra> list = (List<FriendExtra>) eventData.getData();
            for (FriendExtra ex : list) {
                mEmoticonsEditText.addAtSpan("@", ex.getFriendItem().getNickName(), ex.getFriendItem().getId());
            }
        } else if (type == EventMessage.GROUP_AT_ALL) {//at all members
            // deleteChar removes the character just before the cursor before the span is added.
            deleteChar(mEmoticonsEditText);
            // "all" serves as both the shown name and the id that getAtMembersId later returns.
            mEmoticonsEditText.addAtSpan("@", "all", "all");
        } else if (type == EventMessage.CHAT_ROOM_LEAVE) {
            // Leaving hides the input and the menu again.
            isAccessChatRoom = false;
            setActionBarMenu();
        }
    }

    private void deleteChar(EditText editText) {
        // Deletes the range end-1 to end. For example, cursor 5 removes the character at index 4,
        // so the cursor must be past at least one character.
        int end = editText.getSelectionStart();
        editText.getText().delete(end - 1, end);
    }

    @Override
    public String getAtMembersId() {
        // Returns the ids carried by the inserted mention spans.
        return mEmoticonsEditText.getUserIdString();
    }

    @Override
    public void onAvatarLongClick(IMMessage messageInfo, IMMessageBody body) {
        // Long-pressing your own avatar adds no mention.
        if (!messageInfo.isMe()) {
            String name = body.getNickInGroup();
            // Uses the group nickname when it is set and falls back to the account name otherwise.
            name = TextUtils.isEmpty(name) ? body.getName() : name;
            mEmoticonsEditText.addAtSpan("@", name, messageInfo.getS());
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its shared click ids first; only the access button is handled
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.accessChatRoom:
                clickAccess();
                break;
        }
    }

    public void clickAccess() {
        // Verifies the current user's entry to room mFid; on failure access stays off.
        mAffiliationRequest.verifyJoinGroup(AppGlobalHelper.getInstance().getUserId(), mFid, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int status, BaseData2 resp, List<BaseData2> results, String msg, String error, int code) {
                if (status == SUCCESS) {
                    isAccessChatRoom = true;
                    setActionBarMenu();
                }
            }
        });
    }

    /**
     * Static, so other screens can trigger it. The posted CHAT_ROOM_LEAVE event makes any open
     * instance hide its input, and the room list is refreshed too.
     */
    public static void sendLeaveBus() {
        MyActivity.sendEventBus(EventMessage.CHAT_ROOM_LEAVE, null);
        AffiliationChatRoomListActivity.sendMsgChangeRefreshBus();
    }
}
