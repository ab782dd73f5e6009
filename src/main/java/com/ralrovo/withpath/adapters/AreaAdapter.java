/*
 * Shows AreaItem names as a single-choice list in which a row's checkbox is visible only while its
 * item is selected. A click first reports position, name and adcode to the optional
 * OnSelectItemListener. If the item was not already selected, it then clears every item's flag,
 * selects this one and redraws the whole list. The selection is stored in the AreaItem objects
 * themselves, so the caller's list keeps it.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.AreaItem;

import java.util.ArrayList;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.AreaHolder> {

    Context mContext;
    ArrayList<AreaItem> mAreaItemArrayList;
    OnSelectItemListener mOnSelectItemListener;

    public OnSelectItemListener getOnSelectItemListener() {
        return mOnSelectItemListener;
    }

    public void setOnSelectItemListener(OnSelectItemListener onSelectItemListener) {
        mOnSelectItemListener = onSelectItemListener;
    }

    public AreaAdapter(ArrayList<AreaItem> areaItemArrayList, Context context) {
        super();
        mAreaItemArrayList = areaItemArrayList;
        mContext = context;
    }

    @Override
    public AreaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_area, parent, false);
        return new AreaHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AreaHolder holder, final int position) {
        final AreaItem model = mAreaItemArrayList.get(position);
        // Reset to GONE first, since a recycled holder may still show the checkbox of the item it
        // held before.
        holder.mCheckBox.setVisibility(View.GONE);
        holder.mTextView.setText(model.getName());
        if (model.isSelect()) {
            holder.mCheckBox.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectItemListener != null) {
                    mOnSelectItemListener.onSelect(position, model.getName(), model.getAdcode());
                }
                // Tapping the item that is already selected still notifies the listener but leaves
                // the selection and the views unchanged.
                if (model.isSelect()) {
                    return;
                }
                setAllUnSelect();
                model.setSelect(true);
                // The whole list is redrawn because the index of the row that lost its selection
                // is not tracked.
                AreaAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, as no validity check is made before taking its size.
        return mAreaItemArrayList.size();
    }

    /**
     * Only clears the flags; callers must notify the adapter themselves, as the click handler
     * does.
     */
    public void setAllUnSelect() {
        for (AreaItem areaItem : mAreaItemArrayList) {
            areaItem.setSelect(false);
        }

    }


    public class AreaHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        CheckBox mCheckBox;

        public AreaHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.item);
            mCheckBox = itemView.findViewById(R.id.checkbox);

        }
    }

    public interface OnSelectItemListener {
        void onSelect(int position, String name, String adcode);
    }
}
