/*
 * Shows each hobby string as a text chip in item_myhobby, with white text on a rounded yellow
 * background. The rows have no click handling, and the list is used as passed in.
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

import java.util.List;

public class MyHobbyAdapter extends RecyclerView.Adapter<MyHobbyAdapter.MyHobbyHolder> {

    private final Context mContext;
    private final List<String> mHobbies;

    public MyHobbyAdapter(List<String> hobbies, Context context) {
        mHobbies = hobbies;
        mContext = context;
    }

    @NonNull
    @Override
    public MyHobbyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_myhobby, parent, false);
        return new MyHobbyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHobbyHolder holder, int position) {

        final String hobby = mHobbies.get(position);


        holder.mTextView.setText(hobby);
        // The text colour and background are the same for every item and are set on each bind,
        // using the Resources getColor and getDrawable calls that take no theme.
        holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
        holder.mTextView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_yellow_myround_small));

    }

    @Override
    public int getItemCount() {
        // A list that ListHelper.isValidCollection rejects gives a count of 0, so onBindViewHolder
        // is never reached for it.
        if (ListHelper.isValidCollection(mHobbies)) {
            return mHobbies.size();
        }
        return 0;
    }

    public class MyHobbyHolder extends RecyclerView.ViewHolder {

        TextView mTextView;

        public MyHobbyHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.title);
        }
    }
}
