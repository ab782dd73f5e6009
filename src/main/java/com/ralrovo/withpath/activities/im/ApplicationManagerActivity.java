/*
 * Shows the screen for applying to be a road administrator. launch stores an int type in the
 * intent, and initWidget reads it back, fills the fixed requirements text, points the action-bar
 * menu at a web page, looks up the two status labels and only then calls refresh. refresh sends
 * the road kind to isEligible. A code-3 reply stores the result in mIsEligibleRet, and setData
 * writes the labels from it.
 */
package com.ralrovo.withpath.activities.im;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.ralrovo.base.BaseWebActivity;
import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.IsEligibleRet;
import com.ralrovo.withpath.data.IsEligibleWrapper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;

import java.util.List;

public class ApplicationManagerActivity extends WithPathActivity {

    TextView mApply_qualification;
    TextView mApplication_status;
    TextView mAdministrator_requirement;

    RoadRequest mRoadRequest3 = new RoadRequest();

    IsEligibleRet mIsEligibleRet;

    /**
     * Selects the road kind that refresh sends; it is 0 when the intent carries no "type" extra.
     */
    int mType = 0;

    /**
     * Stores type under "type", the key initWidget reads back with getIntExtra.
     */
    static public void launch(Context context,int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        ActivityHelper.changeActivity(context,bundle,ApplicationManagerActivity.class);
    }

    String mContent_admin = "申请管理员要求：\n"
            + "1、乐于接受新鲜事物、头脑灵活、性格开朗。\n"
            + "2、具备较强的语言组织能力和沟通能力，三观要正常。\n"
            + "3、熟悉伴路操作系统（这个是最最最基本）。\n"
            + "4、团队意识和团队协作能力也不能弱，要有领导者风范。\n"
            + "5、会玩儿，会聊儿，严肃与卖萌同在，责任心最重要！！！\n";
    @Override
    public void initWidget() {
        setTitle("申请说明");
        mType = getIntent().getIntExtra("type",0);
        mAdministrator_requirement =  (TextView) findViewById(R.id.administrator_requirement);
        mAdministrator_requirement.setText(mContent_admin);
        mActionBarLayout.setMenuImage(R.drawable.nav_ic_query_black);
        mActionBarLayout.setClickMenuListener(new ActionBarLayout.OnClickMenuListener() {
            @Override
            public void onClickMenu() {
                BaseWebActivity.launchActivity(ApplicationManagerActivity.this, AppConfig.getManagerRole(), true, "管理员守则");
            }
        });
        mApplication_status = (TextView) findViewById(R.id.application_status);
        mApply_qualification = (TextView) findViewById(R.id.apply_qualification);
        // Runs last because the response handler writes to mApply_qualification and
        // mApplication_status, which must already be looked up.
        refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_application_manager;
    }


    private void refresh() {
        String type = "";
        // Type 0 sends "mainRoad" and 1 sends "subRoad"; any other value leaves type at its
        // initial value.
        if (mType == 0) {//主路
            type = "mainRoad";
        } else if(mType == 1) {
            type = "subRoad";
        }
        mRoadRequest3.isEligible(type, new OnResponseListener<IsEligibleWrapper>() {
            @Override
            public void onResponse(int code, IsEligibleWrapper data, List<IsEligibleWrapper> dataList, String msg, String level,
                                   int total) {
                // Only code 3 stores the result and updates the labels; any other code leaves the
                // screen as the layout drew it.
                if (code == SUCCESS) {
                    mIsEligibleRet = data.getRet();
                    setData();
                }
            }

        });
    }

    public void setData() {
        String status = mIsEligibleRet.getStatus();
        // Status "0" sets the no-qualification text and the apply prompt; any other status leaves
        // both labels unchanged.
        if (status.equals("0")) {
            mApply_qualification.setText("暂无申请资格");
            mApplication_status.setText("我要申请");
        } else if(status.equals("1")) {
        }
    }

}
