/*
 * Collects the text of a new post plus its options (location, tags, mentioned friend, visibility
 * and, for type 3, a paid-view amount) and submits them through LookRequest.addLook. Every option
 * screen returns through onActivityResult or the event bus and writes into fields; addLook later
 * copies those fields into the shared map. Type 1 posts at once, type 2 first uploads each file in
 * fileArrayList one by one, and type 3 uploads a video thumbnail and then the video at mFilePath;
 * each path ends in uploadLook. The typed text is stored as a draft in ConfigData on destroy and
 * reloaded in onCreate.
 */
package com.ralrovo.withpath.activities.looks;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.ImageHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.baidu.mapapi.search.core.PoiInfo;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.area.SearchAreaActivity;
import com.ralrovo.withpath.activities.friends.FriendActivity;
import com.ralrovo.withpath.activities.login.SetRewordActivity;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.data.persist.ConfigData;
import com.ralrovo.withpath.helper.QiNiuHelper;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishTextActivity extends MyActivity implements ActionBarLayout.OnClickMenuListener, View.OnClickListener{

    /**
     * Request code for the label picker; onActivityResult matches it to call setTag.
     */
    public static final int REQUEST_LABEL = 0x475;

    ActionBarLayout actionBarLayout;
    EditText mContentEdit;
    ImageView mArrowImage;
    LinearLayout mOptionsLayout;
    ImageView mLocationImage;
    TextView mLocalLabelView;
    RelativeLayout mTagLayout;
    TextView mTagView;
    RelativeLayout mATLayout;
    TextView mFriendView;
    RelativeLayout mVisibleLayout;
    TextView mSeeView;
    RelativeLayout mRewardLayout;
    TextView mRewardView;
    RelativeLayout mHandleMaskLayout;

    String mCoordinate;
    String mCoordinate_name;
    String mLocationAdcode;
    String mAts;
    String mLabels;
    String mWhos;
    String mLabel;

    /**
     * Files for a type 2 post; queueUploadPhoto removes each one after it uploads, so the list is
     * empty once all uploads succeed.
     */
    ArrayList<File> fileArrayList = new ArrayList<>();
    int type;
    int mPhotoSeq;
    ArrayList<String> mTagList = new ArrayList<>();
    String mPics;
    String mFilePath;
    /**
     * Visibility sent as "status": 1 for everyone, 2 for only the author, 3 for hidden from the
     * chosen friend, 4 for visible only to the chosen friend; values 2 to 4 also send mWhos as
     * "whos".
     */
    int vistily = 1;
    /**
     * Request parameters for addLook. Because this is a field, keys put by an earlier addLook call
     * stay in it unless a later call overwrites them; addLook removes whos and labels first.
     */
    HashMap<String, String> map = new HashMap<>();
    TextView mRewardLabelView;
    /**
     * Starts as "0" and is replaced by the reward picker result; it is always sent as
     * "rewardAmount".
     */
    String mReward_amount = "0";
    /**
     * Thumbnail size, set on the worker thread in addLook before the message is posted, then read
     * by uploadVideo to build the "pics" value.
     */
    int pictureWidth;
    int pictureHeight;

    LookRequest mLookRequest3 = new LookRequest();

    /**
     * Text-only entry: passes an empty file list and no file path or tag.
     */
    public static void launch(Context context,int type){
        PublishTextActivity.launch(context,type,new ArrayList<File>(),null);
    }

    public static void launch(Context context,int type,ArrayList<File> fileArrayList,
                              String filePath){
        PublishTextActivity.launch(context,type,fileArrayList,filePath,null);
    }

    /**
     * All overloads end here; the extras keys must match the ones onCreate reads.
     */
    public static void launch(Context context,int type,ArrayList<File> fileArrayList,
                              String filePath,String tag){
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putSerializable("list",fileArrayList);
        bundle.putString("filePath",filePath);
        bundle.putString("label", tag);
        ActivityHelper.changeActivity(context,bundle,PublishTextActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_text);
        type = getIntent().getExtras().getInt("type");
        // Replaces the empty list from the field initializer with the list passed by launch.
        fileArrayList = (ArrayList<File>) getIntent().getSerializableExtra("list");

        mFilePath = getIntent().getStringExtra("filePath");
        mLabel = getIntent().getStringExtra("label");

        mHandleMaskLayout = (RelativeLayout) findViewById(R.id.default_loading_handle);

        actionBarLayout = new ActionBarLayout(this,"编辑");
        actionBarLayout.setMenuText("发布");
        actionBarLayout.setClickMenuListener(this);

        mContentEdit = (EditText) findViewById(R.id.content);

        Log.i("gaohequan", "deleteLookPublishText: " + ConfigData.findConfigData().getPublishLookText());
        // Restores the draft that onDestroy saved last time.
        mContentEdit.setText(ConfigData.findConfigData().getPublishLookText());

        mArrowImage = (ImageView) findViewById(R.id.arrow);
        mArrowImage.setOnClickListener(this);
        mArrowImage.setActivated(false);
        mOptionsLayout = (LinearLayout) findViewById(R.id.optionsLayout);

        mLocationImage = (ImageView) findViewById(R.id.location);
        mLocationImage.setOnClickListener(this);
        mLocalLabelView = (TextView) findViewById(R.id.locationLabel);

        mTagLayout = (RelativeLayout) findViewById(R.id.include_tag);
        mTagLayout.setOnClickListener(this);
        mTagView = (TextView) findViewById(R.id.tag);

        // A tag passed by launch fills the tag row and also seeds mTagList, so the label picker
        // opens with it selected and uploadLook can tell that the post used it.
        if(!TextUtils.isEmpty(mLabel)){
            mTagView.setText(mLabel);
            mTagList.clear();
            mTagList.add(mLabel);
        }

        mATLayout = (RelativeLayout) findViewById(R.id.include_at);
        mATLayout.setOnClickListener(this);
        mFriendView = (TextView) findViewById(R.id.at);

        mVisibleLayout = (RelativeLayout) findViewById(R.id.include_visible);
        mVisibleLayout.setOnClickListener(this);
        mSeeView = (TextView) findViewById(R.id.see);
        mSeeView.setText("全部");

        mRewardLayout = (RelativeLayout) findViewById(R.id.include_reward);
        mRewardLabelView = (TextView) mRewardLayout.findViewById(R.id.label);
        mRewardView = (TextView) findViewById(R.id.reward);
        mRewardLayout.setOnClickListener(this);

        // Only type 3 shows the reward row; for other types mReward_amount stays "0".
        if(type == 3){
            mRewardLayout.setVisibility(View.VISIBLE);
            mRewardLabelView.setText("设置查看泥数量：");
        }

    }


    /**
     * Checks the content, fills map from the current fields, then starts the upload chain for the
     * post type. Each chain calls uploadLook only after all of its uploads succeed. Empty content
     * shows a toast and stops before map is touched.
     */
    public void addLook() {

        String content = mContentEdit.getText().toString();
        if(TextUtils.isEmpty(content)){
            ToastHelper.showToast("输入内容不能为空");
            return;
        }

        // Visibility 1 or an empty tag list sends no whos or labels, so earlier ones are dropped.
        map.remove("whos");
        map.remove("labels");
        map.put("content",content);
        // Location keys are added only after a place was chosen; choosing one sets
        // mCoordinate_name in onEventMessageMain.
        if(!TextUtils.isEmpty(mCoordinate_name)){
            map.put("coordinateName",mCoordinate_name);
            map.put("coordinateStr",mCoordinate);
            map.put("adcode",mLocationAdcode);
        }
        map.put("anonymous","0");
        if(!TextUtils.isEmpty(mAts)){
            map.put("ats",mAts);
        }

        // Tags come from the displayed text, not mTagList, so the value is the comma-joined string
        // from setTag or the single launch tag.
        String tags = mTagView.getText().toString();
        if(!TextUtils.isEmpty(tags)){
            map.put("labels",tags.trim());
        }

        map.put("rewardAmount",mReward_amount);
        map.put("status",vistily + "");
        map.put("type",type + "");
        if(vistily != 1){
            map.put("whos",mWhos);
        }


        if(type == 2){
            // If every file was already uploaded by an earlier attempt, "pics" is still in map,
            // so only the post is sent again.
            if(!ListHelper.isValidList(fileArrayList) && map.containsKey("pics")){
                uploadLook();
            }else{
                // queueUploadPhoto appends to mPics, so it must start empty on every attempt;
                // a new attempt makes the callbacks of an earlier one be ignored.
                mPics = "";
                mPhotoSeq++;
                queueUploadPhoto();
            }
        }else if(type == 1){
            uploadLook();
        }else if(type == 3){

            // isNeedPay is "1" only for a non-empty amount other than "0"; the default "0" or an
            // empty or missing value sends "0".
            if(!TextUtils.isEmpty(mReward_amount) && !"0".equals(mReward_amount)){
                map.put("rewardAmount",mReward_amount);
                map.put("isNeedPay","1");
            }else{
                map.put("isNeedPay","0");
            }

            // 在后台线程生成视频缩略图，再交给 mHandler 上传
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ImageHelper.createVideoThumbnail(mFilePath, 1);
                    Message message = new Message();
                    message.what = 100;

                    // These fields must be set before sendMessage, because the handler path reads
                    // them once the thumbnail is uploaded.
                    pictureWidth = bitmap.getWidth();
                    pictureHeight = bitmap.getHeight();

                    message.obj = ImageHelper.bitmap2File(PublishTextActivity.this, bitmap);
                    mHandler.sendMessage(message);
                }
            }).start();
        }
    }

    /**
     * Shows the loading mask and sends map. On callback type 3 it may open the label's topic page,
     * then clears the editor and the saved draft so onDestroy stores empty text. On callback type
     * 6 it hides the mask.
     */
    public void uploadLook(){
        mHandleMaskLayout.setVisibility(View.VISIBLE);
        mLookRequest3.addLook(map, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int type, BaseData2 response, List<BaseData2> list, String ret, String msg, int total) {
                if (type == SUCCESS) {
                    // Opens TalkAboutActivity only when the label passed by launch is still among
                    // the chosen tags.
                    if(TextUtils.equals(mTagView.getText().toString(), mLabel) || mTagList.contains(mLabel)){
                        TalkAboutActivity.launch(mLabel, PublishTextActivity.this);
                    }

                    mContentEdit.setText("");
                    ConfigData.deleteLookPublishText();
                    ToastHelper.showToast("发布成功");
                }else if(type == COMPLETE){
                    mHandleMaskLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClickMenu() {
        addLook();
    }

    /**
     * Brings the thumbnail file from the worker thread in addLook back to this handler, which
     * calls uploadVideo; message code 100 must match the one set there.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what == 100){
                uploadVideo((File) msg.obj);
            }
        }
    };

    /**
     * Uploads the thumbnail first, then the video. The uploads are nested so the video starts only
     * after the thumbnail succeeds, and uploadLook runs only after both.
     */
    public void uploadVideo(File file){
        QiNiuHelper.uploadQiNiu(file, PublishTextActivity.this, 1, new QiNiuHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String file, String retData) {
                // The local thumbnail file is deleted once it is uploaded; it is not needed again.
                File file2 = new File(file);
                if (file2.isFile()) {
                    file2.delete();
                }
                // 删除缓存文件
                PictureFileUtils.deleteCacheDirFile(PublishTextActivity.this);

                mPics = retData;
                // The value joins URL, width and height with "#"; for example "u1", 720 and 1280
                // give "u1#720#1280".
                map.put("pics",mPics + "#" + pictureWidth + "#" + pictureHeight);
                QiNiuHelper.uploadQiNiu(new File(mFilePath), PublishTextActivity.this, 3, new QiNiuHelper.OnSuccessListener() {
                    @Override
                    public void onSuccess(String file, String retData) {
                        map.put("videoUrl", retData);
                        uploadLook();
                    }
                });
            }
        });
    }

    /**
     * Uploads fileArrayList.get(0), removes it on success and calls itself until the list is
     * empty, so files upload one at a time in order. The URLs are joined with commas: "a" then "b"
     * give "a,b," and the last comma is cut to "a,b". If the list is empty at the start, nothing
     * is uploaded and uploadLook is not reached.
     */
    public void queueUploadPhoto(){
        if(ListHelper.isValidList(fileArrayList)){
            final int seq = mPhotoSeq;
            QiNiuHelper.uploadQiNiu(fileArrayList.get(0), PublishTextActivity.this, 1, new QiNiuHelper.OnSuccessListener() {
                @Override
                public void onSuccess(String file, String retData) {
                    if(seq != mPhotoSeq){
                        return;
                    }
                    mPics += retData + ",";
                    fileArrayList.remove(0);
                    if(ListHelper.isValidList(fileArrayList)){
                        queueUploadPhoto();
                    }else{
                        mPics = mPics.substring(0,mPics.length() - 1);
                        map.put("pics",mPics);

                        uploadLook();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.arrow :{
                clickArrow();
                break;
            }
            case R.id.location:{
                location();
                break;
            }
            case R.id.include_tag :{
                LabelActivity2.launch(this, REQUEST_LABEL,mTagList);
                break;
            }
            case R.id.include_visible :{
                clickVisible();
                break;
            }
            case R.id.include_at:{
                // Request code 213 is matched in onActivityResult to store the mentioned friend.
                FriendActivity.launch(this, 213);
                break;
            }
            case R.id.include_reward:{
                SetRewordActivity.launchResult(this,1023,"","");
                break;
            }

        }
    }


    /**
     * Options 0 and 1 set the visibility at once. Options 2 and 3 open the friend picker with
     * request codes 526 and 527, and onActivityResult then sets vistily to 3 or 4.
     */
    public void clickVisible(){
        DialogHelper.showListDialog(this, "设置可见", new String[]{"全部", "仅自己可见", "不想让谁见", "只想让谁见"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if(i == 0){
                    mSeeView.setText("全部");
                    vistily = 1;
                }else if(i == 1){
                    mSeeView.setText("仅自己可见");
                    vistily = 2;
                    // For "only me" the author's own user id is sent as "whos".
                    mWhos = AppGlobalHelper.getInstance().getUserId();
                }else if(i == 2){
                    FriendActivity.launch(PublishTextActivity.this, 526);
                }else if(i == 3){
                    FriendActivity.launch(PublishTextActivity.this,527);
                }
            }
        });
    }



    @Override
    public void onEventMessageMain(EventMessage message) {
        // Event type 3 carries the PoiInfo chosen in the place search opened by location().
        if(message.getType() ==  EventMessage.LOCATION_SEARCH){
            PoiInfo stringStringHashMap = (PoiInfo) message.getData();
            // Stored as "longitude,latitude", for example "116.4,39.9".
            mCoordinate = stringStringHashMap.getLocation().longitude + "," + stringStringHashMap.getLocation().latitude;
            mCoordinate_name = stringStringHashMap.getName();
            mLocalLabelView.setText(mCoordinate_name);
        }
    }


    public void location(){
        SearchAreaActivity.launch();
    }


    /**
     * The arrow's activated state tracks the panel: when not activated it slides the options
     * layout down 180dp over 300 ms, and when activated it slides it back to 0.
     */
    public void clickArrow() {
        if(mArrowImage.isActivated()){
            ObjectAnimator.ofFloat(mOptionsLayout,View.TRANSLATION_Y,MeasureHelper.dip2px(180),0)
                    .setDuration(300).start();
            mArrowImage.setActivated(false);
        }else {
            ObjectAnimator.ofFloat(mOptionsLayout,View.TRANSLATION_Y,0,MeasureHelper.dip2px(180))
                    .setDuration(300).start();
            mArrowImage.setActivated(true);
        }
    }


    /**
     * Replaces mTagList with the picker's result, which is passed back to the picker next time,
     * and shows the tags joined with commas; for example ["a","b"] gives "a,b,", cut to "a,b". An
     * empty list shows an empty string.
     */
    public void setTag(Intent intent){
        mTagList = intent.getStringArrayListExtra("label");

        String labels = "";
        for (String label : mTagList) {
            labels += label + ",";
        }
        mLabels = labels;
        if(mLabels.endsWith(",")){
            mLabels = TextUtils.substring(mLabels,0,mLabels.length() - 1);
        }
        mTagView.setText(mLabels);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_LABEL && resultCode == Activity.RESULT_OK){
            setTag(data);
        }else if(requestCode == 213 && resultCode == Activity.RESULT_OK){
            mFriendView.setText(data.getStringExtra("friend"));

            String friendId = data.getStringExtra("friendId");
            mAts = friendId;
        }else if(requestCode == 526 && resultCode == Activity.RESULT_OK){
            mSeeView.setText(data.getStringExtra("friend") + "不可见");
            String friendId = data.getStringExtra("friendId");
            mWhos = friendId;
            vistily = 3;
        }else if(requestCode == 527 && resultCode == Activity.RESULT_OK){
            mSeeView.setText(data.getStringExtra("friend") + "可见");
            String friendId = data.getStringExtra("friendId");
            mWhos = friendId;
            vistily = 4;
        }else if(requestCode == 1023 && resultCode == Activity.RESULT_OK){
            // The label gets a "g" suffix, while mReward_amount keeps the plain returned value.
            mRewardView.setText(data.getStringExtra("reward") + "g");
            mReward_amount = data.getStringExtra("reward");
        }
    }

    /**
     * Saves whatever text is in the editor as the draft; after a successful post uploadLook has
     * already cleared it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        String talk = mContentEdit.getText().toString();
        ConfigData data = ConfigData.findConfigData();

        data.setPublishLookText(talk);
        data.save();
    }

}
