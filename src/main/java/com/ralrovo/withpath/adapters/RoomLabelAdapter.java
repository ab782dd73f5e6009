/*
 * Shows RoomLabel items as toggle chips and keeps the selection in each label's selected field,
 * where 1 means selected and any other value means not selected. A tap flips that field, asks
 * RecyclerView to rebind the row, and then reports the position to the OnSelectLabelListener.
 * getSelectLabel reads the same field to collect the chosen labels, so the selection lives in the
 * model objects, not in the views.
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

import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.RoomLabel;

import java.util.ArrayList;
import java.util.List;

public class RoomLabelAdapter extends RecyclerView.Adapter<RoomLabelAdapter.RoomLabelHolder> {
    List<RoomLabel> mRoomLabels;
    Context mContext;
    OnSelectLabelListener mOnSelectLabelListener;

    public RoomLabelAdapter(List<RoomLabel> list, Context context) {
        this.mRoomLabels = list;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RoomLabelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_room_label, parent, false);
        return new RoomLabelHolder(view);
    }

    public void setOnSelectLabelListener(OnSelectLabelListener onSelectLabelListener) {
        this.mOnSelectLabelListener = onSelectLabelListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RoomLabelHolder holder, final int position) {
        final RoomLabel roomLabel = mRoomLabels.get(position);
        // The chip is reset to unselected with white text before the check, because a recycled
        // holder may still show the previous row's selected state.
        holder.mTextView.setSelected(false);
        holder.mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        // The state is captured when the row is bound. The click toggles from this snapshot, and
        // notifyItemChanged rebinds the row with a new listener holding the updated value.
        final int isSelect = roomLabel.getSelected();
        if (isSelect == 1) {
            holder.mTextView.setSelected(true);
            holder.mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
        holder.mTextView.setText(roomLabel.getName());
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A label at 1 goes to 0 and any other value goes to 1, so an unexpected value
                // like 2 becomes selected on the first tap.
                if (isSelect == 1) {//已选择 - 需要取消
                    roomLabel.setSelected(0);
                } else {
                    roomLabel.setSelected(1);
                }
                notifyItemChanged(position);

                if (mOnSelectLabelListener != null) {
                    // The listener gets the position and always null as its second argument.
                    mOnSelectLabelListener.onSelectLabel(position, null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An invalid collection reports 0 rows.
        if (ListHelper.isValidCollection(mRoomLabels)) {
            return mRoomLabels.size();
        }
        return 0;
    }

    /**
     * Returns a new list in adapter order, empty if nothing is selected. Labels with selected
     * values 1, 0, 1 give the first and third.
     */
    public List<RoomLabel> getSelectLabel() {
        List<RoomLabel> selectLabels = new ArrayList<>();
        for (RoomLabel label : mRoomLabels) {
            if (label.getSelected() == 1) {
                selectLabels.add(label);
            }
        }
        return selectLabels;
    }

    public class RoomLabelHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public RoomLabelHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.menu);
        }
    }
}
