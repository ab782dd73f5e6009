/*
 * Screen that shows an explanatory label and a button image, both picked by an integer type read
 * from the starting intent's extras. The type is read once in onCreate and decides the text and
 * icon.
 */
package com.ralrovo.withpath.activities.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;

public class CameraOrVoiceActivity extends MyActivity implements View.OnClickListener {

    int mType;
    TextView mLabelView;
    ImageView mBtnImage;

    public static void launch(Context context,int type){
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        ActivityHelper.changeActivity(context,bundle,CameraOrVoiceActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_or_voice);
        // The extras must hold "type". A value of 0 selects the recording text and voice icon, and
        // 1 selects the photo text and camera icon. Any other value leaves the label blank and
        // keeps the layout's own image.
        mType = getIntent().getExtras().getInt("type");
        mLabelView = (TextView)findViewById(R.id.label);
        mBtnImage = (ImageView)findViewById(R.id.btn);
        mBtnImage.setOnClickListener(this);
        // Starts empty, so an unmatched type still sets a blank label.
        String labelText = "";
        if(mType == 0){//录音
            labelText = "录音录音录音录音录音录音录音\n录音录音录音录音录音录音录音录音\n录音录音录音录音";
            mBtnImage.setImageResource(R.drawable.look_btn_voice_white);
        }else if(mType == 1){//拍照
            labelText = "拍出你最美丽的瞬间,通过与否\n我们会严格按照开发什么选择!\n请大家切勿惶恐!";
            mBtnImage.setImageResource(R.drawable.look_btn_camera_white);
        }
        mLabelView.setText(labelText);
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }
}
