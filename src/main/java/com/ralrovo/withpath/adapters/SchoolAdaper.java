/*
 * Declares a RecyclerView adapter for rows holding a label and a content text view. It reports
 * zero items and binds nothing, so RecyclerView never asks it for a holder.
 */
package com.ralrovo.withpath.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrovo.withpath.R;

public class SchoolAdaper extends RecyclerView.Adapter<SchoolAdaper.SchoolHolder> {

    @NonNull
    @Override
    public SchoolHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull SchoolHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }


    public class SchoolHolder extends RecyclerView.ViewHolder {

        /**
         * Both views are looked up by id once, when the holder is built.
         */
        TextView mLabelView;
        TextView mContentView;
        public SchoolHolder(@NonNull View itemView) {
            super(itemView);

            mLabelView = (TextView) itemView.findViewById(R.id.label);
            mContentView = (TextView) itemView.findViewById(R.id.content);
        }

    }
}
