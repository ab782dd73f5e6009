/*
 * Renders the chat groups a user can join. Each row shows the group name, an access button while
 * the user is not a member, and the last message, time and unread count taken from the locally
 * cached IM room whose key is the group id. Tapping access sends a verify-join request for the
 * current user, and on success posts a refresh event to the chat room list screen. Tapping the row
 * opens the chat room screen and passes whether the user is already a member.
 */
package com.ralrovo.withpath.adapters.brvah;

import android.support.annotation.Nullable;
import android.view.View;

import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.DateUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.affiliation.AffiliationChatRoomListActivity;
import com.ralrovo.withpath.activities.im2.ChatRoomChatActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.BelongRoadGroup;
import com.ralrovo.withpath.data.IMData2.IMChatRoom;
import com.ralrovo.withpath.data.IMData2.IMChatRoomHelper;
import com.ralrovo.withpath.request.AffiliationRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

/**
 * 加入群聊
 */
public class AffiliationChatRoomChatAdapter extends BaseQuickAdapter<BelongRoadGroup, BaseViewHolder> {

    AffiliationRequest mAffiliationRequest = new AffiliationRequest();

    public AffiliationChatRoomChatAdapter(int layoutResId, @Nullable List<BelongRoadGroup> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BelongRoadGroup item) {
        helper.setText(R.id.title, item.getGroupName());
        // The server reports membership as 1 for joined and 0 for not joined.
        boolean isJoin = item.getIsExistInGroup() == 1;
        // 是否已加入某部落（微聊群） 1：是 0：否
        helper.setVisible(R.id.access, !isJoin);
        helper.setVisible(R.id.count, isJoin);

        String itemKey = item.getId();
        IMChatRoom iMChatRoom = IMChatRoomHelper.findRoom(itemKey);
        int unreadCount = 0;
        // -1 marks "no cached room", and the time view is hidden below when it is still -1.
        long date = -1;
        if (iMChatRoom != null) {
            unreadCount = iMChatRoom.getUnReadCount();
            date = iMChatRoom.getMsgTime();
            helper.setText(R.id.count, String.valueOf(unreadCount));

            // 聊天内容
            helper.setText(R.id.content, iMChatRoom.getMsgContent());
        } else {
            // Cleared explicitly so a recycled row does not keep the previous group's last
            // message.
            helper.setText(R.id.content, "");
        }

        // Count visibility is decided last. A row with no unread messages, or with no cached room
        // (where unreadCount stays 0), hides the badge even for a joined group.
        helper.setVisible(R.id.count, unreadCount > 0);

        helper.setVisible(R.id.time, true);
        // For example, a group with no local room keeps date at -1 and shows no time; any real
        // timestamp is formatted to hours.
        if (date == -1) {
            helper.setVisible(R.id.time, false);
        } else {
            helper.setText(R.id.time, DateUtil.formatDateToHours(date));
        }
        helper.setOnClickListener(R.id.access, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAccess(item.getId());
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The membership flag is read from the item at click time, so it reflects the data
                // bound to this row.
                ChatRoomChatActivity.launch(item.getId(), 12, item.getIsExistInGroup() == 1, ChatRoomChatActivity.class);
            }
        });
    }


    /**
     * 有权访问
     */
    public void clickAccess(String id) {
        // Sends the current user's id together with the group id. Only a SUCCESS response triggers
        // the list refresh; any other result is ignored here.
        mAffiliationRequest.verifyJoinGroup(AppGlobalHelper.getInstance().getUserId(), id, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int what, BaseData2 data, List<BaseData2> objects, String tag, String requestFullInfo, int position) {
                if (what == SUCCESS) {//通过
                    AffiliationChatRoomListActivity.sendMsgChangeRefreshBus();
                }
            }
        });
    }
}
