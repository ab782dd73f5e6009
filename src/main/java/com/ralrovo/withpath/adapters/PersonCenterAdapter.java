/*
 * Renders the fixed menu from DefaultMenu.getPersonCenterMenu() as rows with an icon and a title.
 * A tap reports only the row's position to an optional OnSelectLabelListener, always with an empty
 * label string. The caller supplies only the context and the listener; it doesn't supply the data.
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
import com.ralrovo.withpath.data.extra.DefaultMenu;

import java.util.List;

public class PersonCenterAdapter extends RecyclerView.Adapter<PersonCenterAdapter.PersonCenterHolder> {

    /**
     * The menu list is built once when the adapter is created, and getItemCount returns its size
     * directly with no validity check.
     */
    List<DefaultMenu> mDefaultMenus = DefaultMenu.getPersonCenterMenu();
    Context mContext;
    OnSelectLabelListener mOnSelectLabelListener;

    /**
     * The listener can be set at any time; taps made while it is null are dropped by the check in
     * onClick.
     */
    public void setOnSelectLabelListener(OnSelectLabelListener onSelectLabelListener) {
        mOnSelectLabelListener = onSelectLabelListener;
    }

    public PersonCenterAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public PersonCenterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_person_center_menu, parent, false);
        return new PersonCenterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PersonCenterHolder holder, final int position) {

        final DefaultMenu menu = mDefaultMenus.get(position);

        holder.mLogoImage.setImageResource(menu.getDrawableId());
        holder.mTitleView.setText(menu.getMenu());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectLabelListener != null) {
                    // The index is the position captured at bind time, and the second argument is
                    // always an empty string.
                    mOnSelectLabelListener.onSelectLabel(position, "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDefaultMenus.size();
    }

    public class PersonCenterHolder extends RecyclerView.ViewHolder {

        ImageView mLogoImage;

        TextView mTitleView;

        public PersonCenterHolder(View itemView) {
            super(itemView);
            mLogoImage = itemView.findViewById(R.id.logo);
            mTitleView = itemView.findViewById(R.id.title);
        }
    }
}
