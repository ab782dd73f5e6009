/*
 * Shows a list of NiPao options as a single-choice set of rows, each labelled with its weight.
 * Selection lives in each NiPao's own select flag, so the caller's list and this adapter share
 * that state. A tap clears every flag and sets the tapped one. It then reports the position and
 * money amount to the optional listener and redraws all rows so the highlight moves.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.extra.NiPao;

import java.util.ArrayList;

public class BuyNiPaoAdapter extends RecyclerView.Adapter<BuyNiPaoAdapter.NiPaoHolder> {
    /**
     * Held by reference, so flags set here are visible to whoever passed the list in.
     */
    ArrayList<NiPao> mNiPaos;
    Context mContext;

    public void setNumListener(OnSelectNumListener numListener) {
        mNumListener = numListener;
    }

    OnSelectNumListener mNumListener;

    public BuyNiPaoAdapter(ArrayList<NiPao> niPaos, Context context) {
        mNiPaos = niPaos;
        mContext = context;
    }

    @NonNull
    @Override
    public NiPaoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_buy_ni_pao, parent,
                false);
        return new NiPaoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NiPaoHolder holder, int position) {
        final NiPao niPao = mNiPaos.get(position);
        holder.mTitleView.setText(niPao.getWeight());
        // Both branches set the activated state and text colour, because a recycled holder keeps
        // whatever the previous row left on it.
        if (niPao.isSelect()) {
            holder.mLayout.setActivated(true);
            holder.mTitleView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.mLayout.setActivated(false);
            holder.mTitleView.setTextColor(ContextCompat.getColor(mContext, R.color.text_important));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first keeps at most one item selected. The full notifyDataSetChanged
                // below is needed because the previously selected row may be anywhere in the list.
                setAllUnSelect();
                niPao.setSelect(true);
                if (mNumListener != null) {
                    mNumListener.onSelectNum(position, niPao.getMoneyNum());
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNiPaos.size();
    }

    /**
     * Only clears the flags; the caller must refresh the views itself.
     */
    public void setAllUnSelect() {
        for (NiPao niPao : mNiPaos) {
            niPao.setSelect(false);
        }
    }

    public class NiPaoHolder extends RecyclerView.ViewHolder {
        LinearLayout mLayout;
        TextView mTitleView;

        public NiPaoHolder(@NonNull View itemView) {
            super(itemView);
            mLayout = (LinearLayout) itemView.findViewById(R.id.layout);
            mTitleView = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Receives the tapped row's position and that item's money amount.
     */
    public interface OnSelectNumListener {
        void onSelectNum(int position, int num);
    }
}
