/*
 * Shows group members as a circle-cropped avatar, a nickname and a label followed by the member's
 * fate value. The list is held as passed in by the caller. Rows are display-only and have no click
 * handling.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.MembersFate;

import java.util.List;

public class XGroupSetAdapter extends RecyclerView.Adapter<XGroupSetAdapter.XGroupSetHolder> {
    List<MembersFate> mMembersFateList;
    Context mContext;

    public XGroupSetAdapter(List<MembersFate> membersFateList, Context context) {
        this.mContext = context;
        this.mMembersFateList = membersFateList;
    }

    @NonNull
    @Override
    public XGroupSetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_xgroupset, parent, false);
        return new XGroupSetHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull XGroupSetHolder holder, int position) {
        MembersFate membersFate = mMembersFateList.get(position);
        // A new circle-crop option is built on each bind. No error drawable is set, so a failed
        // load leaves whatever the view already shows.
        Glide.with(mContext).load(membersFate.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mPhotoImage);
        // The label prefix is joined with getFate() by string concatenation, so the value's own
        // string form is what appears.
        holder.mPredestination_value.setText("缘分值:" + membersFate.getFate());
        holder.mNameView.setText(membersFate.getNickname());

    }

    @Override
    public int getItemCount() {
        // Reports zero rows when ListHelper.isValidList rejects the list, so onBindViewHolder
        // never indexes into it.
        if (ListHelper.isValidList(mMembersFateList)) {
            return mMembersFateList.size();
        }
        return 0;
    }

    public class XGroupSetHolder extends RecyclerView.ViewHolder {
        TextView mPredestination_value, mNameView;
        ImageView mPhotoImage;

        /**
         * Looks up the three views once per holder, so each bind only sets content on them.
         */
        public XGroupSetHolder(@NonNull View itemView) {
            super(itemView);
            mPredestination_value = itemView.findViewById(R.id.predestination_value);
            mNameView = itemView.findViewById(R.id.name);
            mPhotoImage = itemView.findViewById(R.id.photo);
        }
    }
}
