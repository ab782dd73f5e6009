/*
 * Binds one voice chat message row and plays its audio through the media player it inherits from
 * BaseIMMessageHolder. onBind fills in the time, status, avatar and duration, plus the sender name
 * on received rows. It also wires a click on the voice area that acts only for message type 2. A
 * click goes through clickVoiceBtn, which pauses, resumes or starts playback depending on whether
 * this row's adapter position matches the last position stored in the shared
 * VoiceHolderController. playVoice loads the URL asynchronously and starts the wave animation once
 * prepared, while onReplayVoice is the controller's callback that pauses and replays the stored
 * message.
 */
package com.ralrovo.withpath.holder;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;
import com.ralrovo.withpath.helper.VoiceHolderController;

import java.io.IOException;

public class DefaultVoiceHolder extends BaseIMMessageHolder<IMMessage> implements VoiceHolderController.OnReplayVoiceListener {

    TextView mTimeView;
    TextView mVoiceLengthView;
    TextView mNameView;
    ImageView mHeadImage;
    ImageView mWaveImage;
    LinearLayout mVoiceBtnLayout;
    RelativeLayout mVoiceLayout;
    ProgressBar mProgressBar;
    /**
     * Taken from getInstance, so every holder works against one controller whose last position and
     * message body decide what a click does.
     */
    VoiceHolderController mVoiceHolderController;

    /**
     * Animated wave drawables swapped in while audio plays; the still chat_ic_wave00 and
     * chat_ic_wave_l00 images are shown when idle.
     */
    int mSendAnimation = R.drawable.animation_wave;
    int mReceiveAnimation = R.drawable.animation_wave_l;
    AnimationDrawable mVoiceAnimation;
    /**
     * True after a pause leaves loaded audio in the player, so the next click on the same row
     * resumes instead of reloading; cleared on completion or on a load failure.
     */
    boolean isExistVoiceData = false;

    public DefaultVoiceHolder(@NonNull View itemView, boolean isSender) {
        super(itemView, isSender);

        mTimeView = itemView.findViewById(R.id.time);
        mVoiceLengthView = itemView.findViewById(R.id.voiceLength);
        mHeadImage = itemView.findViewById(R.id.head);
        mWaveImage = itemView.findViewById(R.id.wave);
        mVoiceBtnLayout = itemView.findViewById(R.id.voiceBtn);
        mVoiceLayout = itemView.findViewById(R.id.voiceLayout);

        // Only received rows have a name view and only sent rows a status bar, so the other field
        // stays null for that side.
        if (!isSender) {
            mNameView = itemView.findViewById(R.id.name);
        } else {
            mProgressBar = itemView.findViewById(R.id.status);
        }

        mVoiceHolderController = VoiceHolderController.getInstance();
        // Lets the controller call back into onReplayVoice on this holder.
        mVoiceHolderController.setOnReplayVoiceListener(this);
    }

    @Override
    public void onBind(IMMessage message, IMMessageBody body) {

        // The error listener returns false, so MediaPlayer treats the error as unhandled and goes
        // on to call the completion listener set in playVoice.
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastHelper.showNetWarn();
                return false;
            }
        });

        // Type 2 is the only type that gets the idle wave image and a working click; it is final
        // so the click listener can capture it.
        final int messageType = body.getMessageType();

        showTime(mTimeView, message);
        showStatus(mProgressBar, body);
        showHead(mHeadImage, body, message);

        if (isSender) {
            if (messageType == 2) {
                mWaveImage.setImageResource(R.drawable.chat_ic_wave00);
            }
        } else  {
            if (messageType == 2) {
                mWaveImage.setImageResource(R.drawable.chat_ic_wave_l00);
            }

            mNameView.setText(body.getName());
        }

        // The duration string is shown as-is with an s suffix, so "12" becomes "12s".
        mVoiceLengthView.setText(body.getVoiceDuration() + "s");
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

        // Stops whatever animation the controller tracks before this row takes over, then stores
        // this body so onReplayVoice can replay it.
        mVoiceHolderController.notifyAnimStop(false);
        mVoiceHolderController.setIMMessageBody(body);

        if (isSender) {
            mWaveImage.setImageResource(mSendAnimation);
        } else {
            mWaveImage.setImageResource(mReceiveAnimation);
        }

        // The cast holds because the resource set just above is an animation drawable, and this
        // fresh instance is the one the prepared and completion listeners later start and stop.
        mVoiceAnimation = (AnimationDrawable) mWaveImage.getDrawable();
        mVoiceHolderController.addView(getAdapterPosition(), itemView);
        // Same row as last played toggles pause and resume. For example, the first click plays and
        // stores the position, a second click while playing pauses and sets isExistVoiceData, and
        // a third resumes from that point. A click on a different row always starts a fresh load.
        if (mVoiceHolderController.getLastPosition() == getAdapterPosition()) {
            if (mMediaPlayer.isPlaying()) {
                pauseVoice();
                mVoiceAnimation.stop();
                if (isSender) {
                    mWaveImage.setImageResource(R.drawable.chat_ic_wave00);
                } else {
                    mWaveImage.setImageResource(R.drawable.chat_ic_wave_l00);
                }
            } else {
                if (isExistVoiceData) {
                    mMediaPlayer.start();
                    mVoiceAnimation.start();
                    hideVoiceBtn(isSender);
                } else {
                    playVoice(getAdapterPosition(), body);
                }
            }
        } else {
            playVoice(getAdapterPosition(), body);
        }
    }

    /**
     * Slides the voice button layout out by its own width over 200 ms, right for sent rows and
     * left for received rows. For example, a 120 px layout moves from 0 to 120 or to -120.
     * getWidth is 0 before layout, and then nothing moves.
     */
    public void hideVoiceBtn(boolean isSender) {

        int width = mVoiceBtnLayout.getWidth();

        ObjectAnimator animator;
        if (isSender) {
            animator = ObjectAnimator.ofFloat(mVoiceBtnLayout, "translationX", 0, width);
        } else {
            animator = ObjectAnimator.ofFloat(mVoiceBtnLayout, "translationX", 0, -width);
        }
        animator.setDuration(200);
        animator.start();
    }

    public void pauseVoice() {
        mMediaPlayer.pause();
        // Marks the loaded audio as resumable for the next click on this row.
        isExistVoiceData = true;
        mVoiceHolderController.notifyAnimStop(false);
    }

    public void playVoice(int position, IMMessageBody body) {

        hideVoiceBtn(isSender);

        // Recording the position before loading makes the next click on this row take the pause or
        // resume branch in clickVoiceBtn.
        mVoiceHolderController.setLastPosition(position, isSender);

        try {
            // reset must come first because setDataSource is only allowed on an idle player;
            // prepareAsync returns at once, and playback and animation start only in onPrepared.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(body.getFileUrl());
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
                    // Completion puts the player back to idle and clears isExistVoiceData, so the
                    // next click reloads the clip from the start.
                    mVoiceAnimation.stop();
                    mMediaPlayer.reset();
                    isExistVoiceData = false;
                    mVoiceHolderController.notifyAnimStop(false);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // Return to the same idle state as after completion and tell the user.
            mMediaPlayer.reset();
            isExistVoiceData = false;
            mVoiceHolderController.notifyAnimStop(false);
            ToastHelper.showNetWarn();
        }
    }

    @Override
    public void onReplayVoice() {
        pauseVoice();
        mVoiceHolderController.notifyAnimStop(false);
        if (isSender) {
            mWaveImage.setImageResource(mSendAnimation);
        } else {
            mWaveImage.setImageResource(mReceiveAnimation);
        }

        mVoiceAnimation = (AnimationDrawable) mWaveImage.getDrawable();
        playVoice(mVoiceHolderController.getLastPosition(), mVoiceHolderController.getIMMessageBody());
    }
}
