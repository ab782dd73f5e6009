/*
 * Lets the user pick up to three hobby labels from a list of Hobby items, keeping each pick in the
 * item's own select flag. A tap toggles that flag, refuses a fourth pick with a toast, and redraws
 * the whole list. The getters then read the flags to produce a count, a list of titles, or a
 * string built by ListHelper.getDaPengFormat.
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
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.extra.Hobby;

import java.util.ArrayList;
import java.util.List;

public class HobbyAdapter extends RecyclerView.Adapter<HobbyAdapter.HobbyHolder> {

    OnSelectLabelListener mOnSelectLabelListener;
    ArrayList<Hobby> mHobbies;
    Context mContext;

    public void setOnSelectLabelListener(OnSelectLabelListener onSelectLabelListener) {
        mOnSelectLabelListener = onSelectLabelListener;
    }

    public HobbyAdapter(ArrayList<Hobby> hobbies, Context context) {
        mHobbies = hobbies;
        mContext = context;
    }

    @NonNull
    @Override
    public HobbyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hobby, parent, false);
        return new HobbyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HobbyHolder holder, int position) {

        final Hobby hobby = mHobbies.get(position);
        // Both branches set the activated state and the text color explicitly, because recycled
        // holders keep whatever a previous item left on them.
        if (hobby.isSelect()) {
            holder.mTextView.setActivated(true);
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.mTextView.setActivated(false);
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.text_normal));
        }
        holder.mTextView.setText(hobby.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hobby.isSelect()) {
                    hobby.setSelect(false);
                } else {
                    // The limit is checked before the flag is set. With three already picked, a
                    // tap on a fourth shows the toast and leaves it unselected, while deselecting
                    // is always allowed.
                    if (getSelectNum() >= 3) {
                        ToastHelper.showToast("最多只能选3个");
                    } else {
                        hobby.setSelect(true);
                    }
                }
                // Refreshes every row, including when the toast refused the change and no flag
                // moved.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters there is no ListHelper check here, so mHobbies must be
        // non-null whenever the list is laid out.
        return mHobbies.size();
    }

    /**
     * Counts selected hobbies with a full scan; the click handler uses the count to enforce the
     * three-pick limit.
     */
    public int getSelectNum() {
        int count = 0;
        for (Hobby h : mHobbies) {
            if (h.isSelect()) {
                count++;
            }
        }
        return count;
    }

    //大鹏格式，获取选择的
    public String getSelectLabel() {
        // Titles are collected in list order and handed to ListHelper.getDaPengFormat to build the
        // returned string.
        final List<String> selected = new ArrayList<>();
        for (Hobby h : mHobbies) {
            if (h.isSelect()) {
                selected.add(h.getTitle());
            }
        }
        return ListHelper.getDaPengFormat(selected);
    }

    public List<String> getSelectLabelList() {
        final List<String> selected = new ArrayList<>();
        for (Hobby h : mHobbies) {
            if (h.isSelect()) {
                selected.add(h.getTitle());
            }
        }
        return selected;
    }

    public class HobbyHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public HobbyHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.title);
        }
    }
}
