/*
 * Shows icon-and-text menu entries where a tap makes that entry the only selected one. The
 * selection lives in each UserMenu's flag, and bind shows it as the icon's activated state. A tap
 * clears all flags, sets the tapped one, reports position and text to the optional listener, then
 * rebinds every row.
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

import cn.ralrovo.interfaces.OnSelectLabelListener;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.extra.UserMenu;

import java.util.ArrayList;

public class SearchMenuAdapter extends RecyclerView.Adapter<SearchMenuAdapter.SearchMenuHolder> {

    ArrayList<UserMenu> mArrayList;
    Context mContext;
    OnSelectLabelListener mOnSelectLabelListener;

    public void setOnSelectLabelListener(OnSelectLabelListener onSelectLabelListener) {
        mOnSelectLabelListener = onSelectLabelListener;
    }

    public SearchMenuAdapter(ArrayList<UserMenu> arrayList, Context context) {
        mArrayList = arrayList;
        mContext = context;
    }

    @NonNull
    @Override
    public SearchMenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_search_menu, parent, false);
        return new SearchMenuHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchMenuHolder holder, final int position) {
        // The click handler captures this row's menu object and position at bind time.
        // notifyDataSetChanged rebinds all rows after a tap, so every handler is set again.
        final UserMenu menu = mArrayList.get(position);
        holder.mImageView.setImageResource(menu.getDrawableId());
        holder.mTextView.setText(menu.getText());
        holder.mImageView.setActivated(menu.isSelect());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All flags are cleared before the tapped one is set, so exactly one stays
                // selected. Tapping the selected entry again keeps it selected and still notifies
                // the listener.
                setAllUnSelect();
                menu.setSelect(true);
                // The listener is optional; without one, a tap only changes the selection.
                if (mOnSelectLabelListener != null) {
                    mOnSelectLabelListener.onSelectLabel(position, menu.getText());
                }
                notifyDataSetChanged();

            }
        });
    }

    public void setAllUnSelect() {
        for (UserMenu menu : mArrayList) {
            menu.setSelect(false);
        }

    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    public class SearchMenuHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        TextView mTextView;

        public SearchMenuHolder(@NonNull View itemView) {
            super(itemView);

            mImageView = (ImageView) itemView.findViewById(R.id.image);
            mTextView = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
