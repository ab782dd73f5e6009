/*
 * Shown after registration fails or while it is under review. launch puts the mode into the extras
 * under the key "type", and onCreate reads it back. onCreate also starts two GIFs with Glide and
 * picks the label text from the mode. The start button opens RunActivity.
 */
package com.ralrovo.withpath.activities.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.game.run.RunActivity;

public class RegisterFailActivity extends MyActivity implements View.OnClickListener {
    /**
     * Mode values passed to launch. onCreate compares against these two; any other value leaves
     * the label as the layout defines it.
     */
    public static final int  sTYPE_REGISTER_FAIL = 1;
    public static final int  sTYPE_CHECK_FAIL = 2;
    public static void launch(Context context,int type){
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        ActivityHelper.changeActivity(context,bundle,RegisterFailActivity.class);
    }
    /**
     * This default is always overwritten in onCreate by the value from the extras.
     */
    int mType = sTYPE_REGISTER_FAIL;
    ImageView mWolfImage;
    ImageView mRunImage;
    TextView mTextView;

    ImageView mStartImage;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_fail);
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 when "type" is absent. 0 matches neither constant, so no text is
        // set.
        mType = bundle.getInt("type");

        mWolfImage = findViewById(R.id.wolf);
        mRunImage = findViewById(R.id.runner);
        Glide.with(this).asGif().load(R.drawable.wolf1).into(mWolfImage);
        Glide.with(this).asGif().load(R.drawable.run_game_run).into(mRunImage);
        mStartImage = findViewById(R.id.loginBtn);
        mStartImage.setOnClickListener(this);
        mTextView = findViewById(R.id.label);
        if (mType == sTYPE_REGISTER_FAIL){
            mTextView.setText("注册失败不要紧，先来一把跑路游戏，\n咱们明天继续。");
        }else if (mType == sTYPE_CHECK_FAIL){
            mTextView.setText("注册审核中，\n旅者先来一把跑路游戏如何？");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loginBtn){
            // The button starts the run game; this screen stays underneath unless ActivityHelper
            // or RunActivity closes it.
            RunActivity.launch(this);
        }
    }
}
