/*
 * Collects the text, labels, mentioned friend, visibility, location toggle and reward for a post,
 * then publishes it once any media is uploaded. The type and media arrive through launch's bundle;
 * onCreate reads them back. addLook validates the text, fills mMap, then branches on mType. Type 1
 * calls uploadLook directly. Type 2 runs the photos through queueUploadPhoto one at a time. Type 3
 * makes a thumbnail on a worker thread, passes it back through mHandler, and uploadVideo uploads
 * the thumbnail and then the video. Every path ends in uploadLook, which sends mMap. Picker
 * screens report back through onActivityResult under fixed request codes that update the fields
 * addLook reads.
 */
package com.ralrovo.withpath.activities.looks;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.friends.FriendActivity;
import com.ralrovo.withpath.activities.login.SetRewordActivity;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.helper.QiNiuHelper;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Deprecated
public class TalkAboutPublishTextActivity extends MyActivity implements ActionBarLayout.OnClickMenuListener, View.OnClickListener
{
    ActionBarLayout mActionBarLayout;
    EditText mContentEdit;
    TextView mTagView, mFriendView, mSeeView, mRewardView, mLocalLabelView, mRewardLabelView;
    ImageView mArrowImage, mLocationImage;
    RelativeLayout mTagLayout, mATLayout, mVisibleLayout, mRewardLayout;
    LinearLayout mOptionsLayout;
    String mLocationAdcode;
    /**
     * mVisible is 1 for everyone, 2 for only the current user, 3 after the 526 picker result and 4
     * after the 527 picker result; mPictureWidth and mPictureHeight are set on the worker thread
     * in addLook and read later in uploadVideo.
     */
    int mVisible=1, mType, mPictureWidth, mPictureHeight;
    ArrayList<File> mFileArrayList=new ArrayList<>();
    ArrayList<String> mTagList=new ArrayList<>();
    /**
     * Request parameters built by addLook and the upload callbacks; addLook clears it at the
     * start of each publish attempt.
     */
    HashMap<String, String> mMap=new HashMap<>();
    int mPhotoIndex, mPhotoSeq;
    /**
     * mReward_amount starts at "0" so rewardAmount is always sent; mPics is reset by addLook
     * before photo uploads and then grows as a comma-joined URL list.
     */
    String mLabels, mPics, mWhos, mAts, mFilePath, mCoordinate_name, mCoordinate, mReward_amount="0";
    public final static int REQUEST_LABEL=1141;
    LookRequest mLookRequest3=new LookRequest();

    /**
     * Built in a field initializer, so it is bound to the thread that creates the activity (the
     * main thread); the worker thread in addLook sends its message here so uploadVideo starts back
     * on that thread.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            if(msg.what==100)
            {
                uploadVideo((File)msg.obj); //把流上传到七牛云上，即可获取视频地址
            }
        }
    };

    /**
     * Text-only convenience overload: an empty file list and no file path.
     */
    public static void launch(Context context, int type)
    {
        launch(context, type, new ArrayList<File>(), null);
    }

    /**
     * The bundle keys "type", "list" and "filePath" must match the ones onCreate reads back.
     */
    public static void launch(Context context, int type, ArrayList<File> list, String filePath)
    {
        Bundle bundle=new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("list", list);
        bundle.putString("filePath", filePath);

        ActivityHelper.changeActivity(context, bundle, TalkAboutPublishTextActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talkabout_publish_text);

        mContentEdit=(EditText)findViewById(R.id.content);
        mType=getIntent().getExtras().getInt("type");

        // For a text launch this is the empty list from the one-argument overload; for type 2 it
        // is the list queueUploadPhoto uploads.
        mFileArrayList=(ArrayList<File>)getIntent().getSerializableExtra("list");
        mFilePath=getIntent().getStringExtra("filePath");

        mActionBarLayout=new ActionBarLayout(this, "编辑");
        mActionBarLayout.setMenuText("发布");
        mActionBarLayout.setClickMenuListener(this);

        mArrowImage=(ImageView)findViewById(R.id.arrow);
        mArrowImage.setOnClickListener(this);
        mArrowImage.setActivated(false);

        mOptionsLayout=(LinearLayout)findViewById(R.id.optionsLayout);

        mLocationImage=(ImageView)findViewById(R.id.location);
        mLocationImage.setOnClickListener(this);
        mLocalLabelView=(TextView)findViewById(R.id.locationLabel);

        mTagLayout=(RelativeLayout)findViewById(R.id.include_tag);
        mTagLayout.setOnClickListener(this);
        mTagView=(TextView)findViewById(R.id.tag);

        // Starts with the labels saved in preferences, so a post keeps them unless the label
        // picker replaces them through setTag.
        mLabels=getSharedPreferences("user_info", 0).getString("mLabels", "");

        mTagView.setText(mLabels);

        mATLayout=(RelativeLayout)findViewById(R.id.include_at);
        mATLayout.setOnClickListener(this);
        mFriendView=(TextView)findViewById(R.id.at);

        mVisibleLayout=(RelativeLayout)findViewById(R.id.include_visible);
        mVisibleLayout.setOnClickListener(this);
        mSeeView=(TextView)findViewById(R.id.see);

        mRewardLayout=(RelativeLayout)findViewById(R.id.include_reward);
        mRewardLabelView=(TextView)mRewardLayout.findViewById(R.id.label);
        mRewardView=(TextView)findViewById(R.id.reward);
        mRewardLayout.setOnClickListener(this);

        // Only video posts (type 3) show the reward row and relabel it.
        if(mType==3)
        {
            mRewardLayout.setVisibility(View.VISIBLE);
            mRewardLabelView.setText("设置查看泥数量：");
        }
    }

    public void addLook()
    {
        String content=mContentEdit.getText().toString();

        // Empty text stops publishing before anything is put into mMap or uploaded.
        if(TextUtils.isEmpty(content))
        {
            ToastHelper.showToast("输入内容不能为空");
            return;
        }

        mMap.clear();
        mMap.put("content", content);

        // The coordinate keys are sent only while mCoordinate_name is non-empty; location() clears
        // it to "" when toggled off.
        if(!TextUtils.isEmpty(mCoordinate_name))
        {
            mMap.put("coordinateName", mCoordinate_name);
            mMap.put("coordinateStr", mCoordinate);
            mMap.put("adcode", mLocationAdcode);
        }

        mMap.put("anonymous", "0");

        if(!TextUtils.isEmpty(mAts))
        {
            mMap.put("ats", mAts);
        }

        if(!TextUtils.isEmpty(mLabels))
        {
            mMap.put("labels", mLabels.trim());
        }

        mMap.put("rewardAmount", mReward_amount);
        mMap.put("status", mVisible+"");
        mMap.put("type", mType+"");

        // For visibility 2 mWhos is the current user's id; for 3 and 4 it is the picked friend id;
        // for 1 no whos key is put.
        if(mVisible!=1)
        {
            mMap.put("whos", mWhos);
        }

        if(mType==2)
        {
            // Cleared each time because queueUploadPhoto appends to it.
            mPics="";
            mPhotoIndex=0;
            mPhotoSeq++;
            queueUploadPhoto();
        }
        else if(mType==1)
        {
            uploadLook();
        }
        else if(mType==3)
        {
            if(!TextUtils.isEmpty(mReward_amount))
            {
                mMap.put("rewardAmount", mReward_amount);
            }

            //传照片
            new Thread(new Runnable(){
                @Override
                public void run()
                {
                    // Runs off the main thread because creating a thumbnail and writing it to a
                    // file block. The sizes are stored in fields before the message is sent, so
                    // uploadVideo can read them once the message arrives.
                    Bitmap bitmap=ImageHelper.createVideoThumbnail(mFilePath, 1);

                    Message message=new Message();
                    message.what=100;

                    mPictureWidth=bitmap.getWidth();
                    mPictureHeight=bitmap.getHeight();

                    message.obj=ImageHelper.bitmap2File(TalkAboutPublishTextActivity.this, bitmap);

                    mHandler.sendMessage(message);
                }
            }).start();
        }
    }

    public void uploadLook()
    {
        mLookRequest3.addLook(mMap, new OnResponseListener<BaseData2>(){
            @Override
            public void onResponse(int ret_code, BaseData2 data, List<BaseData2> data_list, String msg, String msg_detail, int total)
            {
                // Only ret_code 3 is handled; the toast is shown and the list screen is reopened
                // only then. TalkAboutActivity is reopened only when the labels posted with still
                // equal the saved ones.
                if(ret_code==SUCCESS)
                {
                    String labels=getSharedPreferences("user_info", 0).getString("mLabels", "");

                    if(mLabels.equals(labels))
                    {
                        TalkAboutActivity.launch(mLabels, TalkAboutPublishTextActivity.this);
                    }

                    ToastHelper.showToast("发布成功，刷新查看最新路客 :)");
                }
            }
        });
    }

    @Override
    public void onClickMenu()
    {
        addLook();
    }

    /**
     * Chains two uploads: first the thumbnail file with type 1, then, from inside its callback,
     * the video at mFilePath with type 3. Only the second callback calls uploadLook, so publishing
     * waits for both.
     */
    public void uploadVideo(File file)
    {
        //把流上传到七牛云上，即可获取视频地址
        QiNiuHelper.uploadQiNiu(file, this, 1, new QiNiuHelper.OnSuccessListener(){
            @Override
            public void onSuccess(String key, String url)
            {
                // Deletes the local file named by the returned key when it is a regular file, then
                // clears the picker's cache directory.
                File file=new File(key);
                if(file.isFile())
                {
                    file.delete();
                }

                PictureFileUtils.deleteCacheDirFile(TalkAboutPublishTextActivity.this);

                mPics=url;

                //把照片地址传给后台
                mMap.put("pics", mPics+"#"+mPictureWidth+"#"+mPictureHeight);

                QiNiuHelper.uploadQiNiu(new File(mFilePath), TalkAboutPublishTextActivity.this, 3, new QiNiuHelper.OnSuccessListener(){
                    @Override
                    public void onSuccess(String key, String url)
                    {
                        mMap.put("videoUrl", url);

                        uploadLook();
                    }
                });
            }
        });
    }

    /**
     * Uploads the photos one at a time: each success appends the URL and a comma, advances
     * mPhotoIndex and recurses until every file is uploaded. The list is kept for later attempts,
     * callbacks from an earlier attempt are ignored, and an empty list on entry returns without
     * calling uploadLook.
     */
    public void queueUploadPhoto()
    {
        if(!ListHelper.isValidList(mFileArrayList))
        {
            return;
        }

        //照片上传到七牛云上，即可获取图片地址
        final int seq=mPhotoSeq;
        QiNiuHelper.OnSuccessListener listener=new QiNiuHelper.OnSuccessListener(){
            @Override
            public void onSuccess(String key, String url)
            {
                if(seq!=mPhotoSeq)
                {
                    return;
                }

                mPics+=url+",";

                mPhotoIndex++;

                if(mPhotoIndex<mFileArrayList.size())
                {
                    queueUploadPhoto();
                }
                else
                {
                    // Strips the final comma, for example "a,b," becomes "a,b"; at least one URL
                    // was appended before this point, so the string is never empty here.
                    mPics=mPics.substring(0, mPics.length()-1);

                    //把照片地址传给后台
                    mMap.put("pics", mPics);

                    uploadLook();
                }
            }
        };

        // Uploads the file at mPhotoIndex, which the callback advances before the next call.
        QiNiuHelper.uploadQiNiu(mFileArrayList.get(mPhotoIndex), this, 1, listener);
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.location:
                location();
                break;
            case R.id.arrow:
                clickArrow();
                break;
            case R.id.include_visible:
                clickVisible();
                break;
            case R.id.include_tag:
                LabelActivity2.launch(this, REQUEST_LABEL, mTagList);
                break;
            case R.id.include_reward:
                SetRewordActivity.launchResult(this);
                break;
            case R.id.include_at:
                FriendActivity.launch(this, 213);
                break;
        }
    }

    /**
     * Choices 0 and 1 set mVisible at once; choices 2 and 3 only open the friend picker, and
     * mVisible becomes 3 or 4 only when the picker returns RESULT_OK in onActivityResult.
     */
    public void clickVisible()
    {
        DialogHelper.showListDialog(this,
                "设置可见",
                new String[]{"全部", "仅自己可见", "不想让谁见", "只想让谁见"},
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if(which==0)
                        {
                            mSeeView.setText("全部");
                            mVisible=1;
                        }
                        else if(which==1)
                        {
                            mSeeView.setText("仅自己可见");
                            mVisible=2;

                            mWhos=AppGlobalHelper.getInstance().getUserId();
                        }
                        else if(which==2)
                        {
                            FriendActivity.launch(TalkAboutPublishTextActivity.this, 526);
                        }
                        else if(which==3)
                        {
                            FriendActivity.launch(TalkAboutPublishTextActivity.this, 527);
                        }
                    }
                });
    }

    /**
     * The icon's activated state is the toggle. Switching off clears mCoordinate_name so addLook
     * stops sending coordinates. Switching on only shows a waiting label and sets no coordinates
     * here.
     */
    public void location()
    {
        if(mLocationImage.isActivated())
        {
            mCoordinate_name="";
            mLocalLabelView.setText("");
            mLocationImage.setActivated(false);
        }
        else
        {
            mLocalLabelView.setText("定位中...");
            mLocationImage.setActivated(true);
        }
    }

    /**
     * Activated means the options panel is shifted down by 180dp; each tap animates translationY
     * between 0 and 180dp over 300ms in the opposite direction and flips the state.
     */
    public void clickArrow()
    {
        if(mArrowImage.isActivated())
        {
            ObjectAnimator.ofFloat(mOptionsLayout, View.TRANSLATION_Y, new float[]{MeasureHelper.dip2px(180), 0}).setDuration(300).start();
            mArrowImage.setActivated(false);
        }
        else
        {
            ObjectAnimator.ofFloat(mOptionsLayout, View.TRANSLATION_Y, new float[]{0, MeasureHelper.dip2px(180)}).setDuration(300).start();
            mArrowImage.setActivated(true);
        }
    }

    /**
     * Joins the returned labels with commas and strips the trailing one, for example ["a","b"]
     * gives "a,b," and then "a,b". An empty list gives "" with nothing to strip. mTagList is
     * replaced so the next picker launch starts from this selection.
     */
    public void setTag(Intent data)
    {
        mTagList=data.getStringArrayListExtra("label");

        String labels="";
        for(String tag : mTagList)
        {
            labels=labels+tag+",";
        }

        mLabels=labels;

        if(mLabels.endsWith(","))
        {
            mLabels=TextUtils.substring(mLabels, 0, mLabels.length()-1);
        }

        mTagView.setText(mLabels);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==REQUEST_LABEL&&resultCode==RESULT_OK)
        {
            setTag(data);
        }
        else if(requestCode==213&&resultCode==RESULT_OK)
        {
            // Request 213 is the mention picker; its friendId becomes mAts, which addLook sends as
            // ats.
            mFriendView.setText(data.getStringExtra("friend"));

            mAts=data.getStringExtra("friendId");
        }
        else if(requestCode==526&&resultCode==RESULT_OK)
        {
            mSeeView.setText(data.getStringExtra("friend")+"不可见");

            mWhos=data.getStringExtra("friendId");

            mVisible=3;
        }
        else if(requestCode==527&&resultCode==RESULT_OK)
        {
            mSeeView.setText(data.getStringExtra("friend")+"可见");

            mWhos=data.getStringExtra("friendId");

            mVisible=4;
        }
        else if(requestCode==1054&&resultCode==RESULT_OK)
        {
            // The displayed text gets a "g" suffix, while mReward_amount keeps the bare value that
            // addLook sends.
            mRewardView.setText(data.getStringExtra("reward")+"g");

            mReward_amount=data.getStringExtra("reward");
        }
    }
}
