/*
 * Serves a fixed list of ready-made views as ViewPager pages and reports taps by position. Each
 * view is also its own page key. The constructor keeps the caller's list as given, so the caller
 * must call notifyDataSetChanged after changing it.
 */
package cn.ralrovo.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class BaseViewPagerAdapter extends PagerAdapter {
	ArrayList<View> mViewArrayList;
	Context mContext;
	OnClickPagerListener mOnClickPagerListener;

	public void setOnClickPagerListener(OnClickPagerListener onClickPagerListener) {
		mOnClickPagerListener = onClickPagerListener;
	}

	public BaseViewPagerAdapter(ArrayList<View> viewArrayList, Context context) {
		mViewArrayList = viewArrayList;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mViewArrayList.size();
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, final int position) {
		container.addView(mViewArrayList.get(position));
		// The tap listener is attached only if one is already set when the page is instantiated.
		// Setting it later leaves pages that were already added without it.
		if (mOnClickPagerListener != null) {
			mViewArrayList.get(position).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnClickPagerListener.onClickPager(position);
				}
			});
		}
		return mViewArrayList.get(position);
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
		return view == o;
	}

	public interface OnClickPagerListener {
		void onClickPager(int position);
	}
}
