/*
 * Shows BelongRoad search results with a rounded image, a description, a person count and a name,
 * and colors the first occurrence of the search text within the name. The search string is fixed
 * at construction, so a new query needs a new adapter. Tapping a row launches
 * AffiliationDetailActivity for that item's id, with the value 2 as the first argument.
 */
package com.ralrovo.withpath.adapters;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.MeasureHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.affiliation.AffiliationDetailActivity;
import com.ralrovo.withpath.activities.affiliation.AttributionWaySearchActivity;
import com.ralrovo.withpath.data.BelongRoad;

import java.util.List;

public class AttributionWaySearchAdapter extends RecyclerView.Adapter<AttributionWaySearchAdapter.AttributionWaySearchHolder> {
    private final AttributionWaySearchActivity context;
    private final List<BelongRoad> mBelongRoad;
    /**
     * Text to highlight; null or empty turns highlighting off and shows the plain name.
     */
    private final String mySearch;

    public AttributionWaySearchAdapter(AttributionWaySearchActivity context, List<BelongRoad> mBelongRoad, String mySearch) {
        this.context = context;
        this.mBelongRoad = mBelongRoad;
        this.mySearch = mySearch;
    }

    @NonNull
    @Override
    public AttributionWaySearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_attributionway_search, parent, false);
        return new AttributionWaySearchHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttributionWaySearchHolder holder, int position) {
        BelongRoad belongRoad = mBelongRoad.get(position);

        // The rounded-corner option is rebuilt on every bind, with a 9dp radius converted to
        // pixels by MeasureHelper.
        RequestOptions mOptions = RequestOptions.bitmapTransform(new RoundedCorners(MeasureHelper.dip2px(9.0F)));
        Glide.with(context).load(belongRoad.getHead()).apply(mOptions).into(holder.ivImage);

        holder.tvContent.setText(belongRoad.getDescribe());
        holder.tvNum.setText(belongRoad.getPersonCount() + "人");

        if (!TextUtils.isEmpty(mySearch)) {
            // indexOf is case-sensitive and finds only the first match; for example, the name
            // "ABAB" with the query "B" gives index 1, so only characters 1 to 2 are colored.
            int indexOf = belongRoad.getName().indexOf(mySearch);
            SpannableString spannableName = new SpannableString(belongRoad.getName());
            // With no match, the name is still set as a SpannableString, just without a span.
            if (indexOf != -1) {

                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading onto text inserted at
                // either edge of the match.
                spannableName.setSpan(new ForegroundColorSpan(Color.parseColor("#d19c51")),
                        indexOf, indexOf + mySearch.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.tvTitle.setText(spannableName);
        } else {
            holder.tvTitle.setText(belongRoad.getName());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AffiliationDetailActivity.launch(2, belongRoad.getId());
            }
        });

    }

    @Override
    public int getItemCount() {
        // A list that ListHelper judges invalid shows no rows.
        if (ListHelper.isValidList(mBelongRoad)) {
            return mBelongRoad.size();
        }
        return 0;
    }

    /**
     * Caches the image, title, description and count views of one inflated row.
     */
    public class AttributionWaySearchHolder extends RecyclerView.ViewHolder {
        private final ImageView ivImage;
        private final TextView tvTitle;
        private final TextView tvContent;
        private final TextView tvNum;

        public AttributionWaySearchHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_image);
            tvTitle = view.findViewById(R.id.tv_title);
            tvContent = view.findViewById(R.id.tv_content);
            tvNum = view.findViewById(R.id.tv_num);
        }
    }
}
