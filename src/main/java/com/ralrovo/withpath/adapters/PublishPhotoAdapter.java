/*
 * Drives the photo strip of a publish screen. Each LocalMedia is shown as a thumbnail with a
 * delete icon, while the last entry is always drawn as an add tile without one. Deleting reports
 * the item to an optional listener and removes it from the caller's list. Tapping a picture asks
 * the hosting PublishActivity to pick more, unless the limit is reached. getFileList turns every
 * entry except the last into a File, preferring compressed output.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ralrovo.helpers.ToastHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.looks.PublishActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片添加提交适配器
 */
public class PublishPhotoAdapter extends RecyclerView.Adapter<PublishPhotoAdapter.PublishHolder> {

    Context mContext;
    ArrayList<LocalMedia> mMediaArrayList;

    /**
     * Optional; while it is null, deletions happen without notifying the host.
     */
    OnDeletePhotoListener mOnDeletePhotoListener;

    public void setOnDeletePhotoListener(OnDeletePhotoListener onDeletePhotoListener) {
        mOnDeletePhotoListener = onDeletePhotoListener;
    }

    public PublishPhotoAdapter(ArrayList<LocalMedia> mediaArrayList, Context context) {
        mMediaArrayList = mediaArrayList;
        mContext = context;
    }

    @NonNull
    @Override
    public PublishHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_publish, parent, false);
        return new PublishHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PublishHolder holder, final int position) {
        final LocalMedia media = mMediaArrayList.get(position);
        holder.mDeleteImage.setVisibility(View.VISIBLE);

        String path = media.getPath();

        // Position alone decides whether to draw the add tile, whatever media object sits last, so
        // the list has to end with a placeholder entry.
        if (position != mMediaArrayList.size() - 1) {
            // Uses the compressed copy when the picker made one; an empty or null compress path
            // keeps the original path.
            if (!TextUtils.isEmpty(media.getCompressPath())) {
                path = media.getCompressPath();
            }
            Glide.with(mContext).load(path).apply(RequestOptions.centerCropTransform()).into(holder.mPhotoImage);
        } else {
            holder.mPhotoImage.setImageResource(R.drawable.btn_more_picture);
            holder.mDeleteImage.setVisibility(View.GONE);
        }

        holder.mDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before removal, so it still sees the media at this position in
                // the list.
                if (mOnDeletePhotoListener != null) {
                    mOnDeletePhotoListener.onDeletePhoto(position, media);
                }
                mMediaArrayList.remove(position);
                // A full refresh is needed because every later row's click listener captured its
                // old position, and the removal shifts each of those by one.
                notifyDataSetChanged();
            }
        });

        holder.mPhotoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any picture reaches this check, not only the add tile. The count includes the
                // add tile, so ten entries mean nine photos and the limit is reached.
                if (mMediaArrayList.size() >= 10) {
                    ToastHelper.showToast("最多只能添加9张照片");
                    return;
                }
                // Only a PublishActivity context handles the tap; with any other context the tap
                // does nothing.
                if (mContext instanceof PublishActivity) {
                    PublishActivity publishActivity = (PublishActivity) mContext;
                    publishActivity.clickPhoto();
                }
            }
        });
    }

    public ArrayList<File> getFileList() {
        ArrayList<File> files = new ArrayList<>();
        // Skips the last entry, the add tile; for example, four entries give three files.
        for (int i = 0; i < mMediaArrayList.size() - 1; i++) {
            LocalMedia media = mMediaArrayList.get(i);
            String compressPath = media.getCompressPath();
            String path = media.getPath();
            // Same fallback as for display: the original path is used when no compressed file
            // exists.
            if (TextUtils.isEmpty(compressPath)) {
                compressPath = path;
            }
            files.add(new File(compressPath));
        }
        return files;
    }

    @Override
    public int getItemCount() {
        return mMediaArrayList.size();
    }

    public class PublishHolder extends RecyclerView.ViewHolder {
        ImageView mPhotoImage;
        ImageView mDeleteImage;

        public PublishHolder(@NonNull View itemView) {
            super(itemView);
            mPhotoImage = itemView.findViewById(R.id.photo);
            mDeleteImage = itemView.findViewById(R.id.delete);
        }
    }


    public interface OnDeletePhotoListener {

        void onDeletePhoto(int pos, LocalMedia media);
    }
}
