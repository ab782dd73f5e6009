/*
 * Shows AreaItem names as plain rows and passes the position and item of a clicked row to an
 * OnAreaSelectItemListener, which decides what happens next. No selection state is kept here, and
 * without a listener clicks do nothing.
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

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.AreaItem;

import java.util.List;

public class AreaLevelAdapter extends RecyclerView.Adapter<AreaLevelAdapter.AreaLevelHolder> {
    Context mContext;
    OnAreaSelectItemListener mOnAreaSelectItemListener;
    List<AreaItem> mAreaItems;

    public AreaLevelAdapter(List<AreaItem> areaItems, Context context) {
        mAreaItems = areaItems;
        mContext = context;
    }

    public void setOnAreaSelectItemListener(OnAreaSelectItemListener onAreaSelectItemListener) {
        mOnAreaSelectItemListener = onAreaSelectItemListener;
    }

    @NonNull
    @Override
    public AreaLevelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_area_level, parent, false);
        return new AreaLevelHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AreaLevelHolder holder, int position) {
        AreaItem item = mAreaItems.get(position);
        holder.mTitleView.setText(item.getName());
        // The lambda captures the position and item of this bind; when no listener is set the
        // click is a no-op.
        holder.itemView.setOnClickListener(view -> {
            if (mOnAreaSelectItemListener != null) {
                mOnAreaSelectItemListener.onAreaSelect(position, item);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A list that ListHelper judges invalid shows no rows.
        if (ListHelper.isValidList(mAreaItems)){
            return mAreaItems.size();
        }
        return 0;
    }

    public class AreaLevelHolder extends RecyclerView.ViewHolder{
        TextView mTitleView;
        public AreaLevelHolder(View itemView) {
            super(itemView);
            mTitleView = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Receives the clicked row; it is called from the click handler, so it runs on the main
     * thread.
     */
    public interface OnAreaSelectItemListener{
        void onAreaSelect(int position, AreaItem areaItem);
    }
}
