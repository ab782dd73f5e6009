/*
 * Lists road groups by name with an unread-message badge, and opens the group's chat room on tap.
 * The unread count comes from IMChatRoomHelper's lookup by group id. Tapping passes 12 and whether
 * isExistInGroup equals 1 to ChatRoomChatActivity.launch.
 */
package com.ralrovo.withpath.adapters.brvah;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.im2.ChatRoomChatActivity;
import com.ralrovo.withpath.data.BelongRoadGroup;
import com.ralrovo.withpath.data.IMData2.IMChatRoom;
import com.ralrovo.withpath.data.IMData2.IMChatRoomHelper;

import java.util.List;

public class RoadGroupAdapter extends BaseQuickAdapter<BelongRoadGroup, BaseViewHolder> {


    public RoadGroupAdapter(int layoutResId, @Nullable List<BelongRoadGroup> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, final BelongRoadGroup item) {
        helper.setText(R.id.name, item.getGroupName());

        IMChatRoom chatRoom = IMChatRoomHelper.findRoom(item.getId());
        int unReadMessageCount = 0;
        // The null check means a group without a matching room shows a count of 0 instead of
        // failing.
        if(chatRoom != null) {
            unReadMessageCount = chatRoom.getUnReadCount();
        }

        // The badge text is set even while it is hidden: a count of 5 shows "5", and 0 hides the
        // view.
        helper.setVisible(R.id.count, unReadMessageCount > 0 ? true : false);
        helper.setText(R.id.count, String.valueOf(unReadMessageCount));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatRoomChatActivity.launch(item.getId(), 12, item.getIsExistInGroup() == 1, ChatRoomChatActivity.class);
            }
        });
    }
}
