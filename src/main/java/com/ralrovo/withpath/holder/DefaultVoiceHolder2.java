/*
 * Binds a voice chat message row that has a bugle icon and a bubble whose width grows with the
 * clip length, and plays the clip through the inherited media player. Clicks on type 2 messages go
 * to clickVoiceBtn. It compares this row's layout position with the last position kept by the
 * shared ChatVoiceInstance to choose pause, resume or a fresh load. playVoice silences
 * SoundPoolHelper audio, then reads a local file when one exists or falls back to the remote URL,
 * and starts the animation once the player is prepared. onReplayVoice is the singleton's callback
 * that pauses and replays the stored message.
 */
package com.ralrovo.withpath.holder;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.helpers.SoundPoolHelper;
import cn.ralrovo.helpers.ToastCompat;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;
import com.ralrovo.withpath.helper.ChatVoiceInstance;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DefaultVoiceHolder2 extends BaseIMMessageHolder<IMMessage>
    implements ChatVoiceInstance.OnReplayVoiceListener {

    TextView mTimeView, mVoiceLengthView, mNameView;
    ImageView mHeadImage, mBugleImage;
    RelativeLayout mVoiceLayout, mVoiceLengthLayout;
    ProgressBar mProgressBar;
    /**
     * Shared through getInstance, so its last position and message body are what every holder's
     * click compares against.
     */
    ChatVoiceInstance mChatVoiceInstance;

    /**
     * Animated bugle drawables used during playback; chat_voice_r1 and chat_voice_l1 are the idle
     * images.
     */
    int mSendAnimation = R.drawable.animation_send_voice_bugle;
    int mReceiveAnimation = R.drawable.animation_receive_voice_bugle;
    AnimationDrawable mVoiceAnimation;
    /**
     * True between a pause and the next completion or reload; it decides whether a click on the
     * same row resumes or reloads.
     */
    boolean isExistVoiceData = false;

    public DefaultVoiceHolder2(@NonNull View itemView, boolean isSender) {
        super(itemView, isSender);

        mTimeView = itemView.findViewById(R.id.time);
        mVoiceLengthView = itemView.findViewById(R.id.voiceLength);

        // Sent rows carry a status bar and a fail marker (mFailImage belongs to the base holder),
        // and received rows a sender name; the unused views stay null.
        if (isSender) {
            mProgressBar = itemView.findViewById(R.id.status);
            mFailImage = itemView.findViewById(R.id.failImage);
        } else {
            mNameView = itemView.findViewById(R.id.name);
        }

        mHeadImage = itemView.findViewById(R.id.head);
        mBugleImage = itemView.findViewById(R.id.bugle);
        mVoiceLayout = itemView.findViewById(R.id.voiceLayout);
        mVoiceLengthLayout = itemView.findViewById(R.id.voiceLengthLayout);

        mChatVoiceInstance = ChatVoiceInstance.getInstance();
        mChatVoiceInstance.setOnReplayVoiceListener(this);
    }

    @Override
    public void onBind(IMMessage message, IMMessageBody body) {

        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Returning false marks the error as unhandled, which makes MediaPlayer call the
        // completion listener afterwards.
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastHelper.showNetWarn();
                return false;
            }
        });

        final int messageType = body.getMessageType();

        showTime(mTimeView, message);
        showStatus(mProgressBar, body);
        showHead(mHeadImage, body, message);
        showFailImage(mFailImage, body, message);

        if (isSender) {
            if (messageType == 2) {
                mBugleImage.setImageResource(R.drawable.chat_voice_r1);
            }
        } else  {
            if (messageType == 2) {
                mBugleImage.setImageResource(R.drawable.chat_voice_l1);
            }

            mNameView.setText(body.getName());
        }

        // getVoiceDuration must hold a decimal integer string, or parseInt throws
        // NumberFormatException and the bind fails.
        int seconds = Integer.parseInt(body.getVoiceDuration());
        mVoiceLengthView.setText(seconds + "s");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVoiceLengthLayout.getLayoutParams();
        // The bubble is 60 dp plus 5 dp per second, capped at 240. For example, 10 s gives 60 + 50
        // = 110 dp, while 40 s gives 260, which is cut to 240.
        seconds *= 5;
        params.width = MeasureHelper.dip2px(60 + seconds > 240? 240: 60 + seconds);
        mVoiceLengthLayout.setLayoutParams(params);

        mVoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageType == 2) {
                    clickVoiceBtn(body);
                }
            }
        });

    }

    public void clickVoiceBtn(IMMessageBody body) {

        // Stops the animation the shared instance last tracked and stores this body for a later
        // onReplayVoice.
        mChatVoiceInstance.notifyLastAnimStop();
        mChatVoiceInstance.setMessageBody(body);

        if (isSender) {
            mBugleImage.setImageResource(mSendAnimation);
        } else {
            mBugleImage.setImageResource(mReceiveAnimation);
        }

        // The cast holds because an animation drawable was set just above; the listeners in
        // playVoice start and stop this instance.
        mVoiceAnimation = (AnimationDrawable) mBugleImage.getDrawable();
        mChatVoiceInstance.addView(getLayoutPosition(), itemView);
        // Same row as last played: a playing clip is paused and reset to its idle image, a paused
        // clip resumes, and an unloaded one is loaded again. A different row always loads fresh.
        if (mChatVoiceInstance.getLastPosition() == getLayoutPosition()) {
            if (mMediaPlayer.isPlaying()) {
                pauseVoice();
                mVoiceAnimation.stop();
                if (isSender) {
                    mBugleImage.setImageResource(R.drawable.chat_voice_r1);
                } else {
                    mBugleImage.setImageResource(R.drawable.chat_voice_l1);
                }
            } else {
                if (isExistVoiceData) {
                    mMediaPlayer.start();
                    mVoiceAnimation.start();
                } else {
                    playVoice(getLayoutPosition(), body);
                }
            }
        } else {
            playVoice(getLayoutPosition(), body);
        }
    }

    public void pauseVoice() {
        mMediaPlayer.pause();
        // Lets the next click on this row resume the loaded clip instead of reloading it.
        isExistVoiceData = true;
        mChatVoiceInstance.notifyLastAnimStop();
    }

    public void playVoice(int position, IMMessageBody body) {

        // Stops SoundPoolHelper audio before the clip plays; releaseAudio is called again when the
        // clip ends or loading throws.
        SoundPoolHelper.getInstance().stopAudio();

        // Stored before any loading, so the next click on this row takes the pause or resume
        // branch even if the source check below fails.
        mChatVoiceInstance.setLastPosition(position, isSender, false);

        String urlPath = body.getFileUrl();
        File file = body.getLocationFile();
        // Needs an existing local file or a non-empty URL. With neither, only a toast is shown and
        // the player is left untouched.
        if ((file != null && file.exists()) || !TextUtils.isEmpty(urlPath)) {
            try {
                // reset returns the player to idle, the only state in which setDataSource is
                // allowed.
                mMediaPlayer.reset();
                // The local file wins when both exist. MediaPlayer lets the caller close the
                // descriptor once setDataSource returns, so the stream is closed in finally even
                // if the call throws.
                if (file != null && file.exists()) {
                    FileInputStream fis = new FileInputStream(file);
                    try {
                        mMediaPlayer.setDataSource(fis.getFD());
                    } finally {
                        fis.close();
                    }
                } else {
                    mMediaPlayer.setDataSource(body.getFileUrl());
                }
                // prepareAsync returns at once; playback and animation start only in onPrepared.
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mMediaPlayer.start();
                        mVoiceAnimation.start();
                    }
                });

                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Stops the animation, puts the player back to idle and clears
                        // isExistVoiceData so the next click reloads, then releases the sound pool
                        // audio.
                        mVoiceAnimation.stop();
                        mMediaPlayer.reset();
                        isExistVoiceData = false;
                        mChatVoiceInstance.notifyLastAnimStop();
                        SoundPoolHelper.getInstance().releaseAudio();
                    }
                });
            } catch (IOException e) {
                // On a load failure only the sound pool audio is released.
                e.printStackTrace();
                SoundPoolHelper.getInstance().releaseAudio();
            }
        } else {
            ToastCompat.showToast("语音正在生成，请稍后");
        }
    }

    @Override
    public void onReplayVoice() {
        pauseVoice();
        mChatVoiceInstance.notifyLastAnimStop();
        if (isSender) {
            mBugleImage.setImageResource(mSendAnimation);
        } else {
            mBugleImage.setImageResource(mReceiveAnimation);
        }

        mVoiceAnimation = (AnimationDrawable) mBugleImage.getDrawable();
        playVoice(mChatVoiceInstance.getLastPosition(), mChatVoiceInstance.getMessageBody());
    }
}
