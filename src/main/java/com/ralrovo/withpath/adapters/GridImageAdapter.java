/*
 * Drives a RecyclerView grid in which positions below mList.size() show pictures and the position
 * equal to it shows the add button. Every cell inflates the same item layout, and binding switches
 * it between the add button and a picture with a delete badge. The list is shared by reference
 * with whoever passed it in. Photo clicks report the holder's current adapter position to the
 * optional item listener.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralrovo.withpath.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的网格：每张图可删除，未满 mSelectMax 张时最后一格是添加按钮。
 * 删除直接改动 setList 传入的列表，并把张数写到构造时给的 TextView（"3张/9"）。
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    static final int TYPE_CAMERA = 1;
    static final int TYPE_PICTURE = 2;

    Context mContext;
    /**
     * Replaced, not copied, by setList, and setList does not refresh the grid itself.
     */
    List<LocalMedia> mList = new ArrayList<>();
    /**
     * Defaults to 9; setSelectMax does not refresh the grid either.
     */
    int mSelectMax = 9;
    TextView mPictureNumView;
    onAddPicClickListener mOnAddPicClickListener;
    OnItemClickListener mOnItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener, TextView pictureNumView) {
        mContext = context;
        mOnAddPicClickListener = onAddPicClickListener;
        mPictureNumView = pictureNumView;
    }

    public void setSelectMax(int selectMax) {
        mSelectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // For example, with a limit of 9, four pictures give five cells and nine pictures give
        // nine cells with no add button.
        if (mList.size() < mSelectMax) {
            return mList.size() + 1;
        }
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last picture is the add cell. When the list is full,
        // getItemCount never reaches that position.
        if (position == mList.size()) {
            return TYPE_CAMERA;
        }
        return TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_publish, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // Holders are reused across both kinds, so each branch sets the badge visibility and
            // the photo click listener again.
            holder.mPhotoImage.setImageResource(R.drawable.btn_more_picture);
            holder.mDeleteImage.setVisibility(View.GONE);
            holder.mPhotoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requires a non-null listener from the constructor.
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }

        LocalMedia media = mList.get(position);
        // 有压缩图时显示压缩图
        String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        Glide.with(mContext).load(path).apply(RequestOptions.centerCropTransform()).into(holder.mPhotoImage);
        holder.mDeleteImage.setVisibility(View.VISIBLE);
        holder.mDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, because earlier
                // deletions shift later pictures. NO_POSITION means the holder is no longer bound.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                mList.remove(index);
                // 删去第 mSelectMax 张后会多出添加格，整体刷新
                notifyDataSetChanged();
                // For example, deleting one of nine pictures with a limit of 9 shows "8张/9".
                mPictureNumView.setText(mList.size() + "张/" + mSelectMax);
            }
        });
        holder.mPhotoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mPhotoImage;
        ImageView mDeleteImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mPhotoImage = itemView.findViewById(R.id.photo);
            mDeleteImage = itemView.findViewById(R.id.delete);
        }
    }
}
