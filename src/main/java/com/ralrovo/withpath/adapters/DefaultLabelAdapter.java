/*
 * Shows a list of strings as label rows and forwards each tap to an optional OnSelectLabelListener
 * with the row's position and text. Each row inflates default_item_label and binds the string at
 * its position. When ListHelper.isValidList rejects the list, getItemCount reports zero instead of
 * reading it, so no row is ever bound.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;

import com.ralrovo.withpath.R;

import java.util.List;

/**
 * 功能：标签列表适配器
 */
public class DefaultLabelAdapter extends RecyclerView.Adapter<DefaultLabelAdapter.DefaultLabelHolder> {
    Context mContext;
    List<String> mList;
    OnSelectLabelListener mOnSelectLabelListener;

    public DefaultLabelAdapter(Context context, List<String> strings) {
        mContext = context;
        mList = strings;
    }

    @NonNull
    @Override
    public DefaultLabelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.default_item_label, parent, false);
        return new DefaultLabelHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DefaultLabelHolder holder, final int position) {
        holder.mLabelView.setText(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectLabelListener != null) {
                    // The text is read from mList again at click time, so it reflects whatever the
                    // list holds at that index when the tap happens.
                    mOnSelectLabelListener.onSelectLabel(position, mList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a rejected list keeps RecyclerView from calling onBindViewHolder, which
        // indexes mList directly.
        return ListHelper.isValidList(mList) ? mList.size() : 0;
    }

    public class DefaultLabelHolder extends RecyclerView.ViewHolder {
        TextView mLabelView;

        public DefaultLabelHolder(@NonNull View itemView) {
            super(itemView);
            mLabelView = itemView.findViewById(R.id.label);
        }
    }

    public void setOnSelectLabelListener(OnSelectLabelListener onSelectLabelListener) {
        mOnSelectLabelListener = onSelectLabelListener;
    }
}
