/*
 * Offers a fixed set of eight letter covers as a single-choice list, with the first one selected
 * at construction. Clicking a row moves the select flag across the shared LetterCover objects and
 * redraws every row, and getSelectItem reads that flag back for the caller.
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

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.extra.LetterCover;

import java.util.ArrayList;
import java.util.List;

public class LetterCoverAdapter extends RecyclerView.Adapter<LetterCoverAdapter.LetterCoverHolder> {

    Context mContext;
    /**
     * Filled only in the constructor; its order is the display order, and the covers' select flags
     * are the only selection state.
     */
    List<LetterCover> mLetterCovers = new ArrayList<>();


    public LetterCoverAdapter(Context context) {
        this.mContext = context;
        // Only the first cover starts with its flag set, so a selection exists before any click.
        mLetterCovers.add(new LetterCover(R.drawable.look_im_letter_1_1, "look_im_letter_1_1.png", "工作台", true));
        mLetterCovers.add(new LetterCover(R.drawable.look_im_letter_2_1, "look_im_letter_2_1.png", "流星", false));
        mLetterCovers.add(new LetterCover(R.drawable.look_im_letter_3_1, "look_im_letter_3_1.png", "云霄", false));
        mLetterCovers.add(new LetterCover(R.drawable.look_im_letter_4_1, "look_im_letter_4_1.png", "跳动的糖果", false));
        mLetterCovers.add(new LetterCover(R.drawable.look_im_letter_5_1, "look_im_letter_5_1.png", "新芽", false));
        mLetterCovers.add(new LetterCover(R.drawable.look_im_letter_6_1, "look_im_letter_6_1.png", "雨林", false));
        mLetterCovers.add(new LetterCover(R.drawable.look_im_letter_7_1, "look_im_letter_7_1.png", "静谧", false));
        mLetterCovers.add(new LetterCover(R.drawable.look_im_letter_8_1, "look_im_letter_8_1.png", "夏日", false));
    }

    @NonNull
    @Override
    public LetterCoverHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_letter_cover, parent, false);
        return new LetterCoverHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LetterCoverHolder holder, int position) {

        // letterCover is final so the click listener acts on the cover bound here.
        final LetterCover letterCover = mLetterCovers.get(position);

        holder.mBgImage.setImageResource(letterCover.getDrawableId());
        holder.mTitleView.setText(letterCover.getTitle());

        // Both branches set visibility because a recycled holder keeps whatever the previous cover
        // left.
        if (letterCover.isSelect()) {
            holder.mCircleImage.setVisibility(View.VISIBLE);
        } else {
            holder.mCircleImage.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A click on the already selected cover does nothing; otherwise every flag is
                // cleared before this one is set, which keeps exactly one selected, and
                // notifyDataSetChanged rebinds all rows so the old circle hides.
                if (!letterCover.isSelect()) {
                    for (LetterCover cover : mLetterCovers) {
                        cover.setSelect(false);
                    }
                    letterCover.setSelect(true);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Scans in display order and returns the first cover whose flag is set, or null if none is
     * flagged.
     */
    public LetterCover getSelectItem() {

        for (LetterCover cover : mLetterCovers) {
            if (cover.isSelect()) {
                return cover;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {

        return mLetterCovers.size();
    }

    public class LetterCoverHolder extends RecyclerView.ViewHolder {

        ImageView mBgImage;
        ImageView mCircleImage;
        TextView mTitleView;

        public LetterCoverHolder(@NonNull View itemView) {
            super(itemView);
            mBgImage = itemView.findViewById(R.id.bg);
            mCircleImage = itemView.findViewById(R.id.circle);
            mTitleView = itemView.findViewById(R.id.title);
        }
    }
}
