/*
 * Hosts a ViewPager of look feeds, one SubLookFragment per tab, together with a TabLayout and a
 * title. setLookTab copies the tabs from the LookTabHelper2 singleton into mLookTabs, and
 * initAdapter builds the pager adapter over that list. Tab taps and page swipes each move the
 * other control and set the title from mLookTabs. Picking an affiliation in the dialog adds it to
 * the helper and rebuilds the tabs and the adapter. The tabs are reloaded on resume when
 * forceRefresh was requested, and each time the fragment is shown again after being hidden.
 */
package com.ralrovo.withpath.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.GlideHelper;
import cn.ralrovo.helpers.ListHelper;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.looks.PublishLookActivity;
import com.ralrovo.withpath.activities.search.SearchActivity;
import com.ralrovo.withpath.base.MyFragment;
import com.ralrovo.withpath.data.extra.LookTab;
import com.ralrovo.withpath.helper.LookTabHelper2;
import com.ralrovo.withpath.widget.AffiliationLookTabDialog;

import java.util.ArrayList;
import java.util.List;

public class LookFragment extends MyFragment implements View.OnClickListener, TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    /**
     * Same as newInstance(false): no forced reload on the first resume.
     */
    public static LookFragment newInstance() {
        return newInstance(false);
    }

    /**
     * The flag is read in onViewCreated and used up on the next onResume.
     */
    public static LookFragment newInstance(boolean isForceRefresh) {
        Bundle args = new Bundle();
        args.putBoolean("forceRefresh", isForceRefresh);
        LookFragment fragment = new LookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    SubFragmentAdapter mSubFragmentAdapter;
    AffiliationLookTabDialog mAffiliationLookTabDialog;
    ImageView mMenuImage1, mMenuImage2, mLeftMenuImage;
    ImageView mBackImage;
    TextView mTitleView;
    ImageView mAffiliationLogoImage;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    List<LookTab> mLookTabs = new ArrayList<>();
    /**
     * Reset from the arguments each time the view is created, so with forceRefresh true a rebuilt
     * view reloads again on its next resume.
     */
    boolean isForceRefresh = false;
    /**
     * mLookTabs is a copy of this helper's tab list, taken again by every setLookTab call.
     */
    LookTabHelper2 mLookTabHelper2 = LookTabHelper2.getInstance();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, layout parameters on the layout's root element are not applied.
        return inflater.inflate(R.layout.fragment_look, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is non-null only when the fragment was created through newInstance.
        this.isForceRefresh = getArguments().getBoolean("forceRefresh");
        mMenuImage1 = view.findViewById(R.id.menu1);
        mMenuImage2 = view.findViewById(R.id.menu2);
        mMenuImage1.setOnClickListener(this);
        mMenuImage2.setOnClickListener(this);
        mTabLayout = view.findViewById(R.id.tabLayout);
        mViewPager = view.findViewById(R.id.viewPager);
        mTitleView = view.findViewById(R.id.title);
        mAffiliationLogoImage = view.findViewById(R.id.affiliationLogo);
        mAffiliationLogoImage.setOnClickListener(this);
        // Must run after mTabLayout, mViewPager, mTitleView and mAffiliationLogoImage are found,
        // because setLookTab and initAdapter use all of them.
        setFragmentAdapter();
        mLeftMenuImage = view.findViewById(R.id.leftMenu);
        mLeftMenuImage.setOnClickListener(this);
        mBackImage = view.findViewById(R.id.back);
        mBackImage.setOnClickListener(this);
    }





    /**
     * Tabs are loaded first because the adapter count and the first title both come from
     * mLookTabs.
     */
    public void setFragmentAdapter() {
        setLookTab();
        initAdapter();
    }


    public void initAdapter() {
        // A new adapter on the child fragment manager, so the page fragments are owned by this
        // fragment.
        mSubFragmentAdapter = new SubFragmentAdapter(this.getChildFragmentManager());
        mViewPager.setAdapter(mSubFragmentAdapter);
        // Called again from clickAffiliation, so any earlier registration is removed first.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        // Rebuilds the tabs from the adapter's page titles, so tab order matches mLookTabs.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);

        // Expects mLookTabs to hold at least one tab, since get(0) on an empty list throws.
        mTitleView.setText(mLookTabs.get(0).getTitle());
        mTabLayout.removeOnTabSelectedListener(this);
        mTabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Keeps the current adapter; because getItemPosition returns POSITION_NONE, notifying makes
     * the ViewPager drop every page and ask for them again.
     */
    public void notifyChangeAdapter() {
        setLookTab();
        mSubFragmentAdapter.notifyDataSetChanged();
    }


    public void setLookTab() {
        mLookTabs.clear();
        mLookTabs.addAll(mLookTabHelper2.getLookTabs());
        // Defaults for the first two cases; only the last case hides the logo and switches to
        // fixed tabs.
        mAffiliationLogoImage.setVisibility(View.VISIBLE);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // With 4 tabs, the logo shows the head of tab 0. With 3 tabs and at least one affiliation
        // road, the first road is added and its head is shown. Otherwise the logo is hidden.
        if (mLookTabs.size() > 3) {
            Glide.with(getActivity()).load(mLookTabHelper2.getLookTabs().get(0).getHead()).apply(GlideHelper.mCircleOptions).into(mAffiliationLogoImage);
        } else if (ListHelper.isValidList(mLookTabHelper2.getAffiliationRoads())) {
            LookTab lookTab = mLookTabHelper2.getAffiliationRoads().get(0);
            // Adds the affiliation to the helper, then copies the helper's tabs into mLookTabs again.
            mLookTabHelper2.addAffiliation(lookTab);
            mLookTabs.clear();
            mLookTabs.addAll(mLookTabHelper2.getLookTabs());
            Glide.with(getActivity()).load(lookTab.getHead()).apply(GlideHelper.mCircleOptions).into(mAffiliationLogoImage);
        } else {
            mAffiliationLogoImage.setVisibility(View.GONE);
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the reload so a forced refresh happens once per view creation.
        if (isForceRefresh) {
            isForceRefresh = false;
            notifyChangeAdapter();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again the tabs are copied from the helper, which
        // picks up changes made elsewhere.
        if (!hidden) {
            notifyChangeAdapter();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu1:
                SearchActivity.launch(getActivity());
                break;
            case R.id.affiliationLogo:
                clickAffiliation();
                break;

            case R.id.leftMenu:
                clickLeftMenu();
                break;
            case R.id.menu2:
                PublishLookActivity.launch(null);
                break;
            case R.id.back:
                MainActivity.launch();
                break;
        }
    }

    public void clickLeftMenu() {

    }

    public void clickAffiliation() {
        // A new dialog is built on every tap.
        mAffiliationLookTabDialog = new AffiliationLookTabDialog(getActivity());
        mAffiliationLookTabDialog.setOnSelectCircleMenuListener((position, lookTab) -> {
            // A full rebuild follows, not notifyChangeAdapter, so all pages are recreated and the
            // pager returns to the first page.
            mLookTabHelper2.addAffiliation(lookTab.getUrl(), lookTab.getMenu(), lookTab.getGroupId());
            setLookTab(); // 重新设置
            initAdapter(); // 重新初始化
        });
        mAffiliationLookTabDialog.show();
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Indexing mLookTabs by tab position depends on the tabs having been built from this same
        // list by setupWithViewPager.
        mViewPager.setCurrentItem(tab.getPosition());
        mTitleView.setText(mLookTabs.get(tab.getPosition()).getTitle());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Moves only the indicator and updates the selected text. The title is set here and in
        // onTabSelected, so it follows a swipe as well as a tap.
        mTabLayout.setScrollPosition(position, 0, true);
        mTitleView.setText(mLookTabs.get(position).getTitle());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    public class SubFragmentAdapter extends FragmentPagerAdapter {

        /**
         * 构造函数。
         *
         * @param fm 管理器
         */
        public SubFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment is stored yet under the page's
            // item id.
            return SubLookFragment.newInstance(mLookTabs.get(position));
        }

        @Override
        public int getCount() {
            return mLookTabs.size();
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter names stored page fragments by this id. After a reload, a tab
            // with the same hash code reuses the fragment already stored instead of calling
            // getItem.
            return mLookTabs.get(position).hashCode();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mLookTabs.get(position).getTitle();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every page counts as changed on notifyDataSetChanged, so the pager rebinds all
            // positions to the new tab list.
            return POSITION_NONE;
        }
    }
}
