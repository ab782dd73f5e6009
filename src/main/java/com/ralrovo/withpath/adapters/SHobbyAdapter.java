/*
 * Shows hobby titles as toggleable labels and keeps each row's selection as the string "true" or
 * "false" under the "boolean" key of that row's map. The constructor marks rows whose titles match
 * the given hobbies. Binding repeats that check and colours each label by its flag. A tap flips
 * the flag, with at most three rows selectable that way, and then rebinds every row. getSelectNum
 * and getSelectLabelList read the same flags.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;

import com.ralrovo.withpath.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SHobbyAdapter extends RecyclerView.Adapter<SHobbyAdapter.SHobbyHolder> {

    /**
     * Rows are changed in place, so the caller's maps carry the selection too. Every map must hold
     * a non-null "boolean" value, since bind, tap and counting all call equals on it.
     */
    ArrayList<HashMap<String, String>> mHobbies;
    Context mContext;
    private String mHobby1;
    private String mHobby2;
    private String mHobby3;
    OnSelectLabelListener mOnSelectLabelListener;

    public void setOnSelectLabelListener(OnSelectLabelListener onSelectLabelListener) {
        mOnSelectLabelListener = onSelectLabelListener;
    }

    /**
     * The three hobby strings are titles to preselect here, for every row, bound or not. They must
     * not be null, since equals is called on them.
     */
    public SHobbyAdapter(ArrayList<HashMap<String, String>> hobbies, Context context, String hobby1, String hobby2, String hobby3) {
        mHobbies = hobbies;
        mContext = context;
        mHobby1 = hobby1;
        mHobby2 = hobby2;
        mHobby3 = hobby3;
        // Each hobby string is cleared after its first match, so if two rows share a title, only
        // the earlier one is preselected by it.
        for (HashMap<String, String> item : mHobbies) {
            String title = item.get("title");
            if (mHobby1.equals(title)) {
                item.put("boolean", "true");
                mHobby1 = "";
            }
            if (mHobby2.equals(title)) {
                item.put("boolean", "true");
                mHobby2 = "";
            }
            if (mHobby3.equals(title)) {
                item.put("boolean", "true");
                mHobby3 = "";
            }
        }
    }

    @NonNull
    @Override
    public SHobbyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_hobby, parent, false);
        return new SHobbyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SHobbyHolder holder, int position) {
        // This is the constructor's check again, applied to this row for any hobby string not yet
        // cleared by a match.
        final HashMap<String, String> hobby = mHobbies.get(position);
        if (mHobby1.equals(mHobbies.get(position).get("title"))){
            mHobbies.get(position).put("boolean", "true");
            mHobby1 = "";
        }
        if (mHobby2.equals(mHobbies.get(position).get("title"))){
            mHobbies.get(position).put("boolean", "true");
            mHobby2 = "";
        }
        if (mHobby3.equals(mHobbies.get(position).get("title"))){
            mHobbies.get(position).put("boolean", "true");
            mHobby3 = "";
        }
        // Both the activated state and the text colour are set on either branch, so a recycled
        // holder never keeps the look of its previous row.
        if (hobby.get("boolean").equals("true")) {
            holder.mTextView.setActivated(true);
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.mTextView.setActivated(false);
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.text_normal));
        }
        holder.mTextView.setText(hobby.get("title"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselecting is always allowed. Selecting is refused with a toast once three rows
                // are "true": with three selected, tapping a fourth leaves getSelectNum at 3,
                // while tapping a selected row drops it to 2.
                if (hobby.get("boolean").equals("true")) {
                    hobby.put("boolean", "false");
                } else {
                    if (getSelectNum() >= 3) {
                        ToastHelper.showToast("最多只能选3个");
                    } else {
                        hobby.put("boolean", "true");
                    }
                }
                // Rebinds all rows, because only the map changed and the label's look is applied
                // in bind.
                notifyDataSetChanged();

            }
        });

    }

    @Override
    public int getItemCount() {
        return mHobbies.size();
    }

    /**
     * Counts rows whose flag equals "true"; any other value counts as unselected.
     */
    public int getSelectNum() {
        int num = 0;
        for (int i = 0; i < mHobbies.size(); i++) {
            if (mHobbies.get(i).get("boolean").equals("true")) {
                num++;

            }
        }

        return num;
    }

    /**
     * Returns the selected titles in list order, not in the order they were tapped.
     */
    public List<String> getSelectLabelList() {
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < mHobbies.size(); i++) {
            if (mHobbies.get(i).get("boolean").equals("true")) {
                stringList.add(mHobbies.get(i).get("title"));
            }
        }
        return stringList;
    }

    public class SHobbyHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public SHobbyHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.title);

        }
    }
}
