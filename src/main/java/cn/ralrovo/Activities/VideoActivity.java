/*
 * Plays a single video from a URL in a VideoView with the standard playback controls under a
 * titled action bar. launch stores the URL under "videoUrl", and onCreate reads that extra back
 * without a null check, so the activity must be started through launch.
 */
package cn.ralrovo.Activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.ralrovo.R;
import cn.ralrovo.base.BaseActivity;
import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.widget.ActionBarLayout;

public class VideoActivity extends BaseActivity {

    String mVideoUrl;

    public static void launch(Context context, String videoUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("videoUrl", videoUrl);
        ActivityHelper.changeActivity(context, bundle, VideoActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.mVideoUrl = getIntent().getExtras().getString("videoUrl");
        setContentView(R.layout.activity_video);
        new ActionBarLayout(this, "视频播放");
        // The controller appears over the video view once it is attached, giving play, pause and
        // seek.
        MediaController mediaController = new MediaController(this);
        VideoView videoView = (VideoView) findViewById(R.id.video);
        videoView.setVideoURI(Uri.parse(this.mVideoUrl));
        videoView.setMediaController(mediaController);
        // start can be called before the source is prepared; playback then begins as soon as
        // preparation completes.
        videoView.start();
    }
}
