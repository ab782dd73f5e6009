/*
 * Lets a ViewPager scroll a list of real pages in either direction. Once there are two or more
 * real pages, getCount reports a huge virtual count. Each virtual position is reduced modulo
 * getPagerCount before it reaches getView or onPageItemSelected. notifyDataSetChanged then jumps
 * to a virtual position near the middle that maps to real page 0. Views removed in destroyItem are
 * pooled and handed to the next instantiateItem as convertView, and getItemPosition makes every
 * page rebuild after a data change.
 */
package cn.ralrovo.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 无限循环的 ViewPager 适配器：两页以上时页数为 Integer.MAX_VALUE，位置取模得到真实页，
 * 刷新数据后停在中间的第一页，所以两个方向都能一直滑动。移出的页面会交给下一次 getView 复用。
 */
public abstract class BaseLoopPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * 指示器位置
     */
    public enum Gravity {
        CENTER, RIGHT
    }

    private ViewPager mViewPager;
    private final ArrayList<View> mRecycledViews = new ArrayList<>();

    public BaseLoopPagerAdapter(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    /**
     * 真实页数
     */
    public abstract int getPagerCount();

    public abstract Object getItem(int position);

    /**
     * @param position    真实位置
     * @param convertView 可复用的页面，可能为 null
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    /**
     * 选中真实位置 position 的页面
     */
    public abstract void onPageItemSelected(int position);

    @Override
    public int getCount() {
        int count = getPagerCount();
        // With zero or one real page the real count is returned unchanged, so a single page does
        // not loop and an empty list shows nothing.
        return count > 1 ? Integer.MAX_VALUE : count;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        int count = getPagerCount();
        if (count > 1) {
            int middle = Integer.MAX_VALUE / 2;
            // Example with 3 pages: middle is 1073741823, and 1073741823 % 3 is 0, so item
            // 1073741823 is selected, which maps to real page 0. The jump is not animated.
            mViewPager.setCurrentItem(middle - middle % count, false);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Takes the last view in the pool, which destroyItem has already detached, so getView
        // never receives a view that is still in the container.
        View convertView = mRecycledViews.isEmpty() ? null : mRecycledViews.remove(mRecycledViews.size() - 1);
        View view = getView(position % getPagerCount(), convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        // Each destroyed page waits here until instantiateItem takes it again.
        mRecycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Pages are rebuilt on every notifyDataSetChanged, so new data always shows.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void onPageSelected(int position) {
        // Example with 3 pages: virtual position 1073741825 gives real page 2.
        onPageItemSelected(position % getPagerCount());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
