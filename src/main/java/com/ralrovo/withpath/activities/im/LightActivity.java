/*
 * Hosts two pages in a pager with swiping turned off: page 0 holds a LightFragment and page 1 a
 * RemindFragment. The caller's "position" extra picks which header row is visible and which page
 * opens. Taps on the two header tabs switch pages, while change recolors the tab indicator views
 * to match. When the screen was opened with position 4, finishing it also resets the unread count
 * and status of the first stored conversation for a fixed id.
 */
package com.ralrovo.withpath.activities.im;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ListHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.HomeViewPagerAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.IMData2.IMConversation;
import com.ralrovo.withpath.fragments.LightFragment;
import com.ralrovo.withpath.fragments.RemindFragment;
import com.ralrovo.withpath.helper.SocketHelper;
import com.ralrovo.withpath.utils.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class LightActivity extends MyActivity implements View.OnClickListener {

    private LinearLayout llTitle;
    private LinearLayout llAllTitle;
    private LinearLayout llAllRemind;
    private TextView tvTitle;
    private TextView tvTitle1;
    private LinearLayout llRemind;
    private TextView tvRemind;
    private TextView tvRemind1;
    private NoScrollViewPager vpLight;
    private List<Fragment> qListFragments = new ArrayList<>();
    /**
     * Starts at 4, the value launch(Context) passes; onCreate overwrites it from the "position"
     * extra.
     */
    private int mPosition = 4;
    private ImageView mBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_light);

        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle1 = (TextView) findViewById(R.id.tv_title_1);

        llRemind = (LinearLayout) findViewById(R.id.ll_remind);
        tvRemind = (TextView) findViewById(R.id.tv_remind);
        tvRemind1 = (TextView) findViewById(R.id.tv_remind_1);

        vpLight = (NoScrollViewPager) findViewById(R.id.vp_light);

        mBack = (ImageView) findViewById(R.id.back);
        llAllRemind = (LinearLayout) findViewById(R.id.ll_all_remind);
        llAllTitle = (LinearLayout) findViewById(R.id.ll_all_title);

        mBack.setOnClickListener(this);
        llTitle.setOnClickListener(this);
        llRemind.setOnClickListener(this);
        // Swiping is disabled, so pages change only through setCurrentItem in onClick and
        // onCreate.
        vpLight.setNoScroll(true);

        // Both launch methods put "position" as an int, so the extra is read and unboxed into
        // mPosition, before the remind page is built with it.
        mPosition = (Integer) getIntent().getExtras().get("position");
        // The adapter must be set before the setCurrentItem calls below, which select among its
        // pages.
        initFragment();
        initListener();

        // Position 4 reveals the title header row; every other position reveals the remind header
        // row.
        if (mPosition == 4) {
            llAllTitle.setVisibility(View.VISIBLE);
        } else {
            llAllRemind.setVisibility(View.VISIBLE);
        }
        // Positions 0, 1 and 2 all open page 1, the remind page; 4 or any other value keeps page
        // 0. For example, launch(2) shows the remind header and opens on page 1.
        if (mPosition == 0) {
            vpLight.setCurrentItem(1);
        } else if (mPosition == 1) {
            vpLight.setCurrentItem(1);
        } else if (mPosition == 2) {
            vpLight.setCurrentItem(1);
        }
    }


    /**
     * Always opens with position 4, the value that shows the title header and triggers the unread
     * reset in finish.
     */
    public static void launch(Context context) {
        launch(4);
    }

    public static void launch(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, LightActivity.class);
    }

    private void initListener() {
        vpLight.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab colors in step with the page, including pages selected by header
                // taps.
                change(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initFragment() {
        qListFragments.add(new LightFragment());
        qListFragments.add(new RemindFragment(this, mPosition));

        HomeViewPagerAdapter mhomeAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), qListFragments);
        vpLight.setAdapter(mhomeAdapter);
        vpLight.setOffscreenPageLimit(0);

    }

    @Override
    public void finish() {
        // Only a screen opened with position 4 resets the stored conversation; SocketHelper looks
        // it up by a fixed id, and only the first match is changed and saved.
        if (mPosition == 4) {
            List<IMConversation> conversationList = SocketHelper.getInstance().findConversationList("withpath19901003");
            // The reset runs only when isValidList accepts the result, which guards the get(0)
            // calls below.
            if (ListHelper.isValidList(conversationList)) {
                // The unread count goes to 0 and the status to -1 before save writes the row back.
                conversationList.get(0).setUnReadMsgNum(0);
                conversationList.get(0).setStatus(-1);
                conversationList.get(0).save();
            }
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_title:
                // With swiping off, these header taps are how the user moves between page 0 and
                // page 1.
                vpLight.setCurrentItem(0);
                break;
            case R.id.ll_remind:
                vpLight.setCurrentItem(1);
                break;
            default:
                break;
        }

    }

    /**
     * Page 0 colors the title indicator yellow_dark_1 and the remind indicator white, and page 1
     * does the reverse; any other position changes nothing.
     */
    private void change(int position) {
        if (position == 0) {
            tvTitle1.setBackgroundColor(getResources().getColor(R.color.yellow_dark_1));
            tvRemind1.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (position == 1) {
            tvTitle1.setBackgroundColor(getResources().getColor(R.color.white));
            tvRemind1.setBackgroundColor(getResources().getColor(R.color.yellow_dark_1));
        }
    }
}
