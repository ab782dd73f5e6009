/*
 * Reuses FriendAdapter's rows but hides the selection marker on every friend row and replaces the
 * tap behaviour according to the type passed in. Type 2 opens the group attached to the friend
 * item, type 3 toggles selection, and any other type opens the friend's user detail screen.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.activities.im2.GroupChatActivity;
import com.ralrovo.withpath.activities.room.RoomLabelActivity;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.data.Group;
import com.ralrovo.withpath.data.extra.FriendExtra;

import java.util.ArrayList;

public class FriendListAdapter extends FriendAdapter {

    int mType;

    public FriendListAdapter(ArrayList<FriendExtra> arrayList, Context context, int type) {
        super(arrayList, context);
        mType = type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        super.onBindViewHolder(holder, i);
        // This runs after the base bind, so it overrides whatever mShowCircle or mShowAddCircle
        // made visible.
        if (holder instanceof ContentHolder) {
            ((ContentHolder) holder).mTipImage.setVisibility(View.GONE);
        }
    }

    /**
     * The base class's row listener calls this override through dynamic dispatch whenever
     * mSingleSelect is false.
     */
    @Override
    public void clickItem(int position, FriendExtra friendExtra) {
        if (friendExtra.getViewType() == 1) {
            // The group type picks the destination: "ordinary" launches the chat with 5, "random"
            // with 4, "system" goes through RoomLabelActivity with 3, and any other type is shown
            // as a toast.
            if (mType == 2) {
                Group group = friendExtra.getFriendItem().getGroup();
                String type = group.getGroupType();
                if (type.equals("ordinary")) {
                    GroupChatActivity.launch(group.getId(), 5, GroupChatActivity.class);
                } else if (type.equals("random")) {
                    GroupChatActivity.launch(group.getId(), 4, GroupChatActivity.class);
                } else if (type.equals("system")) {
                    RoomLabelActivity.ifNeedQueryMyRoomLabel(group.getId(), 3);
                } else {
                    ToastHelper.showToast(type);
                }
            } else if (mType == 3) {
                // The single-argument variant toggles the item and rebinds the whole list, without
                // the listener or the selection limit.
                super.clickItem(friendExtra);
            } else {
                String cid = friendExtra.getFriendItem().getId();
                // The friend id is passed as both of the first two arguments.
                UserDetailActivity.launch(cid, cid, mContext);
            }

        }
    }
}
