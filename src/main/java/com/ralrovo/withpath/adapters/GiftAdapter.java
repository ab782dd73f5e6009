/*
 * Binds a list of Gift objects into rows that show a circle-cropped image, the gift name and a
 * count label. It has one row type and no click handling.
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
import com.ralrovo.withpath.data.Gift;

import java.util.ArrayList;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftHolder> {

    Context mContext;
    ArrayList<Gift> mGifts;

    public GiftAdapter(ArrayList<Gift> gifts, Context context) {
        mGifts = gifts;
        mContext = context;
    }

    @NonNull
    @Override
    public GiftHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gift, viewGroup, false);
        return new GiftHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftHolder holder,final int position) {
        Gift gift = mGifts.get(position);
        // A new circle-crop option set is built on every bind, rather than reusing a shared one.
        Glide.with(mContext).load(gift.getImage()).apply(RequestOptions.circleCropTransform()).into(holder.mImageView);
        holder.mNameView.setText(gift.getName());
        // The count is prefixed with "x ", so a count of 3 shows as "x 3".
        holder.mCountView.setText("x " + gift.getCount());
    }

    @Override
    public int getItemCount() {
        // Reports zero rows whenever ListHelper.isValidList rejects the list, so binding never
        // reads from it in that case.
        return ListHelper.isValidList(mGifts) ? mGifts.size() : 0;
    }

    public class GiftHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        TextView mNameView;
        TextView mCountView;

        public GiftHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.image);
            mNameView = itemView.findViewById(R.id.name);
            mCountView = itemView.findViewById(R.id.count);

        }
    }
}
