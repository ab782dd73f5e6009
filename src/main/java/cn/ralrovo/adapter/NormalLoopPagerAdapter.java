/*
 * Feeds a looping banner with image URLs. Each page inflates a layout and loads its URL through
 * Glide, optionally with rounded corners. A row of indicator images in a LinearLayout tracks the
 * selected page. The notifyDataSetChanged overloads replace the URL list, rebuild the indicators
 * and then refresh the pager, and onPageItemSelected moves the activated indicator.
 */
package cn.ralrovo.adapter;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ralrovo.R;
import cn.ralrovo.base.BaseApplication;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.widget.FeedbackImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class NormalLoopPagerAdapter extends BaseLoopPagerAdapter {
	private List<String> mStringList;
	private LinearLayout mIndicatorsView;
	private Gravity mGravity = Gravity.CENTER;
	private int mLastPosition;
	private int mRoundDp;
	private RelativeLayout.LayoutParams mGravityParams;
	private OnBannerItemClickListener mOnBannerItemClickListener;


	public NormalLoopPagerAdapter(ViewPager viewPager, LinearLayout indicatorsView) {
		super(viewPager);
		mIndicatorsView = indicatorsView;
		// The cast requires the indicator row to sit directly inside a RelativeLayout. This params
		// object is then edited in place to change alignment.
		mGravityParams = (RelativeLayout.LayoutParams) mIndicatorsView.getLayoutParams();
		mStringList = new ArrayList<>();

		viewPager.addOnPageChangeListener(this);
	}

	/**
	 * 设置网络图片链接集合(有默认指示器)
	 */
	public void notifyDataSetChanged(List<String> stringList) {
		// The URLs are copied into the adapter's own list, so later changes to the caller's list
		// have no effect until the next call.
		mStringList.clear();
		mStringList.addAll(stringList);
		// Default indicators are squares the pixel size of 6 dp, with 3 dp side margins and the
		// primary selector drawable.
		setIndicatorsView(
			MeasureHelper.dip2px(6),
			MeasureHelper.dip2px(3),
			mGravity,
			R.drawable.indicatior_selector_primary
		);
		super.notifyDataSetChanged();
	}

	public void notifyDataSetChangedWithRound(List<String> stringList, int roundDp) {
		// A positive radius makes getView round the corners. It stays in effect through later
		// plain notifyDataSetChanged calls until it is set again.
		mRoundDp = roundDp;
		notifyDataSetChanged(stringList);
	}


	/**
	 * 设置网络图片链接集合
	 */
	public void notifyDataSetChanged(List<String> stringList, int resId) {
		mStringList.clear();
		mStringList.addAll(stringList);
		// Passing -1 as the size makes each indicator wrap its drawable.
		setIndicatorsView(-1, MeasureHelper.dip2px(3), mGravity, resId);
		super.notifyDataSetChanged();
	}

	/**
	 * 设置指示器gravity
	 * BaseLoopPagerAdapter.Gravity
	 */
	public void setIndicatorsViewGravity(Gravity gravity) {
		// The gravity is read only when setIndicatorsView rebuilds the row, so calling this
		// afterwards does not move an existing row.
		mGravity = gravity;
	}

	public void setIndicatorsView(int mainLeghtDp, int marginDp, Gravity gravity, int mResId) {
		// Indicators are cleared when their count differs from the image count and rebuilt only
		// when there are at least two images; otherwise existing indicators are kept and gravity
		// rules are not reapplied.
		if (mIndicatorsView.getChildCount() != mStringList.size()) {
			mIndicatorsView.removeAllViews();
			mLastPosition = 0;
		}
		if (mStringList.size() <= 1 || mIndicatorsView.getChildCount() != 0) {
			return;
		}

		// A null gravity is treated like RIGHT. The rule of the other alignment is cleared so that
		// only one alignment stays active.
		if (gravity == Gravity.RIGHT || gravity == null) {
			mGravityParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
			mGravityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mGravityParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		} else if (gravity == Gravity.CENTER) {
			mGravityParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			mGravityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mGravityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}

		// One indicator is added per URL. For 3 URLs and the default call, three 6 dp squares are
		// added with 3 dp on each side, so neighbours sit 6 dp apart.
		for (int i = 0; i < getPagerCount(); i++) {
			ImageView img = new ImageView(mIndicatorsView.getContext());

			LinearLayout.LayoutParams params;
			if (mainLeghtDp < 0) {
				params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
				);
			} else {
				params = new LinearLayout.LayoutParams(mainLeghtDp, mainLeghtDp);
			}
			params.setMargins(marginDp, 0, marginDp, 0);
			img.setLayoutParams(params);
			// No indicator is activated here. onPageItemSelected sets the activated state.
			img.setImageResource(mResId);
			mIndicatorsView.addView(img);
		}
	}


	@Override
	public int getPagerCount() {
		return mStringList.size();
	}

	@Override
	public Object getItem(int position) {
		return mStringList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup container) {

		View contentView = LayoutInflater
			.from(container.getContext())
			.inflate(R.layout.item_banner_image, container, false);
		FeedbackImageView mFeedImg = contentView.findViewById(R.id.itemFeedImage);
		// The click reports the position given to getView. The listener is read at click time, so
		// it may be set after the pages are built.
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnBannerItemClickListener != null) {
					mOnBannerItemClickListener.onBannerItemClick(position);
				}
			}
		});

		// With a radius, CenterCrop runs before RoundedCorners, so the corners are cut from the
		// cropped image. Without a radius, only the center-crop option applies.
		if (mRoundDp > 0) {
			Glide
				.with(BaseApplication.getContext())
				.load(mStringList.get(position))
				.apply(RequestOptions.placeholderOf(R.color.bg_gray))
				.apply(RequestOptions.centerCropTransform())
				.apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(MeasureHelper.dip2px(mRoundDp)))))
				.into(mFeedImg);
		} else {
			Glide
				.with(BaseApplication.getContext())
				.load(mStringList.get(position))
				.apply(RequestOptions.placeholderOf(R.color.bg_gray))
				.apply(RequestOptions.centerCropTransform())
				.into(mFeedImg);
		}
		return contentView;
	}

	@Override
	public void onPageItemSelected(int position) {
		// The previous indicator is cleared before the new one is activated. mLastPosition is
		// reset to 0 whenever the row is cleared, so the first selection after that clears index
		// 0.
		mIndicatorsView.getChildAt(mLastPosition).setActivated(false);
		mIndicatorsView.getChildAt(position).setActivated(true);
		mLastPosition = position;
	}

	public interface OnBannerItemClickListener {
		void onBannerItemClick(int position);
	}

	public void setOnBannerItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
		mOnBannerItemClickListener = onBannerItemClickListener;
	}
}
