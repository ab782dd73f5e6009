/*
 * Renders one of several leaderboards in the same row layout, choosing the data source and fields
 * by mType, which is set at construction. Type 0 reads the RankItem list and shows row number,
 * nickname and likes. Types 1 and 3 show group entries by name and level, types 2 and 4 by
 * nickname and contribution, and type 5 by nickname and score. Every branch labels places 1 to 3
 * as coloured ordinals, and only types 2, 4 and 5 open a user profile on tap. getItemCount follows
 * the same switch, so the count comes from the same list being bound.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.data.GroupRank;
import com.ralrovo.withpath.data.RankItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行适配器
 */

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankHolder> {

    /**
     * Read only when mType is 0.
     */
    ArrayList<RankItem> mRankItems;
    /**
     * Read for mType 1 through 5.
     */
    List<GroupRank> mGroupRanks;

    Context mContext;

    /**
     * Selects both the list and the fields shown; values outside 0 to 5 bind nothing and report
     * zero rows.
     */
    int mType = 0;

    public RankAdapter(ArrayList<RankItem> rankItems, List<GroupRank> groupRanks, Context context, int type) {
        mRankItems = rankItems;
        mGroupRanks = groupRanks;
        mContext = context;
        mType = type;
    }

    /**
     * The this(...) call has to come first, so mGroupRanks is assigned after it; mRankItems stays
     * null in this form, which only the group types leave unread.
     */
    public RankAdapter(List<GroupRank> groupRanks, Context context, int type) {
        this(null, null, context, type);
        mGroupRanks = groupRanks;
    }

    @NonNull
    @Override
    public RankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rank, parent, false);
        return new RankHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RankHolder holder, int position) {
        if (mType == 0) {
            final RankItem rankItem = mRankItems.get(position);
            // Rows 1, 2 and 3 get ordinal text in red, dark yellow and blue; any other number,
            // such as 7, is shown as "7" in the normal text colour. Every branch sets both text
            // and colour, so a recycled holder never keeps a podium colour.
            int rowno = rankItem.getRowno();
            if (rowno == 1) {
                holder.mRankingView.setText("1st");
                holder.mRankingView.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            } else if (rowno == 2) {
                holder.mRankingView.setText("2nd");
                holder.mRankingView.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_dark_1));
            } else if (rowno == 3) {
                holder.mRankingView.setText("3rd");
                holder.mRankingView.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
            } else {
                holder.mRankingView.setText(rowno + "");
                holder.mRankingView.setTextColor(ContextCompat.getColor(mContext, R.color.text_important));
            }
            Glide.with(mContext).load(rankItem.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mPhotoImage);
            holder.mNameView.setText(rankItem.getNickname());
            holder.mCountView.setText(rankItem.getLikeds() + "");
        } else if (mType == 1 || mType == 3) {
            final GroupRank groupRank = mGroupRanks.get(position);
            int rank = groupRank.getRank();
            if (rank == 1) {
                holder.mRankingView.setText("1st");
                holder.mRankingView.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            } else if (rank == 2) {
                holder.mRankingView.setText("2nd");
                holder.mRankingView.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_dark_1));
            } else if (rank == 3) {
                holder.mRankingView.setText("3rd");
                holder.mRankingView.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
            } else {
                holder.mRankingView.setText(rank + "");
                holder.mRankingView.setTextColor(ContextCompat.getColor(mContext, R.color.text_important));
            }
            Glide.with(mContext).load(groupRank.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mPhotoImage);
            holder.mNameView.setText(groupRank.getName());
            holder.mCountView.setText(groupRank.getLevel() + "");
        } else if (mType == 2 || mType == 4) {
            final GroupRank groupRank = mGroupRanks.get(position);
            int rank = groupRank.getRank();
            if (rank == 1) {
                holder.mRankingView.setText("1st");
                holder.mRankingView.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            } else if (rank == 2) {
                holder.mRankingView.setText("2nd");
                holder.mRankingView.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_dark_1));
            } else if (rank == 3) {
                holder.mRankingView.setText("3rd");
                holder.mRankingView.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
            } else {
                holder.mRankingView.setText(rank + "");
                holder.mRankingView.setTextColor(ContextCompat.getColor(mContext, R.color.text_important));
            }
            Glide.with(mContext).load(groupRank.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mPhotoImage);
            holder.mNameView.setText(groupRank.getNickName());
            holder.mCountView.setText(groupRank.getContribution());
            // Listeners are set only in the clickable branches; because this class does not change
            // mType after construction, recycled holders never mix clickable and non-clickable
            // rows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserDetailActivity.launch(groupRank.getId(), groupRank.getId(), mContext);
                }
            });
        } else if (mType == 5) {
            final GroupRank groupRank = mGroupRanks.get(position);
            int rank = groupRank.getRank();
            if (rank == 1) {
                holder.mRankingView.setText("1st");
                holder.mRankingView.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            } else if (rank == 2) {
                holder.mRankingView.setText("2nd");
                holder.mRankingView.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_dark_1));
            } else if (rank == 3) {
                holder.mRankingView.setText("3rd");
                holder.mRankingView.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
            } else {
                holder.mRankingView.setText(rank + "");
                holder.mRankingView.setTextColor(ContextCompat.getColor(mContext, R.color.text_important));
            }
            Glide.with(mContext).load(groupRank.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mPhotoImage);
            holder.mNameView.setText(groupRank.getNickName());
            holder.mCountView.setText(groupRank.getScore());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserDetailActivity.launch(groupRank.getUid(), groupRank.getUid(), mContext);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Mirrors the branches of onBindViewHolder; a list the helper rejects, or an unknown type,
        // yields zero.
        if (mType == 0) {
            if (ListHelper.isValidList(mRankItems)) {
                return mRankItems.size();
            }
        } else if (mType == 1 || mType == 3) {
            if (ListHelper.isValidList(mGroupRanks)) {
                return mGroupRanks.size();
            }
        } else if (mType == 2 || mType == 4) {
            if (ListHelper.isValidList(mGroupRanks)) {
                return mGroupRanks.size();
            }
        } else if (mType == 5) {
            if (ListHelper.isValidCollection(mGroupRanks)) {
                return mGroupRanks.size();
            }
        }

        return 0;
    }

    /**
     * Holds the four child views shared by every ranking type.
     */
    public class RankHolder extends RecyclerView.ViewHolder {

        TextView mRankingView;
        TextView mNameView;
        TextView mCountView;
        ImageView mPhotoImage;

        public RankHolder(@NonNull View itemView) {
            super(itemView);
            mRankingView = itemView.findViewById(R.id.ranking);
            mNameView = itemView.findViewById(R.id.name);
            mCountView = itemView.findViewById(R.id.count);
            mPhotoImage = itemView.findViewById(R.id.photo);
        }
    }
}
