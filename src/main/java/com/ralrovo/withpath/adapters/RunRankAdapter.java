/*
 * Reuses RankAdapter's RankHolder rows to show a run leaderboard from Record items: a rank label,
 * a round avatar, the nickname and the distance in meters. The records constructor delegates to
 * RankAdapter with null lists and type -1, then stores its own records and context. Both overrides
 * read only those two fields. The rank-item constructor passes everything to RankAdapter and
 * leaves mRecords and mContext null.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.ralrovo.helpers.ListHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.data.GroupRank;
import com.ralrovo.withpath.data.RankItem;
import com.ralrovo.withpath.data.Record;

import java.util.ArrayList;
import java.util.List;

public class RunRankAdapter extends RankAdapter {
    ArrayList<Record> mRecords;
    /**
     * Set only by the records constructor, separate from any context RankAdapter keeps.
     */
    Context mContext;

    public RunRankAdapter(ArrayList<RankItem> rankItems, List<GroupRank> groupRanks, Context context, int mType) {
        super(rankItems, groupRanks, context, mType);
    }

    public RunRankAdapter(ArrayList<Record> records, Context context) {
        // The delegating this(...) call has to come first, so the records and context can only be
        // stored after it.
        this(null, null, context, -1);
        this.mRecords = records;
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RankHolder holder, int position) {
        final Record record = mRecords.get(position);
        int rank = record.getRank();
        // The top three get ordinal labels and colours: 1 becomes "1st" in red, 2 "2nd" in dark
        // yellow and 3 "3rd" in blue. Any other rank, for example 7, is shown as plain "7".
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
        // circleCropTransform crops the avatar to a circle.
        Glide.with(mContext).load(record.getHead())
                .apply(RequestOptions.circleCropTransform()).into(holder.mPhotoImage);
        holder.mNameView.setText(record.getNickName());
        holder.mNameView.setTextColor(ContextCompat.getColor(mContext, R.color.white));

        // The distance is followed by the 米 unit, so 1500 shows as "1500米".
        holder.mCountView.setText(record.getDistance() + "米");
        holder.mCountView.setTextColor(ContextCompat.getColor(mContext, R.color.white));

        holder.mPhotoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record's uid is passed as both of the first two arguments.
                UserDetailActivity.launch(record.getUid(), record.getUid(), mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An invalid records list reports 0 rows.
        if (ListHelper.isValidList(mRecords)) {
            return mRecords.size();
        }
        return 0;
    }

}
