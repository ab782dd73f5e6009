/*
 * Shows gifts with their image, name, value and the count chosen so far, and sums those counts for
 * sending. The adapter never changes a count itself. A tap only hands the gift to the optional
 * listener, and the two summary methods read whatever counts the Gift objects hold when they are
 * called.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ListHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.Gift;

import java.util.ArrayList;
import java.util.HashMap;

public class SendGiftAdapter extends RecyclerView.Adapter<SendGiftAdapter.SendGiftHolder> {
    ArrayList<Gift> mGifts;
    Context mContext;
    OnSelectGiftListener mOnSelectGiftListener;

    public void setOnSelectGiftListener(OnSelectGiftListener onSelectGiftListener) {
        mOnSelectGiftListener = onSelectGiftListener;
    }

    public SendGiftAdapter(ArrayList<Gift> gifts, Context context) {
        mGifts = gifts;
        mContext = context;
    }

    @NonNull
    @Override
    public SendGiftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_send_gift, parent, false);
        return new SendGiftHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SendGiftHolder holder, int position) {
        final Gift gift = mGifts.get(position);
        int count = gift.getCount();
        // The mask is hidden on every bind, so a recycled holder never keeps one showing.
        holder.mMaskLayout.setVisibility(View.GONE);
        Glide.with(mContext)
                .load(gift.getImage())
                .apply(RequestOptions.centerInsideTransform())
                .into(holder.mImageView);

        holder.mNameView.setText(gift.getName());
        // The value is shown with a "g" suffix, so 10 becomes "10g". The count is turned into text
        // by concatenation, because an int passed to setText would be read as a resource id.
        holder.mMoneyView.setText(gift.getValue() + "g");

        holder.mCountView.setText(count + "");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing here changes the count or rebinds the row. Whoever handles the selection
                // must update the gift and notify the adapter before the new count shows.
                if (mOnSelectGiftListener != null) {
                    mOnSelectGiftListener.onSelect(gift);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return ListHelper.isValidList(mGifts) ? mGifts.size() : 0;
    }

    /**
     * Builds a map from key to count for gifts with a positive count: gift A with count 2 and gift
     * B with count 0 give {A: "2"}. If gifts share a key, only the later count is kept.
     */
    public HashMap<String, String> getGiftParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        Gift gift;
        for (int i = 0; i < mGifts.size(); i++) {
            gift = mGifts.get(i);
            int count = gift.getCount();
            if (count > 0) {
                hashMap.put(gift.getKey(), count + "");

            }
        }

        return hashMap;

    }

    /**
     * Adds up positive counts only, so counts 2, 0 and 3 give 5.
     */
    public int getGiftCount() {
        int count = 0;
        Gift gift;
        for (int i = 0; i < mGifts.size(); i++) {
            gift = mGifts.get(i);
            int giftCount = gift.getCount();
            if (giftCount > 0) {
                count += giftCount;
            }
        }
        return count;
    }

    public class SendGiftHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView mNameView;
        TextView mMoneyView;
        RelativeLayout mMaskLayout;
        TextView mReduceView;
        TextView mCountView;

        public SendGiftHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.image);
            mNameView = (TextView) itemView.findViewById(R.id.name);
            mMoneyView = (TextView) itemView.findViewById(R.id.money);
            mMaskLayout = (RelativeLayout) itemView.findViewById(R.id.mask);
            mReduceView = (TextView) itemView.findViewById(R.id.reduce);
            mCountView = (TextView) itemView.findViewById(R.id.count);
        }
    }

    public interface OnSelectGiftListener {
        void onSelect(Gift gift);
    }
}
