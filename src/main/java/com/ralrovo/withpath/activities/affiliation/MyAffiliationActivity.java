/*
 * Shows two pages, MyAffiliationFragment and RecommendAffiliationFragment, in a ViewPager linked
 * to a TabLayout, with a search row and an action-bar "create" menu. initWidget sets the adapter
 * before setupWithViewPager, which builds one tab per page from the adapter. setTabView then gives
 * each tab a custom view, and the selection listener is added after that. The selected look is
 * drawn by hand: onTabSelected and onTabUnselected toggle the custom view's text colour and
 * indicator, and getTabView marks tab 0 as selected from the start.
 */
package com.ralrovo.withpath.activities.affiliation;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.fragments.MyAffiliationFragment;
import com.ralrovo.withpath.fragments.RecommendAffiliationFragment;

public class MyAffiliationActivity extends WithPathActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {
    /**
     * The order of this array gives the page order and the tab labels, and its length is the page
     * count used by the adapter.
     */
    String[] mTabArray = new String[]{"我的", "推荐"};

    public static void launch() {
        ActivityHelper.changeActivity(MyApplication.getContext(), null, MyAffiliationActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_affilation;
    }

    @Override
    public void initWidget() {
        setTitle("归属路");
        mActionBarLayout.setMenuText("创建");
        mSearchLayout = findViewById(R.id.search);
        mSearchLayout.setOnClickListener(this);
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // This creates the tabs from the adapter's page titles, so custom views have to be set
        // after this call, as setTabView does next.
        mTabLayout.setupWithViewPager(mViewPager);
        setTabView();
        mTabLayout.addOnTabSelectedListener(this);
        // The initial highlight of tab 0 comes from getTabView, because the listener was added
        // only after the tabs were already set up.
        mViewPager.setCurrentItem(0);
        mActionBarLayout.setClickMenuListener(new ActionBarLayout.OnClickMenuListener() {
            @Override
            public void onClickMenu() {
                // Passes this activity as the launching context, while launch() itself uses the
                // application context.
                CreateAttributionWayActivity.launch(MyAffiliationActivity.this);
            }
        });
    }

    RelativeLayout mSearchLayout;
    TabLayout mTabLayout;
    ViewPager mViewPager;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search) {
            AttributionWaySearchActivity.launch(this);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to match the tab, then recolours the custom view that setTabView placed
        // on the tab.
        mViewPager.setCurrentItem(tab.getPosition());
        View view = tab.getCustomView();
        TextView view1 = view.findViewById(R.id.tab_item_text);
        view1.setTextColor(ContextCompat.getColor(this, R.color.yellow_dark_1));
        view.findViewById(R.id.tab_item_indicator).setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        TextView view1 = view.findViewById(R.id.tab_item_text);
        view1.setTextColor(ContextCompat.getColor(this, R.color.black_1_main_nav_or_main_text));
        view.findViewById(R.id.tab_item_indicator).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Every tab gets its label from mTabArray. Only index 0 starts in the selected colour with a
     * visible indicator; the others keep the layout's defaults until a selection event reaches
     * them.
     */
    public View getTabView(int tab) {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.item_tab_layout_tab, null);
        TextView textView = view.findViewById(R.id.tab_item_text);
        textView.setText(mTabArray[tab]);
        View indicatorView = view.findViewById(R.id.tab_item_indicator);
        if (tab == 0) {
            textView.setTextColor(ContextCompat.getColor(this, R.color.yellow_dark_1));
            indicatorView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Indexes with no tab are skipped, so calling this before the tabs exist changes nothing.
     */
    public void setTabView() {
        for (int i = 0; i < mTabArray.length; i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            if (tabAt != null) {
                View tabCustom = getTabView(i);
                tabAt.setCustomView(tabCustom);
            }
        }
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Any position other than 0 or 1 falls back to a new MyAffiliationFragment.
         * FragmentPagerAdapter calls getItem only when it holds no fragment for that position yet.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return MyAffiliationFragment.newInstance();
            } else if (position == 1) {
                return RecommendAffiliationFragment.newInstance();
            }
            return MyAffiliationFragment.newInstance();
        }

        @Override
        public int getCount() {
            return mTabArray.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTabArray[position];
        }
    }
}
