/*
 * Base view holder for road post items: subclasses bind a Look by calling the shared helpers that
 * fill the official badge, title, content, avatar, view count and click handlers. mContext and the
 * two listeners are public fields set from outside. mContext must be set before showAvatar loads
 * an image, and a null listener makes the matching click do nothing.
 */
package com.ralrovo.withpath.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.MeasureHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.RoadLookAdapter;
import com.ralrovo.withpath.data.Look;

public abstract class BaseRoadLookHolder extends RecyclerView.ViewHolder{
    public Context mContext;
    public RoadLookAdapter.OnItemClickListener mOnItemClickListener;
    public RoadLookAdapter.OnAvatarClickListener mOnAvatarClickListener;
    public RequestOptions mCircleOptions = RequestOptions.placeholderOf(R.drawable.shape_gray_circle).apply(RequestOptions.circleCropTransform());

    public BaseRoadLookHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void onBind(Look look);

    public void showOfficialTip (ImageView tipView, Look look) {
        // Role 5 shows the badge. Other roles use INVISIBLE, so the badge keeps its space and the
        // row layout does not shift.
        if (look.getRole() == 5) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.INVISIBLE);
        }
    }

    public void showTitle (TextView titleView, Look look) {
        if (TextUtils.isEmpty(look.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(look.getTitle());
        }
    }

    public void showContent (TextView contentView, Look look){
        // The content size depends on the title: 14dp without one and 12dp with one, converted to
        // pixels by MeasureHelper and applied in pixel units.
        if (TextUtils.isEmpty(look.getTitle())) {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MeasureHelper.dip2px(14));
        } else {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MeasureHelper.dip2px(12));
        }
        contentView.setText(look.getContent());
    }

    public void showAvatar (ImageView imageView, final Look look) {
        Glide.with(mContext).load(look.getHead()).apply(mCircleOptions).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAvatarClickListener != null) {
                    mOnAvatarClickListener.onAvatarClick(look);
                }
            }
        });
    }

    public void showFire (TextView fireView, Look look) {
        // Shows the view count as plain text, e.g. 128 becomes "128".
        fireView.setText(look.getViews() + "");
    }

    /**
     * Replaces the row's click handler on each bind, so the click reports the Look just bound.
     */
    public void clickItem (final Look look) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(look);
                }
            }
        });
    }
}
