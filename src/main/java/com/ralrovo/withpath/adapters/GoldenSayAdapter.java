/*
 * Lists GoldenSay entries as rows with a round head image, a nickname and the wantsay text.
 * Tapping a row opens CheckTagActivity for that entry. Data reaches the screen only through
 * onBindViewHolder, which reads the list the adapter was built with.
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

import cn.ralrovo.helpers.GlideHelper;
import cn.ralrovo.helpers.ListHelper;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.MenuSlide.CheckTagActivity;
import com.ralrovo.withpath.data.GoldenSay;

import java.util.List;

public class GoldenSayAdapter extends RecyclerView.Adapter<GoldenSayAdapter.GoldenTag1Holder> {

    List<GoldenSay> mGoldenSays;
    Context mContext;

    public GoldenSayAdapter(List<GoldenSay> goldenSays, Context context) {
        mGoldenSays = goldenSays;
        mContext = context;
    }

    @NonNull
    @Override
    public GoldenTag1Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_golden_tag1, viewGroup, false);
        return new GoldenTag1Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoldenTag1Holder goldenTag1Holder, final int i) {
        final GoldenSay goldenSay = mGoldenSays.get(i);
        goldenTag1Holder.mNickname.setText(goldenSay.getNickName());
        goldenTag1Holder.mWantsay.setText(goldenSay.getWantSay());
        // The head image uses the shared circle options from GlideHelper, the same ones the friend
        // rows use.
        Glide.with(mContext).load(goldenSay.getHead()).apply(GlideHelper.mCircleOptions).into(goldenTag1Holder.mHead);
        // The listener is replaced on every bind and captures the entry bound at that moment, so a
        // recycled row opens its current entry.
        goldenTag1Holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              CheckTagActivity.launch(goldenSay, mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when ListHelper.isValidList rejects the list.
        return ListHelper.isValidList(mGoldenSays) ? mGoldenSays.size() : 0;
    }

    public class GoldenTag1Holder extends RecyclerView.ViewHolder {

        ImageView mHead;
        TextView mNickname;
        TextView mWantsay;

        public GoldenTag1Holder(@NonNull View itemView) {
            super(itemView);
            mHead = itemView.findViewById(R.id.head);
            mNickname = itemView.findViewById(R.id.nickName);
            mWantsay = itemView.findViewById(R.id.wantsay);
        }
    }
}
