/*
 * Binds each GroupSimple to a row that shows the group name and a circle-cropped head image loaded
 * by Glide, with a grey circle shown while the image loads. When the item's isShowAnimate flag is
 * true, it also plays a frame animation on the photo view's background.
 */
package com.ralrovo.withpath.adapters.brvah;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.GroupSimple;

import java.util.List;

public class AffiliationAdapter extends BaseQuickAdapter<GroupSimple, BaseViewHolder> {

    /**
     * Frame-animation drawable that becomes the photo background for items that ask to be
     * animated.
     */
    int mAnimationId = R.drawable.animation_affiliation_circle;

    public AffiliationAdapter(int layoutResId, @Nullable List<GroupSimple> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupSimple item) {
        TextView textView = (TextView) helper.getView(R.id.name);
        textView.setText(item.getGroupName());
        Glide.with(mContext)
                .load(item.getGroupHead())
                .apply(RequestOptions.placeholderOf(R.drawable.shape_gray_circle))
                .apply(RequestOptions.circleCropTransform())
                .into(((ImageView) helper.getView(R.id.photo)));

        ImageView photo = (ImageView) helper.getView(R.id.photo);
        if (item.isShowAnimate() == true) {
            photo.setBackgroundResource(mAnimationId);
            // setBackgroundResource has just inflated the drawable, so the cast holds as long as
            // this resource is an animation list.
            AnimationDrawable animationDrawable = (AnimationDrawable) photo.getBackground();
            animationDrawable.start();
        } else {
            // Rows are recycled, so the background must be cleared here, or a row that animated
            // for an earlier item would keep animating.
            photo.setBackground(null);
        }
    }
}
