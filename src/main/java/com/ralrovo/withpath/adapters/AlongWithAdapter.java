/*
 * Lists Stranger entries with a round avatar, nickname and signature, and opens UserDetailActivity
 * for the stranger that was tapped. The list is read by reference on each bind, so callers must
 * notify the adapter after changing it.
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

import cn.ralrovo.helpers.GlideHelper;
import cn.ralrovo.helpers.ListHelper;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.data.Stranger;

import java.util.List;

public class AlongWithAdapter extends RecyclerView.Adapter<AlongWithAdapter.AlongWithHolder> {
    Context mContext;

    List<Stranger> mFollowList;

    public AlongWithAdapter(List<Stranger> followList, Context context) {
        mContext = context;
        mFollowList = followList;
    }

    @NonNull
    @Override
    public AlongWithHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(mContext).inflate(R.layout.item_alongwith, parent, false);
        return new AlongWithHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlongWithHolder holder, int position) {
        Stranger stranger = mFollowList.get(position);
        // Glide's into replaces any request still pending on that ImageView, so a recycled row
        // does not later show the avatar of its previous stranger.
        Glide.with(mContext).load(stranger.getHead()).apply(GlideHelper.mCircleOptions).into(holder.mHead);
        holder.mContent.setText(stranger.getSignature());
        holder.mName.setText(stranger.getNickName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stranger's id is passed as both of launch's first two arguments.
                UserDetailActivity.launch(stranger.getId(), stranger.getId(), mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that ListHelper judges invalid is shown as empty rather than sized.
        if (ListHelper.isValidList(mFollowList)) {
            return mFollowList.size();
        }
        return 0;
    }

    /**
     * Caches the avatar, name and signature views of one inflated row.
     */
    public class AlongWithHolder extends RecyclerView.ViewHolder {
        ImageView mHead;
        TextView mName;
        TextView mContent;

        public AlongWithHolder(@NonNull View itemView) {
            super(itemView);
            mHead = itemView.findViewById(R.id.head);
            mName = itemView.findViewById(R.id.name);
            mContent = itemView.findViewById(R.id.content);
        }
    }
}
