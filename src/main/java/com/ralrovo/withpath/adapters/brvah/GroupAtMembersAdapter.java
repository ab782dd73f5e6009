/*
 * Shows the avatars of the members picked for an @-mention in a group chat. The selection is
 * changed by clearing or refilling the list the adapter displays, and then notifying.
 */
package com.ralrovo.withpath.adapters.brvah;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.ralrovo.helpers.GlideHelper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.extra.FriendExtra;

import java.util.List;

/**
 * 群聊 at 某人列表
 */
public class GroupAtMembersAdapter extends BaseQuickAdapter<FriendExtra, BaseViewHolder> {

    List<FriendExtra> mList;

    public GroupAtMembersAdapter(int layoutResId, @Nullable List<FriendExtra> data) {
        super(layoutResId, data);
        // Keeps a reference to the list handed to the base adapter, so clearing or filling mList
        // changes what is displayed once notifyDataSetChanged runs.
        mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendExtra item) {
        ImageView imageView = (ImageView) helper.getView(R.id.head);
        Glide.with(mContext).load(item.getFriendItem().getHead()).apply(GlideHelper.mCircleOptions).into(imageView);
    }

    public void setUnSelect() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void setAllSelect(List<FriendExtra> ownerMemberList) {
        mList.clear();
        for (FriendExtra item : ownerMemberList) {
            // Only entries of view type 1 are copied from the given list; all others are skipped.
            if (item.getViewType() == 1) {
                mList.add(item);
            }
        }
        notifyDataSetChanged();
    }


}
