/*
 * Shows a strip of member avatars with nicknames, where the final entry doubles as a "more"
 * button. On binding, the last item gets a fixed more icon when it has no head image. A tap on the
 * last position goes to the registered OnClickMoreListener instead of opening a profile.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ListHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.data.GroupOrRoadMembers;

import java.util.List;

public class GroupMembersHeadAdapter extends RecyclerView.Adapter<GroupMembersHeadAdapter.GroupMembersHeadHolder> {
    List<GroupOrRoadMembers> mGroupMembers;
    Context mContext;
    OnClickMoreListener mOnClickMoreListener;

    public void setOnClickMoreListener(OnClickMoreListener onClickMoreListener) {
        mOnClickMoreListener = onClickMoreListener;
    }

    public GroupMembersHeadAdapter(List<GroupOrRoadMembers> groupMembers, Context context) {
        mGroupMembers = groupMembers;
        mContext = context;
    }

    @NonNull
    @Override
    public GroupMembersHeadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_members_head, parent, false);
        return new GroupMembersHeadHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupMembersHeadHolder holder, final int position) {
        final GroupOrRoadMembers item = mGroupMembers.get(position);
        holder.mNameView.setText(item.getNickName());
        //最后一个显示更多
        if (TextUtils.isEmpty(item.getHead()) && position == mGroupMembers.size() - 1) {
            holder.mImageView.setImageResource(R.drawable.chat_im_morehands);
        } else {
            Glide.with(mContext).load(item.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mImageView);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice rests on position alone, so the last item fires the more callback
                // even when it carries a real head image. Every earlier item opens the member
                // detail screen and passes its id for both arguments.
                if (position != mGroupMembers.size() - 1) {
                    UserDetailActivity.launch(item.getId(), item.getId(), mContext);
                } else {
                    // A tap on the last item does nothing if no listener has been set.
                    if (mOnClickMoreListener != null) {
                        mOnClickMoreListener.onClickMore();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListHelper.isValidList(mGroupMembers) ? mGroupMembers.size() : 0;
    }

    public class GroupMembersHeadHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView mNameView;

        public GroupMembersHeadHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.photo);
            mNameView = itemView.findViewById(R.id.name);
        }
    }

    /**
     * Callback fired when the last entry of the strip is tapped; it is registered through
     * setOnClickMoreListener.
     */
    public interface OnClickMoreListener {
        void onClickMore();
    }
}
