/*
 * Lists strangers with an avatar, nickname, signature and a follow button. The button's look comes
 * from the relationship that FriendPersistHelper holds for each id. Tapping the button asks
 * FriendPersistHelper to follow or cancel; on success the row is rebound so it shows the new
 * state, and on failure the returned message appears as a toast. Tapping anywhere else on the row
 * opens the user's detail screen.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.data.Stranger;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;

import java.util.List;

/**
 * 陌生人
 */
public class StrangerAdapter extends RecyclerView.Adapter<StrangerAdapter.StrangerHolder> {
    List<Stranger> mStrangerList;
    Context mContext;
    /**
     * Every row shares one options object: a circular crop, plus a gray circle drawable shown if
     * the avatar fails to load.
     */
    RequestOptions mRequestOptions=RequestOptions.circleCropTransform()
            .apply(RequestOptions.errorOf(R.drawable.shape_gray_circle));

    public StrangerAdapter(Context context, List<Stranger> strangers) {
        this.mContext = context;
        this.mStrangerList = strangers;
    }

    @NonNull
    @Override
    public StrangerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_stranger, parent, false);
        return new StrangerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final StrangerHolder holder, final int position) {
        final Stranger stranger = mStrangerList.get(position);
        Glide.with(mContext).load(stranger.getHead()).apply(mRequestOptions).into(holder.mHeadImage);
        holder.mNameView.setText(stranger.getNickName());
        holder.mSignatureView.setText(stranger.getSignature());
        // The button is reset to the visible yellow 跟随 state on every bind, because holders are
        // recycled and an earlier row may have left it hidden or outlined.
        holder.mFollowView.setVisibility(View.VISIBLE);
        holder.mFollowView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        holder.mFollowView.setBackgroundResource(R.drawable.shape_yellow_round);
        holder.mFollowView.setText("跟随");
        final String id = stranger.getId();
        // Relationship 1 or 2 switches the button to the outlined 已跟随 style and 3 hides it. Any
        // other value keeps the default 跟随 style set above.
        final int relationship = FriendPersistHelper.getRelationship(id);
        switch (relationship) {
            case 1:
            case 2:
                holder.mFollowView.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_dark_1));
                holder.mFollowView.setBackgroundResource(R.drawable.shape_yellow_round_line);
                holder.mFollowView.setText("已跟随");
                break;
            case 3:
                holder.mFollowView.setVisibility(View.GONE);
                break;
        }
        holder.mFollowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The relationship read at bind time is passed along with the id, not a value read
                // again at tap time.
                FriendPersistHelper.followOrCancel(id, relationship, new FriendPersistHelper.OnUpdateFriendPersistListener() {
                    @Override
                    public void onUpdateCache(boolean success, String message, int action) {
                        if (success) {
                            // Rebinding this position runs getRelationship again, which redraws
                            // the button from whatever relationship the helper now reports.
                            notifyItemChanged(position);
                        }else {
                            ToastHelper.showToast(message);
                        }
                    }
                });
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailActivity.launch(stranger.getId(),stranger.getId(),mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows are reported when ListHelper rejects the list, so get is never called on it.
        if (ListHelper.isValidList(mStrangerList)) {
            return mStrangerList.size();
        }
        return 0;
    }

    public class StrangerHolder extends RecyclerView.ViewHolder {
        ImageView mHeadImage;
        TextView mNameView, mSignatureView, mFollowView;

        public StrangerHolder(@NonNull View itemView) {
            super(itemView);
            mHeadImage = itemView.findViewById(R.id.head);
            mNameView = itemView.findViewById(R.id.name);
            mSignatureView = itemView.findViewById(R.id.signature);
            mFollowView = itemView.findViewById(R.id.followBtn);
        }

    }
}
