/*
 * Shows the about screen: a version label, two rows that open the terms-and-privacy web page, and
 * four more rows wired in onCreate to feedback, a rating prompt, a feature-introduction web page
 * and a version check. The two TextView rows are dispatched by view id in onClick, while the other
 * rows use their own anonymous listeners, so both paths must match the ids in activity_about.
 */
package com.ralrovo.withpath.activities.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.base.BaseWebActivity;
import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.request.CommonRequest;
import com.ralrovo.withpath.response.VersionResponse;

public class AboutActivity extends MyActivity implements View.OnClickListener {
    TextView mVersionView;
    TextView mPrivacyView;
    TextView mServiceView;

    /**
     * Starts this screen with no extras, and onCreate reads nothing from the intent.
     */
    public static void launch(Context context){
        ActivityHelper.changeActivity(context,null,AboutActivity.class);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by id: row_income is the privacy row and row_tax the service row, matching
        // the views assigned in onCreate. Any other id is ignored.
        switch (view.getId()){
            case R.id.row_income:
                clickPrivacy();
                break;
            case R.id.row_tax:
                clickService();
                break;
            default:
                break;
        }
    }

    //服务条款
    public void clickService(){
       // Opens the same combined URL and title as clickPrivacy, so both rows land on one page.
       BaseWebActivity.launchActivity(this, AppConfig.getUserDealAndPrivacy(),true,"服务条款与隐私政策");
    }

    //隐私政策
    public void clickPrivacy(){

        BaseWebActivity.launchActivity(this, AppConfig.getUserDealAndPrivacy(),true,"服务条款与隐私政策");

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        mVersionView = (TextView) findViewById(R.id.tv_version);
        // The label is a fixed name prefix followed by the version name from AppConfigHelper.
        mVersionView.setText("伴路 "+ AppConfigHelper.getVersionName());
        mPrivacyView = (TextView) findViewById(R.id.row_income);
        mPrivacyView.setOnClickListener(this);
        mServiceView = (TextView) findViewById(R.id.row_tax);
        mServiceView.setOnClickListener(this);

        new ActionBarLayout(this,"关于");

        RelativeLayout re_feedback = (RelativeLayout) findViewById(R.id.re_feedback);//意见反馈
        RelativeLayout re_evaluation = (RelativeLayout) findViewById(R.id.re_evaluation);//给应用打个分
        RelativeLayout re_function_introduced = (RelativeLayout) findViewById(R.id.re_function_introduced);//功能介绍
        RelativeLayout re_version_update = (RelativeLayout) findViewById(R.id.re_version_update);//版本更新
        re_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               WriteFeedbackActivity.launch(AboutActivity.this);
            }
        });
        re_evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // No store is opened. The user only gets a toast asking them to rate the app in an
              // app market.
              ToastHelper.showToast("请去应用市场评价");
            }
        });

        re_function_introduced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Uses the same BaseWebActivity launcher as the terms rows, with the URL from
               // AppConfig.getFunctionDescription.
               BaseWebActivity.launchActivity(AboutActivity.this, AppConfig.getFunctionDescription(),true,"伴路功能介绍");
            }
        });

        re_version_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // The version check works by handing CommonRequest.initAfterApp a VersionResponse
              // that holds this activity. A new request object is built on each tap.
              new CommonRequest().initAfterApp(new VersionResponse(true,null,null,AboutActivity.this,null));
            }
        });

    }
}
