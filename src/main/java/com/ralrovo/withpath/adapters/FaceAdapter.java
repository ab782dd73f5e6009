/*
 * Shows a list of Face items as images and loads each cover through Glide. The last list position
 * is used as a "more" slot that shows a menu drawable, so the last Face's cover is never loaded.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ralrovo.helpers.ListHelper;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.Face;

import java.util.List;

public class FaceAdapter extends RecyclerView.Adapter<FaceAdapter.FaceHolder> {
    List<Face> mFaces;
    Context mContext;

    public FaceAdapter(List<Face> faces, Context context) {
        this.mFaces = faces;
        this.mContext = context;
    }

    @NonNull
    @Override
    public FaceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_face, parent, false);
        return new FaceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FaceHolder holder, int position) {
        Face face = mFaces.get(position);
        // For example, with 5 faces, positions 0 to 3 load covers and position 4 shows menu_more.
        // A one-element list shows only the menu icon.
        if (position != mFaces.size() - 1) {
            Glide.with(mContext).load(face.getCover()).into(holder.mImageView);
        }else {
            holder.mImageView.setImageResource(R.drawable.menu_more);
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero items when ListHelper.isValidList rejects the list, so onBindViewHolder is
        // not reached for it.
        if (ListHelper.isValidList(mFaces)) {
            return mFaces.size();
        }
        return 0;
    }

    public class FaceHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        public FaceHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}
