/*
 * Lets the user write and publish a look post: text plus pictures or a video, with an optional
 * topic tag, mentioned friends, visibility, location and, for video, a reward amount. initWidget
 * wires each row to a picker. Media picks come back through onActivityResult. Location, friends,
 * topic, visibility and reward come back through onEventMessageMain and are kept in fields. On
 * submit, publishLook collects those fields into mMap; depending on the adapter's look type it
 * posts at once, uploads the pictures first, or uploads a cover frame and the video first, and
 * publishLookToServer sends mMap. The text box is saved as a draft in ConfigData on destroy and
 * restored on start.
 */
package com.ralrovo.withpath.activities.looks;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.ImageHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.PermissionHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.helpers.UriHelper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.area.SearchAreaActivity;
import com.ralrovo.withpath.activities.friends.FriendActivity;
import com.ralrovo.withpath.activities.login.SetRewordActivity;
import com.ralrovo.withpath.activities.topics.SelectedTalkAboutActivity;
import com.ralrovo.withpath.adapters.PublishLookImageAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.Topic;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.data.eventBusData.LookAtFriend;
import com.ralrovo.withpath.data.eventBusData.SearchLocation;
import com.ralrovo.withpath.data.extra.SelectPhoto;
import com.ralrovo.withpath.data.persist.ConfigData;
import com.ralrovo.withpath.helper.Glide4Engine;
import com.ralrovo.withpath.helper.QiNiuHelper;
import com.ralrovo.withpath.helper.WPHelper;
import com.ralrovo.withpath.helper.qiNiu.QiNiuData;
import com.ralrovo.withpath.helper.qiNiu.QiNiuManager;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class PublishLookActivity extends WithPathActivity {
    public static final int REQUEST_LABEL = 1141;
    public static final int REQUEST_CHOOSE_PHOTO = 1142;

    /**
     * Cached look type from mImageAdapter.getLookType(), set in selectPhotoOrVideo, publishLook
     * and initRewardLabel. 1 lets the picker offer all media, 2 only images, 3 only video; 3 also
     * shows the reward row and sends publishing through uploadVideo.
     */
    int mType = 1;

    public static final int FROM_LOOK_LIST = 1;
    public static final int FROM_MY_LOOK = 2;
    public static final int FROM_MAIN = 3;
    public static final int FROM_AFFILIATION = 4;

    /**
     * Where the screen was opened from. clickTag uses it to pick the road id for the topic picker,
     * and it chooses the event or screen that follows a successful publish.
     */
    int mFrom = FROM_LOOK_LIST;
    /**
     * Sent as status: 1 everyone, 2 only the author, 3 hidden from the friends in mWhos, 4 visible
     * only to the friends in mWhos.
     */
    int mVisible = 1;
    PublishLookImageAdapter mImageAdapter;

    /**
     * Backing list handed to mImageAdapter. After initImageAdapter runs, its last entry is a
     * SelectPhoto built with no arguments, which serves as the add cell.
     */
    List<SelectPhoto> mResultList = new ArrayList<>();
    RecyclerView mRecyclerView;
    EditText mEditText;
    RelativeLayout mTagLayout, mAtLayout, mVisibleLayout, mRewardLayout;
    ImageView mLocationImage, mArrowImage;
    TextView mTagView, mAtView, mVisibleView, mRewardView, mLocalLabelView, mRewardLabelView;

    /**
     * Holds at most one label, because initTag and setTag both clear it before adding.
     * publishLookToServer checks it for the launch label.
     */
    ArrayList<String> mTagList = new ArrayList<>();// 标签list

    /**
     * "longitude,latitude" of the picked place; sent only together with a non-empty
     * mCoordinateName.
     */
    String mCoordinate;

    /**
     * Friend ids from the LOOK_AT_FRIEND event. They are handed to FriendActivity in clickAt and
     * sent as ats when non-empty.
     */
    String mAts = "";
    String mRewardAmount = "0";
    String mSelectLabels;
    String mWhos;
    String mPics;
    String mLabel, mCoordinateName, mLocationAdcode, mBelongRoadId;
    int mPictureWidth, mPictureHeight;

    String mLabelId;

    /**
     * Request parameters for addLook. publishLook rebuilds them on each attempt, and the upload
     * callbacks add pics and videoUrl.
     */
    HashMap<String, String> mMap = new HashMap<>();

    LookRequest mLookRequest3 = new LookRequest();

    List<File> mFileList = new ArrayList<>();

    /**
     * Opens the screen with a topic label preset, treated as coming from the look list.
     */
    public static void launch(String label) {
        launch(label, FROM_LOOK_LIST);
    }

    public static void launch(String label, int from) {
        Bundle bundle = new Bundle();
        bundle.putString("label", label);
        bundle.putInt("from", from);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, PublishLookActivity.class);
    }

    /**
     * Opens the screen without a label. roadId is used by clickTag and is sent as belongRoadId
     * only when from is FROM_AFFILIATION.
     */
    public static void launch(int from, String roadId) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putString("roadId", roadId);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, PublishLookActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        String content = mEditText.getText().toString();
        ConfigData data = ConfigData.findConfigData();
        data.setPublishLookText(content);
        data.save();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_look;
    }

    @Override
    public void initWidget() {
        // Extras follow the launch overloads. label and roadId are null when the overload used did
        // not set them, and from defaults to FROM_LOOK_LIST.
        mLabel = getIntent().getStringExtra("label");
        mFrom = getIntent().getIntExtra("from", FROM_LOOK_LIST);
        mBelongRoadId = getIntent().getStringExtra("roadId");

        setTitle("路客");
        mActionBarLayout.setMenuText("提交");
        mActionBarLayout.setClickMenuListener(() -> clickMenu());

        mRecyclerView = findViewById(R.id.imageRecycler);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));

        // mRewardLayout must be found before initImageAdapter below. That call ends in
        // initRewardLabel, which sets this layout's visibility in both branches.
        mRewardLayout = findViewById(R.id.include_reward);
        mImageAdapter = new PublishLookImageAdapter(R.layout.item_publish_image, mResultList);
        mRecyclerView.setAdapter(mImageAdapter);
        // With type -1 nothing is added, so the list holds only the add-cell placeholder.
        initImageAdapter(null, null, -1);

        mEditText = findViewById(R.id.edit);

        mTagLayout = findViewById(R.id.include_tag);
        mTagLayout.setOnClickListener(v -> clickTag());
        mTagView = findViewById(R.id.tag);
        initTag();

        mAtLayout = findViewById(R.id.include_at);
        mAtLayout.setOnClickListener(v -> clickAt());
        mAtView = findViewById(R.id.at);

        mVisibleLayout = findViewById(R.id.include_visible);
        mVisibleLayout.setOnClickListener(v -> clickVisible());
        mVisibleView = findViewById(R.id.see);
        mVisibleView.setText("全部");

        mRewardLayout.setOnClickListener(v -> clickReward());
        mRewardView = findViewById(R.id.reward);

        mRewardLabelView = mRewardLayout.findViewById(R.id.label);
        initRewardLabel();

        mLocationImage = findViewById(R.id.location);
        mLocationImage.setOnClickListener(v -> clickLocation());

        mLocalLabelView = findViewById(R.id.locationLabel);
        // Restores the draft text saved in onDestroy.
        mEditText.setText(ConfigData.findConfigData().getPublishLookText());

        mImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete icon removes an item. The reward row is checked again because
                // the look type is read back from the adapter after the removal.
                if (view.getId() == R.id.delete) {
                    adapter.remove(position);
                    initRewardLabel();
                }
            }
        });

        mImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The picker is refused once the adapter's getSelectSize reaches 10 (written 9+1),
                // while the toast reports the limit as nine photos.
                if (mImageAdapter.getSelectSize() >= 9+1) {
                    ToastHelper.showToast("最多选择9张照片");
                    return;
                }

                selectPhotoOrVideo();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 438 matches the request code in selectPhotoOrVideo, so granting the camera permission
        // reopens the picker at once.
        if (requestCode == 438) {
            if (PermissionHelper.isGrant(grantResults)) {
                selectPhotoOrVideo();
            } else {
                ToastHelper.showToast("需要拍照权限以更好体验发布look功能");
            }
        }
    }

    public void selectPhotoOrVideo() {
        // When needPermission returns true the picker is not opened here; a grant for request 438
        // reopens it from onRequestPermissionsResult.
        if (PermissionHelper.needPermission(this, Manifest.permission.CAMERA, 438)) {
            return;
        }

        // The adapter's look type sets what Matisse offers: 2 images only, 3 video only, 1 or any
        // other value all media.
        mType = mImageAdapter.getLookType();
        Set<MimeType> mimeTypes = mType == 1 ? MimeType.ofAll() :
                mType == 2 ? MimeType.ofImage() :
                        mType == 3 ? MimeType.ofVideo() : MimeType.ofAll();

        // the last list entry is the add placeholder
        int maxItemCount = 9 - (mResultList.size() - 1);
        // Two pictures plus the placeholder give size 3, so maxItemCount is 9 - 2 = 7 more images.
        // The second argument of maxSelectablePerMediaType caps videos at one, and capture is
        // turned off when only video is allowed.
        boolean isVideo = mType == 3;

        // Picks come back to onActivityResult under REQUEST_CHOOSE_PHOTO. The onSelected listener
        // has an empty body, so nothing reacts to selection changes while the picker is open.
        Matisse.from(this)
                .choose(mimeTypes, true)
                .countable(true)
                .capture(!isVideo)
                .theme(R.style.Matisse_Dracula)
                .maxSelectablePerMediaType(maxItemCount, 1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                    }
                })
                .originalEnable(true)
                .maxOriginalSize(10)
                .captureStrategy(new CaptureStrategy(true, "com.ralrovo.withpath", "temp"))
                .autoHideToolbarOnSingleTap(true)
                .forResult(REQUEST_CHOOSE_PHOTO);
    }

    public void clickLocation() {
        SearchAreaActivity.launch();
    }

    public void clickTag() {
        // FROM_AFFILIATION lists the topics of the road passed to launch(int, String). The other
        // three sources use the main road id, and any other value opens nothing.
        if (mFrom == FROM_LOOK_LIST || mFrom == FROM_MY_LOOK || mFrom == FROM_MAIN) {
            SelectedTalkAboutActivity.launch(WPHelper.getMainRoadId(), this);
        } else if (mFrom == FROM_AFFILIATION) {
            SelectedTalkAboutActivity.launch(mBelongRoadId, this);
        }
    }

    public void clickAt() {
        // The current mention ids are passed along. The chosen friends are applied when a
        // LOOK_AT_FRIEND event is handled, not in onActivityResult.
        FriendActivity.launch(this, 213, mAts, -1);
    }

    public void clickVisible() {
        DialogHelper.showListDialog(this, "设置可见",
                new String[]{"全部", "仅自己可见", "不想让谁见", "只想让谁见"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choices 0 and 1 take effect at once. Choices 2 and 3 only open
                        // FriendActivity; mVisible, mWhos and the label change when the
                        // LOOK_NO_SEE or LOOK_ONLY_SEE event is handled.
                        if (which == 0) {
                            mVisibleView.setText("全部");
                            mVisible = 1;
                        } else if (which == 1) {
                            mVisibleView.setText("仅自己可见");
                            mVisible = 2;
                            // For author-only posts, the author's own id is sent as whos.
                            mWhos = AppGlobalHelper.getInstance().getUserId();
                        } else if (which == 2) {
                            FriendActivity.launch(PublishLookActivity.this, 526);
                        } else if (which == 3) {
                            FriendActivity.launch(PublishLookActivity.this, 527);
                        }
                    }
                }
        );
    }

    public void clickReward() {
        // The amount is applied when event 8 is handled in onEventMessageMain; onActivityResult
        // does not read request 1023.
        SetRewordActivity.launchResult(this, 1023, "", "");
    }

    /**
     * Rebuilds the grid list: the placeholder is taken off the end, new picks are appended, and
     * the placeholder is put back. With [A, B, placeholder] and a type 1 pick of C and D, the list
     * becomes [A, B, C, D, placeholder]. Type 2 keeps only its first pick and drops earlier items.
     * Any other type just restores the placeholder.
     */
    public void initImageAdapter(List<Uri> uriList, List<String> pathList, int type) {
        if (mResultList.size() > 0) {
            mResultList.remove(mResultList.size() - 1);
        }
        if(type == 1) {
            if (ListHelper.isValidCollection(uriList)) {
                for (int i = 0; i < uriList.size(); i++) {
                    SelectPhoto selectPhoto = new SelectPhoto(0,
                            uriList.get(i), pathList.get(i), type);
                    mResultList.add(selectPhoto);
                }
            }
        } else if(type == 2) {
            // Index 0 is read without a size check; onActivityResult calls this only after
            // checking that uriList is a valid collection.
            mResultList.clear();
            SelectPhoto selectPhoto = new SelectPhoto(0,
                    uriList.get(0), pathList.get(0), type);
            mResultList.add(selectPhoto);
        }

        mResultList.add(new SelectPhoto());
        mImageAdapter.notifyDataSetChanged();
        initRewardLabel();
    }

    public void clickMenu() {
        // A second tap within the helper's double-click window is ignored, so one tap does not
        // submit the post twice.
        if (AppConfigHelper.isFastDoubleClick()) {
            return;
        }
        publishLook();
    }

    public void publishLook() {
        String content = mEditText.getText().toString();

        if(TextUtils.isEmpty(content)) {
            ToastHelper.showToast("输入内容不能为空");
            return;
        }

        // length() counts Java chars, so 150 is a limit in UTF-16 units.
        if(content.length() > 150) {
            ToastHelper.showToast("输入内容不能超过150字");
            return;
        }

        // The mask is hidden again by the callbacks in UploadImage, uploadVideo or
        // publishLookToServer.
        showHandleMask();

        // mMap is a field and is cleared at the start of every attempt, so keys from an earlier
        // failed attempt, such as pics or videoUrl, are not sent again.
        mMap.clear();
        mMap.put("content", content);
        // Location fields are sent only as a group, and only once a place name has been picked.
        if (!TextUtils.isEmpty(mCoordinateName)) {
            mMap.put("coordinateName", mCoordinateName);
            mMap.put("coordinateStr", mCoordinate);
            mMap.put("adcode", mLocationAdcode);
        }
        mMap.put("anonymous", "0");
        if (!TextUtils.isEmpty(mAts)) {
            mMap.put("ats", mAts);
        }
        // Labels are read back from the tag view text, so a label preset by launch is sent even if
        // no topic event arrived.
        String labels = mTagView.getText().toString().trim();
        if (!TextUtils.isEmpty(labels)) {
            mMap.put("labels", labels);
        }
        mMap.put("rewardAmount", mRewardAmount);
        mMap.put("status", mVisible + "");
        mMap.put("type", mImageAdapter.getLookType() + "");

        // whos holds the author's own id for status 2, or friend ids for 3 and 4.
        if (mVisible != 1) {
            mMap.put("whos", mWhos);
        }

        mType = mImageAdapter.getLookType();

        if(mFrom == FROM_AFFILIATION) {
            mMap.put("belongRoadId", mBelongRoadId);
        }

        // labelId is set only by setTag, so a label that came only from launch is sent without an
        // id.
        if (!TextUtils.isEmpty(mLabelId)) {
            mMap.put("labelId", mLabelId);
        }

        // Type 1 posts mMap directly. Types 2 and 3 upload media first and post from their success
        // callbacks. Any other type sends nothing.
        if (mType == 1) {
            publishLookToServer();
        } else if (mType == 2) {
            UploadImage();
        } else if (mType == 3) {
            uploadVideo();
        }
    }

    public void uploadVideo() {
        // mRewardAmount starts as "0" and is set from event 8; an empty or "0" amount is sent
        // with isNeedPay "0".
        if (TextUtils.isEmpty(mRewardAmount) || "0".equals(mRewardAmount)) {
            mMap.put("isNeedPay", "0");
        } else {
            mMap.put("rewardAmount", mRewardAmount);
            mMap.put("isNeedPay", "1");
        }

        // Only the first selected item is used. Glide decodes it to a bitmap, and that bitmap is
        // uploaded as the cover.
        SelectPhoto selectPhoto = mImageAdapter.getFirstSelectData();

        if (selectPhoto != null) {
            Glide.with(this).asBitmap().load(selectPhoto.getUri()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (resource != null) {

                        // The decoded size goes into pics: a 720 by 1280 cover with token t gives
                        // "t#720#1280".
                        mPictureWidth = resource.getWidth();
                        mPictureHeight = resource.getHeight();
                        File file = ImageHelper.bitmap2File(PublishLookActivity.this, resource);

                        // Upload type 1 carries the cover. The video follows with type 3 only
                        // after the cover succeeds, so in this flow videoUrl is never added
                        // without pics. The token argument, not key, is what goes into mMap.
                        QiNiuHelper.uploadQiNiu(file, PublishLookActivity.this,
                                1, new QiNiuHelper.OnSuccessListener() {
                                    @Override
                                    public void onSuccess(String key, String token) {

                                        // Removes the temporary cover file once it has been
                                        // uploaded.
                                        if (file.isFile()) {
                                            file.delete();
                                        }

                                        mPics = token;

                                        mMap.put("pics", mPics + "#" + mPictureWidth + "#" + mPictureHeight);

                                        QiNiuHelper.uploadQiNiu(new File(selectPhoto.getPath()), PublishLookActivity.this,
                                                3, new QiNiuHelper.OnSuccessListener() {
                                                    @Override
                                                    public void onSuccess(String key, String token) {
                                                        mMap.put("videoUrl", token);
                                                        publishLookToServer();
                                                    }
                                                });
                                    }
                                });

                        // This runs right after the cover upload is started, not when it finishes.
                        // The mask returns in the PREPARE state of publishLookToServer.
                        hideHandleMask();
                    }
                }
            });
        }
    }

    public void UploadImage() {
        // mFileList is cleared first so files from an earlier attempt are not uploaded again.
        mFileList.clear();
        mFileList.addAll(mImageAdapter.getSelectFile());

        QiNiuManager qiNiuManager = new QiNiuManager();
        qiNiuManager.startUnOrderUpload(mFileList, 1,
                new QiNiuManager.OnUploadCompleteListener() {
                    @Override
                    public void onBefore() {
                        showHandleMask();
                    }

                    @Override
                    public void onComplete(boolean success, SparseArray<QiNiuData> complete, SparseArray<QiNiuData> failed, String pics, String error) {
                        if (success) {
                            mPics = pics;
                            // pics is the joined value built by QiNiuManager and is sent
                            // unchanged.
                            mMap.put("pics", mPics);
                            publishLookToServer();
                        } else {
                            // Two failed uploads give "共 2 张图片上传失败". Nothing is posted, and the
                            // user can submit again.
                            String message = "共 " + failed.size() + " 张图片上传失败";
                            ToastHelper.showToast(message);
                        }

                        hideHandleMask();
                    }
                });
    }

    public void publishLookToServer() {
        mLookRequest3.addLook(mMap, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int state, BaseData2 data, List<BaseData2> dataList, String errorMessage, String errorCode, int errorCodeModel) {
                // PREPARE shows the mask and COMPLETE hides it; SUCCESS also finishes the screen.
                if(state == PREPARE) {
                    showHandleMask();
                } else if (state == SUCCESS) {
                    String selectLabels = mTagView.getText().toString();

                    // The follow-up depends on where the screen was opened from: the user's own
                    // looks refresh, event 28 goes out for the main or affiliation screens, and
                    // the look list opens either the topic page or the look list.
                    if (mFrom == FROM_MY_LOOK) {
                        MyActivity.sendEventBus(EventMessage.LOOK_REFRESH_MYBLOG, null);
                    } else if (mFrom == FROM_AFFILIATION || mFrom == FROM_MAIN){
                        MyActivity.sendEventBus(28, null);
                    } else {
                        // The topic page of mLabel opens only when the posted tag still equals the
                        // launch label. Otherwise the look list is opened and told to refresh.
                        if (TextUtils.equals(selectLabels, mLabel)
                                || mTagList.contains(mLabel)) {
                            TalkAboutActivity.launch(mLabel, PublishLookActivity.this);
                        } else {
                            LookListActivity.launch();
                            LookListActivity.sendLookRefreshBus();
                        }
                    }

                    // Clearing the box before finish means onDestroy saves an empty draft instead
                    // of the posted text.
                    mEditText.setText("");
                    ConfigData.deleteLookPublishText();
                    ToastHelper.showToast("发布成功");
                    finish();
                } else if (state == COMPLETE) {
                    // finish in the SUCCESS branch may already have destroyed the activity, so the
                    // mask is touched only while the activity is alive.
                    if(!isDestroyed()) {
                        hideHandleMask();
                    }
                }
            }
        });
    }

    public void initRewardLabel() {
        // The reward row shows only for look type 3, the video-only type. This runs after each
        // list change because the type is read from the adapter.
        mType = mImageAdapter.getLookType();
        if (mType == 3) {
            mRewardLayout.setVisibility(View.VISIBLE);
            mRewardLabelView.setText("设置查看泥数：");
        } else {
            mRewardLayout.setVisibility(View.GONE);
        }
    }

    public void initTag() {
        // A label from launch is preselected and recorded in mTagList; no labelId is set here.
        if (!TextUtils.isEmpty(mLabel)) {
            mTagView.setText(mLabel);
            mTagList.clear();
            mTagList.add(mLabel);
        }
    }

    public void setTag(Topic topic) {
        // A topic from event 29 replaces any preset label and supplies the labelId sent on
        // publish.
        mSelectLabels = topic.getLabel();
        mLabelId = topic.getId();
        mTagView.setText(mSelectLabels);
        mTagList.clear();
        mTagList.add(mSelectLabels);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CHOOSE_PHOTO) {
            //选择照片
            List<Uri> uriList = Matisse.obtainResult(data);
            List<String> pathList = Matisse.obtainPathResult(data);

            if(ListHelper.isValidCollection(uriList)) {
                Log.i("lookdebug", "uris.get(0): " + uriList.get(0).toString());
                Log.i("lookdebug", "paths: " + pathList.get(0));

                // The first pick decides the kind for the whole batch: an image gives type 1,
                // which appends; anything else gives type 2, which keeps a single item.
                if (UriHelper.isImageUri(uriList.get(0))) {
                    initImageAdapter(uriList, pathList, 1);
                } else {
                    initImageAdapter(uriList, pathList, 2);
                }
            }
        }
    }

    @Override
    public void onEventMessageMain(EventMessage msg) {
        super.onEventMessageMain(msg);

        int msgType = msg.getType();

        if (msgType == EventMessage.LOCATION_SEARCH) {
            SearchLocation searchLocation = (SearchLocation) msg.getData();
            PoiInfo location = searchLocation.getPoiInfo();
            mLocationAdcode = searchLocation.getAdCode();
            // Stored as "longitude,latitude", for example "116.4,39.9".
            mCoordinate = location.getLocation().longitude + "," + location.getLocation().latitude;
            mCoordinateName = location.getName();
            mLocalLabelView.setText(mCoordinateName);
        } else if (msgType == EventMessage.LOOK_AT_FRIEND) {
            LookAtFriend data = (LookAtFriend) msg.getData();
            mAtView.setText(data.getFriends());
            mAts = data.getFriendIds();
        } else if (msgType == 29) {
            Topic topic = (Topic) (msg.getData());
            setTag(topic);
        } else if (msgType == 8) {
            // The amount is shown with a "g" suffix, so "5" shows as "5g". It is sent as
            // rewardAmount, with isNeedPay set in uploadVideo.
            mRewardAmount = (String) msg.getData();
            mRewardView.setText(mRewardAmount + "g");
        } else if (msgType == EventMessage.LOOK_NO_SEE) {
            // The chosen friends' ids become whos. mVisible switches to 3 here (hidden from them)
            // or to 4 below (shown only to them).
            LookAtFriend data = (LookAtFriend) msg.getData();
            mVisibleView.setText(data.getFriends() + "不可见");
            mWhos = data.getFriendIds();
            mVisible = 3;
        } else if (msgType == EventMessage.LOOK_ONLY_SEE) {
            LookAtFriend data = (LookAtFriend) msg.getData();
            mVisibleView.setText(data.getFriends() + "可见");
            mWhos = data.getFriendIds();
            mVisible = 4;
        }
    }
}
