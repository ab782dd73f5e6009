/*
 * Lets the user start a post by picking photos, a video, text or a letter, then forwards the
 * choice to the next screen. Photos can be ticked in a grid of system photo paths or chosen in the
 * gallery picker. Both routes go through refreshDisplayPhotoAdapter, which rewrites
 * mMediaArrayList (shown by mPhotoAdapter) and re-syncs the checked flags in mShortcutPhotoList,
 * so both grids agree. mType is set to 2 or 1 by that refresh and to 3 by video results, and the
 * label given to launch is passed to every activity started here.
 */
package com.ralrovo.withpath.activities.looks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.PictureVideoPlayActivityCopy;
import com.ralrovo.withpath.adapters.PictrueAdapter;
import com.ralrovo.withpath.adapters.PublishPhotoAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.utils.PhotoUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public class PublishActivity extends MyActivity implements View.OnClickListener, ActionBarLayout.OnClickMenuListener {
    public static void launch(Context context) {
        launch(context, null);
    }

    /**
     * Stores label under the "label" key, which onCreate reads back into mLabel; the one-argument
     * overload passes null, so mLabel may be null.
     */
    public static void launch(Context context, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("label", label);
        ActivityHelper.changeActivity(context, bundle, PublishActivity.class);
    }

    ActionBarLayout mActionBarLayout;

    RecyclerView mRecyclerView;
    PublishPhotoAdapter mPhotoAdapter;

    TextView mLabelView;

    TextView mPhotoView;
    TextView mVideoView;
    TextView mTextView;
    TextView mLetterView;

    private RecyclerView rlPhoto;

    /**
     * Holds the chosen media followed by one empty LocalMedia placeholder that is kept last;
     * clickPhoto depends on this when it drops the final element before handing the selection back
     * to the picker.
     */
    ArrayList<LocalMedia> mMediaArrayList = new ArrayList<>();

    String mLabel;
    /**
     * One LocalMedia per system photo path, whose checked flags recoverShortcutAdapter keeps in
     * step with the current selection.
     */
    ArrayList<LocalMedia> mShortcutPhotoList = new ArrayList<>();
    PictrueAdapter mPictrueAdapter;

    // 1: text, 2: photo, 3: video
    int mType = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        mLabel = getIntent().getStringExtra("label");

        mActionBarLayout = new ActionBarLayout(this, "编辑");
        mActionBarLayout.setMenuText("下一步");
        mActionBarLayout.setClickMenuListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        // The selected-media grid stays hidden and the label stays shown until
        // refreshDisplayPhotoAdapter swaps the two on the first selection.
        mRecyclerView.setVisibility(View.GONE);

        mLabelView = (TextView) findViewById(R.id.label);
        mLabelView.setVisibility(View.VISIBLE);

        mPhotoView = (TextView) findViewById(R.id.photo);
        mPhotoView.setOnClickListener(this);
        mVideoView = (TextView) findViewById(R.id.video);
        mVideoView.setOnClickListener(this);
        mTextView = (TextView) findViewById(R.id.text);
        mTextView.setOnClickListener(this);
        mLetterView = (TextView) findViewById(R.id.letter);
        mLetterView.setOnClickListener(this);

        rlPhoto = (RecyclerView) findViewById(R.id.rl_photo);

        // Seeds the trailing placeholder so the list is never empty; clickPhoto's subList(0, size
        // - 1) needs at least one element.
        mMediaArrayList.add(new LocalMedia());
        mPhotoAdapter = new PublishPhotoAdapter(mMediaArrayList, this);
        mPhotoAdapter.setOnDeletePhotoListener(new MyDeletePhotoListener());
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mPhotoAdapter);

        rlPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        List<String> systemPhotoList = PhotoUtils.getSystemPhotoList(this);
        // A result ListHelper rejects is replaced by an empty list, so the reverse and loop below
        // need no special case.
        systemPhotoList = ListHelper.isValidCollection(systemPhotoList) ? systemPhotoList : new ArrayList<String>();
        // Reversal fixes the shortcut grid order: for returned paths [a, b, c] the grid shows c,
        // b, a, each unchecked.
        Collections.reverse(systemPhotoList);
        for (String path : systemPhotoList) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setChecked(false);

            mShortcutPhotoList.add(media);
        }
        mPictrueAdapter = new PictrueAdapter(this, mShortcutPhotoList);
        mPictrueAdapter.setOnSelectPhotoListener(new MySelectPhotoListener());
        rlPhoto.setAdapter(mPictrueAdapter);
    }


    public class MyDeletePhotoListener implements PublishPhotoAdapter.OnDeletePhotoListener {
        @Override
        public void onDeletePhoto(int position, LocalMedia localMedia) {
            // Only the entry whose path matches the deleted media is unchecked; with no match the
            // index is -1 and nothing changes.
            int index = indexOfList(localMedia);
            if (index >= 0) {
                mPictrueAdapter.getSelectLocalMediaList().get(index).setChecked(false);
                mPictrueAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Linear search by path rather than object identity over the adapter's selected list,
     * returning the first match or -1; TextUtils.equals treats two null paths as equal.
     */
    public int indexOfList(LocalMedia media) {
        int ret = -1;
        String path = media.getPath();
        List<LocalMedia> mediaArrayList = mPictrueAdapter.getSelectLocalMediaList();

        for (int i = 0; i < mediaArrayList.size(); i++) {
            if (TextUtils.equals(path, mediaArrayList.get(i).getPath())) {
                ret = i;
                break;
            }
        }

        return ret;
    }

    public class MySelectPhotoListener implements PictrueAdapter.OnSelectPhotoListener {
        @Override
        public void onSelectPhoto(LocalMedia localMedia) {
            // Each tick rebuilds the whole display from the adapter's selected list instead of
            // applying only the changed item.
            refreshDisplayPhotoAdapter(mPictrueAdapter.getSelectLocalMediaList());
        }
    }

    /**
     * Request code for the video picker, matched in onActivityResult.
     */
    int CHOOSE_VIDEO = 1036;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.letter:
                PublishLetterActivity.launch(this);
                break;
            case R.id.text:
                PublishTextActivity.launch(this, 1, null, null, mLabel);
                break;
            case R.id.video:
                clickVideo();
                break;
            case R.id.photo:
                clickPhoto();
                break;
        }
    }

    public void clickVideo() {
        // Single selection with the camera allowed; selectable and recorded clips are both capped
        // at 30 seconds.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .isCamera(true)
                .selectionMode(1)
                .previewVideo(false)
                .videoQuality(1)
                .videoMaxSecond(30)
                .recordVideoSecond(30)
                .forResult(CHOOSE_VIDEO);
    }

    public void clickPhoto() {
        // The subList leaves out the trailing placeholder so the picker opens with the real
        // selection pre-ticked, at most 9 images, compressed into FileHelper's path; the result
        // returns under request code 188.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(9).compress(true)
                .selectionMedia(mMediaArrayList.subList(0, mMediaArrayList.size() - 1)).isCamera(true)
                .compressSavePath(FileHelper.getBaseCompressPath()).forResult(188);
    }

    @Override
    public void onClickMenu() {
        // Ignores a tap AppConfigHelper counts as a fast double click, so the next screen is not
        // opened twice.
        if (AppConfigHelper.isFastDoubleClick()) {
            return;
        }

        // With no valid file list the post falls back to text whatever mType held; with mType 3
        // neither branch below runs.
        if (!ListHelper.isValidList(mPhotoAdapter.getFileList())) {
            mType = 1;
        }
        if (mType == 1) {
            PublishTextActivity.launch(this, 1, null, null, mLabel);
        } else if (mType == 2) {
            PublishTextActivity.launch(this, mType, mPhotoAdapter.getFileList(), null, mLabel);
        }
    }

    /**
     * 更新photoAdapter
     *
     * @param localMediaList
     */
    public void refreshDisplayPhotoAdapter(List<LocalMedia> localMediaList) {
        // Type 2 means at least one image is selected and an empty list resets it to 1; ticking
        // one shortcut photo gives mType 2 and mMediaArrayList [photo, placeholder].
        mType = ListHelper.isValidCollection(localMediaList) ? 2 : 1;
        recoverShortcutAdapter(localMediaList);
        // Clearing before addAll means localMediaList must not be mMediaArrayList itself, or it
        // would be emptied first.
        mMediaArrayList.clear();
        mMediaArrayList.addAll(localMediaList);
        // Re-appends the placeholder so it stays last.
        mMediaArrayList.add(new LocalMedia());
        // The grid is shown even for an empty selection, leaving only the placeholder visible.
        mRecyclerView.setVisibility(View.VISIBLE);
        mLabelView.setVisibility(View.GONE);
        mPhotoAdapter.notifyDataSetChanged();
    }

    public void recoverShortcutAdapter(List<LocalMedia> localMediaList) {
        // Unchecks the adapter's selected items first, so anything no longer in localMediaList
        // ends up unticked.
        for (LocalMedia media : mPictrueAdapter.getSelectLocalMediaList()) {
            media.setChecked(false);
        }

        for (LocalMedia media : localMediaList) {
            for (LocalMedia media1 : mShortcutPhotoList) {
                // Matches by path string with no break, so every shortcut with a selected path is
                // ticked, including photos chosen in the gallery.
                if (media1.getPath().equals(media.getPath())) {
                    media1.setChecked(true);
                }
            }
        }

        mPictrueAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An image result replaces the whole selection with what the picker returned.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            List<LocalMedia> mMediaList = PictureSelector.obtainMultipleResult(data);
            refreshDisplayPhotoAdapter(mMediaList);
        } else if (requestCode == CHOOSE_VIDEO && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Type 3 marks a video; the first selected clip goes straight to the preview activity
            // with the label, without passing through onClickMenu.
            mType = 3;
            PictureVideoPlayActivityCopy.launch(selectList.get(0).getPath(), mType, this, mLabel);
        } else if (requestCode == 148 && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            mType = 3;
            String videoPath = selectList.get(0).getPath();
            PublishTextActivity.launch(this, mType, new ArrayList<File>(), videoPath, mLabel);
        }
    }
}
