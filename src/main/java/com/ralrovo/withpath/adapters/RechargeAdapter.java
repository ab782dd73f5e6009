/*
 * Lists top-up choices and keeps at most one selected after any tap. A tap clears every
 * RechargeCustom's flag, marks the tapped one, and reports its position, amount and drawable id to
 * the optional listener. All rows are then redrawn. The selection lives in the data objects rather
 * than the views, so it survives scrolling and recycling.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.extra.RechargeCustom;

import java.util.ArrayList;

public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.RechargeHolder> {

    Context mContext;

    ArrayList<RechargeCustom> mRechargeCustoms;

    OnSelectMoneyListener mMoneyListener;

    public void setMoneyListener(OnSelectMoneyListener moneyListener) {
        mMoneyListener = moneyListener;
    }

    public RechargeAdapter(ArrayList<RechargeCustom> rechargeCustoms, Context context) {
        mRechargeCustoms = rechargeCustoms;
        mContext = context;
    }

    @NonNull
    @Override
    public RechargeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recharge, parent, false);
        return new RechargeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RechargeHolder holder, final int position) {
        final RechargeCustom recharge = mRechargeCustoms.get(position);
        // Activated state is set on both paths, so a recycled row drops the look of the row it
        // showed before.
        if (recharge.isSelect()) {
            holder.mLayout.setActivated(true);
        } else {
            holder.mLayout.setActivated(false);
        }
        holder.mWeightView.setText(recharge.getWeight());
        holder.mMoneyView.setText(recharge.getMoney());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all flags first makes the choice single-select; notifyDataSetChanged
                // then redraws the previously chosen row, whose position is not tracked.
                setAllUnSelect();
                recharge.setSelect(true);
                if (mMoneyListener != null)
                    mMoneyListener.onSelectMoney(position, recharge.getMoneyNum(), recharge.getDrawableId());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRechargeCustoms.size();
    }

    /**
     * Only clears the flags; callers must refresh the adapter themselves for the rows to change.
     */
    public void setAllUnSelect() {
        for (RechargeCustom rc : mRechargeCustoms) {
            rc.setSelect(false);
        }
    }

    public interface OnSelectMoneyListener {

        void onSelectMoney(int pos, int money, int resId);
    }

    public class RechargeHolder extends RecyclerView.ViewHolder {
        LinearLayout mLayout;
        TextView mWeightView;
        TextView mMoneyView;

        public RechargeHolder(@NonNull View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.layout);
            mWeightView = itemView.findViewById(R.id.weight);
            mMoneyView = itemView.findViewById(R.id.money);
        }
    }
}
