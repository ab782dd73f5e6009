/*
 * Lists hot label strings and reports a tapped label, with its position, to the
 * OnSelectLabelListener set by the caller. The adapter keeps no selection state of its own, so
 * what a pick means is left to the listener.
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

public class HotLabelAdapter extends RecyclerView.Adapter<HotLabelAdapter.HotLabelHolder> {

    OnSelectLabelListener mOnSelectLabelListener;
    Context mContext;
    List<String> mList;

    /**
     * Can be called before or after binding, since the click handler reads this field at tap time.
     */
    public void setOnSelectLabelListener(OnSelectLabelListener onSelectLabelListener) {
        mOnSelectLabelListener = onSelectLabelListener;
    }

    public HotLabelAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public HotLabelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_label, parent, false);
        return new HotLabelHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HotLabelHolder holder, final int position) {
        final String label = mList.get(position);
        holder.mTextView.setText(label);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored. The position passed is the one
                // captured when the row was bound.
                if (mOnSelectLabelListener != null) {
                    mOnSelectLabelListener.onSelectLabel(position, label);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows are reported when ListHelper.isValidList rejects the list, so onBindViewHolder
        // never reads from it.
        return ListHelper.isValidList(mList) ? mList.size() : 0;
    }


    public class HotLabelHolder extends RecyclerView.ViewHolder {

        TextView mTextView;

        public HotLabelHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.label);
        }
    }


}
