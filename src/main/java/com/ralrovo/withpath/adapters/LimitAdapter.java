/*
 * Shows a list of Menu options as toggle rows and turns the first three choices into an int array.
 * Each tap flips the item's select flag and rebinds that row, whose icon shows the flag through
 * its activated state; getLimit reads the flags later when it is called.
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

public class LimitAdapter extends RecyclerView.Adapter<LimitAdapter.LimitHolder> {

    Context mContext;
    ArrayList<Menu> mMenuArrayList;

    public LimitAdapter(ArrayList<Menu> menuArrayList, Context context) {
        mMenuArrayList = menuArrayList;
        mContext = context;
    }

    @NonNull
    @Override
    public LimitHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_limits, parent, false);
        return new LimitHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LimitHolder holder, final int position) {
        final Menu menu = mMenuArrayList.get(position);
        // This is set on every bind, so a recycled row never keeps the previous item's state.
        holder.mImageView.setActivated(menu.isSelect());
        holder.mMenuView.setText(menu.getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped on the Menu object from the caller's list, so the caller
                // sees the change; the rebind then updates the icon.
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
     * Needs at least three items, or get throws IndexOutOfBoundsException. The first two flags are
     * inverted and the third is not: selections true, true, false give {0, 0, 0}, and false,
     * false, true give {1, 1, 1}.
     */
    public int[] getLimit(){
        int[] limits = new int[3];
        limits[0] = mMenuArrayList.get(0).isSelect() ? 0 : 1;
        limits[1] = mMenuArrayList.get(1).isSelect() ? 0 : 1;
        limits[2] = mMenuArrayList.get(2).isSelect() ? 1 : 0;
        return limits;
    }


    public class LimitHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        TextView mMenuView;

        public LimitHolder(@NonNull View itemView) {
            super(itemView);

            mImageView = itemView.findViewById(R.id.tipCircle);
            mMenuView = itemView.findViewById(R.id.menu);
        }

    }

}
