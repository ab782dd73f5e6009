/*
 * Displays one GoldenSay record that another screen hands over through the intent. launch()
 * serializes the record under the key "goldensay", and initWidget() reads it back and copies its
 * fields into the views. The head image is loaded with the shared circle options, and the picture
 * is scaled to fit centred. getLayoutId() names the layout whose view ids initWidget() looks up.
 */
package com.ralrovo.withpath.activities.MenuSlide;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.GlideHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.GoldenSay;

public class CheckTagActivity extends WithPathActivity {
    GoldenSay mGoldensay;
    ImageView mHead, mPicture;
    TextView mQuestion, mAnswer, mNickname, mTitle, mWantsay;

    public static void launch(GoldenSay goldenSay, Context context) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("goldensay", goldenSay);
        ActivityHelper.changeActivity(context, bundle, CheckTagActivity.class);
    }

    @Override
    public void initWidget() {
        setTitle("查看标记");
        // The record must have been put in the extras by launch(); if the key is absent,
        // mGoldensay is null and the Glide and setText calls below throw.
        mGoldensay = (GoldenSay) getIntent().getExtras().getSerializable("goldensay");
        mHead = findViewById(R.id.head);
        mNickname = findViewById(R.id.nickName);
        mTitle = findViewById(R.id.title1);
        mWantsay = findViewById(R.id.wantSay);
        mQuestion = findViewById(R.id.question);
        mAnswer = findViewById(R.id.answer);
        mPicture = findViewById(R.id.picture);
        // Loads asynchronously, bound to this activity's lifecycle.
        Glide.with(this).load(mGoldensay.getHead()).apply(GlideHelper.mCircleOptions).into(mHead);
        mNickname.setText(mGoldensay.getNickName());
        mTitle.setText(mGoldensay.getGoldenType());
        mWantsay.setText(mGoldensay.getWantSay());
        mQuestion.setText(mGoldensay.getQuestion());
        mAnswer.setText(mGoldensay.getAnswer());
        Glide.with(this).load(mGoldensay.getPicture()).apply(RequestOptions.fitCenterTransform()).into(mPicture);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_tag;
    }
}
