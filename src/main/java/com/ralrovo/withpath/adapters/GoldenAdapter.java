/*
 * Shows the name of each GoldenType as a single text row, with one row type and no click handling.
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
import com.ralrovo.withpath.data.GoldenType;

import java.util.ArrayList;

public class GoldenAdapter extends RecyclerView.Adapter<GoldenAdapter.GoldenHolder> {

    /**
     * The caller's list is stored as given, so any later change to it needs a notify call before
     * it is shown.
     */
    ArrayList<GoldenType> mGoldenTypes;
    Context mContext;

    public GoldenAdapter(ArrayList<GoldenType> goldenTypes, Context context) {
        mGoldenTypes = goldenTypes;
        mContext = context;
    }

    @NonNull
    @Override
    public GoldenHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_golden, viewGroup, false);
        return new GoldenHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoldenHolder goldenHolder, final int i) {
        GoldenType goldenType = mGoldenTypes.get(i);
        goldenHolder.mTextView.setText(goldenType.getName());
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when ListHelper.isValidList rejects the list.
        return ListHelper.isValidList(mGoldenTypes) ? mGoldenTypes.size() : 0;
    }

    public class GoldenHolder extends RecyclerView.ViewHolder {

        TextView mTextView;

        public GoldenHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.title);
        }
    }

}
