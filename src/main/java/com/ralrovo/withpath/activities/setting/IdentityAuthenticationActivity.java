/*
 * Lets the user pick front and back identity-card photos from the gallery, upload each one, and
 * then submit both upload results with a name and card number received at launch. A tap on either
 * image sets isFront and opens a single-image picker. onActivityResult takes the compressed file
 * and starts the upload. The upload's success callback stores the returned string in mFront or
 * mReverse and shows it in the matching image. Finished_uploading requires both strings to be
 * non-empty before sending the request, and on status 3 opens ValidationCompletedActivity and
 * closes this screen.
 */
package com.ralrovo.withpath.activities.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.helper.QiNiuHelper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

/**
 * 身份认证
 */
public class IdentityAuthenticationActivity extends WithPathActivity implements View.OnClickListener {


    ImageView mPersonal_im_ftont;
    ImageView mPersonal_im_back;
    TextView mCompleted;
    /**
     * Compressed file of the most recent pick; each selection overwrites it, and uploadIdCard
     * reads it.
     */
    File mHeadFile = null;
    /**
     * Chooses which slot the next upload result fills: true for front, false for back. It is set
     * on each image tap before the picker opens, and read when the upload starts.
     */
    boolean isFront = true;
    UserRequest mUserRequest4 = new UserRequest();
    String mName;
    String mCardId;
    /**
     * Strings returned by a successful upload for each side; both must be non-empty before
     * submission is allowed.
     */
    String mFront = null;
    String mReverse = null;

    /**
     * Packs name and cardId into the bundle under the same keys that Finished_uploading later
     * reads back from the intent extras.
     */
    public static void launch(Context context,String name,String cardId){
        Bundle bundle = new Bundle();
        bundle.putString("name",name);
        bundle.putString("cardId",cardId);
        ActivityHelper.changeActivity(context,bundle,IdentityAuthenticationActivity.class);
    }
    @Override
    public void initWidget() {
        setTitle("身份认证");
        mPersonal_im_ftont = (ImageView) findViewById(R.id.personal_im_ftont);
        mPersonal_im_ftont.setOnClickListener(this);
        mPersonal_im_back = (ImageView) findViewById(R.id.personal_im_back);
        mPersonal_im_back.setOnClickListener(this);
        mCompleted = (TextView) findViewById(R.id.completed);
        mCompleted.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_im_ftont:
                isFront = true;
                getPicFromAlbm();
                break;
            case R.id.personal_im_back:
                isFront = false;
                getPicFromAlbm();
                break;
            case R.id.completed:
                Finished_uploading();
                break;
            default:
                break;
        }
    }

    private void getPicFromAlbm() {
        // Single selection with compression on and the camera hidden, so the result holds one
        // image with a compressed path under the helper's compress folder.
        PictureSelector.create(IdentityAuthenticationActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .compress(true)
                .compressSavePath(FileHelper.getBaseCompressPath())
                .isCamera(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (resultCode == RESULT_OK) {
                //正确获取图片
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // In single-selection mode the first entry is the chosen image. The compressed
                // path is used because compression was requested when the picker was opened.
                LocalMedia local = selectList.get(0);
                String p = local.getCompressPath();
                mHeadFile = new File(p);
                uploadIdCard();
            }
        }
    }


    //上传身份证照片
    public void uploadIdCard() {
        final boolean front = isFront;
        QiNiuHelper.uploadQiNiu(mHeadFile, this, 1, new QiNiuHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String filename, String ret) {
                if (front) {
                    mFront = ret;
                    // The returned string is both stored for submission and handed to Glide as the
                    // image source.
                    Glide.with(IdentityAuthenticationActivity.this).load(ret).into(mPersonal_im_ftont);
                    ToastHelper.showToast("上传成功");

                } else {
                    mReverse = ret;
                    Glide.with(IdentityAuthenticationActivity.this).load(ret).into(mPersonal_im_back);
                    ToastHelper.showToast("上传成功");
                }
            }
        });

    }

    public void Finished_uploading(){
        // Name and card number come from the launch extras, not from any input on this screen.
        mName = getIntent().getExtras().getString("name");
        mCardId = getIntent().getExtras().getString("cardId");
        if (TextUtils.isEmpty(mFront)) {
            ToastHelper.showToast("请上传正面身份证照片");
            return;
        }
        if (TextUtils.isEmpty(mReverse)) {
            ToastHelper.showToast("请上传反面身份证照片");
            return;
        }
        mUserRequest4.uploadUserIDCard(mName, mCardId, mFront, mReverse, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int status, BaseData2 ret, List<BaseData2> retArray, String retMsg, String retCode, int pageCount) {
                // Only status 3 leads to the completed screen; any other status leaves the user
                // here with no message.
                if(status == SUCCESS){
                    ToastHelper.showToast("提交成功");
                    ValidationCompletedActivity.launch(IdentityAuthenticationActivity.this);
                    finish();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_identity_authentication;
    }
}
