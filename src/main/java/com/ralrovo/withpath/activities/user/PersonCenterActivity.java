/*
 * Shows the signed-in user's profile page, made of a background, head, credit icon, gender, name,
 * signature, a grid of menu entries and a grid of gold labels. onCreate binds the views, then
 * fires two asynchronous requests. getEncrypt stores the value the QR dialog needs, and
 * refreshGold parses the user's labels into the shared list behind mGoldenTagAdapter. Profile
 * fields are redrawn from the cached AppConfig.sUserData in every onResume, so edits made on other
 * screens show on return. Picking a new background goes through PictureSelector and
 * onActivityResult, then a Qiniu upload, then a profile update. On success it writes back into
 * that cache.
 */
package com.ralrovo.withpath.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.GlideHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.MenuSlide.GoldWordActivity;
import com.ralrovo.withpath.activities.MenuSlide.PersonalCenterActivity;
import com.ralrovo.withpath.activities.TabPopMenu.QrCodeActivity;
import com.ralrovo.withpath.activities.collect.CollectActivity;
import com.ralrovo.withpath.activities.looks.MyLookActivity;
import com.ralrovo.withpath.activities.setting.SettingActivity;
import com.ralrovo.withpath.activities.wallet.PurseActivity;
import com.ralrovo.withpath.adapters.GoldenTagAdapter;
import com.ralrovo.withpath.adapters.PersonCenterAdapter;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.BaseEditActivity;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.EncryptWrapper;
import com.ralrovo.withpath.data.GoldenType;
import com.ralrovo.withpath.data.User;
import com.ralrovo.withpath.helper.QiNiuHelper;
import com.ralrovo.withpath.request.CommonRequest;
import com.ralrovo.withpath.request.GoldRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;
import com.ralrovo.withpath.widget.QrCodeDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jp.wasabeef.glide.transformations.CropSquareTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class PersonCenterActivity extends MyActivity implements View.OnClickListener, OnSelectLabelListener {

    ImageView mBgImage, mBackImage, mScanImage, mHeadImage, mCreditImage, mGenderImage;
    TextView mNameView, mSignView, mGoldView;
    ImageView mGoldImage;
    RecyclerView mMenuRecycler;
    PersonCenterAdapter mPersonCenterAdapter;

    CommonRequest mCommonRequest = new CommonRequest();
    UserRequest mUserRequest = new UserRequest();
    GoldRequest mGoldRequest = new GoldRequest();

    /**
     * Stays empty until getEncrypt gets a response with errorCode 3; showQrCode refuses to open
     * the dialog while it is empty.
     */
    String mEncrypt;


    RecyclerView mGoldRecycler;
    GoldenTagAdapter mGoldenTagAdapter;
    /**
     * The same instance is held by mGoldenTagAdapter, so refreshGold changes it in place instead
     * of replacing it.
     */
    List<GoldenType> mGoldenTypes = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_center);

        // Starts before the views are bound. Its answer arrives asynchronously, and nothing here
        // waits for it.
        getEncrypt();

        mBgImage = findViewById(R.id.bg);
        mBackImage = findViewById(R.id.back);
        mScanImage = findViewById(R.id.scan);
        mHeadImage = findViewById(R.id.head);
        mCreditImage = findViewById(R.id.creditIcon);
        mGenderImage = findViewById(R.id.gender);

        mNameView = findViewById(R.id.name);
        mSignView = findViewById(R.id.signature);
        mMenuRecycler = findViewById(R.id.menuRecycler);
        mBackImage.setOnClickListener(this);
        mScanImage.setOnClickListener(this);

        mPersonCenterAdapter = new PersonCenterAdapter(this);
        mPersonCenterAdapter.setOnSelectLabelListener(this);
        mMenuRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mMenuRecycler.setAdapter(mPersonCenterAdapter);
        mHeadImage.setOnClickListener(this);
        mSignView.setOnClickListener(this);
        mBgImage.setOnClickListener(this);

        mGoldView = findViewById(R.id.goldLabel);
        mGoldImage = findViewById(R.id.goldArrow);
        mGoldImage.setOnClickListener(this);
        mGoldRecycler = findViewById(R.id.goldRecycler);
        mGoldenTagAdapter = new GoldenTagAdapter(mGoldenTypes, this);
        mGoldRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mGoldRecycler.setAdapter(mGoldenTagAdapter);


        // Labels are fetched once per creation, while the profile fields are refreshed in onResume
        // on every return to this screen.
        refreshGold();
    }

    @Override
    protected void onResume() {
        super.onResume();

        setData();
    }

    public void refreshGold() {
        mGoldRequest.queryGoldSayLabel(AppGlobalHelper.getInstance().getUserId(), 6, new OnResponseListener() {
            @Override
            public void onResponse(int errorCode, Object o, List list, String s, String msg, int i) {
                // Parses the raw string s rather than the typed object. "ret" is an array of
                // objects, and every key/value pair in each object becomes one GoldenType. So
                // [{"x":2,"y":5},{"z":1}] yields three entries, in key iteration order. A
                // non-integer value makes getInt throw; the catch then leaves a partly filled list
                // and skips the adapter notify.
                if (errorCode == 3) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONArray jsonArray = jsonObject.getJSONArray("ret");
                        mGoldenTypes.clear();
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                            Iterator<String> iterator = jsonObject1.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                int value = jsonObject1.getInt(key);
                                GoldenType goldenType = new GoldenType(key, value);
                                mGoldenTypes.add(goldenType);
                            }
                        }

                        mGoldenTagAdapter.notifyDataSetChanged();

                        // An empty result hides the grid and shows the goldLabel text view in its
                        // place, and a non-empty result does the reverse.
                        if (ListHelper.isValidCollection(mGoldenTypes)) {
                            mGoldRecycler.setVisibility(View.VISIBLE);
                            mGoldView.setVisibility(View.GONE);
                        } else {
                            mGoldRecycler.setVisibility(View.GONE);
                            mGoldView.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void getEncrypt() {
        mCommonRequest.encrypt(AppGlobalHelper.getInstance().getUserId(), new OnResponseListener<EncryptWrapper>() {
            @Override
            public void onResponse(int errorCode, EncryptWrapper encryptWrapper, List<EncryptWrapper> list, String s, String msg, int i) {
                if (errorCode == SUCCESS) {
                    mEncrypt = encryptWrapper.getRet().getEncrypt();
                }
            }
        });
    }

    /**
     * Reads only the cached user, with no network call. When the cache is null it shows a network
     * warning and leaves the views as they were.
     */
    public void setData() {
        User user = AppConfig.sUserData;
        if (user == null) {
            ToastHelper.showNetWarn();
            return;
        }
        String bgPath = user.getBackGround();
        // A null or empty background falls back to a fixed default image URL.
        if (TextUtils.isEmpty(bgPath)) {
            Glide.with(this).load("https://images.app.example/personal_im_path.png").into(mBgImage);
        } else {
            Glide.with(this).load(bgPath).into(mBgImage);
        }
        Glide.with(this).load(user.getHead()).apply(GlideHelper.mCircleOptions).into(mHeadImage);
        Glide.with(this).load(user.getCreditCode()).apply(GlideHelper.mCircleOptions).into(mCreditImage);

        mNameView.setText(user.getNickName());

        // Defaults to the man icon. Any gender other than that exact literal, including null or
        // empty, switches to the women icon.
        int icon = R.drawable.personal_ic_man;
        if (!TextUtils.equals(user.getGender(), "男")) {
            icon = R.drawable.personal_ic_women;
        }
        mGenderImage.setImageResource(icon);

        mSignView.setText(user.getSignature());
    }

    /**
     * Passes a null bundle because this screen reads no extras.
     */
    public static void launch() {
        ActivityHelper.changeActivity(MyApplication.getContext(), null, PersonCenterActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.scan:
                QrCodeActivity.launch(this);
                break;
            case R.id.head:
                PersonalCenterActivity.launch(this);
                break;
            case R.id.signature:
                // Opens the shared edit screen with the current signature text, using request code
                // 1002.
                BaseEditActivity.launch("个性签名", mSignView.getText().toString(), this, 1002);
                break;
            // Request code 188 must match the check in onActivityResult, and compress(true) is
            // what gives the selected item a compressed path to read there.
            case R.id.bg:
                // single image selection
                PictureSelector
                        .create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(1)
                        .compress(true)
                        .compressSavePath(FileHelper.getBaseCompressPath())
                        .isCamera(true)
                        .forResult(188);
                break;
            case R.id.goldArrow:
                GoldWordActivity.launch();
                break;
        }
    }

    /**
     * Menu grid positions 0 to 5 map to fixed destinations, and any other position does nothing.
     * Position 0 depends on mEncrypt having arrived.
     */
    @Override
    public void onSelectLabel(int position, String label) {
        if (position == 0) {
            showQrCode();
        } else if (position == 1) {
            PersonalCenterActivity.launch(this);
        } else if (position == 2) {
            MyLookActivity.launch(this);
        } else if (position == 3) {
            PurseActivity.launch(this);
        } else if (position == 4) {
            CollectActivity.launch(this);
        } else if (position == 5) {
            SettingActivity.launch(this);
        }
    }

    public void showQrCode() {
        // Until the encrypt response has set mEncrypt, the user only gets a toast and no dialog is
        // created.
        if (TextUtils.isEmpty(mEncrypt)) {
            ToastHelper.showToast("加密二维码正在生成");
            return;
        }
        QrCodeDialog qrCodeDialog = new QrCodeDialog(this, mEncrypt);
        qrCodeDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the gallery request 188 is processed here, so a cancelled
        // pick changes nothing.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // The selector was opened in single-selection mode with compression, so the first
            // entry and its compressed path are used.
            String compressPath = selectList.get(0).getCompressPath();
            File file = new File(compressPath);
            uploadBackGround(file);
        }
    }

    /**
     * Runs two chained asynchronous steps: the file is uploaded to Qiniu, then the returned
     * qiniuPath is saved as the user's backGround. Only after the second step reports errorCode 3
     * is the image shown, cropped square, and AppConfig.sUserData updated. Updating the cache lets
     * the next setData in onResume show the same background instead of the old one.
     */
    public void uploadBackGround(File file) {
        QiNiuHelper.uploadQiNiu(file, this, 1, new QiNiuHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String url, String qiniuPath) {
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("backGround", qiniuPath);
                mUserRequest.updateUserBaseInfo(paramsMap, new OnResponseListener<BaseData2>() {
                    @Override
                    public void onResponse(int errorCode, BaseData2 baseData2, List<BaseData2> list, String s, String msg, int i) {
                        if (errorCode == SUCCESS) {
                            // A screen left meanwhile only keeps the cached record up to date.
                            if (!isDestroyed())
                                Glide.with(PersonCenterActivity.this).load(qiniuPath).apply(RequestOptions.bitmapTransform(new CropSquareTransformation())).into(mBgImage);
                            AppConfig.sUserData.setBackGround(qiniuPath);
                        }
                    }
                });
            }
        });
    }
}
