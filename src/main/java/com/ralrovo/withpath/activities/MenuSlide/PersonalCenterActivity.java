/*
 * Shows the signed-in user's profile and lets each row be edited. The profile is fetched again on
 * every resume and copied into both mUser2 and the shared AppConfig.sUserData before the rows are
 * filled. Edit rows open other screens, and their results come back through onActivityResult. A
 * new head image takes one of two paths: a chosen or captured photo is uploaded and then saved as
 * the head, while a system head's URL is saved directly. The QR row depends on a payload fetched
 * once in onCreate.
 */
package com.ralrovo.withpath.activities.MenuSlide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.GlideHelper;
import cn.ralrovo.helpers.ImageHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.area.AreaListActivity;
import com.ralrovo.withpath.activities.group.InvitationActivity;
import com.ralrovo.withpath.activities.login.SystemHeadActivity;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.BaseEditActivity;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.EncryptWrapper;
import com.ralrovo.withpath.data.User;
import com.ralrovo.withpath.data.UserWrapper;
import com.ralrovo.withpath.helper.QiNiuHelper;
import com.ralrovo.withpath.request.CommonRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;
import com.ralrovo.withpath.widget.GenderPublicDialog;
import com.ralrovo.withpath.widget.QrCodeDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 个人资料界面
 */
public class PersonalCenterActivity extends MyActivity implements View.OnClickListener, GenderPublicDialog.OnSubmitCompleteListener {
    // 修改名号
    public static final int REQUEST_NICK_CODE = 1000;
    // 修改个性签名
    public static final int REQUEST_SIGNATURE_CODE = 1002;
    // 修改内么
    public static final int REQUEST_NAME_CODE = 1003;

    /**
     * Two request helpers: the common one only fetches the QR payload, and the user one serves the
     * profile query and both head update paths.
     */
    CommonRequest mCommonRequest2 = new CommonRequest();
    UserRequest mUserRequest4 = new UserRequest();
    /**
     * Last profile returned by refresh; it is null until the first successful query, so the credit
     * and detail rows do nothing before then.
     */
    User mUser2;
    GenderPublicDialog mGenderPublicDialog;
    /**
     * QR payload, set only by getEncrypt, which runs once per onCreate; until that request
     * succeeds the scan row shows a toast instead of the dialog.
     */
    String mEncrypt;
    /**
     * Static entry point that hands this class to ActivityHelper.changeActivity with a null second
     * argument.
     */
    public static void launch(Context context) {
        ActivityHelper.changeActivity(context, null, PersonalCenterActivity.class);
    }

    @Override
    @SuppressLint("WrongViewCast")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        // Started before any view is looked up; the callback writes only mEncrypt, so the views
        // need not exist yet.
        getEncrypt();
        // 配置标题
        ActionBarLayout mActionBarLayout = new ActionBarLayout(this, "详情");
        mMaskLayout=(RelativeLayout) findViewById(R.id.maskLayout);
        mHeadImage = (ImageView) findViewById(R.id.head);
        mHeadImage.setOnClickListener(this);

        // Most rows reuse one row layout whose children share the label and content ids, so each
        // row's label is set in code here and its content view is filled later by refresh.
        mNickLayout = (RelativeLayout) findViewById(R.id.nickName);
        mNickLabelView = (TextView) mNickLayout.findViewById(R.id.label);
        mNickLabelView.setText("名号");
        mNickView = (TextView) mNickLayout.findViewById(R.id.content);
        mNickLayout.setOnClickListener(this);

        //内么
        mNameLayout = (RelativeLayout) findViewById(R.id.name);
        mNameLabelView = (TextView) mNameLayout.findViewById(R.id.label);
        mNameView = (TextView) mNameLayout.findViewById(R.id.content);
        mNameLabelView.setText("内么");
        mNameLayout.setOnClickListener(this);

        // The QR row has only a label; its content view is never looked up.
        mScanLayout = (RelativeLayout) findViewById(R.id.scan);
        mScanLabelView = (TextView) mScanLayout.findViewById(R.id.label);
        mScanLabelView.setText("二维码");
        mScanLayout.setOnClickListener(this);

        // 信誉度
        rlCredit = findViewById(R.id.rl_credit);
        rlCredit.setOnClickListener(this);
        mCreditLabelView = findViewById(R.id.credit_label);
        mCreditLabelView.setText("信誉度");
        mCreditView = findViewById(R.id.credit_content);
        // Unlike the shared rows, the credit row has its own ids for label, value and badge, and
        // its value view is made visible here.
        mCreditView.setVisibility(View.VISIBLE);

        mGenderLayout = (RelativeLayout) findViewById(R.id.gender);
        mGenderLayout.setOnClickListener(this);
        mGenderLabelView = (TextView) mGenderLayout.findViewById(R.id.label);
        mGenderLabelView.setText("性别");
        mGenderView = (TextView) mGenderLayout.findViewById(R.id.content);

        ivCredit = findViewById(R.id.iv_credit);

        mAreaLayout = (RelativeLayout) findViewById(R.id.area);
        mAreaLayout.setOnClickListener(this);
        mAreaLabelView = (TextView) mAreaLayout.findViewById(R.id.label);
        mAreaLabelView.setText("地区");
        mAreaView = (TextView) mAreaLayout.findViewById(R.id.content);


        mSignatureLayout = (RelativeLayout) findViewById(R.id.signature);
        mSignatureLayout.setOnClickListener(this);
        mSignatureLabelView = (TextView) mSignatureLayout.findViewById(R.id.label);
        mSignatureLabelView.setText("个性签名");
        mSignatureView = (TextView) mSignatureLayout.findViewById(R.id.content);

        // The detail, invitation code and gold word rows show only a label and just open another
        // screen on tap.
        mDetailLayout = (RelativeLayout) findViewById(R.id.detail);
        mDetailLayout.setOnClickListener(this);
        mDetailLabelView = (TextView) mDetailLayout.findViewById(R.id.label);
        mDetailLabelView.setText("详细信息");
        //邀请码
        mInvitationCodeLayout=(RelativeLayout) findViewById(R.id.invitationCode);
        mInvitationCodeLabelView = (TextView) mInvitationCodeLayout.findViewById(R.id.label);
        mInvitationCodeLabelView.setText("邀请码");

        mInvitationCodeLayout.setOnClickListener(this);

        //金玉良言
        mGoldwordLayout=(RelativeLayout)findViewById(R.id.goldword);
        mGoldwordView=(TextView)mGoldwordLayout.findViewById(R.id.label);
        mGoldwordView.setText("金玉良言");
        mGoldwordLayout.setOnClickListener(this);
    }
    /**
     * Asks the server for the QR payload for the current user id; only a SUCCESS state stores it,
     * and any other state leaves mEncrypt unchanged.
     */
    public void getEncrypt(){
        mCommonRequest2.encrypt(AppGlobalHelper.getInstance().getUserId(), new OnResponseListener<EncryptWrapper>() {
            @Override
            public void onResponse(int i, EncryptWrapper encryptWrapper, List<EncryptWrapper> list, String s, String s1, int i1) {
                if (i == SUCCESS) {
                    mEncrypt = encryptWrapper.getRet().getEncrypt();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the query on every resume means a return from the edit, area, gender or system
        // head screens reloads the server values, replacing any text onActivityResult set locally.
        refresh();
    }

    // 刷新
    public void refresh() {
        // Loads the current user and fills every data row; the listener is called once for each
        // request state, so each branch handles one phase.
        mUserRequest4.queryUserByUid(new OnResponseListener<UserWrapper>() {
            @Override
            public void onResponse(int state, UserWrapper userWrapper, List<UserWrapper> wrapperList, String message, String host, int code) {
                // PREPARE and COMPLETE bracket the request, so the mask covers the screen only
                // while the query is in flight.
                if (state == PREPARE) {
                    mMaskLayout.setVisibility(View.VISIBLE);
                } else if (state == COMPLETE) {
                    mMaskLayout.setVisibility(View.GONE);
                } else if (state == SUCCESS) {
                    // The same object goes to mUser2 and the global AppConfig.sUserData. The
                    // gender fields are copied before the destroyed check, so they are kept even
                    // when no view is updated.
                    mUser2 = AppConfig.sUserData = userWrapper.getRet();
                    mGender = mUser2.getGender();
                    mGenderPublic = mUser2.getGenderPublic();

                    // 页面已销毁则不再更新
                    if (isDestroyed()) {
                        return;
                    }
                    // 用户头像
                    if (!isDestroyed()) {
                        // Glide does not accept a load for a destroyed activity, hence the guard
                        // before each Glide call on this screen.
                        Glide.with(PersonalCenterActivity.this).load(mUser2.getHead()).apply(GlideHelper.mCircleOptions).into(mHeadImage);
                    }
                    // 用户昵称
                    mNickView.setText(mUser2.getNickName());
                    // 内么
                    String name = mUser2.getName();
                    // An empty name shows the label text as a placeholder. Tapping the row then
                    // opens the editor blank.
                    if (TextUtils.isEmpty(name)) {
                        mNameView.setText("内么");
                    } else {
                        mNameView.setText(name);
                    }
                    //获取信用等级
                    int creditLevel = mUser2.getCreditLevel();
                    //信用度
                    mCreditView.setText(mUser2.getCredit() + "");
                    // getCreditLevel returns null outside 0 to 9, which leaves the badge as it
                    // was. Otherwise the chain picks the badge by matching the returned name. For
                    // example, level 4 gives the fifth name and loads the fifth badge URL. A
                    // failed load shows the grey circle drawable instead.
                    if (getCreditLevel(creditLevel) == null) {
                        // 未知等级不显示徽章
                    } else if (getCreditLevel(creditLevel).equals("原石")){
                        Glide.with(PersonalCenterActivity.this).load("https://images.example/level_xin_0q.png").apply(RequestOptions.circleCropTransform()).apply(RequestOptions.errorOf(R.drawable.shape_gray_circle)).into(ivCredit);
                    }else if (getCreditLevel(creditLevel).equals("黑铁")){
                        Glide.with(PersonalCenterActivity.this).load("https://images.example/level-0-0q.png").apply(RequestOptions.circleCropTransform()).apply(RequestOptions.errorOf(R.drawable.shape_gray_circle)).into(ivCredit);
                    }else if (getCreditLevel(creditLevel).equals("青铜")){
                        Glide.with(PersonalCenterActivity.this).load("https://images.example/level-1-0q.png").apply(RequestOptions.circleCropTransform()).apply(RequestOptions.errorOf(R.drawable.shape_gray_circle)).into(ivCredit);
                    }else if (getCreditLevel(creditLevel).equals("白银")){
                        Glide.with(PersonalCenterActivity.this).load("https://images.example/level-2-0q.png").apply(RequestOptions.circleCropTransform()).apply(RequestOptions.errorOf(R.drawable.shape_gray_circle)).into(ivCredit);
                    }else if (getCreditLevel(creditLevel).equals("黄金")){
                        Glide.with(PersonalCenterActivity.this).load("https://images.example/level-3-0q.png").apply(RequestOptions.circleCropTransform()).apply(RequestOptions.errorOf(R.drawable.shape_gray_circle)).into(ivCredit);
                    }else if (getCreditLevel(creditLevel).equals("紫金")){
                        Glide.with(PersonalCenterActivity.this).load("https://images.example/level-4-0q.png").apply(RequestOptions.circleCropTransform()).apply(RequestOptions.errorOf(R.drawable.shape_gray_circle)).into(ivCredit);
                    }else if (getCreditLevel(creditLevel).equals("钻石")){
                        Glide.with(PersonalCenterActivity.this).load("https://images.example/level-5-0q.png").apply(RequestOptions.circleCropTransform()).apply(RequestOptions.errorOf(R.drawable.shape_gray_circle)).into(ivCredit);
                    }else if (getCreditLevel(creditLevel).equals("翡翠")){
                        Glide.with(PersonalCenterActivity.this).load("https://images.example/level-6-0q.png").apply(RequestOptions.circleCropTransform()).apply(RequestOptions.errorOf(R.drawable.shape_gray_circle)).into(ivCredit);
                    }else if (getCreditLevel(creditLevel).equals("黑曜石")){
                        Glide.with(PersonalCenterActivity.this).load("https://images.example/level-7-0q.png").apply(RequestOptions.circleCropTransform()).apply(RequestOptions.errorOf(R.drawable.shape_gray_circle)).into(ivCredit);
                    }else if (getCreditLevel(creditLevel).equals("琥珀")){
                        Glide.with(PersonalCenterActivity.this).load("https://images.example/level-8-0q.png").apply(RequestOptions.circleCropTransform()).apply(RequestOptions.errorOf(R.drawable.shape_gray_circle)).into(ivCredit);
                    }
                    // Gender is shown as stored, with no placeholder, unlike the area and
                    // signature rows below.
                    mGenderView.setText(mGender);

                    String area = mUser2.getArea();
                    // An empty area shows the label as a placeholder; the area row opens a list
                    // rather than an editor, so this text is never passed on as a value.
                    if (TextUtils.isEmpty(area)) {
                        mAreaView.setText("地区");
                    } else {
                        mAreaView.setText(area);
                    }

                    String signature = mUser2.getSignature();
                    if (TextUtils.isEmpty(signature)) {
                        mSignatureView.setText("个性签名");
                    } else {
                        mSignatureView.setText(signature);
                    }
                }
            }
        });
    }

    /**
     * View fields are assigned in onCreate and written by refresh, onActivityResult and
     * onSubmitComplete.
     */
    RelativeLayout mMaskLayout;
    // 头像
    ImageView mHeadImage;

    // 昵称
    RelativeLayout mNickLayout;
    TextView mNickLabelView;
    TextView mNickView;

    //内么
    RelativeLayout mNameLayout;
    TextView mNameLabelView;
    TextView mNameView;

    // 信誉度
    private RelativeLayout rlCredit;
    TextView mCreditLabelView;
    TextView mCreditView;
    private ImageView ivCredit;

    // 二维码
    RelativeLayout mScanLayout;
    TextView mScanLabelView;

    String mPictureQuestion;

    // 性别
    RelativeLayout mGenderLayout;
    TextView mGenderLabelView;
    TextView mGenderView;

    // 地区
    RelativeLayout mAreaLayout;
    TextView mAreaLabelView;
    TextView mAreaView;

    // 个性签名
    RelativeLayout mSignatureLayout;
    TextView mSignatureLabelView;
    TextView mSignatureView;

    // 详情
    RelativeLayout mDetailLayout;
    TextView mDetailLabelView;

    //邀请码
    RelativeLayout mInvitationCodeLayout;
    TextView mInvitationCodeLabelView;
    TextView mInvitationCodeView;

    //金玉良言
    RelativeLayout mGoldwordLayout;
    TextView mGoldwordView;

    /**
     * Image waiting to become the new head; onActivityResult sets it and updateHead reads it.
     */
    File mHeadFile = null;
    /**
     * Seeded by refresh, replaced by onSubmitComplete, and passed to GenderActivity when the
     * gender row is tapped.
     */
    String mGender = null;
    String mGenderPublic = null;

    @Override
    public void onClick(View view) {
        // Dispatches row taps by view id; each case either opens another screen or shows a dialog,
        // and the results come back through onActivityResult or onResume.
        switch (view.getId()) {
            case R.id.head:        clickHead();  break;
            // Passes the text currently shown as the starting value. When the field is empty, that
            // text is the placeholder label, except for the name and signature rows, which start
            // blank.
            case R.id.nickName:    BaseEditActivity.launch("名号", mNickView.getText().toString(), this, REQUEST_NICK_CODE); break;
            case R.id.name:        BaseEditActivity.launch("内么", "内么".equals(mNameView.getText().toString()) ? "" : mNameView.getText().toString(), this, REQUEST_NAME_CODE); break;
            case R.id.scan:
                // Until getEncrypt has succeeded there is no payload, so a toast is shown instead
                // of the QR dialog.
                if (TextUtils.isEmpty(mEncrypt)){
                    ToastHelper.showToast("加密二维码正在生成");
                }else {
                    new QrCodeDialog(this, mEncrypt).show();
                }
                break;
            // Credit level and credit are passed as strings, and the experience value is cast to
            // int, dropping any fraction.
            case R.id.rl_credit:if (mUser2 != null) { CredibilityActivity.launch(this, mUser2.getCreditCode(), mUser2.getCreditLevel()+"", mUser2.getCredit()+"", (int) mUser2.getExp()); } break;
            case R.id.gender:
                GenderActivity.launch(this,"性别",mGender,mGenderPublic);
                break;
            // The area list is opened with fixed arguments; the chosen area shows up through the
            // refresh in onResume.
            case R.id.area:     AreaListActivity.launch(1, "", "", "", this);   break;
            case R.id.signature:    BaseEditActivity.launch("个性签名", "个性签名".equals(mSignatureView.getText().toString()) ? "" : mSignatureView.getText().toString(), this, REQUEST_SIGNATURE_CODE);    break;
            // Guarded like the credit row, so nothing opens before the first profile has loaded.
            case R.id.detail:   if (mUser2 != null) { PersonDetailActivity.launch(); }  break;
            case R.id.invitationCode:InvitationActivity.launch(this);break;
            case R.id.goldword:GoldWordActivity.launch();break;
            default: break;
        }
    }

    /**
     * Offers three head sources. The system head screen replies under request code 100, while the
     * gallery and camera both reply under CHOOSE_REQUEST.
     */
    public void clickHead() {
        DialogHelper.showListDialog(this, "选择照片", new String[]{"选择系统头像", "从相册中选择", "拍摄照片"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int selectedIndex) {
                // 系统头像
                if (selectedIndex == 0) {
                    SystemHeadActivity.launch(PersonalCenterActivity.this);
                }
                // 相册中选择
                else if (selectedIndex == 1) {
                    // Single image selection, compressed into FileHelper's base path and cropped
                    // square. The camera tile is turned off because index 2 opens the camera
                    // directly.
                    PictureSelector.create(PersonalCenterActivity.this)
                            .openGallery(PictureMimeType.ofImage()) //仅图片
                            .selectionMode(PictureConfig.SINGLE) //单选
                            .compress(true) //是否压缩
                            .compressSavePath(FileHelper.getBasePath())
                            .enableCrop(true) //是否裁剪
                            .withAspectRatio(1, 1) //裁剪比例 1：1
                            .isCamera(false)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
                // 拍摄照片
                else if (selectedIndex == 2) {
                    // Uses the same settings and request code as the gallery branch, so a captured
                    // photo takes the same upload path in onActivityResult.
                    PictureSelector.create(PersonalCenterActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .selectionMode(PictureConfig.SINGLE) //单选
                            .compress(true) //是否压缩
                            .compressSavePath(FileHelper.getBasePath())
                            .enableCrop(true) //是否裁剪
                            .withAspectRatio(1, 1) //裁剪比例 1：1
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled pick or edit, returns here and
        // changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 选择照片
            case PictureConfig.CHOOSE_REQUEST:
                String headPath;
                if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
                    // Single selection mode yields one item, so only the first entry is read. Its
                    // compressed path is used because compression was turned on in clickHead.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    headPath = selectList.get(0).getCompressPath();
                    mHeadFile = new File(headPath);
                    // Uploads the new file and then saves it as the head; see updateHead.
                    updateHead();
                }
                break;
            // 选择系统头像
            case 100:
                // The system head screen sends back a drawable id and a URL. The id falls back to
                // the app logo when missing, and only the URL reaches the server, via
                // updateDefaultHead.
                int drawableId = data.getIntExtra("id", R.drawable.login_ic_logo);
                String url = data.getStringExtra("url");
                mHeadFile = ImageHelper.drawableId2File(this, drawableId);
                updateDefaultHead(url);
                break;
            // 修改名号
            case REQUEST_NICK_CODE:
                if (resultCode == RESULT_OK) {
                    // Shows the edited nickname at once; the refresh on the next resume then
                    // replaces it with the stored value.
                    mNickView.setText(data.getStringExtra("content"));
                }
                break;
            // 修改签名
            case REQUEST_SIGNATURE_CODE:
                if (resultCode == RESULT_OK) {
                    mSignatureView.setText(data.getStringExtra("content"));
                }
                break;
            //修改内么
            case REQUEST_NAME_CODE:
                if (resultCode == RESULT_OK) {
                    mNameView.setText(data.getStringExtra("content"));
                }
                break;
            default: break;
        }
    }

    /**
     * Saves an already hosted head URL as the user's head. On success it shows the image, updates
     * the global user and shows a toast; any other state does nothing.
     */
    public void updateDefaultHead(String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("head", url);
        mUserRequest4.updateUserBaseInfo(params, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int state, BaseData2 data, List<BaseData2> dataList, String message, String hostUrl, int code) {
                if (state == SUCCESS) {
                    if (!isDestroyed()) {
                        Glide.with(PersonalCenterActivity.this).load(url).apply(RequestOptions.circleCropTransform()).into(mHeadImage);
                    }
                    // Runs even when the screen is destroyed, so other screens reading
                    // AppConfig.sUserData still see the new head.
                    AppConfig.sUserData.setHead(url);
                    ToastHelper.showToast("头像更新成功");
                }
            }
        });
    }

    /**
     * Two-step head change: mHeadFile is uploaded first, and the profile update with the returned
     * path runs only inside the upload's success callback.
     */
    public void updateHead() {
        QiNiuHelper.uploadQiNiu(mHeadFile, this, 1, new QiNiuHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String key, String qiniuPath) {
                HashMap<String, Object> params = new HashMap<>();
                // The uploaded file's returned path becomes the head value, the same field that
                // updateDefaultHead sets to a system head URL.
                params.put("head", qiniuPath);
                mUserRequest4.updateUserBaseInfo(params, new OnResponseListener<BaseData2>() {
                    @Override
                    public void onResponse(int state, BaseData2 data, List<BaseData2> dataList, String message, String hostUrl, int code) {
                        if (state == SUCCESS) {
                            if (!isDestroyed()) {
                                Glide.with(PersonalCenterActivity.this).load(qiniuPath).apply(RequestOptions.circleCropTransform()).into(mHeadImage);
                            }
                            AppConfig.sUserData.setHead(qiniuPath);
                            ToastHelper.showToast("头像更新成功");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onSubmitComplete(String gender, String genderPublic) {
        mGenderView.setText(gender);
        mGender=gender;
        mGenderPublic=genderPublic;
    }

    @Override
    public void finish() {
        // Launching the main screen before finishing means every exit from this screen, including
        // the back key, lands on MainActivity.
        MainActivity.launch();
        super.finish();
    }

    // 实现返回键处理方法
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }


    /**
     * Maps credit levels 0 to 9 onto ten level names in order and returns null for any other
     * value. For example, 9 gives the last name and 10 gives null, which refresh treats as no
     * badge.
     */
    public String getCreditLevel(int level) {
        switch (level) {
            case 0:
                return "原石";
            case 1:
                return "黑铁";
            case 2:
                return "青铜";
            case 3:
                return "白银";
            case 4:
                return "黄金";
            case 5:
                return "紫金";
            case 6:
                return "钻石";
            case 7:
                return "翡翠";
            case 8:
                return "黑曜石";
            case 9:
                return "琥珀";
            default:
                return null;
        }
    }
}
