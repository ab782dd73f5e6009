/*
 * Shows a user's lottery wins as rows with an optional date header, the prize description and a
 * status button. onBindViewHolder first resets the button to a disabled grey 已领取 state, because
 * rows are recycled. For records of type 1, 7 or 9 it then replaces the label by claim status and,
 * once the prize is claimed, by shipping status. Only an unclaimed record of those types leaves
 * the button enabled, and tapping it opens LotteryAddressActivity for that record.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.ListHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.lottery.LotteryAddressActivity;
import com.ralrovo.withpath.data.LotteryRecord;

import java.util.List;

public class LotteryWinAdapter  extends RecyclerView.Adapter<LotteryWinAdapter.LotteryWinHolder>{

    public List<LotteryRecord> mLotteryRecords;

    Context mContext;

    public LotteryWinAdapter(List<LotteryRecord> dataList, Context context) {
        this.mLotteryRecords = dataList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public LotteryWinHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lottery_win,parent,false);

        return new LotteryWinHolder(view);
    }

    @Override
    public void onBindViewHolder( @NonNull LotteryWinHolder holder, int position) {
        final LotteryRecord lotteryRecord = mLotteryRecords.get(position);

        // Hidden first so a recycled row that showed a date does not keep it; the header appears
        // only on records flagged with isShowTime.
        holder.mTimeView.setVisibility(View.GONE);
        if (lotteryRecord.isShowTime()) {
            holder.mTimeView.setVisibility(View.VISIBLE);
            // createTime is converted with Long.valueOf and handed to DateHelper.longToString with
            // a month-and-day pattern.
            holder.mTimeView.setText(DateHelper.longToString(Long.valueOf(lotteryRecord.getCreateTime()), "M月d日"));
        }

        holder.mBtnView.setEnabled(false);
        holder.mBtnView.setTextColor(ContextCompat.getColor(mContext, R.color.text_unimportant));
        holder.mBtnView.setBackgroundResource(R.drawable.shape_gray_line_round);
        holder.mBtnView.setText("已领取");

        //领奖状态，0=未领取，1=已领取，2=领取失败
        //快递状态，0=发货中，1=已发货，2=已收货
        int status = lotteryRecord.getStatus();
        int shipStatus = lotteryRecord.getShipStatus();
        int type = lotteryRecord.getType();

         // Combinations not listed keep the default disabled label. For example, type 7 with
         // status 1 and shipStatus 1 shows 已发货 in the grey disabled style, and type 3 with status
         // 0 still shows 已领取.
         if (type == 1 || type == 7 || type == 9) {
                if (status == 0) {
                    holder.mBtnView.setEnabled(true);
                    holder.mBtnView.setTextColor(ContextCompat.getColor(mContext, R.color.text_important));
                    holder.mBtnView.setBackgroundResource(R.drawable.shape_black_line_round_22);
                    holder.mBtnView.setText("填写收货地址");
                } else if (status == 1 && shipStatus == 0) {
                    holder.mBtnView.setText("发货中");
                } else if (status == 1 && shipStatus == 1) {
                    holder.mBtnView.setText("已发货");
                } else if (status == 1 && shipStatus == 2) {
                    holder.mBtnView.setText("已收货");
                } else if (status == 2) {
                    holder.mBtnView.setText("领取失败");
                }
        }

        holder.mNameView.setText(lotteryRecord.getDescription());

        // Set on every row, but a disabled view receives no clicks, so it fires only when the
        // status-0 branch above enabled the button. It passes 1 and the record id to launch.
        holder.mBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LotteryAddressActivity.launch(1,lotteryRecord.getId());
                }
            });
    }

    @Override
    public int getItemCount() {
        // A list that ListHelper.isValidList rejects counts as empty, so no row is bound against
        // it.
        if (ListHelper.isValidList(mLotteryRecords)) {
            return mLotteryRecords.size();
        }
        return 0;
    }

    public class LotteryWinHolder extends RecyclerView.ViewHolder
    {
        TextView mTimeView, mNameView,mBtnView;
        public LotteryWinHolder(@NonNull View itemView) {
            super(itemView);
            mTimeView = itemView.findViewById(R.id.time);
            mNameView = itemView.findViewById(R.id.name);
            mBtnView = itemView.findViewById(R.id.btn);
        }
    }
}
