/*
 * Feeds a looping ViewPager with banner pages built from RoadBanner items and keeps a row of
 * indicator dots in step with the selected page. A caller replaces the list through one of the two
 * notifyDataSetChanged overloads, which rebuild the indicators before refreshing the base adapter.
 * The base adapter reads pages through getPagerCount, getItem and getView, and onPageItemSelected
 * moves the active dot. The constructor registers the adapter on the pager as its page-change
 * listener. It also keeps the indicator container's own layout params and changes them in place to
 * position the dots.
 */
package com.ralrovo.withpath.adapters;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.adapter.BaseLoopPagerAdapter;
import cn.ralrovo.helpers.MeasureHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.extra.RoadBanner;

import java.util.ArrayList;

public class RoadBannerAdapter extends BaseLoopPagerAdapter {
    /**
     * A single list instance is cleared and refilled on each refresh rather than replaced, so
     * getPagerCount, getView and the indicator loop all read the current banners.
     */
    ArrayList<RoadBanner> mRoadBanners = new ArrayList<>();
    private LinearLayout mIndicatorsView;
    /**
     * Index of the dot last set active; it starts at 0, so the first selection clears child 0
     * before marking the new one.
     */
    private int mLastPosition;
    private OnBannerItemClickListener mOnBannerItemClickListener;
    /**
     * These are the container's live params, so rules added to them move the dots. The cast in the
     * constructor throws ClassCastException unless the container sits in a RelativeLayout.
     */
    private RelativeLayout.LayoutParams mGravityParams;
    /**
     * Read only when a notifyDataSetChanged overload runs, so a later setIndicatorsViewGravity
     * call has no effect until the next refresh.
     */
    private Gravity mGravity = Gravity.CENTER;

    public RoadBannerAdapter(ViewPager pager, LinearLayout indicatorsView) {
        super(pager);
        mIndicatorsView = indicatorsView;
        mGravityParams = (RelativeLayout.LayoutParams) mIndicatorsView.getLayoutParams();

        mRoadBanners = new ArrayList<>();
        pager.addOnPageChangeListener(this);
    }

    /**
     * Copies the caller's items into the adapter's own list, so later changes to the caller's list
     * are not shown. The dots are fixed at 6dp square with 3dp side margins and the primary
     * selector drawable.
     */
    public void notifyDataSetChanged(ArrayList<RoadBanner> roadBanners) {
        mRoadBanners.clear();
        mRoadBanners.addAll(roadBanners);
        setIndicatorsView(MeasureHelper.dip2px(6), MeasureHelper.dip2px(3), mGravity, R.drawable.indicatior_selector_primary);
        super.notifyDataSetChanged();
    }

    /**
     * Passes -1 as the width, which makes each dot wrap its content, so the size comes from the
     * given drawable resId.
     */
    public void notifyDataSetChanged(ArrayList<RoadBanner> roadBanners, int resId) {
        mRoadBanners.clear();
        mRoadBanners.addAll(roadBanners);
        setIndicatorsView(-1, MeasureHelper.dip2px(3), mGravity, resId);
        super.notifyDataSetChanged();
    }

    public void setIndicatorsViewGravity(Gravity gravity) {
        this.mGravity = gravity;
    }

    /**
     * Returns early when the dot count already equals the banner count, or when there are 0 or 1
     * banners. Going from 3 banners to a new 3 therefore keeps the old dots, drawable and
     * position. A single banner shows no dots. RIGHT or null pins the row to the bottom right and
     * CENTER to the bottom middle. Any other gravity adds no rule.
     */
    public void setIndicatorsView(int indicatorW, int indicatorMargin, Gravity gravity, int resId) {
        if (mIndicatorsView.getChildCount() == mRoadBanners.size() || mRoadBanners.size() <= 1) {
            return;
        }
        mIndicatorsView.removeAllViews();
        if (gravity == Gravity.RIGHT || gravity == null) {
            mGravityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mGravityParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if (gravity == Gravity.CENTER) {
            mGravityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mGravityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        // Builds one dot per banner, because getPagerCount returns mRoadBanners.size().
        for (int i = 0; i < getPagerCount(); i++) {
            ImageView indicatorImage = new ImageView(mIndicatorsView.getContext());
            LinearLayout.LayoutParams params;
            if (indicatorW < 0) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params = new LinearLayout.LayoutParams(indicatorW, indicatorW);
            }
            // Each dot gets the margin on both sides, so neighbouring dots are two margins apart:
            // with 3dp that is 6dp.
            params.setMargins(indicatorMargin, 0, indicatorMargin, 0);
            indicatorImage.setLayoutParams(params);
            indicatorImage.setImageResource(resId);
            mIndicatorsView.addView(indicatorImage);
        }
    }

    @Override
    public int getPagerCount() {
        return mRoadBanners.size();
    }

    @Override
    public Object getItem(int position) {
        return mRoadBanners.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A page view is inflated only when none is passed in for reuse. Its child views are
        // looked up once and cached in the view's tag as a ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mIndicatorsView.getContext()).inflate(R.layout.item_road_banner, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.mBgImage = (ImageView) convertView.findViewById(R.id.bg);
            viewHolder.mTipImage = (ImageView) convertView.findViewById(R.id.tip);
            viewHolder.mContentView = (TextView) convertView.findViewById(R.id.content);
            viewHolder.mTitleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.mLevelView = (TextView) convertView.findViewById(R.id.level);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The position must be inside the banner list, or get throws IndexOutOfBoundsException.
        RoadBanner roadBanner = mRoadBanners.get(position);
        // Only types 1 and 2 set the images; any other type shows no images.
        if (roadBanner.getType() == 1) {
            viewHolder.mBgImage.setImageResource(R.drawable.chat_im_zhu);
            viewHolder.mTipImage.setImageResource(R.drawable.nav_main_ic);
        } else if (roadBanner.getType() == 2) {
            viewHolder.mBgImage.setImageResource(R.drawable.chat_im_second);
            viewHolder.mTipImage.setImageResource(R.drawable.nav_assist_ic);
        } else {
            viewHolder.mBgImage.setImageDrawable(null);
            viewHolder.mTipImage.setImageDrawable(null);
        }
        // The three texts are set on every call, so a reused page never keeps the previous
        // banner's text.
        viewHolder.mTitleView.setText(roadBanner.getTitle());
        viewHolder.mLevelView.setText(roadBanner.getLevel());
        viewHolder.mContentView.setText(roadBanner.getBlurb());
        return convertView;
    }

    @Override
    public void onPageItemSelected(int position) {
        // Indicators may be missing at either position; with one banner none are built, and
        // getChildAt returns null here.
        View lastIndicator = mIndicatorsView.getChildAt(mLastPosition);
        if (lastIndicator != null) {
            lastIndicator.setActivated(false);
        }
        View indicator = mIndicatorsView.getChildAt(position);
        if (indicator != null) {
            indicator.setActivated(true);
        }
        // Stored so the next selection can clear this dot.
        mLastPosition = position;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
        this.mOnBannerItemClickListener = onBannerItemClickListener;
    }

    public interface OnBannerItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * Holds the five child views found once per inflated page, so later binds skip findViewById.
     */
    public class ViewHolder {
        ImageView mBgImage;
        ImageView mTipImage;
        TextView mContentView;
        TextView mTitleView;
        TextView mLevelView;
    }
}
