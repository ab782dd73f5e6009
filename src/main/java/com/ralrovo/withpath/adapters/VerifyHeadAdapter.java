/*
 * Shows circle-cropped avatars that the user toggles by tapping, and reports the selection as a
 * count or as a comma-joined uid string. The select state is held in the caller's VerifyHead
 * objects rather than in the adapter. Changes made by taps are therefore visible to whoever owns
 * the list.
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

import cn.ralrovo.helpers.ListHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.VerifyHead;

import java.util.List;

public class VerifyHeadAdapter extends RecyclerView.Adapter<VerifyHeadAdapter.VerifyHeadHolder> {
    List<VerifyHead> mHeadList;
    Context mContext;
    RequestOptions mRequestOptions;

    public VerifyHeadAdapter(List<VerifyHead> mHeadList, Context mContext) {
        // Built once and reused for every row: a circular crop, with the gray circle drawable
        // shown when loading fails.
        this.mRequestOptions = RequestOptions.circleCropTransform()
                .apply(RequestOptions.errorOf(R.drawable.shape_gray_circle));
        this.mHeadList = mHeadList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public VerifyHeadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_verify_head, parent, false);
        return new VerifyHeadHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VerifyHeadHolder holder, final int position) {
        final VerifyHead head = mHeadList.get(position);
        Glide.with(mContext).load(head.getHead()).apply(mRequestOptions).into(holder.mHeadImage);
        // Hidden before applying the item's flag, because recycled holders may still show the
        // marker from an earlier row.
        holder.mTipImage.setVisibility(View.GONE);
        if (head.isSelect()) {
            holder.mTipImage.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the item's own flag and redraws only that row.
                if (head.isSelect()) {
                    head.setSelect(false);
                } else {
                    head.setSelect(true);
                }
                notifyItemChanged(position);
            }
        });

    }

    /**
     * Counts the selected items with a full pass over the list, so the result always reflects the
     * latest taps.
     */
    public int getSelectCount() {
        int selectCount = 0;
        for (VerifyHead head : mHeadList) {
            if (head.isSelect()) {
                selectCount++;
            }
        }
        return selectCount;
    }

    /**
     * Appends each selected uid followed by a comma, then drops the last comma. With uids 7 and 9
     * selected this gives "7,9". With none selected it returns the empty string untouched.
     */
    public String getSelectId() {
        String selectId = "";
        for (VerifyHead head : mHeadList) {
            if (head.isSelect()) {
                selectId = selectId + head.getUid() + ",";
            }
        }
        if (!TextUtils.isEmpty(selectId)) {
            selectId = selectId.substring(0, selectId.length() - 1);
        }

        return selectId;
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when ListHelper.isValidList rejects the list, so onBindViewHolder
        // never indexes into it.
        if (ListHelper.isValidList(mHeadList)) {
            return mHeadList.size();
        }
        return 0;
    }

    public class VerifyHeadHolder extends RecyclerView.ViewHolder {
        ImageView mHeadImage;
        ImageView mTipImage;

        public VerifyHeadHolder(@NonNull View itemView) {
            super(itemView);
            mHeadImage = itemView.findViewById(R.id.head);
            mTipImage = itemView.findViewById(R.id.tip);
        }
    }
}
