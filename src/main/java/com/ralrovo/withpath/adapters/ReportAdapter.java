/*
 * Shows report reasons as a multi-select list whose checked state lives in each Menu, and turns
 * the checked reasons into a comma-separated string of 1-based numbers.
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
import com.ralrovo.withpath.data.extra.Menu;

import java.util.ArrayList;

/**
 * 举报类型适配
 */

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportHolder> {

    ArrayList<Menu> mMenuArrayList;
    Context mContext;

    public ReportAdapter(ArrayList<Menu> menuArrayList, Context context) {
        mMenuArrayList = menuArrayList;
        mContext = context;
    }

    @NonNull
    @Override
    public ReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_report, parent, false);
        return new ReportHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportHolder holder, final int position) {
        final Menu menu = mMenuArrayList.get(position);
        // The activated state of the circle image mirrors the item's flag, so recycled rows always
        // show their own item's state.
        holder.mImageView.setActivated(menu.isSelect());
        holder.mMenuView.setText(menu.getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this item is toggled, so only its row needs refreshing.
                menu.setSelect(!menu.isSelect());
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMenuArrayList.size();
    }

    /**
     * Example: with the second and fifth reasons checked, the loop builds "2,5," and the trailing
     * comma is cut to give "2,5"; with none checked it returns an empty string. The list needs at
     * least ten entries, since get throws otherwise, and entries past the tenth are never read.
     */
    public String getTipType() {
        String tipType = "";
        for (int i = 1; i <= 10; i++) { //目前只有10种举报类型
            if (mMenuArrayList.get(i - 1).isSelect()) {
                tipType += (i + ",");
            }
        }
        if (tipType.endsWith(",")) {
            tipType = tipType.substring(0, tipType.length() - 1);
        }
        return tipType;
    }

    public class ReportHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        TextView mMenuView;

        public ReportHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.tipCircle);
            mMenuView = itemView.findViewById(R.id.menu);
        }
    }
}
