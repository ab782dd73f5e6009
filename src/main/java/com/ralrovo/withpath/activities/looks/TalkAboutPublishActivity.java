/*
 * Lets the user pick what kind of post to start (photos, a video, text only, or a letter) and
 * hands the choice to TalkAboutPublishTextActivity. mType records the choice: 1 for text only, 2
 * once photos have been picked, and 3 once a video has been picked. Photo picks come back in
 * onActivityResult, which refills mMediaArrayList and shows the grid. Tapping the menu item
 * (onClickMenu) then forwards the adapter's file list. A video pick skips the menu and launches
 * the next screen straight from onActivityResult.
 */
package com.ralrovo.withpath.activities.looks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.PictureVideoPlayActivityCopy;
import com.ralrovo.withpath.adapters.PublishPhotoAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class TalkAboutPublishActivity extends MyActivity implements View.OnClickListener, ActionBarLayout.OnClickMenuListener
{
    ActionBarLayout mActionBarLayout;
    TextView mLabelView, mPhotoView, mVideoView, mTextView, mLetterView;
    RecyclerView mRecyclerView;
    PublishPhotoAdapter mPhotoAdapter;
    /**
     * Always ends with one empty LocalMedia added in onCreate and re-added after every photo pick,
     * so its size is the number of picked photos plus one; the adapter receives this same list
     * object, which is why onActivityResult edits it in place and calls notifyDataSetChanged
     * instead of building a new list.
     */
    ArrayList<LocalMedia> mMediaArrayList=new ArrayList<>();
    /**
     * mType starts at 1 (text only) and is changed only by onActivityResult and onClickMenu;
     * CHOOSE_VIDEO is the request code that clickVideo uses and onActivityResult matches.
     */
    int mType=1, CHOOSE_VIDEO=1036;

    public static void launch(Context context)
    {
        ActivityHelper.changeActivity(context, null, TalkAboutPublishActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talkabout_publish);

        mActionBarLayout=new ActionBarLayout(this, "编辑");
        mActionBarLayout.setMenuText("下一步");
        mActionBarLayout.setClickMenuListener(this);

        mRecyclerView=(RecyclerView)findViewById(R.id.recycler);
        // The photo grid stays hidden and the label stays visible until onActivityResult gets a
        // non-empty photo selection.
        mRecyclerView.setVisibility(View.GONE);

        mLabelView=(TextView)findViewById(R.id.label);
        mLabelView.setVisibility(View.VISIBLE);

        mPhotoView=(TextView)findViewById(R.id.photo);
        mPhotoView.setOnClickListener(this);
        mVideoView=(TextView)findViewById(R.id.video);
        mVideoView.setOnClickListener(this);
        mTextView=(TextView)findViewById(R.id.text);
        mTextView.setOnClickListener(this);
        mLetterView=(TextView)findViewById(R.id.letter);
        mLetterView.setOnClickListener(this);

        mMediaArrayList.add(new LocalMedia());
        mPhotoAdapter=new PublishPhotoAdapter(mMediaArrayList, this);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mPhotoAdapter);
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.photo:
                clickPhoto();
                break;
            case R.id.video:
                clickVideo();
                break;
            case R.id.text:
                // A text-only post goes straight to the editor with type 1, whatever mType
                // currently holds.
                TalkAboutPublishTextActivity.launch(this, 1);
                break;
            case R.id.letter:
                PublishLetterActivity.launch(this);
                break;
        }
    }

    /**
     * Uses request code 148; its result skips the preview screen and opens the text editor
     * directly with the video path (see onActivityResult).
     */
    public void selectVideo()
    {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .selectionMode(1)
                .previewVideo(true)//是否可预览视频
                .isCamera(true)
                .recordVideoSecond(30)
                .forResult(148);
    }

    /**
     * At most one video, recorded for up to 30 seconds; the result arrives in onActivityResult
     * under CHOOSE_VIDEO and is forwarded to the preview activity.
     */
    public void clickVideo()
    {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .isCamera(true)
                .selectionMode(1)
                .previewVideo(false)//是否可预览视频
                .videoQuality(0)
                .recordVideoSecond(30)
                .forResult(CHOOSE_VIDEO);
    }

    public void clickPhoto()
    {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .compress(true)
                .selectionMedia(mMediaArrayList.subList(0, mMediaArrayList.size()-1))
                .isCamera(true)//是否显示拍照按钮
                .compressSavePath(FileHelper.getBaseCompressPath())
                .forResult(188);
    }

    @Override
    public void onClickMenu()
    {
        // An empty or invalid adapter file list forces text-only mode, so a type-2 launch never
        // happens without files; only types 1 and 2 launch from here.
        if(!ListHelper.isValidList(mPhotoAdapter.getFileList()))
        {
            mType=1;
        }

        if(mType==1)
        {
            TalkAboutPublishTextActivity.launch(this, mType);
        }
        else if(mType==2)
        {
            TalkAboutPublishTextActivity.launch(this, mType, mPhotoAdapter.getFileList(), null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Unlike the video branches, this one does not check resultCode; the list is only replaced
        // when the returned selection passes ListHelper.isValidList, so the previous selection is
        // kept otherwise.
        if(requestCode==188)
        {
            List<LocalMedia> selectList=PictureSelector.obtainMultipleResult(data);

            if(ListHelper.isValidList(selectList))
            {
                mType=2;
                mMediaArrayList.clear();
                mMediaArrayList.addAll(selectList);
                // Restores the trailing empty entry that clickPhoto strips off with subList.
                mMediaArrayList.add(new LocalMedia());

                mRecyclerView.setVisibility(View.VISIBLE);
                mLabelView.setVisibility(View.GONE);

                mPhotoAdapter.notifyDataSetChanged();
            }
        }
        else if(resultCode==RESULT_OK&&requestCode==CHOOSE_VIDEO)
        {
            List<LocalMedia> list=PictureSelector.obtainMultipleResult(data);

            mType=3;
            // Only the first returned item is used, since clickVideo allows a single selection.
            PictureVideoPlayActivityCopy.launch(list.get(0).getPath(), mType, this, null);
        }
        else if(resultCode==RESULT_OK&&requestCode==148)
        {
            List<LocalMedia> list=PictureSelector.obtainMultipleResult(data);

            mType=3;

            String path=list.get(0).getPath();

            // Passes an empty file list because a video post carries its media as the path
            // argument, not as files.
            TalkAboutPublishTextActivity.launch(this, mType, new ArrayList<File>(), path);
        }
    }
}
