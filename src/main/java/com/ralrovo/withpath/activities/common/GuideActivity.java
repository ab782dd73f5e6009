/*
 * Shows a four-page swipeable guide of images, with a close button that decides where the user
 * goes next. On the app's first run, closing records that the app has launched. It then opens
 * MainActivity or LoginActivity, according to the saved login state. On later visits, closing only
 * finishes this screen.
 */
package com.ralrovo.withpath.activities.common;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.adapter.BaseViewPagerAdapter;
import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppGlobalHelper;

import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.login.LoginActivity;
import com.ralrovo.withpath.base.MyActivity;

import java.util.ArrayList;

/**
 * 导航页
 */

public class GuideActivity extends MyActivity implements View.OnClickListener {

    ViewPager mViewPager;
    TextView mCloseView;
    /**
     * The page loop in onCreate counts to a fixed four, so adding or removing a drawable here
     * means changing that bound too.
     */
    int[] mDrawableIdArray = {R.drawable.login_guidance1, R.drawable.login_guidance2, R.drawable.login_guidance3, R.drawable.login_guidance4};
    ArrayList<View> mViewArrayList = new ArrayList<>();
    BaseViewPagerAdapter mPagerAdapter;

    public static void launch(Context context) {
        ActivityHelper.changeActivity(context, null, GuideActivity.class);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mCloseView = (TextView) findViewById(R.id.close);
        mCloseView.setOnClickListener(this);
        for (int i = 0 ; i < 4 ; i++) {
            // Pages are built once in onCreate and kept in mViewArrayList, which is handed to the
            // pager adapter below.
            View view = LayoutInflater.from(this).inflate(R.layout.item_imageview, null);
            ((ImageView) view.findViewById(R.id.item_imageview)).setImageResource(mDrawableIdArray[i]);
            mViewArrayList.add(view);
        }
        mPagerAdapter = new BaseViewPagerAdapter(mViewArrayList, this);
        mViewPager.setAdapter(mPagerAdapter);
    }

    @Override public void onClick(View v) {
        // The launch flag is saved before navigating, so a later visit to this screen only closes
        // it and starts nothing else.
        if (!AppGlobalHelper.getInstance().isLaunched()) {
            AppGlobalHelper.getInstance().saveLaunchStatus(true);
            if (AppGlobalHelper.getInstance().isLogin()) {
                MainActivity.launch();
            } else {
                LoginActivity.launch(this);
            }
        }
        finish();
    }
}
