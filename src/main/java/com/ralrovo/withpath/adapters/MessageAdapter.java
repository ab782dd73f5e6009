/*
 * Binds a list of LookRelated records into item_message rows that show an avatar, a name, a small
 * icon, a time, an optional thumbnail and a prompt line. The adapter-wide mType is set in the
 * constructor and replaced through notifyChangeData. It decides which prompt text and colour
 * appear and which of the two content blocks shows fkContent. Each record's own type and lookType
 * decide which screen a row tap opens. The avatar tap always opens the user detail screen.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.MeasureHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.looks.CommentActivity;
import com.ralrovo.withpath.activities.looks.LetterDetailActivity;
import com.ralrovo.withpath.activities.looks.LookDetailsActivity;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.data.LookRelated;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {

    List<LookRelated> mRelatedList;
    Context mContext;
    /**
     * Display mode read on every bind: 0, 1 and 2 each set the prompt text and show one content
     * block. Any other value leaves the prompt text from the previous bind and hides both content
     * blocks.
     */
    int mType;

    public MessageAdapter(List<LookRelated> mRelatedList, Context mContext, int type) {
        this.mRelatedList = mRelatedList;
        this.mContext = mContext;
        this.mType = type;
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false);
        return new MessageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MessageHolder holder, int position) {
        final LookRelated lookRelated = mRelatedList.get(position);

        // Rows are recycled, so both content blocks are hidden first, and the mType branch below
        // shows again the one it needs.
        holder.mAtLayout.setVisibility(View.GONE);
        holder.mNormalContentView.setVisibility(View.GONE);

        Glide.with(mContext).load(lookRelated.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mHeadImage);

        holder.mNameView.setText(lookRelated.getNickName());
        // The avatar and the small icon are both loaded with a circle crop, while the thumbnail
        // below uses rounded corners instead.
        Glide.with(mContext).load(lookRelated.getMainIcon()).apply(RequestOptions.circleCropTransform()).into(holder.mTipImage);

        holder.mTimeView.setText(DateHelper.formatDateToHours(lookRelated.getUpdateTime()));

        int lookType = lookRelated.getLookType();
        // The thumbnail is made visible by default so a recycled row that was hidden earlier can
        // show again; the branches below hide it when there is no picture.
        holder.mPhotoImage.setVisibility(View.VISIBLE);
        if (lookRelated != null) {
            //如果是信件
            if (lookType == 8) {
                // lookType 8 ignores lookPics and always shows the same remote image, with corners
                // rounded by 6dp converted to pixels through MeasureHelper.dip2px.
                Glide.with(mContext).load("https://images.app-host.example/info_im_envelope.png").apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(MeasureHelper.dip2px(6), 0))).into(holder.mPhotoImage);
            } else {
                // lookPics is a comma-separated list and only its first entry is shown. For
                // example, "a.jpg,b.jpg" gives "a.jpg", while ",b.jpg" gives an empty first entry
                // and hides the photo.
                String lookPics = lookRelated.getLookPics();
                String photoUrl = "";
                if (!TextUtils.isEmpty(lookPics)) {
                    photoUrl = lookPics.split(",")[0];
                }
                if (!TextUtils.isEmpty(photoUrl)) {
                    holder.mPhotoImage.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(photoUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(MeasureHelper.dip2px(6), 0))).into(holder.mPhotoImage);
                } else {
                    holder.mPhotoImage.setVisibility(View.GONE);
                }
            }
        } else {
            holder.mPhotoImage.setVisibility(View.GONE);
        }

        // Mode 0 shows a fixed prompt in yellow_dark_1 and puts fkContent in the at-layout block.
        if (mType == 0) {
            holder.mCommentView.setText("@了你，快来看看");
            holder.mCommentView.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_dark_1));

            holder.mAtLayout.setVisibility(View.VISIBLE);
            holder.mAtContentView.setText(lookRelated.getFkContent());
        } else if (mType == 1) {
            holder.mCommentView.setText(lookRelated.getComment());
            holder.mCommentView.setTextColor(ContextCompat.getColor(mContext, R.color.text_important));

            holder.mNormalContentView.setVisibility(View.VISIBLE);
            holder.mNormalContentView.setText(lookRelated.getFkContent());

        } else if (mType == 2) {
            holder.mCommentView.setText("为你打Call");
            holder.mCommentView.setTextColor(ContextCompat.getColor(mContext, R.color.blue));

            holder.mNormalContentView.setVisibility(View.VISIBLE);
            holder.mNormalContentView.setText(lookRelated.getFkContent());
        }

        // Tap routing depends on the record's type, not on mType. Type 0 opens a detail screen for
        // fkId, type 1 opens the comment screen for fkId and uid, and any other type does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = lookRelated.getType(); //0点赞和@，1评论
                if (type == 0) {
                    // A relationship value of 3 is passed to the detail screen as the isMine flag.
                    boolean isMine = lookRelated.getRelationship() == 3;
                    int lookType = lookRelated.getLookType();
                    // lookType 8 goes to the letter screen, matching the fixed image chosen above;
                    // any other lookType is passed on to LookDetailsActivity.
                    if (lookType == 8) {
                        LetterDetailActivity.launch(mContext, lookRelated.getFkId());
                    } else {
                        LookDetailsActivity.launch(mContext, lookType, isMine, lookRelated.getFkId());
                    }
                } else if (type == 1) {

                    CommentActivity.launch(lookRelated.getFkId(), lookRelated.getUid(), mContext);
                }


            }
        });
        holder.mHeadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The record's uid is passed as both of the first two arguments.
                UserDetailActivity.launch(lookRelated.getUid(),lookRelated.getUid(), mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Whether the list counts is left to ListHelper.isValidList; a list that it rejects shows
        // no rows.
        if (ListHelper.isValidList(mRelatedList)) {
            return mRelatedList.size();
        }
        return 0;
    }


    /**
     * Looks up each child view once per inflated row, so binds can reuse the references.
     */
    public class MessageHolder extends RecyclerView.ViewHolder {

        ImageView mHeadImage, mTipImage, mPhotoImage;

        TextView mNameView, mTimeView, mCommentView, mNormalContentView, mAtContentView, mAtNameView;

        LinearLayout mAtLayout;

        public MessageHolder(@NonNull View itemView) {
            super(itemView);
            mHeadImage = itemView.findViewById(R.id.head);
            mTipImage = itemView.findViewById(R.id.tipLogo);
            mPhotoImage = itemView.findViewById(R.id.photo);
            mNameView = itemView.findViewById(R.id.name);
            mTimeView = itemView.findViewById(R.id.time);
            mCommentView = itemView.findViewById(R.id.comment);
            mNormalContentView = itemView.findViewById(R.id.normalContent);
            mAtContentView = itemView.findViewById(R.id.atContent);
            mAtNameView = itemView.findViewById(R.id.atName);
            mAtLayout = itemView.findViewById(R.id.atLayout);

        }
    }

    /**
     * mType is only read while binding, so every row has to be rebound with notifyDataSetChanged
     * before existing rows show the new mode; the list itself is not changed.
     */
    public void notifyChangeData(int type) {
        this.mType = type;
        notifyDataSetChanged();
    }

}
