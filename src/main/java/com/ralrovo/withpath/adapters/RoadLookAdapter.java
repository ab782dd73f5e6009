/*
 * Shows Look items in a RecyclerView, picking a text or image holder from each item's type.
 * getItemViewType returns the item's type and onCreateViewHolder maps it to a layout.
 * onBindViewHolder passes the context and both click listeners to the holder and then leaves the
 * drawing to the holder's onBind. A listener set after a row is bound reaches that row only when
 * it is bound again.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ralrovo.helpers.ListHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.holder.BaseRoadLookHolder;
import com.ralrovo.withpath.holder.RoadLookImageHolder;
import com.ralrovo.withpath.holder.RoadLookTextHolder;

import java.util.List;

public class RoadLookAdapter extends RecyclerView.Adapter<BaseRoadLookHolder> {
    OnItemClickListener mOnItemClickListener;
    OnAvatarClickListener mOnAvatarClickListener;
    Context mContext;
    List<Look> mLookList;

    public RoadLookAdapter(List<Look> list, Context context) {
        this.mLookList = list;
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the Look's own type, so RecyclerView keeps separate reuse pools per
        // type. The position must be valid for mLookList.
        return mLookList.get(position).getType();
    }

    @NonNull
    @Override
    public BaseRoadLookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 gets the text layout and types 2 and 3 the image layout. Every other value, for
        // example 0 or 7, falls back to the text layout.
        switch (viewType) {
            case 1://纯文字
                View textView = LayoutInflater.from(mContext).inflate(R.layout.item_road_look_text, parent, false);
                return new RoadLookTextHolder(textView);
            case 2:
            case 3://图片
                View imageView = LayoutInflater.from(mContext).inflate(R.layout.item_road_look_image, parent, false);
                return new RoadLookImageHolder(imageView);
            default://默认普通文字
                View defaultView = LayoutInflater.from(mContext).inflate(R.layout.item_road_look_text, parent, false);
                return new RoadLookTextHolder(defaultView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRoadLookHolder holder, int position) {
        Look look = mLookList.get(position);
        // These are assigned on every bind, so a recycled holder always carries the current
        // listeners, which are null if none were set.
        holder.mContext = mContext;
        holder.mOnAvatarClickListener = mOnAvatarClickListener;
        holder.mOnItemClickListener = mOnItemClickListener;
        holder.onBind(look);
    }

    @Override
    public int getItemCount() {
        // An invalid list reports 0 rows.
        if (ListHelper.isValidList(mLookList)) {
            return mLookList.size();
        }
        return 0;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener onAvatarClickListener) {
        this.mOnAvatarClickListener = onAvatarClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(Look look);
    }

    public interface OnAvatarClickListener {
        public void onAvatarClick(Look look);
    }
}
