/*
 * Turns HobbyAdapter's hobby labels into a single-choice list. On each bind a label is activated
 * with white text when its Hobby is selected, and shown with normal text otherwise. A tap clears
 * every flag, selects the tapped Hobby, notifies the listener held here with the position and
 * title, then redraws all rows. getSelect and getSelectPosition scan for the first selected Hobby
 * and return null or -1 when none is selected.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import cn.ralrovo.interfaces.OnSelectLabelListener;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.extra.Hobby;

import java.util.ArrayList;

/**
 * 情感状态标签适配器
 */
public class EmotionAdapter extends HobbyAdapter {

    /**
     * The overridden setter stores into this field, and the click handler below reads only this
     * field.
     */
    OnSelectLabelListener mOnSelectLabelListener;

    @Override
    public void setOnSelectLabelListener(OnSelectLabelListener onSelectLabelListener) {
        mOnSelectLabelListener = onSelectLabelListener;
    }

    public EmotionAdapter(ArrayList<Hobby> hobbies, Context context) {
        super(hobbies, context);
    }

    @Override
    public void onBindViewHolder(@NonNull HobbyHolder holder, int position) {
        final Hobby hobby = mHobbies.get(position);
        // Activated state and text colour are both set on every bind, so a recycled holder never
        // keeps the look of a previous row.
        holder.mTextView.setActivated(hobby.isSelect());
        if (hobby.isSelect()) {
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.text_normal));
        }
        holder.mTextView.setText(hobby.getTitle());
        //点击事件 点击后所有都变成未被选定，再把点击的设为选定状态，更新（notifydata）
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //所有都变成未被选定
                setAllUnSelect();
                ///在把那个点击的设为选定状态
                hobby.setSelect(true);

                // The listener runs after the flags are updated and before notifyDataSetChanged,
                // so getSelect called from inside it already returns this title.
                if (mOnSelectLabelListener != null) {
                    mOnSelectLabelListener.onSelectLabel(position, hobby.getTitle());
                }
                //更新（notifydata）
                notifyDataSetChanged();

            }
        });
    }

    //所有都变成未被选定
    public void setAllUnSelect() {
        for (Hobby hobby : mHobbies) {
            hobby.setSelect(false);
        }
    }

    //返回被选中的
    public String getSelect() {
        for (Hobby hobby : mHobbies) {
            if (hobby.isSelect())  {
                return hobby.getTitle();
            }
        }
        return null;
    }

    /**
     * Returns the index of the first selected hobby, or -1 when none is selected.
     */
    public int getSelectPosition(){
        for (int i = 0; i < mHobbies.size(); i++) {
            if (mHobbies.get(i).isSelect()){
                return i;
            }
        }
        return -1;
    }
}
