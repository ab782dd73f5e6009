/*
 * Shows Look entries as cards with the author's round avatar and nickname, the first picture, the
 * text and the update date. Tapping an entry opens LookDetailsActivity for it. Whether the viewer
 * owns the entry is worked out at tap time by comparing user ids.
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

import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.ListHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.looks.LookDetailsActivity;
import com.ralrovo.withpath.data.Look;

import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.CollectHolder> {
    List<Look> mLook2List;
    Context mContext;

    public CollectAdapter(List<Look> look2List, Context context) {
        mLook2List = look2List;
        mContext = context;
    }

    @NonNull
    @Override
    public CollectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_collect, parent,
                false);
        return new CollectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CollectHolder holder, int position) {
        final Look look = mLook2List.get(position);

        //头像
        Glide.with(mContext).load(look.getHead()).apply(RequestOptions.circleCropTransform())
                .into(holder.mHeadImage);
        holder.mNameView.setText(look.getNickName());

        // Pics holds comma-separated URLs and only the first is shown, e.g. "a.jpg,b.jpg" gives
        // "a.jpg". An empty or null value leaves url null.
        String picUrl = look.getPics();
        String url = null;
        if (!TextUtils.isEmpty(picUrl)) {
            String[] picsUrl = picUrl.split(",");
            url = picsUrl[0];
        }

        // The same drawable serves as placeholder and error image, so a null url or a failed load
        // still leaves that picture in the view.
        Glide.with(mContext).load(url).apply(RequestOptions.placeholderOf(R.drawable.personal_im_collect_w))
                .apply(RequestOptions.errorOf(R.drawable.personal_im_collect_w))
                .into(holder.mPhotoImage);
        holder.mContentView.setText(look.getContent());
        // Type 1 entries hide the text; both branches set visibility because holders are recycled.
        if (look.getType() == 1) {
            holder.mContentView.setVisibility(View.GONE);
        } else {
            holder.mContentView.setVisibility(View.VISIBLE);
        }
        // Formatted as year-month-day only.
        holder.mTimeView.setText(DateHelper.longToString(look.getUpdateTime(), "yyyy-MM-dd"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the post's uid with the current user id from AppGlobalHelper; getUid is
                // the receiver, so it must not be null.
                boolean isMe = look.getUid().equals(AppGlobalHelper.getInstance().getUserId());

                // The id is turned into a String for the launch call.
                LookDetailsActivity.launch(mContext, look.getType(), isMe, ""+look.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 whenever ListHelper.isValidList rejects the list.
        if (ListHelper.isValidList(mLook2List)) {
            return mLook2List.size();
        }
        return 0;
    }

    public class CollectHolder extends RecyclerView.ViewHolder {
        ImageView mPhotoImage, mHeadImage;
        TextView mNameView, mTimeView, mContentView;

        public CollectHolder(@NonNull View itemView) {
            super(itemView);

            mPhotoImage = (ImageView) itemView.findViewById(R.id.photo);
            mHeadImage = (ImageView) itemView.findViewById(R.id.head);
            mNameView = (TextView) itemView.findViewById(R.id.name);
            mTimeView = (TextView) itemView.findViewById(R.id.time);
            mContentView = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
