/*
 * Hosts a three-page friends screen: a TabLayout bound to a ViewPager whose pages are
 * FriendListFragment instances created with their page index, plus an action-bar menu icon that
 * opens FollowStrangerActivity. The tab strip and pager are kept in step by setupWithViewPager and
 * also by this activity's own tab listener. Page changes are copied into mPosition.
 */
package com.ralrovo.withpath.activities.friends;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.search.FollowStrangerActivity;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.fragments.FriendListFragment;

public class AllFriendActivity extends MyActivity implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, TextView.OnEditorActionListener {

    TabLayout mTabLayout;
    ViewPager mViewPager;
    ActionBarLayout mActionBarLayout;


    /**
     * Tab titles; the array length also sets the page count, so adding or removing a title adds or
     * removes a page (indices 0, 1 and 2 here).
     */
    String[] mTitleArray = {"跟随", "随客", "路"};
    /**
     * Last selected page index, written by onPageSelected; onCreate reads it before any page
     * change can happen, so the pager always starts on page 0.
     */
    int mPosition = 0;

    public static void launch(Context context) {
        ActivityHelper.changeActivity(context, null, AllFriendActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_friend);

        mActionBarLayout = new ActionBarLayout(this, "伴录");
        mActionBarLayout.setMenuImage(R.drawable.nav_ic_addfriend);
        mActionBarLayout.showMenuImage();
        mActionBarLayout.setClickMenuListener(new ActionBarLayout.OnClickMenuListener() {
            @Override
            public void onClickMenu() {
                FollowStrangerActivity.launch(AllFriendActivity.this);
            }
        });

        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        // The adapter must be set before setupWithViewPager, which builds one tab per adapter page
        // from getPageTitle.
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(mPosition);

        mTabLayout.addOnTabSelectedListener(this);

        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the chosen tab; when the pager itself caused the selection, the
        // target is already the current item and the call changes nothing visible.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returning false leaves the editor action unconsumed, so its default handling still runs.
        return false;
    }

    /**
     * Declared as an inner (non-static) class so getCount and getPageTitle can read the enclosing
     * activity's mTitleArray.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for
            // the position yet; for example, page 2 becomes FriendListFragment.newInstance(2).
            return FriendListFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return mTitleArray.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // position is always below getCount, which is the array length, so the index stays in
            // range.
            return mTitleArray[position];
        }
    }
}
