/*
 * Lists settings entries by their text and opens a settings screen when one is tapped. The screen
 * is chosen by the row's position, not by the UserMenu it shows. For labels and screens to agree,
 * the menu list must be ordered account, privacy, notification, general, about.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.setting.AboutActivity;
import com.ralrovo.withpath.activities.setting.AccountActivity;
import com.ralrovo.withpath.activities.setting.GeneralActivity;
import com.ralrovo.withpath.activities.setting.NotificationActivity;
import com.ralrovo.withpath.activities.setting.PrivacyActivity;
import com.ralrovo.withpath.data.extra.UserMenu;

import java.util.ArrayList;

public class SettingMenuAdapter extends RecyclerView.Adapter<SettingMenuAdapter.SettingMenuHolder> {

    ArrayList<UserMenu> mArrayList;
    Context mContext;

    public SettingMenuAdapter(ArrayList<UserMenu> arrayList, Context context) {
        mArrayList = arrayList;
        mContext = context;
    }

    @NonNull
    @Override
    public SettingMenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_setting, parent, false);
        return new SettingMenuHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingMenuHolder holder, final int position) {
        // Only the menu's text is read here; which screen a tap opens depends on position alone.
        UserMenu menu = mArrayList.get(position);
        holder.mTextView.setText(menu.getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. The third row, position 2, opens
                // NotificationActivity, and a sixth or later row does nothing because no case
                // matches it.
                switch (position) {
                    case 0:
                        // Each launch gets the context the adapter was built with.
                        AccountActivity.launch(mContext);
                        break;
                    case 1:
                        PrivacyActivity.launch(mContext);
                        break;
                    case 2:
                        NotificationActivity.launch(mContext);
                        break;
                    case 3:
                        GeneralActivity.launch(mContext);
                        break;
                    case 4:
                        AboutActivity.launch(mContext);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports every entry, including any beyond the five positions that have a screen.
        return mArrayList.size();
    }

    public class SettingMenuHolder extends RecyclerView.ViewHolder {

        TextView mTextView;

        public SettingMenuHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
