/*
 * Runs the registration step that assigns a road and records a voice clip. On open it sends the
 * three answers held in LoginQuestionActivity's static fields and waits for the response. That
 * response fills the title, blurb and images, and auto-plays the returned clip while the dream
 * image's frame animation runs. Holding the voice button records through MediaHelper. Once a file
 * is reported, play, re-record and confirm replace the button. Confirm uploads through
 * QiNiuManager, registers the returned key with addVoiceDream and moves to MainActivity, while
 * next skips recording entirely.
 */
package com.ralrovo.withpath.activities.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.data.FileBean;
import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.GlideHelper;
import cn.ralrovo.helpers.MediaHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.RegisterRoad;
import com.ralrovo.withpath.data.RegisterRoadWrapper;
import com.ralrovo.withpath.data.RoadSimple;
import com.ralrovo.withpath.helper.qiNiu.QiNiuData;
import com.ralrovo.withpath.helper.qiNiu.QiNiuManager;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;

import java.io.IOException;
import java.util.List;

/**
 * Acts as its own click, touch and record listener, so each callback tells views apart by id.
 */
public class RoadAndVoiceActivity extends MyActivity implements View.OnClickListener, View.OnTouchListener,
        MediaHelper.OnMediaRecordListener{
    ImageView mVoiceImage, mRecordImage, mPlayImage;
    TextView mTitleView, mContentView, mNextView, mSureView;
    ProgressDialog mProgressDialog;
    /**
     * One request object serves both the road request in refresh and the voice registration in
     * submitVoice.
     */
    UserRequest mUserRequest4 = new UserRequest();
    RelativeLayout mMaskLayout;
    ImageView mLogoImage, mDreamHeadImage, mDreamVoiceImage;

    /**
     * Replaced with a new player on every playVoice start and set to null in onDestroy, so other
     * code must not hold on to a reference.
     */
    MediaPlayer mMediaPlayer = new MediaPlayer();

    MediaHelper mMediaHelper = new MediaHelper();
    /**
     * Rebuilt on every press of the voice button and set to null on release, so each press has its
     * own pulse animation.
     */
    AnimatorSet mAnimatorSet = new AnimatorSet();

    /**
     * Taken from the dream image's background in onCreate; the cast throws a ClassCastException if
     * that background is not an AnimationDrawable.
     */
    AnimationDrawable mVoiceAnimation;
    /**
     * Stays null until a code 3 response arrives, which is why the dream image click checks it
     * before playing.
     */
    RegisterRoad mRegisterRoad;

    public static void launch() {
        ActivityHelper.changeActivity(MyApplication.getContext(), null, RoadAndVoiceActivity.class);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road_and_voice);
        mTitleView = (TextView) findViewById(R.id.title);
        mContentView = (TextView) findViewById(R.id.content);
        mNextView = (TextView) findViewById(R.id.next);
        mNextView.setOnClickListener(this);

        mLogoImage = (ImageView) findViewById(R.id.logo);
        mDreamHeadImage = (ImageView) findViewById(R.id.dreamHead);
        mDreamVoiceImage = (ImageView) findViewById(R.id.dreamImage);

        mDreamVoiceImage.setOnClickListener(this);
        mVoiceAnimation = (AnimationDrawable) mDreamVoiceImage.getBackground();

        mVoiceImage = (ImageView) findViewById(R.id.voice);
        mVoiceImage.setOnTouchListener(this);

        mMaskLayout = (RelativeLayout) findViewById(R.id.maskLayout);

        mSureView = (TextView) findViewById(R.id.voiceText);
        mSureView.setOnClickListener(this);
        // The three record controls start hidden and only appear through showRecordLayout after a
        // recording exists.
        mSureView.setVisibility(View.GONE);

        mPlayImage = (ImageView)findViewById(R.id.play);
        mPlayImage.setOnClickListener(this);
        mPlayImage.setVisibility(View.GONE);

        mRecordImage = (ImageView)findViewById(R.id.reRecord);
        mRecordImage.setOnClickListener(this);;
        mRecordImage.setVisibility(View.GONE);

        mMediaHelper.setOnMediaRecordListener(this);

        // Created here but only shown by the upload's onBefore callback.
        mProgressDialog = DialogHelper.showProgressDialog(this, "正在上传录音...");
        refresh();
    }

    public void refresh() {
        // The three answers come from LoginQuestionActivity's static fields, so they must be set
        // before this screen opens.
        mUserRequest4.addRoadForRegister(LoginQuestionActivity.sAnswerNum1,
                LoginQuestionActivity.sAnswerNum2,
                LoginQuestionActivity.sAnswerNum3,
                new OnResponseListener<RegisterRoadWrapper>() {
                    @Override
                    public void onResponse(int code, RegisterRoadWrapper wrapper, List<RegisterRoadWrapper> arr, String message, String other, int method) {
                        // Code 1 shows the mask layout, code 6 hides it, and only code 3 carries a
                        // wrapper to read; other codes do nothing.
                        if(code == PREPARE) {
                            mMaskLayout.setVisibility(View.VISIBLE);
                        } else if(code == COMPLETE) {
                            mMaskLayout.setVisibility(View.GONE);
                        } else if(code == SUCCESS){
                            // The response can arrive after the activity has been destroyed;
                            // returning here skips playback and all view updates.
                            if(isDestroyed()) {
                                return;
                            }
                            mRegisterRoad = wrapper.getRet();
                            // Playback starts only when the road has a non-empty voice URL; the
                            // views below are filled either way.
                            if(mRegisterRoad != null && !TextUtils.isEmpty(mRegisterRoad.getDeramUrl())) {
                                playVoice();
                            }

                            // The road id is saved with the login token only when LoginActivity
                            // holds a non-empty token.
                            if(!TextUtils.isEmpty(LoginActivity.mToken)) {
                                AppGlobalHelper.getInstance().saveUserBaseInfo(mRegisterRoad.getId(), null
                                        , LoginActivity.mToken, null, null);
                            }

                            Glide.with(RoadAndVoiceActivity.this).load(mRegisterRoad.getDeramHead())
                                    .apply(RequestOptions.circleCropTransform()).into(mDreamHeadImage);
                            RoadSimple roadSimple = mRegisterRoad.getMainRoad();
                            mTitleView.setText(roadSimple.getLuName());
                            mContentView.setText(roadSimple.getLuBlurb());
                            Glide.with(RoadAndVoiceActivity.this).load(roadSimple.getLuHead())
                                    .apply(GlideHelper.mCircleOptions).into(mLogoImage);
                        }
                    }
                });
    }

    public void playVoice() {
        // The animation starts first, so when a clip is already playing the branch below stops it
        // again; the dream image therefore toggles between playing and stopped.
        if(!mVoiceAnimation.isRunning()) {
            mVoiceAnimation.start();
        }

        if(mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mVoiceAnimation.stop();
        } else {
            try {
                // Each play builds a new player from the URL rather than restarting the old one,
                // because a stopped MediaPlayer cannot start again without being prepared.
                mMediaPlayer.release();
                mMediaPlayer = null;
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(mRegisterRoad.getDeramUrl());
                // prepareAsync returns at once; playback begins only when onPrepared fires on the
                // new player.
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mMediaPlayer.start();
                    }
                });
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Stops the speaking animation when the clip ends by itself.
                        mVoiceAnimation.stop();
                    }
                });

                // If the activity was destroyed while this ran, the new player is released at once
                // so it does not outlive the screen.
                if(isDestroyed()) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check is needed because playVoice may have already released and cleared the
        // player.
        if(mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dreamImage:
                if(mRegisterRoad != null && !TextUtils.isEmpty(mRegisterRoad.getDeramUrl())) {
                    playVoice();
                } else {
                    // Tapping before the road response has a voice URL only shows a waiting toast.
                    ToastHelper.showToast("等待声音信息加载...");
                }
                break;

            case R.id.next:
                // Skips recording and goes straight to the main screen with arguments 0 and true.
                MainActivity.launch(0, true);
                finish();
                break;

            case R.id.play:
                // Plays back the user's own recording, not the road's clip.
                mMediaHelper.playVoice();
                break;

            case R.id.reRecord:
                // Hides the review controls and shows the record button again, so the next press
                // records anew.
                initRecordLayout();
                break;

            case R.id.voiceText:
                submitVoice();
                break;

        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stops road playback whenever the screen is no longer visible.
        mMediaPlayer.stop();
    }

    @Override
    public void onMediaRecord(FileBean fileBean) {
        // A null file means nothing was recorded, so the record button stays shown.
        if(fileBean != null) {
            showRecordLayout();
        }
    }

    public void submitVoice() {
        // Can only be reached through the confirm view, which appears after onMediaRecord reports
        // a non-null file, so getFileBean has a recording here.
        QiNiuManager manager = new QiNiuManager();
        FileBean fileBean = mMediaHelper.getFileBean();
        manager.startUnOrderUpload(fileBean.getFile(), 1, new QiNiuManager.OnUploadCompleteListener() {
            @Override
            public void onBefore() {
                if(mProgressDialog == null) {
                    mProgressDialog = DialogHelper.showProgressDialog(RoadAndVoiceActivity.this, "正在上传录音...");
                }
                mProgressDialog.show();
            }

            @Override
            public void onComplete(boolean isSuccess, SparseArray<QiNiuData> responseInfoSparseArray,
                                   SparseArray<QiNiuData> qiNiuDataSparseArray, String key, String other) {
                // On success the upload key is registered with the server. A code 3 response then
                // opens the main screen, and code 6 just closes the dialog.
                if(isSuccess) {
                    mUserRequest4.addVoiceDream(key, new OnResponseListener<BaseData2>() {
                        @Override
                        public void onResponse(int code, BaseData2 data, List<BaseData2> arr, String message, String other, int method) {
                            if(code == SUCCESS) {
                                MainActivity.launch();
                                finish();
                            } else if(code == COMPLETE) {
                                dismissDialog();
                            }
                        }
                    });
                } else {
                    // A failed upload shows a toast and closes the dialog, leaving the recording
                    // in place for the user.
                    ToastHelper.showToast("上传失败");
                    dismissDialog();
                }
            }
        });
    }

    public void dismissDialog() {
        // Clears the field after closing, so repeated calls do nothing.
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(v.getId() == R.id.voice) {
            // On press the button pulses 1.0→1.4→0.6→1.0 in scale every 800 ms, repeating until
            // release, while recording runs.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float[] sets = new float[]{1.0f, 1.2f, 1.4f, 1.2f, 1.0f, 0.8f, 0.6f, 0.8f, 1.0f};
                ObjectAnimator aniX = ObjectAnimator.ofFloat(mVoiceImage , View.SCALE_X, sets);
                aniX.setRepeatCount(ValueAnimator.INFINITE);
                aniX.setRepeatMode(ValueAnimator.RESTART);
                aniX.setInterpolator(new AccelerateDecelerateInterpolator());

                ObjectAnimator aniY = ObjectAnimator.ofFloat(mVoiceImage, View.SCALE_Y, sets);
                aniY.setRepeatCount(ValueAnimator.INFINITE);
                aniY.setRepeatMode(ValueAnimator.RESTART);
                aniY.setInterpolator(new AccelerateDecelerateInterpolator());
                mAnimatorSet = new AnimatorSet();
                mAnimatorSet.playTogether(aniX, aniY);
                mAnimatorSet.setDuration(800).start();
                mMediaHelper.startRecord();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // A single-value ofFloat animates from the current scale back to 1.0, so the
                // button settles from wherever the pulse stopped.
                ObjectAnimator aniX = ObjectAnimator.ofFloat(mVoiceImage, View.SCALE_X, 1.0f);
                ObjectAnimator aniY = ObjectAnimator.ofFloat(mVoiceImage, View.SCALE_Y, 1.0f);
                aniX.start();
                aniY.start();
                mAnimatorSet.cancel();
                mAnimatorSet = null;
                // Release and cancel both stop recording; MediaHelper then reports the file
                // through onMediaRecord.
                mMediaHelper.stopRecord();
            }
        }
        // Returning true consumes the down event, which is needed for the up or cancel event to
        // reach this listener.
        return true;
    }

    public void initRecordLayout() {
        mPlayImage.setVisibility(View.GONE);
        mRecordImage.setVisibility(View.GONE);
        mSureView.setVisibility(View.GONE);
        mVoiceImage.setVisibility(View.VISIBLE);
    }

    public void showRecordLayout() {
        mPlayImage.setVisibility(View.VISIBLE);
        mRecordImage.setVisibility(View.VISIBLE);
        mSureView.setVisibility(View.VISIBLE);
        mVoiceImage.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {

    }
}
