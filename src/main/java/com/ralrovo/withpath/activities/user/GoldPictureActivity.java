/*
 * Collects a drawn answer to a picture question and publishes it as a gold entry. The valuator,
 * answer, wantSay, goldenType and question text arrive through the launch bundle; the user draws
 * on the PaletteView, can clear it with the delete button, and then presses publish. Publishing
 * saves the drawing to a file and uploads it with QiNiuManager. Only after a successful upload
 * does it send the returned url with the other fields to GoldRequest, and a code 3 reply opens the
 * valuator's user detail page and closes this one.
 */
package com.ralrovo.withpath.activities.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.DrawableCompatUtils;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.PaletteView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.helper.qiNiu.QiNiuData;
import com.ralrovo.withpath.helper.qiNiu.QiNiuManager;
import com.ralrovo.withpath.request.GoldRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.io.File;
import java.util.List;

public class GoldPictureActivity extends WithPathActivity implements View.OnClickListener {
    PaletteView mPaletteView;
    TextView mPicture_question;
    ImageView mDeleteImage;
    TextView mPublish;
    SwitchCompat mSwitchCompat;

    String mValuator;
    String mAnswer;
    String mWantSay;
    String mGoldenType;

    String mPictureQuestion;

    GoldRequest mGoldRequest = new GoldRequest();

    public static void launch(String valuator,String answer,String wantSay,String goldenType,String pictureQuestion) {
        Bundle bundle = new Bundle();
        bundle.putString("valuator", valuator);
        bundle.putString("answer", answer);
        bundle.putString("wantSay", wantSay);
        bundle.putString("goldenType", goldenType);
        bundle.putString("pictureQuestion", pictureQuestion);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, GoldPictureActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_tag;
    }

    @Override
    public void initWidget() {
        // The keys must match those written in launch; a missing extra leaves the field null.
        mValuator = getIntent().getExtras().getString("valuator");
        mAnswer = getIntent().getStringExtra("answer");
        mWantSay = getIntent().getStringExtra("wantSay");
        mGoldenType = getIntent().getStringExtra("goldenType");
        mPictureQuestion = getIntent().getStringExtra("pictureQuestion");

        setTitle("添加标记");
        mPaletteView = (PaletteView) findViewById(R.id.palette);

        mPicture_question = (TextView) findViewById(R.id.picture_question);
        mPicture_question.setText(mPictureQuestion);

        mPublish = (TextView) findViewById(R.id.publish);
        mPublish.setOnClickListener(this);

        mSwitchCompat = (SwitchCompat) findViewById(R.id.switchView);
        // The switch state is read later, in the upload callback, to choose the toPath value.
        DrawableCompatUtils.setYellowWhite(mSwitchCompat);

        mDeleteImage = (ImageView) findViewById(R.id.delete);
        mDeleteImage.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish:
                publish();

                break;
            case R.id.delete:
                deletePalette();

                break;
        }
    }

    private void publish() {
        uploadBitmap();
    }

    public void uploadBitmap() {
        // A null from buildBitmap is treated as no drawing, which produces the empty-answer toast
        // instead of an upload.
        Bitmap bitmap = mPaletteView.buildBitmap();
        if (bitmap != null) {
            // The bitmap is written to disk first because the uploader takes a File; the path is
            // used only to build that File.
            String path = FileHelper.saveBitmap(FileHelper.getBaseCompressPath(), FileHelper.getWorldOnlyFileName(), bitmap);
            new QiNiuManager().startUnOrderUpload(new File(path), 1, new QiNiuManager.OnUploadCompleteListener() {
                @Override
                public void onBefore() {
                    // The mask shown here is hidden at the start of onComplete, whatever the
                    // outcome.
                    showHandleMask();
                }

                @Override
                public void onComplete(boolean success, SparseArray<QiNiuData> values, SparseArray<QiNiuData> errorCodes, String url, String extra) {
                    hideHandleMask();

                    // A failed upload ends here silently once the mask is hidden, and no gold
                    // entry is sent.
                    if (success) {
                        int toPath;
                        if (mSwitchCompat.isChecked()) {
                            toPath = 1;
                        } else {
                            toPath = 0;
                        }

                        // url comes from the upload result, so this request is only made once the
                        // drawing is stored remotely.
                        mGoldRequest.addGoldSayForUser(mValuator, mAnswer,mWantSay, url,mGoldenType,toPath, new OnResponseListener<BaseData2>() {
                            @Override
                            public void onResponse(int code, BaseData2 tData, List<BaseData2> list, String message, String tag, int requestCode) {
                                if (code == SUCCESS) {
                                    ToastHelper.showToast("添加成功");

                                    // The detail page is launched before finish, so it takes this
                                    // screen's place.
                                    UserDetailActivity.launch(mValuator,mValuator,GoldPictureActivity.this);
                                    finish();
                                }
                            }
                        });

                    }
                }
            });
        } else {
            ToastHelper.showToast("答案不能为空");
        }
    }

    public void deletePalette() {
        mPaletteView.clear();
    }
}
