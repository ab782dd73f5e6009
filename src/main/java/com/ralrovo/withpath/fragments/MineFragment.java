/*
 * Drives the profile tab: it fills the header from the cached user record in AppConfig.sUserData,
 * loads gold labels and an encrypted code from the server, and routes taps to other screens.
 * onViewCreated binds the views and starts two requests: the encrypt request, whose result
 * showQrCode needs later, and the gold-label query. setData repaints the header on each resume and
 * whenever the fragment is shown again. Choosing a background runs gallery selection, then
 * onActivityResult, then an upload through QiNiuHelper, then a profile update that repaints the
 * image and updates the cached record.
 */
package com.ralrovo.withpath.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.GlideHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.MainActivity;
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
import com.ralrovo.withpath.base.MyFragment;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.EncryptWrapper;
import com.ralrovo.withpath.data.GoldenType;
import com.ralrovo.withpath.data.User;
import com.ralrovo.withpath.helper.QiNiuHelper;
import com.ralrovo.withpath.request.CommonRequest;
import com.ralrovo.withpath.request.GoldRequest;
import com.ralrovo.withpath.request.LotteryRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;
import com.ralrovo.withpath.widget.LotsDialog;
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
 * Receives clicks from its own views and label selections from the PersonCenterAdapter grid, both
 * dispatched by id or position to launches, dialogs or host calls.
 */
public class MineFragment extends MyFragment implements View.OnClickListener, OnSelectLabelListener {

    ImageView mBackImage;
    ImageView mScanImage;
    ImageView mBgImage;
    ImageView mHeadImage;
    ImageView mCreditImage;
    ImageView mGenderImage;
    TextView mNameView;
    TextView mSignView;
    RecyclerView mMenuRecycler;

    TextView mGoldView;
    ImageView mGoldImage;

    RecyclerView mGoldRecycler;

    RelativeLayout mGoldLayout;
    Button mGoldButton;

    ImageView mLotsImage;

    PersonCenterAdapter mPersonCenterAdapter;

    GoldenTagAdapter mGoldenTagAdapter;

    /**
     * Filled asynchronously by getEncrypt and null until that request succeeds; showQrCode refuses
     * to open the dialog while it is empty.
     */
    String mEncrypt;

    CommonRequest mCommonRequest2 = new CommonRequest();
    UserRequest mUserRequest4 = new UserRequest();
    GoldRequest mGoldRequest = new GoldRequest();
    LotteryRequest mLotteryRequest = new LotteryRequest();

    /**
     * Backing list shared with GoldenTagAdapter: refreshGold clears and refills this same instance
     * and then notifies the adapter, so replacing the reference would detach the adapter from
     * later updates.
     */
    List<GoldenType> mGoldenTypes = new ArrayList<>();

    LotsDialog mLotsDialog;


    /**
     * Attaches an empty arguments bundle; no parameters are passed to the fragment.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root element's layout_ attributes in fragment_mine are not
        // applied when it is inflated.
        return inflater.inflate(R.layout.fragment_mine, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Started before any view lookup because its callback only writes mEncrypt and touches no
        // view.
        getEncrypt();

        mBgImage = view.findViewById(R.id.bg);
        mBackImage = view.findViewById(R.id.back);
        mScanImage = view.findViewById(R.id.scan);
        mHeadImage = view.findViewById(R.id.head);
        mCreditImage = view.findViewById(R.id.creditIcon);
        mGenderImage = view.findViewById(R.id.gender);
        mNameView = view.findViewById(R.id.name);
        mSignView = view.findViewById(R.id.signature);
        mMenuRecycler = view.findViewById(R.id.menuRecycler);


        mBackImage.setOnClickListener(this);
        mScanImage.setOnClickListener(this);

        mPersonCenterAdapter = new PersonCenterAdapter(getActivity());
        mPersonCenterAdapter.setOnSelectLabelListener(this);
        // Three-column grid; the adapter reports taps by position to onSelectLabel through the
        // listener set just above.
        mMenuRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mMenuRecycler.setAdapter(mPersonCenterAdapter);

        mHeadImage.setOnClickListener(this);
        mSignView.setOnClickListener(this);
        mBgImage.setOnClickListener(this);

        mGoldView = view.findViewById(R.id.goldLabel);
        mGoldView.setOnClickListener(this);

        mGoldImage = view.findViewById(R.id.goldArrow);
        mGenderImage.setOnClickListener(this);

        mGoldRecycler = view.findViewById(R.id.goldRecycler);
        // The adapter reads mGoldenTypes directly, so it shows whatever refreshGold last put
        // there.
        mGoldenTagAdapter = new GoldenTagAdapter(mGoldenTypes, getActivity());

        mGoldRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mGoldRecycler.setAdapter(mGoldenTagAdapter);
        mGoldRecycler.setOnClickListener(this);

        mGoldLayout = view.findViewById(R.id.goldLayout);
        mGoldLayout.setOnClickListener(this);
        mGoldButton = view.findViewById(R.id.btnGold);
        mGoldButton.setOnClickListener(this);

        mLotsImage = view.findViewById(R.id.lots);
        mLotsImage.setOnClickListener(this);
        mLotsDialog = new LotsDialog(getActivity());

        refreshGold();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Repainting on every resume lets changes to AppConfig.sUserData made while another screen
        // was on top appear on return.
        setData();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide do not trigger onResume, so becoming visible again needs its own repaint.
        if (!hidden) {
            setData();
        }
    }


    public void setData() {
        User userData = AppConfig.sUserData;
        String background = null;

        // Without a cached user the views keep whatever they currently show.
        if (userData == null) return;

        background = userData.getBackGround();
        // Both null and empty backgrounds fall back to the fixed default image address.
        if (TextUtils.isEmpty(background)) {
            Glide.with(this).load("https://cdn.app.example/personal_im_path.png").into(mBgImage);
        } else {
            Glide.with(this).load(background).into(mBgImage);
        }


        String head = userData.getHead();
        Glide.with(this).load(head).apply(GlideHelper.mCircleOptions).into(mHeadImage);
        String creditCode = userData.getCreditCode();
        Glide.with(this).load(creditCode).apply(GlideHelper.mCircleOptions).into(mCreditImage);
        mNameView.setText(userData.getNickName());
        // Only the exact male literal selects the man icon; any other value, null included, shows
        // the women icon.
        int res = (TextUtils.equals(userData.getGender(), "男")) ? R.drawable.personal_ic_man : R.drawable.personal_ic_women;
        mGenderImage.setImageResource(res);
        mSignView.setText(userData.getSignature());
    }


    public void refreshGold() {
        // Passes the current user id and a fixed argument of 6; only a callback status of 3 is
        // handled, so any other status leaves the current labels and visibility untouched.
        mGoldRequest.queryGoldSayLabel(AppGlobalHelper.getInstance().getUserId(), 6, new OnResponseListener() {
            @Override
            public void onResponse(int reckless, Object data, List wrappers, String dataStr, String error, int code) {
                if (reckless == 3) {
                    try {
                        // Expected body is an object whose ret array holds objects mapping label
                        // to integer; every key of every object becomes one GoldenType, so
                        // [{"a":2,"b":5},{"c":1}] yields three entries a/2, b/5 and c/1.
                        JSONObject allObj = new JSONObject(dataStr);
                        JSONArray ret = allObj.getJSONArray("ret");
                        // Clearing happens only after the body and the ret array have parsed, so a
                        // response that fails at that stage keeps the previous labels.
                        mGoldenTypes.clear();
                        for (int i = 0; i < ret.length(); i++) {
                            JSONObject jsonObject = ret.getJSONObject(i);
                            Iterator<String> keys = jsonObject.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                int value = jsonObject.getInt(key);
                                GoldenType goldenType = new GoldenType(key, value);
                                mGoldenTypes.add(goldenType);
                            }
                        }

                        mGoldenTagAdapter.notifyDataSetChanged();

                        // A non-empty list shows the label grid and hides the placeholder text; an
                        // empty list does the reverse, so exactly one of the two is visible.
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
        mCommonRequest2.encrypt(AppGlobalHelper.getInstance().getUserId(), new OnResponseListener<EncryptWrapper>() {
            @Override
            public void onResponse(int reckless, EncryptWrapper data, List<EncryptWrapper> wrappers, String dataStr, String error, int code) {
                // Stores only the inner encrypt string; any other status leaves mEncrypt as it
                // was.
                if (reckless == SUCCESS) {
                    mEncrypt = data.getRet().getEncrypt();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bg:
                // Single-choice gallery of images with a camera option, compressing into
                // FileHelper's compress path; request code 188 is the one onActivityResult
                // matches.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(1)
                        .compress(true)
                        .compressSavePath(FileHelper.getBaseCompressPath())
                        .isCamera(true)
                        .forResult(188);

                break;
            case R.id.lots:
                lots();
                break;
            case R.id.scan:
                QrCodeActivity.launch(getActivity());
                break;
            case R.id.head:
                PersonalCenterActivity.launch(getActivity());
                break;
            case R.id.signature:
                // Opens the shared editor with a title string and the current signature text as
                // the starting value, under request code 1002.
                BaseEditActivity.launch("个性签名", mSignView.getText().toString(), getActivity(), 1002);
                break;
            // All four gold views lead to the same screen, so a tap anywhere on the gold area
            // behaves alike.
            case R.id.goldLayout:
            case R.id.goldLabel:
            case R.id.goldArrow:
            case R.id.btnGold:
                GoldWordActivity.launch();
                break;
            case R.id.goldRecycler:
                ToastHelper.showToast("recycler");
                break;

            default:
                break;
        }
    }

    public void lots() {
        // The lottery is run by the hosting MainActivity; under any other host the tap does
        // nothing.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).lots();
        }
    }


    @Override
    public void onSelectLabel(int position, String label) {
        // Position-to-screen mapping: 0 code dialog, 1 personal centre, 2 looks, 3 purse, 4
        // collection, 5 settings; any other position is ignored and the label text is not used.
        if (position == 0) {
            showQrCode();
        } else if (position == 1) {
            PersonalCenterActivity.launch(getActivity());
        } else if (position == 2) {
            MyLookActivity.launch(getActivity());
        } else if (position == 3) {
            PurseActivity.launch(getActivity());
        } else if (position == 4) {
            CollectActivity.launch(getActivity());
        } else if (position == 5) {
            SettingActivity.launch(getActivity());
        }

    }


    public void showQrCode() {
        // Until getEncrypt's request has succeeded the user gets a toast instead of the dialog.
        if (TextUtils.isEmpty(mEncrypt)) {
            ToastHelper.showToast("加密二维码正在生成");
            return;
        }
        new QrCodeDialog(getActivity(), mEncrypt).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled or failed picks are ignored.
        if (resultCode == -1) {
            // 图片选择结果回调
            List<LocalMedia> selectList;
            switch (requestCode) {
                case 188:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Takes the first pick's compressed path, which matches the single selection
                    // mode and compression enabled in onClick.
                    String path = selectList.get(0).getCompressPath();
                    File file = new File(path);

                    uploadBackGround(file);
                    break;
            }
        }
    }


    public void uploadBackGround(File file) {
        // The upload gets the file, the activity and a fixed argument of 1; only its success
        // callback continues, passing the stored path on as the new backGround field.
        QiNiuHelper.uploadQiNiu(file, getActivity(), 1, new QiNiuHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String key, String qiniuPath) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("backGround", qiniuPath);
                mUserRequest4.updateUserBaseInfo(params, new OnResponseListener<BaseData2>() {
                    @Override
                    public void onResponse(int reckless, BaseData2 data, List<BaseData2> wrappers, String dataStr, String error, int code) {
                        if (reckless == SUCCESS) {
                            // A screen left meanwhile only keeps the cached record up to date.
                            if (getActivity() != null && !getActivity().isDestroyed())
                                Glide.with(getActivity()).load(qiniuPath).apply(RequestOptions.bitmapTransform(new CropSquareTransformation())).into(mBgImage);
                            // The next setData reads this value, so later repaints load the new
                            // background, without the square crop used just above.
                            AppConfig.sUserData.setBackGround(qiniuPath);
                        }
                    }
                });
            }
        });
    }

}
