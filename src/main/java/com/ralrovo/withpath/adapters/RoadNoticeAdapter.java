/*
 * Lists Look items as notice cards showing a title, content, a hot value and an optional first
 * photo. Tapping a card opens NoticeActivity for that item. The list and context are fixed at
 * construction, and the list is the caller's own object. onBindViewHolder does all per-row work:
 * it sets the texts, shows or hides the photo area and attaches the click handler.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ListHelper;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.notice.NoticeActivity;
import com.ralrovo.withpath.data.Look;

import java.util.List;

public class RoadNoticeAdapter extends RecyclerView.Adapter<RoadNoticeAdapter.RoadNoticeHolder> {
    private final List<Look> mLookList;
    private final Context mContext;
    OnItemClickListener mOnItemClickListener;

    public RoadNoticeAdapter(List<Look> list, Context context) {
        this.mLookList = list;
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RoadNoticeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_roadnotice, parent, false);
        return new RoadNoticeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoadNoticeHolder holder, int position) {
        final Look myLook = mLookList.get(position);
        holder.tvTitle.setText(myLook.getTitle());
        holder.tvContent.setText(myLook.getContent());

        // Concatenating with a String turns the hot value into text, so the CharSequence form of
        // setText is used.
        holder.tvFire.setText(myLook.getHotValue() + "");

        // Visibility is set in both branches because holders are reused. A row without photos must
        // hide an area that an earlier row made visible.
        if (TextUtils.isEmpty(myLook.getPics())) {//无照片
            holder.rlphoto.setVisibility(View.GONE);
        } else {
            holder.rlphoto.setVisibility(View.VISIBLE);

            // getPics holds comma-separated picture addresses and only the first is loaded:
            // "a.jpg,b.jpg" loads a.jpg.
            String[] pics = myLook.getPics().split(",");
            Glide.with(mContext).load(pics[0]).into(holder.photoImage);
        }
        // myLook is final so the anonymous listener can capture it. Each bind replaces the
        // listener, so a reused row opens its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeActivity.launch(mContext, myLook.getType(), myLook.getId(), myLook.getUid());
            }
        });
    }

    @Override
    public int getItemCount() {
        // An invalid list reports 0 rows.
        if (ListHelper.isValidList(mLookList)) {
            return mLookList.size();
        }
        return 0;
    }

    /**
     * The five views are found once per holder and kept in final fields.
     */
    public class RoadNoticeHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rlphoto;
        private final ImageView photoImage;
        private final TextView tvTitle;
        private final TextView tvContent;
        private final TextView tvFire;

        public RoadNoticeHolder(View itemView) {
            super(itemView);
            rlphoto = itemView.findViewById(R.id.photo);
            photoImage = itemView.findViewById(R.id.photoImage);
            tvTitle = itemView.findViewById(R.id.title);
            tvContent = itemView.findViewById(R.id.content);
            tvFire = itemView.findViewById(R.id.fire);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(Look look);
    }
}
