/*
 * Shows members as round avatars with nicknames, and a tap on any entry opens that member's detail
 * screen. Unlike GroupMembersHeadAdapter it has no special last entry and no callback, though it
 * inflates the same item layout and uses the same view ids.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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

public class GroupMembersHeadTempAdapter extends RecyclerView.Adapter<GroupMembersHeadTempAdapter.GroupMembersHeadHolder> {

    List<GroupOrRoadMembers> mGroupMembers;
    Context mContext;

    public GroupMembersHeadTempAdapter(List<GroupOrRoadMembers> groupMembers, Context context) {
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
    public void onBindViewHolder(@NonNull GroupMembersHeadHolder holder, int position) {

        final GroupOrRoadMembers item = mGroupMembers.get(position);
        // circleCropTransform crops the loaded head image to a circle before Glide puts it into
        // the photo view. Loading is asynchronous, so the image can arrive after binding returns.
        Glide.with(mContext).load(item.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mImageView);
        holder.mNameView.setText(item.getNickName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member's id is passed for both id arguments of UserDetailActivity.launch.
                UserDetailActivity.launch(item.getId(), item.getId(), mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows are reported when ListHelper.isValidList rejects the list, so onBindViewHolder
        // never indexes into it.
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
}
