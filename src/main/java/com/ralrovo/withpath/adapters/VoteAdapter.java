/*
 * Renders vote options with a selection marker and, once the user has voted, each option's share
 * as text and a progress bar. mType chooses single choice (0) or multiple choice (1), and mIsVote
 * set to 1 makes the rows read-only and makes submit refuse. submit asks for confirmation, joins
 * the chosen option texts with commas and sends them through RoadRequest.vote. On success it marks
 * the adapter as voted and asks a hosting VoteActivity to refresh.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.group.VoteActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.VoteOptions;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class VoteAdapter extends RecyclerView.Adapter<VoteAdapter.VoteHolder> {
    ArrayList<VoteOptions> mVoteOptions;
    Context mContext;
    /**
     * 0 selects single choice and 1 multiple choice; with any other value, taps change nothing.
     */
    int mType;
    /**
     * 1 means the user has already voted. It starts as the constructor argument and becomes 1
     * after a successful submit.
     */
    int mIsVote;
    RoadRequest mRoadRequest3 = new RoadRequest();

    public VoteAdapter(ArrayList<VoteOptions> mVoteOptions, Context mContext, int type, int isVote) {
        this.mVoteOptions = mVoteOptions;
        this.mContext = mContext;
        this.mType = type;
        this.mIsVote = isVote;
    }

    @NonNull
    @Override
    public VoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vote, parent, false);
        return new VoteHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VoteHolder holder, final int position) {
        final VoteOptions options = mVoteOptions.get(position);
        holder.mPercentView.setVisibility(View.GONE);
        if (mIsVote == 1) {
            holder.mPercentView.setVisibility(View.VISIBLE);
            // getVoteScale() is parsed as a percent string, so "37%" becomes 0.37. On a
            // ParseException the stack trace is printed and the bar stays at 0.
            NumberFormat numberFormat = NumberFormat.getPercentInstance();
            double parse = 0;
            try {
                parse = numberFormat.parse(options.getVoteScale()).doubleValue();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Scales to a whole-number progress by truncation: "37.6%" parses to 0.376, and 37.6
            // becomes 37.
            int i = (int) (parse * 100);
            holder.mProgressBar.setProgress(i);
        }

        // The marker uses the activated state rather than a separate image, so the drawable state
        // of the circle view decides its look.
        if (options.getIsOptVote() == 1) {
            holder.mCircleImage.setActivated(true);
        } else {
            holder.mCircleImage.setActivated(false);
        }
        holder.mOptionView.setText(options.getOptions());
        // Text such as "12票  37%". It is set on every bind, but it is visible only when mIsVote is
        // 1.
        holder.mPercentView.setText(options.getVotePeople() + "票  " + options.getVoteScale()
        );
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once voted, taps are ignored, so selections can no longer change.
                if (mIsVote == 1) return;
                if (mType == 0) {
                    singleSelect(position);
                } else if (mType == 1) {
                    multiSelect(position);
                }
            }
        });
    }

    public void multiSelect(int position) {
        VoteOptions options = mVoteOptions.get(position);
        // Toggles this option between 0 and 1 and leaves every other option as it is.
        options.setIsOptVote(options.getIsOptVote() == 1 ? 0 : 1);
        notifyItemChanged(position);
    }

    /**
     * Clears every option and then marks the tapped one, so exactly one stays selected. A full
     * refresh is needed because the previously selected row can be anywhere.
     */
    public void singleSelect(int position) {
        for (int i = 0; i < mVoteOptions.size(); i++) {
            mVoteOptions.get(i).setIsOptVote(0);
            if (i == position) {
                mVoteOptions.get(position).setIsOptVote(1);
            }
        }

        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        if (ListHelper.isValidList(mVoteOptions)) {
            return mVoteOptions.size();
        }
        return 0;
    }

    public class VoteHolder extends RecyclerView.ViewHolder {
        ImageView mCircleImage;
        TextView mOptionView;
        TextView mPercentView;
        ProgressBar mProgressBar;


        public VoteHolder(@NonNull View itemView) {
            super(itemView);
            mCircleImage = itemView.findViewById(R.id.circle);
            mOptionView = itemView.findViewById(R.id.option);
            mPercentView = itemView.findViewById(R.id.percent);
            mProgressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * id is passed unchanged to RoadRequest.vote. The already-voted check runs before any dialog
     * is shown.
     */
    public void submit(final String id) {
        if (mIsVote == 1) {
            ToastHelper.showToast("您已经投过票了");
            return;
        }
        DialogHelper.showDialog(mContext, "请确认您的投票结果", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Joins the texts of the selected options, then trims the trailing comma: options
                // A and B give "A,B". With nothing selected the request is skipped and a toast
                // asks the user to vote.
                String optValue = "";
                for (VoteOptions option : mVoteOptions) {
                    if (option.getIsOptVote() == 1) {
                        optValue = optValue + option.getOptions() + ",";
                    }
                }
                if (!TextUtils.isEmpty(optValue)) {
                    optValue = optValue.substring(0, optValue.length() - 1);
                    mRoadRequest3.vote(id, optValue, new OnResponseListener<BaseData2>() {
                        @Override
                        public void onResponse(int flag, BaseData2 data, List<BaseData2> arrayData, String code, String msg, int count) {
                            if (flag == SUCCESS) {
                                 // Blocks further taps and submits. This adapter does not redraw
                                 // its rows here; refresh() runs only when the context is a
                                 // VoteActivity.
                                 mIsVote = 1;
                                if (mContext instanceof VoteActivity) {
                                    ((VoteActivity) mContext).refresh();
                                }
                            }
                        }
                    });
                } else {
                    ToastHelper.showToast("请投票");
                }
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }
}
