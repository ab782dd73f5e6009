/*
 * Serves pages straight from the given list, kept by reference, by position. FragmentPagerAdapter
 * calls getItem only when the FragmentManager does not already hold that page's fragment, so a
 * list change need not reach pages already created.
 */
package com.ralrovo.withpath.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 按列表顺序显示一组 Fragment 的页面适配器
 */
public class HomeViewPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> mFragmentList;

    public HomeViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
