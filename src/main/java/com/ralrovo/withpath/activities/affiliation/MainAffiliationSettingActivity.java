/*
 * Shows the header and two list pages for the group returned by a group-info query on
 * WPHelper.getMainRoadId(). launch stores a type in the intent, and initWidget reads it back,
 * binds the views and calls refresh(true), which starts the query. When the reply arrives with
 * status 3, the Group is kept in mGroupData; setRoadInfo fills the header from it and initFragment
 * builds the two pager pages, both keyed by the group id. onClick switches pages from the tab
 * rows, and the page-change listener recolours the two tab labels. The notice card click also
 * reads its text from mGroupData.
 */
package com.ralrovo.withpath.activities.affiliation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.GlideHelper;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.road.RoadNoticeActivity;
import com.ralrovo.withpath.adapters.HomeViewPagerAdapter;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.Group;
import com.ralrovo.withpath.data.GroupWrapper;
import com.ralrovo.withpath.fragments.ListContributionFragment;
import com.ralrovo.withpath.fragments.ListRoadFragment;
import com.ralrovo.withpath.helper.WPHelper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;
import com.ralrovo.withpath.utils.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainAffiliationSettingActivity extends WithPathActivity implements View.OnClickListener {

    /**
     * The value is stored under the key "type", and initWidget reads it back with the same key, so
     * the two must change together.
     */
    public static void launch(int type) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("type", type);
        ActivityHelper.changeActivity(MyApplication.getContext(), mBundle, MainAffiliationSettingActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_affiliation_setting;
    }

    @Override
    public void initWidget() {
        setTitle("");
        mActionBarLayout.hideLine();
        mActionBarLayout.setBackground(R.color.bg_gray);
        mCardView = findViewById(R.id.noticeCard);
        mNoticeView = findViewById(R.id.notice);
        mFundView = findViewById(R.id.fund);
        mTicketView = findViewById(R.id.ticket);
        mLevelView = findViewById(R.id.level);
        mNameView = findViewById(R.id.name);
        mPhotoImage = findViewById(R.id.photo);

        llListRoad = findViewById(R.id.ll_list_road);
        tvListRoad = findViewById(R.id.tv_list_road);
        llListContribution = findViewById(R.id.ll_list_contribution);
        tvListContribution = findViewById(R.id.tv_list_contribution);
        vpList = findViewById(R.id.vp_list);
        // Reads the int that launch stored. It is later passed only to ListRoadFragment; the
        // contribution page always gets a fixed 2.
        type = (int) getIntent().getExtras().get("type");

        // Because swiping is off, the page changes only through the tab-row clicks handled in
        // onClick.
        vpList.setNoScroll(true);//关闭滑动切换页面

        llListRoad.setOnClickListener(this);
        llListContribution.setOnClickListener(this);
        mCardView.setOnClickListener(this);

        // The page listener is attached before the pager has an adapter, because initFragment runs
        // only after the group query returns.
        initListener();
        refresh(true);
    }

    Group mGroupData;
    String mCurrentId;
    RoadRequest mRoadRequest3 = new RoadRequest();

    /**
     * The listener can be called with several status codes. Status 1 shows the mask and status 6
     * hides it. Only status 3 uses data.getRet(), and only that branch builds the header and the
     * pages.
     */
    public void refreshRoad() {
        mRoadRequest3.queryGroupInfo(WPHelper.getMainRoadId(), new OnResponseListener<GroupWrapper>() {
            @Override
            public void onResponse(int status, GroupWrapper data, List<GroupWrapper> datas, String msg, String msgCode, int sourceId) {
                if (status == SUCCESS) {
                    mGroupData = data.getRet();
                    setRoadInfo();
                    // Each time this branch runs, initFragment appends two more fragments to
                    // qListFragments and installs a new adapter.
                    initFragment();
                } else if (status == COMPLETE) {
                    hideMask();
                } else if (status == PREPARE) {
                    showMask();
                }
            }
        });
    }

    int mCurrentPage = 1;

    /**
     * Only the true case does anything: it starts the query and then resets mCurrentPage to 1 and
     * mCurrentId to null. The reply comes later, after these resets.
     */
    public void refresh(boolean isRefresh) {
        if (isRefresh) {
            refreshRoad();
            mCurrentPage = 1;
            mCurrentId = null;
        }
    }

    CardView mCardView;
    TextView mNoticeView;
    TextView mFundView;
    TextView mTicketView;
    TextView mLevelView;
    TextView mNameView;
    ImageView mPhotoImage;
    private int type;

    /**
     * Expects mGroupData to be set, and is called only from the status 3 branch. The fields get
     * fixed prefixes or suffixes: a level of 5 shows as "Lv:5" and a fund of 120 as "120g".
     */
    public void setRoadInfo() {
        Glide.with(MyApplication.getContext())
                .load(mGroupData.getGroupHead())
                .apply(GlideHelper.mCircleOptions)
                .into(mPhotoImage);
        mNameView.setText(mGroupData.getGroupName());
        mLevelView.setText("Lv:" + mGroupData.getGroupLevel());
        mTicketView.setText(mGroupData.getRoadTicket() + "张");
        mFundView.setText(mGroupData.getGroupFund() + "g");
        mNoticeView.setText("公告：" + mGroupData.getGroupAnnouncement());
    }

    private LinearLayout llListRoad;
    private TextView tvListRoad;
    private LinearLayout llListContribution;
    private TextView tvListContribution;

    // ViewPager
    private NoScrollViewPager vpList;
    /**
     * Index 0 is the road list and index 1 is the contribution list, matching the positions used
     * by onClick and change().
     */
    private List<Fragment> qListFragments = new ArrayList<>();
    private void initListener() {
        vpList.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                change(position);
            }

            // Position 0 highlights the road label and greys the contribution label, and position
            // 1 does the reverse. Any other position leaves both colours as they are.
            private void change(int position) {
                if (position == 0) {
                    tvListRoad.setTextColor(getResources().getColor(R.color.text_important));
                    tvListContribution.setTextColor(getResources().getColor(R.color.black_3_nav_text_or_line));
                } else if (position == 1) {
                    tvListRoad.setTextColor(getResources().getColor(R.color.black_3_nav_text_or_line));
                    tvListContribution.setTextColor(getResources().getColor(R.color.text_important));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * The first fragment receives the launch type and the group id, and the second receives 2 and
     * the same id. The list order fixes which tab row maps to which page.
     */
    private void initFragment() {
        ListRoadFragment mListRoadFragment = new ListRoadFragment(type, mGroupData.getId());
        ListContributionFragment mContributionFragment = new ListContributionFragment(2, mGroupData.getId());
        qListFragments.add(mListRoadFragment);
        qListFragments.add(mContributionFragment);
        HomeViewPagerAdapter adapter = new HomeViewPagerAdapter(getSupportFragmentManager(), qListFragments);
        vpList.setAdapter(adapter);
        vpList.setOffscreenPageLimit(0);
    }

    /**
     * The two tab rows only set the current item, and the colour change follows through
     * onPageSelected. The notice card passes the full announcement text to RoadNoticeActivity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_list_road:
                vpList.setCurrentItem(0);
                break;

            case R.id.ll_list_contribution:
                vpList.setCurrentItem(1);
                break;

            case R.id.noticeCard:
                if (mGroupData != null) {
                    RoadNoticeActivity.launch(mGroupData.getGroupAnnouncement());
                }
                break;
        }
    }
}
