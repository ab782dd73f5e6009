/*
 * Collects the fields for creating a new entry: a square cover image, a type, a name, an open or
 * code-protected mode and agreement to the convention. It then sends them through
 * AffiliationRequest. Each input handler repeats the same readiness rule and paints tv_sure yellow
 * when every field is complete, or gray otherwise; the real gate is the separate check in the
 * tv_sure click branch. The cover comes from PictureSelector; onActivityResult stores the
 * compressed file and updateHead uploads it, and only the upload callback fills myHeadUrl. The
 * type text and myId arrive through onEventMessageMain, so submitting depends on those events
 * having been posted first.
 */
package com.ralrovo.withpath.activities.affiliation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrovo.base.BaseWebActivity;
import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.ImageHelper;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BelongRoadWrapper;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.helper.qiNiu.QiNiuData;
import com.ralrovo.withpath.helper.qiNiu.QiNiuManager;
import com.ralrovo.withpath.request.AffiliationRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

public class CreateAttributionWayActivity extends MyActivity implements View.OnClickListener {
    private LinearLayout llHead;
    private ImageView ivImage;
    /**
     * Local cover file. Being non-null is one of the readiness conditions; it is set from the
     * cropped picture for request 188 or from a drawable for request 100.
     */
    File mHeadFile = null;
    private LinearLayout llAttributionType;
    private TextView tvAttributionType;
    private EditText etAttributionName;
    private LinearLayout llClose;
    private LinearLayout llOpen;
    private ImageView ivOpen;
    private ImageView ivClose;
    private ImageView ivAgree;
    /**
     * 1 while the convention box is ticked and 0 after it is unticked. It starts at 1, so a new
     * form begins as agreed.
     */
    private int agree = 1;
    private EditText etAttributionCode;
    private LinearLayout llAttributionCode;
    private TextView tvAttributionAgree;
    private TextView tvSure;

    AffiliationRequest affiliationRequest = new AffiliationRequest();
    /**
     * Remote cover address. It stays empty until the upload callback or a request 100 result sets
     * it, and while it is empty tv_sure does nothing even when mHeadFile is already set.
     */
    private String myHeadUrl = "";
    /**
     * Filled only by a type 51 event and passed unchanged to attributionWayCreate, so it is null
     * if no such event arrived.
     */
    private String myId;
    /**
     * 1 when ll_open is chosen and no code is needed. 0 when ll_close is chosen, which shows the
     * code row and makes a non-blank code required.
     */
    private int isPrivate = 1;

    public static void launch(Context context) {
        // Passes a null bundle, so the screen gets no extras and every field starts from its
        // declared default.
        ActivityHelper.changeActivity(context, (Bundle) null, CreateAttributionWayActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createattributionway);
        ActionBarLayout actionBarLayout = new ActionBarLayout(this,"创建归属路");
        actionBarLayout.hideLine();
        tvSure = findViewById(R.id.tv_sure);
        llHead = findViewById(R.id.ll_head);
        ivImage = findViewById(R.id.iv_image);
        llAttributionType = findViewById(R.id.ll_attribution_type);
        tvAttributionType = findViewById(R.id.tv_attribution_type);
        etAttributionName = findViewById(R.id.et_attribution_name);
        llOpen = findViewById(R.id.ll_open);
        ivOpen = findViewById(R.id.iv_open);
        llClose = findViewById(R.id.ll_close);
        ivClose = findViewById(R.id.iv_close);
        ivAgree = findViewById(R.id.iv_agree);
        etAttributionCode = findViewById(R.id.et_attribution_code);
        llAttributionCode = findViewById(R.id.ll_attribution_code);
        tvAttributionAgree = findViewById(R.id.tv_attribution_agree);

        // All eight views route to the single onClick switch below.
        tvAttributionAgree.setOnClickListener(this);
        ivAgree.setOnClickListener(this);
        llClose.setOnClickListener(this);
        llOpen.setOnClickListener(this);
        llAttributionType.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        llHead.setOnClickListener(this);
        ivImage.setOnClickListener(this);
        // Must run after the views are looked up, because both watchers read etAttributionName,
        // etAttributionCode, tvAttributionType and tvSure.
        initEdit();
    }

    private void initEdit() {
        etAttributionName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

            @Override
            public void afterTextChanged(Editable s) {
                // A blank or whitespace-only name always grays the button. Otherwise, open mode
                // needs a cover, a chosen type and agree == 1, and code mode also needs a
                // non-blank code.
                if (!etAttributionName.getText().toString().trim().equals("")) {
                    if (mHeadFile != null && !tvAttributionType.getText().toString().equals("请选择归属路类型") && isPrivate == 1 && agree == 1) {
                            tvSure.setBackgroundDrawable(getDrawable(R.drawable.shape_yellow_dark_corner_25));
                        } else if (mHeadFile != null && !tvAttributionType.getText().toString().equals("请选择归属路类型") && isPrivate == 0 && !etAttributionCode.getText().toString().trim().equals("") && agree == 1) {
                            tvSure.setBackgroundDrawable(getDrawable(R.drawable.shape_yellow_dark_corner_25));
                        } else {
                            tvSure.setBackgroundDrawable(getDrawable(R.drawable.shape_gray_corner_25));
                        }
                } else {
                    tvSure.setBackgroundDrawable(getDrawable(R.drawable.shape_gray_corner_25));
                }
            }
        });
        etAttributionCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

            @Override
            public void afterTextChanged(Editable s) {
                // A blank code grays the button whatever mode is selected. A non-blank code turns
                // it yellow when cover, trimmed name, chosen type and agree are all set; isPrivate
                // is not consulted here.
                if (etAttributionCode.getText().toString().trim().equals("")) {
                    tvSure.setBackgroundDrawable(getDrawable(R.drawable.shape_gray_corner_25));
                } else {
                    if (mHeadFile != null && !etAttributionName.getText().toString().trim().equals("") && !tvAttributionType.getText().toString().equals("请选择归属路类型") && agree == 1) {
                            tvSure.setBackgroundDrawable(getDrawable(R.drawable.shape_yellow_dark_corner_25));
                        } else {
                            tvSure.setBackgroundDrawable(getDrawable(R.drawable.shape_gray_corner_25));
                        }
                }
            }
        });
    }

    @Override
    public void onEventMessageMain(EventMessage eventMessage) {
        super.onEventMessageMain(eventMessage);
        int type = eventMessage.getType();
        // Type 50 carries the chosen type string, which replaces the prompt text and so satisfies
        // the type condition. Readiness is then recomputed with the same open/code split.
        if (type == EventMessage.ATTRIBUTION_TYPE) {
            String s = (String) eventMessage.getData();
            tvAttributionType.setText(s);
            if (mHeadFile != null && !etAttributionName.getText().toString().trim().equals("") && isPrivate == 1 && agree == 1) {
                tvSure.setBackgroundDrawable(getDrawable(R.drawable.shape_yellow_dark_corner_25));
            } else if (mHeadFile != null && !etAttributionName.getText().toString().trim().equals("") && isPrivate == 0 && !etAttributionCode.getText().toString().trim().equals("") && agree == 1) {
                tvSure.setBackgroundDrawable(getDrawable(R.drawable.shape_yellow_dark_corner_25));
            } else {
                tvSure.setBackgroundDrawable(getDrawable(R.drawable.shape_gray_corner_25));
            }
        } else if (type == EventMessage.ATTRIBUTION_ID) {

            // Type 51 carries an id string that is kept for the create request.
            myId = (String) eventMessage.getData();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_head:
                clickHead();
                break;
            case R.id.iv_image:
                clickHead();
                break;
            case R.id.ll_attribution_type:
                // While the prompt text is still shown, an empty string is passed so the picker
                // opens with no preselected type. Otherwise the current trimmed type is passed
                // back.
                if (tvAttributionType.getText().toString().trim().equals("请选择归属路类型")) {
                    AttributionTypeActivity.launch(this, "");
                } else {
                    AttributionTypeActivity.launch(this, tvAttributionType.getText().toString().trim());
                }

                break;
            case R.id.ll_open:
                // Open mode swaps the two selection icons, sets isPrivate to 1 and hides the code
                // row. The readiness check that follows ignores the code field.
                ivOpen.setImageDrawable(getDrawable(R.drawable.b_guishulu_xuanze1));
                ivClose.setImageDrawable(getDrawable(R.drawable.b_guishulu_xuanze2));
                isPrivate = 1;
                llAttributionCode.setVisibility(View.GONE);
                if (mHeadFile != null && !etAttributionName.getText().toString().trim().equals("") && !tvAttributionType.getText().toString().equals("请选择归属路类型") && agree == 1) {
                    tvSure.setBackgroundDrawable(getDrawable(R.drawable.shape_yellow_dark_corner_25));
                } else {
                    tvSure.setBackgroundDrawable(getDrawable(R.drawable.shape_gray_corner_25));
                }
                break;
            case R.id.ll_close:
                // Code mode reverses the icons, sets isPrivate to 0 and shows the code row.
                // Readiness now also requires a non-blank code, so the button usually turns gray
                // until one is typed.
                ivOpen.setImageDrawable(getDrawable(R.drawable.b_guishulu_xuanze2));
                ivClose.setImageDrawable(getDrawable(R.drawable.b_guishulu_xuanze1));
                isPrivate =0;
                llAttributionCode.setVisibility(View.VISIBLE);
                if (mHeadFile != null && !etAttributionName.getText().toString().trim().equals("") && !tvAttributionType.getText().toString().equals("请选择归属路类型") && !etAttributionCode.getText().toString().trim().equals("") && agree == 1) {
                    tvSure.setBackgroundDrawable(getDrawable(R.drawable.shape_yellow_dark_corner_25));
                } else {
                    tvSure.setBackgroundDrawable(getDrawable(R.drawable.shape_gray_corner_25));
                }
                break;
            case R.id.iv_agree:
                // Unticking always grays the button. Ticking again re-runs the full readiness
                // check for the current mode.
                if (agree == 1) {
                    ivAgree.setImageDrawable(getDrawable(R.drawable.b_guishulu_gongyue2));
                    agree = 0;
                    tvSure.setBackgroundDrawable(getDrawable(R.drawable.shape_gray_corner_25));
                } else if (agree == 0) {
                    ivAgree.setImageDrawable(getDrawable(R.drawable.b_guishulu_gongyue));
                    agree = 1;
                    if (mHeadFile != null && !etAttributionName.getText().toString().trim().equals("") && !tvAttributionType.getText().toString().equals("请选择归属路类型") && isPrivate == 1) {
                        tvSure.setBackgroundDrawable(getDrawable(R.drawable.shape_yellow_dark_corner_25));
                    } else if (mHeadFile != null && !etAttributionName.getText().toString().trim().equals("") && !tvAttributionType.getText().toString().equals("请选择归属路类型") && isPrivate == 0 && !etAttributionCode.getText().toString().trim().equals("")) {
                        tvSure.setBackgroundDrawable(getDrawable(R.drawable.shape_yellow_dark_corner_25));
                    } else {
                        tvSure.setBackgroundDrawable(getDrawable(R.drawable.shape_gray_corner_25));
                    }
                }
                break;
            case R.id.tv_attribution_agree:
                //归属路公约
                BaseWebActivity.launchActivity(this, AppConfig.getUserAttributionAgree(), true, "归属路公约");
                break;
            case R.id.tv_sure:
                // Each guard returns silently with no message. The checks run in order: uploaded
                // cover URL, non-blank name, chosen type, then the mode-specific condition.
                if (TextUtils.isEmpty(myHeadUrl)) {
                    return;
                }
                if (TextUtils.isEmpty(etAttributionName.getText().toString().trim())) {
                    return;
                }
                if (tvAttributionType.getText().toString().equals("请选择归属路类型")) {
                    return;
                }
                // Both modes require agree == 1; code mode (0) also requires a non-blank code.
                if (isPrivate == 0) {
                    if (TextUtils.isEmpty(etAttributionCode.getText().toString().trim()) || agree == 0) {
                        return;
                    }
                } else {
                    if (agree == 0) {
                        return;
                    }
                }
                netSure();
                break;
            default:
                break;
        }
    }

    private void netSure() {
        // Name and code are trimmed before sending. The code is always sent, even in open mode,
        // where it is whatever the hidden field holds, possibly an empty string.
        String belongRoadTitle = etAttributionName.getText().toString().trim();
        String code = etAttributionCode.getText().toString().trim();
        affiliationRequest.attributionWayCreate(myHeadUrl,
                belongRoadTitle, myId, isPrivate, code, new OnResponseListener<BelongRoadWrapper>() {
                    @Override
                    public void onResponse(int state, BelongRoadWrapper data, List<BelongRoadWrapper> datas, String message, String extra, int requestId) {
                        // Only state 3 is handled: it shows the pending-review toast and closes
                        // the screen. Any other state leaves the form open with no feedback.
                        if (state == SUCCESS) {
                            ToastHelper.showToast("已提交审核，请耐心等候~");
                            finish();
                        }
                    }
                });
    }

    public void clickHead() {
        // Index 0 opens the gallery and index 1 the camera. Both use single selection, compression
        // into FileHelper.getBasePath(), a 1:1 crop and request code 188, which onActivityResult
        // matches.
        DialogHelper.showListDialog(this, "选择照片"
                , new String[]{"从相册中选择", "拍摄照片"}
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // isCamera(false) keeps the camera tile out of the gallery, since the
                            // camera has its own dialog option.
                            PictureSelector.create(CreateAttributionWayActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .selectionMode(1)
                                    .compress(true)
                                    .compressSavePath(FileHelper.getBasePath())
                                    .enableCrop(true)
                                    .withAspectRatio(1, 1)
                                    .isCamera(false)
                                    .forResult(188);
                        } else if (which == 1) {
                            PictureSelector.create(CreateAttributionWayActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .selectionMode(1)
                                    .compress(true)
                                    .compressSavePath(FileHelper.getBasePath())
                                    .enableCrop(true)
                                    .withAspectRatio(1, 1)
                                    .forResult(188);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is ignored unless it is RESULT_OK, so cancelling the picker keeps the
        // previous cover and button state.
        if (resultCode == RESULT_OK) {

            if (requestCode == 188 && resultCode == RESULT_OK) {
                // Selection mode 1 means the first entry is the pick. Its compressed path is used
                // because compress(true) was requested.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                String compressPath = selectList.get(0).getCompressPath();
                mHeadFile = new File(compressPath);
                // The upload starts at once. ivImage is made visible below, but its picture is
                // loaded only when the upload callback fires.
                updateHead();
            } else if (requestCode == 100) {
                // Request 100 returns a drawable id, defaulting to R.drawable.login_ic_logo, and a
                // url. The url is stored directly as myHeadUrl, so no upload runs on this path.
                int clothesId = data.getIntExtra("id", R.drawable.login_ic_logo);
                String clothesUrl = data.getStringExtra("url");
                mHeadFile = ImageHelper.drawableId2File(this, clothesId);
                myHeadUrl = clothesUrl;
                Glide.with(this).load(clothesUrl)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(MeasureHelper.dip2px(9.0F))))
                        .into(ivImage);
            }
            // After either branch, a null mHeadFile shows the llHead placeholder and grays the
            // button. A file hides the placeholder, shows ivImage and recomputes readiness.
            if (mHeadFile == null) {
                ivImage.setVisibility(View.GONE);
                llHead.setVisibility(View.VISIBLE);
                tvSure.setBackgroundDrawable(getDrawable(R.drawable.shape_gray_corner_25));
            } else {
                ivImage.setVisibility(View.VISIBLE);
                llHead.setVisibility(View.GONE);
                if (!etAttributionName.getText().toString().trim().equals("") && !tvAttributionType.getText().toString().equals("请选择归属路类型") && isPrivate == 1 && agree == 1) {
                    tvSure.setBackgroundDrawable(getDrawable(R.drawable.shape_yellow_dark_corner_25));
                } else if (!etAttributionName.getText().toString().trim().equals("") && !tvAttributionType.getText().toString().equals("请选择归属路类型") && isPrivate == 0 && !etAttributionCode.getText().toString().trim().equals("") && agree == 1) {
                    tvSure.setBackgroundDrawable(getDrawable(R.drawable.shape_yellow_dark_corner_25));
                } else {
                    tvSure.setBackgroundDrawable(getDrawable(R.drawable.shape_gray_corner_25));
                }
            }
        }
    }

    /**
     * 更新头像
     */
    public void updateHead() {
        // A new manager is created on each call and uploads just mHeadFile with a count of 1.
        QiNiuManager qiNiuManager = new QiNiuManager();
        qiNiuManager.startUnOrderUpload(mHeadFile, 1, new QiNiuManager.OnUploadCompleteListener() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(boolean success, SparseArray<QiNiuData> response, SparseArray<QiNiuData> commonResp, String errCode, String errMsg) {
                // The callback's errCode argument is what gets stored as myHeadUrl and loaded into
                // ivImage with 9dp rounded corners; success and errMsg are only logged.
                myHeadUrl = errCode;
                Log.i("CreateAttribution", "onComplete: " + success + errCode + errMsg);
                Glide.with(CreateAttributionWayActivity.this).load(myHeadUrl)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(MeasureHelper.dip2px(9.0F))))
                        .into(ivImage);
            }
        });
    }

    public static final int REQUEST_NICK_CODE = 1000, REQUEST_SIGNATURE_CODE = 1002, REQUEST_NAME_CODE = 1003;
}
