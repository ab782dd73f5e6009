/*
 * Shows an array of image URLs as square-cropped thumbnails with a gray placeholder. Tapping any
 * thumbnail opens BaseImagePositionActivity with every URL in the array and the index that was
 * tapped, so the viewer can start at that image.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ralrovo.Activities.BaseImagePositionActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.CropSquareTransformation;

public class NormalImageAdapter extends RecyclerView.Adapter<NormalImageAdapter.ImageHolder> {

    /**
     * The array is read directly on every bind and tap, so the adapter shows its current contents.
     */
    String[] mStrings;
    Context mContext;

    public NormalImageAdapter(String[] strings, Context context) {

        mStrings = strings;
        mContext = context;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_look_image, parent, false);

        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, final int position) {

        String url = mStrings[position];

        // Combines a square centre crop, a bg_gray placeholder shown while loading, and no fade
        // animation, so recycled cells don't flash.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.apply(RequestOptions.bitmapTransform(new CropSquareTransformation()))
                .apply(RequestOptions.placeholderOf(R.color.bg_gray))
                .dontAnimate();

        Glide.with(mContext).load(url).apply(requestOptions).into(holder.mImageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URLs are copied into a new ArrayList because launchThis takes an ArrayList;
                // the list from Arrays.asList alone would not pass that cast.
                List<String> images = new ArrayList<>();
                images.addAll(Arrays.asList(mStrings));
                // position is the value captured at bind time and is sent as the starting index.
                BaseImagePositionActivity.launchThis((ArrayList<String>) images, position, mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count equals the array length, and an empty array gives 0 rows.
        if (mStrings.length > 0) {
            return mStrings.length;
        }

        return 0;
    }

    public class ImageHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.item_look_image);
        }
    }
}
