/*
 * Registration profile screen that collects a nickname, a gender, an avatar and the text of the
 * code field, and submits them through UserRequest.addUserInfoForRegister. The avatar comes from
 * one of two sources: a preset image URL (random at start, or picked on SystemHeadActivity) or a
 * local image from the gallery or camera. onActivityResult keeps the two sources exclusive by
 * clearing one whenever it sets the other. register() validates the input and sends a preset URL
 * straight away, but uploads a local file through QiNiuManager first. On a success code it opens
 * SayingPageActivity and finishes this screen.
 */
package com.ralrovo.withpath.activities.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.base.BaseWebActivity;
import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.AutoTranslationView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.RegisterQuestionWrapper;
import com.ralrovo.withpath.helper.qiNiu.QiNiuData;
import com.ralrovo.withpath.helper.qiNiu.QiNiuManager;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;
import java.util.Random;

/**
 * Handles clicks for the submit, arrow, agreement, gender and avatar views; the two gender layouts
 * use their own anonymous listeners set in onCreate.
 */
public class UserInfoActivity extends MyActivity implements View.OnClickListener{

    /**
     * onActivityResult matches this code to read a chosen preset avatar URL from the "url" extra.
     */
    public static final int REQUEST_SYSTEM_HEAD_CODE = 100;
    AutoTranslationView mAutoTranslationView;

    ImageView mHeadImage;
    RelativeLayout mNanLayout,mNvLayout;
    TextView mGenderBoyView;
    TextView mGenderGirlView;
    TextView mSureView;
    String mNickName;
    TextView mDealView;
    EditText mNickEdit,mCodeEdit;
    ImageView mIvnan,mIvnv;
    ImageView mArrowImage;

    /**
     * Preset avatar URL; when it is non-empty, register() uses it in preference to
     * mCustomHeadFile.
     */
    String mDefaultHeadUrl = null;
    /**
     * Local avatar image picked or captured by the user; it is only uploaded when mDefaultHeadUrl
     * is empty.
     */
    File mCustomHeadFile = null;
    UserRequest mUserRequest4 = new UserRequest();

    public static void launch(Context context){
        ActivityHelper.changeActivity(context,null,UserInfoActivity.class);
    }
    /**
     * Preset avatar URLs; onCreate picks one at random as the starting avatar.
     */
    String[] mHeadUrl = new String[]{
            "https://static.example/personal_face1@2x.png",
            "https://static.example/personal_face2@2x.png",
            "https://static.example/personal_face3@2x.png",
            "https://static.example/personal_face4@2x.png",
            "https://static.example/personal_face5@2x.png",
            "https://static.example/personal_face6@2x.png",
            "https://static.example/personal_face7@2x.png",
            "https://static.example/personal_face8@2x.png",
            "https://static.example/personal_face9@2x.png",
            "https://static.example/personal_face10@2x.png",
            "https://static.example/personal_face11@2x.png",
            "https://static.example/personal_face12@2x.png",
            "https://static.example/personal_face13@2x.png",
            "https://static.example/personal_face14@2x.png",
            "https://static.example/personal_face15@2x.png",
            "https://static.example/personal_face16@2x.png",
            "https://static.example/personal_face17@2x.png",
            "https://static.example/personal_face18@2x.png",
            "https://static.example/personal_face19@2x.png",
            "https://static.example/personal_face20@2x.png",
            "https://static.example/personal_face21@2x.png",
            "https://static.example/personal_face22@2x.png"
    };
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        AppConfigHelper.setFullScreen(this);


        mAutoTranslationView  = findViewById(R.id.autoView);
        mAutoTranslationView.startPlay();

        mHeadImage = findViewById(R.id.head);
        mHeadImage.setOnClickListener(this);

        // Starting with a random preset means a user who never touches the avatar still passes the
        // avatar check in register().
        mDefaultHeadUrl = mHeadUrl[new Random().nextInt(21)];
        Glide.with(this).load(mDefaultHeadUrl).apply(RequestOptions.circleCropTransform()).into(mHeadImage);

        mCodeEdit = findViewById(R.id.code);
        mIvnan = findViewById(R.id.iv_nan);
        mIvnv = findViewById(R.id.iv_nv);

        mNanLayout = findViewById(R.id.nanLayout);
        mNvLayout = findViewById(R.id.nvLayout);

        // Male is selected by default; register() decides the gender from mIvnan's activated state
        // alone, so the icon and layout states must stay in step.
        mNanLayout.setActivated(true);
        mNvLayout.setActivated(false);
        mIvnan.setActivated(true);
        mIvnv.setActivated(false);

        mNanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click flips both options whatever their current state, so tapping the option
                // that is already selected switches to the other. For example, with male active, a
                // tap on the male layout activates female.
                boolean activated = mNanLayout.isActivated();
                mNanLayout.setActivated(!activated);
                mNvLayout.setActivated(activated);
                mIvnan.setActivated(!activated);
                mIvnv.setActivated(activated);
            }
        });
        mNvLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean activated = mNvLayout.isActivated();
                mNanLayout.setActivated(activated);
                mNvLayout.setActivated(!activated);
                mIvnan.setActivated(activated);
                mIvnv.setActivated(!activated);
            }
        });

        mSureView = findViewById(R.id.sure);
        mSureView.setOnClickListener(this);

        mArrowImage = findViewById(R.id.iv_down);
        mArrowImage.setOnClickListener(this);

        mDealView = findViewById(R.id.deal);
        mDealView.setOnClickListener(this);
        // Only the bracketed title is coloured; a tap anywhere on the view opens the agreement
        // page through clickDeal().
        mDealView.setText(TextHelper.getNeedSpanned("开启伴路之旅表示已阅读并同意" + TextHelper.getNeedColorString("#d19c51", "《伴路用户协议和隐私条款》")));

        mNickEdit = findViewById(R.id.nickName);
        TextHelper.setEditTextInhibitInputSpeChat(mNickEdit);
    }

    @Override
    public void onClick(View view) {
        // The confirm button and the arrow icon both submit the form.
        switch (view.getId()){
            case R.id.sure:
            case R.id.iv_down:
                register();
                break;
            case R.id.deal:
                clickDeal();
                break;
            case R.id.genderBoy:
                clickGender(true);
                break;
            case R.id.genderGirl:
                clickGender(false);
                break;
            case R.id.head:
                clickHead();
                break;
        }
    }

    public void clickDeal(){
        // Opens the agreement URL from AppConfig in the shared web screen, with the bracketed
        // title as the page title.
        BaseWebActivity.launchActivity(UserInfoActivity.this, AppConfig.getUserDealAndPrivacy(),true,"伴路用户协议和隐私条款");
    }

    /**
     * Validates in order: nickname, then length, then avatar. It stops at the first failure with a
     * toast, then picks the request path from whichever avatar source is set.
     */
    public void register(){
        // Trims first, then strips embedded newlines. For example, " ab\ncd " becomes "abcd", and
        // the 8-character limit below is checked on that result.
        mNickName = mNickEdit.getText().toString().trim();
        mNickName = mNickName.replace("\n","");
        if(TextUtils.isEmpty(mNickName)){
            ToastHelper.showToast("昵称不能为空");
            return;
        }

        if(mNickName.length() > 8){
            ToastHelper.showToast("昵称最长8个字符");
            return;
        }

        // Fails only when neither avatar source is set.
        if(TextUtils.isEmpty(mDefaultHeadUrl) && mCustomHeadFile == null){
            ToastHelper.showToast("头像不能为空");
            return;
        }

        final String gender;
        if(mIvnan.isActivated()){
           gender = "男";
        }else {
            gender = "女";
        }

        // The dialog is created here for both paths. The preset path shows it at once, while the
        // upload path shows it only in onBefore.
        final ProgressDialog progressDialog = DialogHelper.showProgressDialog(this,"正在登路请稍后...");

        // 选择的是系统头像
        if(!TextUtils.isEmpty(mDefaultHeadUrl)){
            progressDialog.show();
            String code = mCodeEdit.getText().toString();
            // The preset URL itself is sent as the avatar value.
            mUserRequest4.addUserInfoForRegister(mNickName, mDefaultHeadUrl, gender, code, new OnResponseListener<RegisterQuestionWrapper>() {

                @Override
                public void onResponse(int reslutCode, RegisterQuestionWrapper data, List<RegisterQuestionWrapper> array, String message, String headUrl, int saveCount) {
                    // Result code 3 leads on to the next page and closes this one; code 6, and
                    // code 5 that a malformed reply sends without a 6, only hide the progress
                    // dialog so the user can retry.
                    if(reslutCode == SUCCESS){
                        SayingPageActivity.launch(UserInfoActivity.this,data);
                        finish();
                    }else if(reslutCode == ERROR_NET || reslutCode == COMPLETE){
                        if(progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }

                }
            });
        } else if(mCustomHeadFile != null){
            // Upload path: the local file goes up through QiNiuManager, with a count argument of
            // 1, before the registration request is made.
            QiNiuManager qiNiuManager = new QiNiuManager();
            qiNiuManager.startUnOrderUpload(mCustomHeadFile, 1, new QiNiuManager.OnUploadCompleteListener() {
                @Override
                public void onBefore() {
                    progressDialog.show();
                }

                @Override
                public void onComplete(boolean isSuccess, SparseArray<QiNiuData> successArray, SparseArray<QiNiuData> errorArray, String type, String message) {
                    if(isSuccess){
                        // The uploaded file is read back from index 0 of successArray. The
                        // callback's type string, not a file path, is what gets passed to
                        // addUserInfoForRegister as the avatar value.
                        mCustomHeadFile = successArray.get(0).getFile();
                        String code = mCodeEdit.getText().toString();
                        mUserRequest4.addUserInfoForRegister(mNickName, type, gender, code, new OnResponseListener<RegisterQuestionWrapper>() {
                            @Override
                            public void onResponse(int reslutCode, RegisterQuestionWrapper data, List<RegisterQuestionWrapper> array, String message, String type, int page) {
                                // Same outcome handling as the preset path: success moves on and
                                // closes this screen, and network-error or complete codes just
                                // dismiss the dialog.
                                if(reslutCode == SUCCESS){
                                    SayingPageActivity.launch(UserInfoActivity.this,data);
                                    finish();
                                }else if(reslutCode == ERROR_NET || reslutCode == COMPLETE){
                                 progressDialog.dismiss();
                                }
                            }
                        });
                    }else{
                        // On upload failure no registration request is sent; dismissing the dialog
                        // lets the user try again.
                        ToastHelper.showToast("上传头像失败，请稍后重试");
                        progressDialog.dismiss();
                    }
                }
            });
        }

    }


    /**
     * Resets both gender text views through initGender(), then marks the chosen one activated with
     * white text. It is reached through the genderBoy and genderGirl ids in onClick.
     */
    public void clickGender(boolean boy){
        initGender();
        if(boy){
            mGenderBoyView.setTextColor(ContextCompat.getColor(this,R.color.white));
            mGenderBoyView.setActivated(true);
        }else{
            mGenderGirlView.setTextColor(ContextCompat.getColor(this,R.color.white));
            mGenderGirlView.setActivated(true);
        }
    }

    public void clickHead(){
        // List positions map to: 0 opens the preset avatar screen, 1 opens the gallery and 2 opens
        // the camera. Both picker paths share CHOOSE_REQUEST, allow a single image and compress
        // into FileHelper's base path.
        DialogHelper.showListDialog(this,"选择照片", new String[]{"从系统头像中选择","从相册中选择","拍摄照片"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which == 0){
                    SystemHeadActivity.launch(UserInfoActivity.this);
                }else if(which == 1){

                    // isCamera(false) leaves the capture entry out of the gallery, since option 2
                    // covers capture.
                    PictureSelector.create(UserInfoActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .selectionMode(PictureConfig.SINGLE)
                            .compress(true)
                            .compressSavePath(FileHelper.getBasePath())
                            .isCamera(false)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }else if(which == 2){
                    PictureSelector.create(UserInfoActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .selectionMode(PictureConfig.SINGLE)
                            .compress(true)
                            .compressSavePath(FileHelper.getBasePath())
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
            }
        });
    }

    /**
     * Returns both gender text views to the unselected state: not activated, with the
     * text_important colour.
     */
    public void initGender(){
        mGenderBoyView.setActivated(false);
        mGenderGirlView.setActivated(false);

        mGenderBoyView.setTextColor(ContextCompat.getColor(this,R.color.text_important));
        mGenderGirlView.setTextColor(ContextCompat.getColor(this,R.color.text_important));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result: the compressed path of the first item is used, which relies on
        // compress(true) having been set on both picker requests.
        if(requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK){
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            String filePath = result.get(0).getCompressPath();
            mCustomHeadFile = new File(filePath);
            // 把系统头像置空，后面根据这个来判断
            mDefaultHeadUrl = null;
            Glide.with(this).load(mCustomHeadFile).apply(RequestOptions.circleCropTransform()).into(mHeadImage);
        }else if(requestCode == REQUEST_SYSTEM_HEAD_CODE && resultCode == RESULT_OK){
            mDefaultHeadUrl = data.getStringExtra("url");
            Glide.with(this).load(mDefaultHeadUrl).apply(RequestOptions.circleCropTransform()).into(mHeadImage);
            mCustomHeadFile = null;
        }
    }
}
