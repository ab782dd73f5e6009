/*
 * Shows a list of IMAffiliation entries as round avatars with names, except that an entry whose
 * msgId is exactly "-1" is drawn as an add button with a hidden label. onBindViewHolder loads the
 * head image through Glide. When the head is empty, it asks SocketDataHelper for fresh info and
 * applies the reply later. Each entry's showAnimate flag drives an AnimationDrawable background:
 * updateAffiliation sets the flag by who, and a click clears it, saves the entry and rebinds the
 * row. The list is held by reference, so changes the caller makes show up only after a notify
 * call.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.GlideHelper;
import cn.ralrovo.helpers.ListHelper;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.room.RoomLabelActivity;
import com.ralrovo.withpath.activities.user.AffiliationCodeActivity;
import com.ralrovo.withpath.data.IMData2.IMAffiliation;
import com.ralrovo.withpath.helper.SocketDataHelper;

import java.util.List;

public class AffiliationAdapter extends RecyclerView.Adapter<AffiliationAdapter.AffiliationHolder> {
    Context mContext;
    List<IMAffiliation> mAffiliationList;
    /**
     * Drawable set as the avatar background while an entry's showAnimate flag is on; it must be an
     * animation drawable because the bind code casts the background to AnimationDrawable.
     */
    int mAnimationId = R.drawable.animation_affiliation_circle;
    /**
     * A single helper shared by all rows, used for the info fetches started from onBindViewHolder.
     */
    SocketDataHelper mSocketDataHelper = new SocketDataHelper();

    public AffiliationAdapter(List<IMAffiliation> affiliationList, Context context) {
        mAffiliationList = affiliationList;
        mContext = context;
    }

    @NonNull
    @Override
    public AffiliationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_affiliation_menu, parent, false);
        return new AffiliationHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AffiliationHolder holder, int position) {
        IMAffiliation affiliation = mAffiliationList.get(position);
        // The tag records which entry the holder currently shows, so the async callback below can
        // tell whether the holder was rebound to another entry in the meantime.
        holder.itemView.setTag(affiliation);
        String msgId = affiliation.getMsgId();
        // An empty or null msgId also counts as an ordinary entry, so only the exact string "-1"
        // selects the add-button branch.
        if (TextUtils.isEmpty(msgId) || !msgId.equals("-1")) {
            holder.mNameView.setVisibility(View.VISIBLE);
            holder.mNameView.setText(affiliation.getName());
            Glide.with(mContext).load(affiliation.getHead()).apply(GlideHelper.mCircleOptions).into(holder.mPhotoImage);
            // With no head image cached, the info is fetched; the callback writes into the holder
            // it captured only while that holder is still bound to this item.
            if (TextUtils.isEmpty(affiliation.getHead())) {
                mSocketDataHelper.updateAffiliationInfo(affiliation.getWho(), new SocketDataHelper.OnResponseSuccessAffiliationListener() {
                    @Override
                    public void onResponseSuccess(IMAffiliation response) {
                        if (response != null && holder.itemView.getTag() == affiliation) {
                            holder.mNameView.setText(response.getName());
                            Glide.with(mContext).load(response.getHead()).apply(GlideHelper.mCircleOptions).into(holder.mPhotoImage);
                        }
                    }
                });
            }
        } else {
            // The label is made INVISIBLE rather than GONE, so it still takes up its space in the
            // layout.
            holder.mPhotoImage.setImageResource(R.drawable.banlu_btn_add);
            holder.mNameView.setText("站位字符五");
            holder.mNameView.setVisibility(View.INVISIBLE);
        }

        // Every bind either sets or clears the background, because a recycled holder may still
        // carry the animation of the entry it showed before.
        if (affiliation.isShowAnimate()) {
            holder.mPhotoImage.setBackgroundResource(mAnimationId);
            AnimationDrawable drawable = (AnimationDrawable) holder.mPhotoImage.getBackground();
            drawable.start();
        } else {
            holder.mPhotoImage.setBackground(null);
        }
        // msgId and position are captured at bind time; "-1" opens the code entry screen and
        // returns before any entry state changes.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(msgId, "-1")) {
                    AffiliationCodeActivity.launch(mContext);
                    return;
                }
                // Clearing the flag, saving it and rebinding the row stops the animation; the room
                // label query then runs for this entry's who with the value 3.
                affiliation.setShowAnimate(false);
                affiliation.save();
                AffiliationAdapter.this.notifyItemChanged(position);
                RoomLabelActivity.ifNeedQueryMyRoomLabel(affiliation.getWho(), 3);
            }
        });

    }

    /**
     * Linear search for the first entry whose who equals the argument; TextUtils.equals treats two
     * nulls as equal. With no match nothing changes, and with a match only that row is rebound,
     * which re-runs the animation branch of onBindViewHolder.
     */
    public void updateAffiliation(String who, boolean isShowAnimate) {
        int targetIndex = -1;
        for (int i = 0; i < mAffiliationList.size(); i++) {
            IMAffiliation affiliation = mAffiliationList.get(i);
            if (TextUtils.equals(affiliation.getWho(), who)) {
                targetIndex = i;
                break;
            }
        }
        if (targetIndex >= 0) {
            IMAffiliation affiliation = mAffiliationList.get(targetIndex);
            affiliation.setShowAnimate(isShowAnimate);
            notifyItemChanged(targetIndex);
        }
    }

    @Override
    public int getItemCount() {
        // A list that ListHelper rejects gives an empty view instead of a size.
        if (ListHelper.isValidList(mAffiliationList)) {
            return mAffiliationList.size();
        }
        return 0;
    }

    /**
     * Holds the avatar and name views, looked up once per inflated row so binding does no view
     * lookups.
     */
    public class AffiliationHolder extends RecyclerView.ViewHolder {
        ImageView mPhotoImage;
        TextView mNameView;

        public AffiliationHolder(@NonNull View itemView) {
            super(itemView);
            mPhotoImage = itemView.findViewById(R.id.photo);
            mNameView = itemView.findViewById(R.id.name);
        }
    }
}
