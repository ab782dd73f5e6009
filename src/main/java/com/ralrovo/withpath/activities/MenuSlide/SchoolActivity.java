/*
 * Edits the user's five school names: 大学, 高中, 中专, 中学 and 小学. launch serializes a UserSecond into
 * the bundle, and onCreate reads it and fills five rows. Each row is a RelativeLayout holding a
 * label and a content EditText. The done button sends all five trimmed texts through
 * updateUserDetailInfo, then shows a toast and closes when the reply carries requestCode 3.
 * onActivityResult writes a returned "content" extra into the row that matches the request code.
 */
package com.ralrovo.withpath.activities.MenuSlide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.UserSecond;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;

import java.util.HashMap;
import java.util.List;

/**
 * 学校
 */
public class SchoolActivity extends MyActivity implements View.OnClickListener {

    /**
     * These request codes tell onActivityResult which row a result belongs to, so each value must
     * differ from the others.
     */
    public static final int REQUEST_UNIVERSITY_CODE = 1006;
    public static final int REQUEST_HIGH_CODE       = 1007;
    public static final int REQUEST_COLLEGE_CODE    = 1008;
    public static final int REQUEST_MIDDLE_CODE     = 1009;
    public static final int REQUEST_PRIMARY_CODE     = 1010;



    RelativeLayout mUniversityLayout;

    RelativeLayout mHighSchoolLayout;

    RelativeLayout mCollegeLayout;

    RelativeLayout mMiddleLayout;

    RelativeLayout mPrimaryLayout;

    TextView mUniversityLabelView;
    TextView mHighLabelView;
    TextView mCollegeLabelView;
    TextView mMiddleLabelView;
    TextView mPrimaryLabelView;

    EditText mUniversityView;
    EditText mHighView;
    EditText mCollegeView;
    EditText mMiddleView;
    EditText mPrimaryView;

    private TextView tvReturn;//返回
    private TextView tvSure;//完成

    UserSecond mUserSecond;

    UserRequest mUserRequest4 = new UserRequest();

    /**
     * 入口
     *
     * @param userSecond
     */
    public static void launch(UserSecond userSecond) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userSecond", userSecond);
        // launch takes no Context, so it starts the screen from the application context.
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, SchoolActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school);

        // The key must match the "userSecond" key that launch writes.
        mUserSecond = (UserSecond) getIntent().getSerializableExtra("userSecond");

        mUniversityLayout = (RelativeLayout) findViewById(R.id.university);
        // The rows are registered for clicks, but onClick only handles tv_return and tv_sure, so a
        // tap on a row falls to the default case.
        mUniversityLayout.setOnClickListener(this);

        mHighSchoolLayout = (RelativeLayout) findViewById(R.id.highSchool);
        mHighSchoolLayout.setOnClickListener(this);

        mCollegeLayout = (RelativeLayout) findViewById(R.id.college);
        mCollegeLayout.setOnClickListener(this);

        mMiddleLayout = (RelativeLayout) findViewById(R.id.middle);
        mMiddleLayout.setOnClickListener(this);

        mPrimaryLayout = (RelativeLayout) findViewById(R.id.primary);
        mPrimaryLayout.setOnClickListener(this);

        // Every row reuses the ids R.id.label and R.id.content, so each lookup is scoped to its
        // own row's layout. A lookup on the whole activity would return the first match for all
        // five rows.
        mUniversityLabelView = (TextView) mUniversityLayout.findViewById(R.id.label);
        mUniversityLabelView.setText("大学");
        mUniversityView = (EditText) mUniversityLayout.findViewById(R.id.content);
        mUniversityView.setText(mUserSecond.getUniversity());
        mHighLabelView = (TextView) mHighSchoolLayout.findViewById(R.id.label);
        mHighLabelView.setText("高中");
        mHighView = (EditText) mHighSchoolLayout.findViewById(R.id.content);
        mHighView.setText(mUserSecond.getHighSchool());
        mCollegeLabelView = (TextView) mCollegeLayout.findViewById(R.id.label);
        mCollegeLabelView.setText("中专");
        mCollegeView = (EditText) mCollegeLayout.findViewById(R.id.content);
        mCollegeView.setText(mUserSecond.getCollege());
        mMiddleLabelView = (TextView) mMiddleLayout.findViewById(R.id.label);
        mMiddleLabelView.setText("中学");
        mMiddleView = (EditText) mMiddleLayout.findViewById(R.id.content);
        mMiddleView.setText(mUserSecond.getMiddle());

        mPrimaryLabelView = (TextView) mPrimaryLayout.findViewById(R.id.label);
        mPrimaryLabelView.setText("小学");
        mPrimaryView = (EditText) mPrimaryLayout.findViewById(R.id.content);
        mPrimaryView.setText(mUserSecond.getPrimary());

        tvReturn = (TextView) findViewById(R.id.tv_return);
        tvReturn.setOnClickListener(this);

        tvSure = (TextView) findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(this);

        // These calls run after the texts are set, so each cursor lands after the loaded name.
        TextHelper.setSelectionInLast(mUniversityView);//移动光标到文本末尾
        TextHelper.setSelectionInLast(mHighView);//移动光标到文本末尾
        TextHelper.setSelectionInLast(mCollegeView);//移动光标到文本末尾
        TextHelper.setSelectionInLast(mMiddleView);//移动光标到文本末尾
        TextHelper.setSelectionInLast(mPrimaryView);//移动光标到文本末尾
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_return:
                finish();
                break;
            case R.id.tv_sure:
                update();
                break;
            default:
                break;
        }
    }

    //提交数据到服务器
    private void update() {
        // All five keys are always sent, even when a field is empty after trimming. For example, "
        // " is sent as "".
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("university", mUniversityView.getText().toString().trim());//大学
        hashMap.put("highSchool", mHighView.getText().toString().trim());//高中
        hashMap.put("college", mCollegeView.getText().toString().trim());//中专
        hashMap.put("middle", mMiddleView.getText().toString().trim());//中学
        hashMap.put("primary", mPrimaryView.getText().toString().trim());//小学
        mUserRequest4.updateUserDetailInfo(hashMap, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int requestCode, BaseData2 baseData2, List<BaseData2> responseList, String msg, String status, int id) {
                if (requestCode == SUCCESS) {//成功
                    ToastHelper.showToast("提交成功");
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs RESULT_OK, so a cancelled result leaves the field unchanged. A request
        // code not listed here is ignored.
        if (requestCode == REQUEST_UNIVERSITY_CODE && resultCode == Activity.RESULT_OK) {
            mUniversityView.setText(data.getStringExtra("content"));
        } else if (requestCode == REQUEST_HIGH_CODE && resultCode == Activity.RESULT_OK) {
            mHighView.setText(data.getStringExtra("content"));
        } else if (requestCode == REQUEST_COLLEGE_CODE && resultCode == Activity.RESULT_OK) {
            mCollegeView.setText(data.getStringExtra("content"));
        } else if (requestCode == REQUEST_MIDDLE_CODE && resultCode == Activity.RESULT_OK) {
            mMiddleView.setText(data.getStringExtra("content"));
        } else if (requestCode == REQUEST_PRIMARY_CODE && resultCode == Activity.RESULT_OK) {
            mPrimaryView.setText(data.getStringExtra("content"));
        }
    }
}
