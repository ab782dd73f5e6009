/*
 * Shows group or road members as rows of avatar, nickname and signature, in either a browse mode
 * or a pick mode held in mShowCircleTip. In browse mode a row tap opens the member's detail
 * screen. In pick mode a tap flips the member's activated flag, which is stored on the
 * GroupOrRoadMembers item itself, so the selection survives rebinding. Callers switch modes with
 * notifyChangeData and then read the picks through getSelectMembersId or getSelectMembers.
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

import java.util.ArrayList;
import java.util.List;

public class GroupMembersAdapter extends RecyclerView.Adapter<GroupMembersAdapter.GroupMembersHolder> {

    List<GroupOrRoadMembers> mGroupMembers;
    boolean mShowCircleTip = false;
    Context mContext;

    public GroupMembersAdapter(List<GroupOrRoadMembers> groupMembers, Context context) {
        mGroupMembers = groupMembers;
        mContext = context;
    }

    /**
     * Changes the mode without refreshing anything, so rows already bound keep their old look
     * until they are rebound; notifyChangeData also redraws.
     */
    public void setShowCircleTip(boolean showCircleTip) {
        this.mShowCircleTip = showCircleTip;
    }

    public boolean isShowCircleTip() {
        return mShowCircleTip;
    }

    @NonNull
    @Override
    public GroupMembersHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_members, parent, false);
        return new GroupMembersHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupMembersHolder holder, int position) {
        final GroupOrRoadMembers item = mGroupMembers.get(position);
        Glide.with(mContext).load(item.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mPhotoImage);
        holder.mNameView.setText(item.getNickName());
        holder.mSignView.setText(item.getSignature());
        // The marker is hidden before the mode check because holders are recycled and may still
        // show it from a row bound in pick mode. The activated state is set either way, so the
        // marker is already correct when it appears.
        holder.mCircleImage.setVisibility(View.GONE);
        holder.mCircleImage.setActivated(item.isActivated());
        if (mShowCircleTip) {
            holder.mCircleImage.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShowCircleTip) {
                    //点中的改变选中状态
                    item.setActivated(!item.isActivated());
                    // Rebinds only this row, so its circle marker picks up the flipped flag.
                    notifyItemChanged(position);
                } else {
                    UserDetailActivity.launch(item.getId(), item.getId(), mContext);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Reports zero rows whenever ListHelper.isValidList rejects the list, so binding never
        // indexes into it.
        return ListHelper.isValidList(mGroupMembers) ? mGroupMembers.size() : 0;
    }

    public void notifyChangeData(boolean showTip) {
        mShowCircleTip = showTip;
        notifyDataSetChanged();
    }

    /**
     * Joins the ids of activated members with commas in list order, then strips the trailing
     * comma. With ids 7 and 12 selected the loop gives "7,12," and the method returns "7,12". With
     * nothing selected no comma is ever added, so it returns null, not an empty string.
     */
    public String getSelectMembersId() {

        String personId = "";
        for (GroupOrRoadMembers g : mGroupMembers) {
            if (g.isActivated()) {
                personId = personId + g.getId() + ",";
            }
        }
        if (personId.endsWith(",")) {
            return personId.substring(0, personId.length() - 1);
        }
        return null;
    }

    /**
     * Returns a new list of the activated members in list order; the list is empty, not null, when
     * nothing is picked.
     */
    public List<GroupOrRoadMembers> getSelectMembers() {
        List<GroupOrRoadMembers> map = new ArrayList<>();
        for (GroupOrRoadMembers g : mGroupMembers) {
            if (g.isActivated()) {
                map.add(g);
            }
        }
        return map;
    }

    public class GroupMembersHolder extends RecyclerView.ViewHolder {
        ImageView mPhotoImage;
        TextView mNameView;
        TextView mSignView;
        ImageView mCircleImage;

        public GroupMembersHolder(@NonNull View itemView) {
            super(itemView);
            mPhotoImage = itemView.findViewById(R.id.photo);
            mNameView = itemView.findViewById(R.id.name);
            mSignView = itemView.findViewById(R.id.signature);
            mCircleImage = itemView.findViewById(R.id.circle);
        }
    }
}
