/*
 * Shows GoldenType labels as tags: each tag's text size shrinks as its name gets longer, and a
 * count badge appears only when the count is positive. A tap passes the row position and the tag
 * name to an optional OnSelectLabelListener, which can be set or replaced at any time because it
 * is read at tap time.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.GoldenType;

import java.util.List;

public class GoldenTagAdapter extends RecyclerView.Adapter<GoldenTagAdapter.GoldenTagHolder> {

    List<GoldenType> mGoldenTypes;
    Context mContext;
    /**
     * May stay null; taps are then ignored.
     */
    OnSelectLabelListener mOnSelectLabelListener;

    public void setOnSelectLabelListener(OnSelectLabelListener onSelectLabelListener) {
        mOnSelectLabelListener = onSelectLabelListener;
    }

    public GoldenTagAdapter(List<GoldenType> goldenTypes, Context context) {
        mGoldenTypes = goldenTypes;
        mContext = context;
    }

    @NonNull
    @Override
    public GoldenTagHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_golden_tag, viewGroup, false);
        return new GoldenTagHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoldenTagHolder goldenTagHolder, final int i) {
        final GoldenType goldenType = mGoldenTypes.get(i);
        goldenTagHolder.mTitleView.setText(goldenType.getName());
        // The text size goes by the name's length: 9 or more characters give 7dip, 5 to 8 give
        // 9dip and anything shorter gives 14dip. For example, a 6-character name gets 9dip.
        int textLength = goldenType.getName().length();
        if (textLength >= 9) {
            goldenTagHolder.mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 7);
        } else if (textLength >= 5) {
            goldenTagHolder.mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        } else {
            goldenTagHolder.mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        int count = goldenType.getCount();
        // A count of zero or less hides the badge. A positive count sets VISIBLE explicitly,
        // because a recycled holder may still have it hidden.
        if (count <= 0) {
            goldenTagHolder.mCountView.setVisibility(View.GONE);
        } else {
            goldenTagHolder.mCountView.setText(count + "");
            goldenTagHolder.mCountView.setVisibility(View.VISIBLE);
        }
        goldenTagHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSelectLabelListener != null) {
                    // Passes the position captured at bind time together with the tag's name.
                    mOnSelectLabelListener.onSelectLabel(i, goldenType.getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListHelper.isValidList(mGoldenTypes) ? mGoldenTypes.size() : 0;
    }

    public class GoldenTagHolder extends RecyclerView.ViewHolder {

        TextView mTitleView;
        TextView mCountView;

        public GoldenTagHolder(@NonNull View itemView) {
            super(itemView);
            mTitleView = itemView.findViewById(R.id.title);
            mCountView = itemView.findViewById(R.id.count);
        }
    }
}
