/*
 * Previews the video just picked for a new post and, on "下一步", opens the text composer with it:
 * TalkAboutPublishTextActivity when started from TalkAboutPublishActivity, otherwise
 * PublishTextActivity with the label given to launch.
 */
package com.ralrovo.withpath.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.looks.PublishTextActivity;
import com.ralrovo.withpath.activities.looks.TalkAboutPublishActivity;
import com.ralrovo.withpath.activities.looks.TalkAboutPublishTextActivity;
import com.ralrovo.withpath.base.MyActivity;

import java.io.File;
import java.util.ArrayList;

public class PictureVideoPlayActivityCopy extends MyActivity implements ActionBarLayout.OnClickMenuListener {

    /**
     * Read from the launch extras in onCreate. mType is only passed on to the composer, and mLabel
     * is used only on the PublishTextActivity path.
     */
    String mVideoPath;
    int mType;
    String mLabel;
    boolean isTalkAbout;

    /**
     * The talkAbout flag is worked out here from the caller's class, so the screen that opens the
     * preview decides which composer follows it. A subclass of TalkAboutPublishActivity also
     * counts.
     */
    public static void launch(String videoPath, int type, Context context, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        bundle.putInt("type", type);
        bundle.putString("label", label);
        bundle.putBoolean("talkAbout", context instanceof TalkAboutPublishActivity);
        ActivityHelper.changeActivity(context, bundle, PictureVideoPlayActivityCopy.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the extras that launch puts in; started without them, getExtras gives null.
        Bundle bundle = getIntent().getExtras();
        mVideoPath = bundle.getString("videoPath");
        mType = bundle.getInt("type");
        mLabel = bundle.getString("label");
        isTalkAbout = bundle.getBoolean("talkAbout");
        // The layout must be set before findViewById below can find R.id.video.
        setContentView(R.layout.activity_video);
        ActionBarLayout actionBarLayout = new ActionBarLayout(this, "视频预览");
        actionBarLayout.showMenuText();
        actionBarLayout.setMenuText("下一步");
        actionBarLayout.setClickMenuListener(this);
        VideoView videoView = (VideoView) findViewById(R.id.video);
        videoView.setVideoPath(mVideoPath);
        // The MediaController adds play, pause and seek controls to the video view, and playback
        // starts at once without waiting for the user.
        videoView.setMediaController(new MediaController(this));
        videoView.start();
    }

    @Override
    public void onClickMenu() {
        // A video post carries its media as the path, so the file list is empty.
        if (isTalkAbout) {
            TalkAboutPublishTextActivity.launch(this, mType, new ArrayList<File>(), mVideoPath);
        } else {
            PublishTextActivity.launch(this, mType, new ArrayList<File>(), mVideoPath, mLabel);
        }
        // The preview closes after the composer is started, so going back from the composer skips
        // it.
        finish();
    }
}
