/*
 * Shows local media thumbnails that can be toggled as selected, with at most nine selected at
 * once. The selected state lives on each LocalMedia through isChecked and setChecked, so it
 * survives rebinds and is read back by getSelectSize and getSelectLocalMediaList. Each successful
 * toggle refreshes that row and then passes the changed media to the optional listener.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictrueAdapter extends RecyclerView.Adapter<PictrueAdapter.PictrueAdapterHolder> {
    private final Context context;
    /**
     * The list is shared with the caller, and taps change the checked flags on its elements in
     * place.
     */
    ArrayList<LocalMedia> mMediaArrayList;

    OnSelectPhotoListener mOnSelectPhotoListener;

    /**
     * Called after a successful toggle with the item that changed; its isChecked value tells
     * whether it was just selected or unselected.
     */
    public interface OnSelectPhotoListener {
        void onSelectPhoto(LocalMedia localMedia);
    }

    public void setOnSelectPhotoListener(OnSelectPhotoListener onSelectPhotoListener) {
        mOnSelectPhotoListener = onSelectPhotoListener;
    }

    public PictrueAdapter(Context context, ArrayList<LocalMedia> mediaArrayList) {
        this.context = context;
        this.mMediaArrayList = mediaArrayList;
    }

    @NonNull
    @Override
    public PictrueAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_picture, parent, false);
        return new PictrueAdapterHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull PictrueAdapterHolder holder, final int position) {

        final LocalMedia media = mMediaArrayList.get(position);

        Glide.with(context).load(media.getPath()).into(holder.photo);

        // The delete marker shows on checked items and is hidden otherwise, so recycled rows don't
        // keep an old marker.
        if (media.isChecked()) {
            holder.tvdelete.setVisibility(View.VISIBLE);
        } else {
            holder.tvdelete.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unchecking is always allowed. Checking an item while nine are already checked
                // shows a toast and returns before notifyItemChanged and the listener, so nothing
                // changes. For example, with 9 checked, tapping an unchecked item only shows the
                // toast, and tapping a checked one leaves 8.
                if (media.isChecked()) {
                    media.setChecked(false);
                } else {
                    if (getSelectSize() >= 9) {
                        ToastHelper.showToast("最多选择9张照片");
                        return;
                    } else {
                        media.setChecked(true);
                    }
                }
                // Uses the position captured at bind time to redraw just this row.
                notifyItemChanged(position);

                if (mOnSelectPhotoListener != null) {
                    mOnSelectPhotoListener.onSelectPhoto(media);
                }
            }

        });

    }

    @Override
    public int getItemCount() {
        if (ListHelper.isValidCollection(mMediaArrayList)) {
            return mMediaArrayList.size();
        }
        return 0;
    }

    /**
     * Counts the checked flags across the whole list, not only the visible rows, by walking every
     * item on each call.
     */
    public int getSelectSize() {
        int size = 0;
        for (LocalMedia media : mMediaArrayList) {
            if (media.isChecked()) {
                size++;
            }
        }
        return size;
    }

    /**
     * Returns a new list of the checked items in the same order as the backing list; an empty list
     * means nothing is selected.
     */
    public List<LocalMedia> getSelectLocalMediaList() {
        List<LocalMedia> list = new ArrayList<>();
        for (LocalMedia localMedia : mMediaArrayList) {
            if (localMedia.isChecked()) {
                list.add(localMedia);
            }
        }
        return list;
    }

    public class PictrueAdapterHolder extends RecyclerView.ViewHolder {
        private ImageView photo;
        private TextView tvdelete;

        public PictrueAdapterHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            tvdelete = itemView.findViewById(R.id.delete);
        }
    }
}
