/*
 * Plays voice messages whose audio is bundled in the app's raw resources. It reuses the player,
 * views and animation fields of DefaultVoiceHolder. It works with the ChatVoiceInstance singleton,
 * which holds the last played position and message body and is told to stop the previous row's
 * animation. A tap on a type 3 message goes to clickVoiceBtn, which pauses, resumes or starts
 * playback. playVoice maps the body's file URL to a raw resource id and prepares the player
 * synchronously.
 */
package com.ralrovo.withpath.holder;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;
import com.ralrovo.withpath.helper.ChatVoiceInstance;

import java.io.IOException;

public class DefaultSystemVoiceHolder extends DefaultVoiceHolder implements ChatVoiceInstance.OnReplayVoiceListener {

    ChatVoiceInstance mChatVoiceInstance;

    public DefaultSystemVoiceHolder(@NonNull View itemView, boolean isSender) {
        super(itemView, isSender);
        if (isSender) {
            mFailImage = (ImageView) itemView.findViewById(R.id.failImage);
        }

        //聊天语音动画实例
        mChatVoiceInstance = ChatVoiceInstance.getInstance();
        // Registration happens once per holder, at construction, not at each bind.
        mChatVoiceInstance.setOnReplayVoiceListener(this);
    }

    @Override
    public void onBind(IMMessage data, final IMMessageBody messageBody) {
        // These player settings are reapplied at every bind. Because the error listener returns
        // false, MediaPlayer also calls its completion listener after the warning toast.
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastHelper.showNetWarn();
                return false;
            }
        });
        final int messageType = messageBody.getMessageType();
        showTime(mTimeView,data);
        showStatus(mProgressBar,messageBody);

        showHead(mHeadImage,messageBody,data);
        showFailImage(mFailImage,messageBody,data);

        if (!isSender) {

            mWaveImage.setImageResource(R.drawable.chat_ic_wavecl01);
            mNameView.setText(messageBody.getName());
        } else {

            mWaveImage.setImageResource(R.drawable.chat_ic_wavecr01);
        }

        // Shows the raw duration value with an "s" suffix; for example, 5 becomes "5s".
        mVoiceLengthView.setText(messageBody.getVoiceDuration() + "s");


        mVoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on messages of any other type are ignored.
                if (messageType == 3) {
                    clickVoiceBtn(messageBody);//点击播放语音按钮
                }
            }
        });

    }

    //暂停语音播放
    @Override
    public void pauseVoice() {
        // The paused flag lets a later tap on the same row resume with start() instead of
        // reloading the resource.
        mMediaPlayer.pause();
        isExistVoiceData = true;
        mChatVoiceInstance.notifyLastAnimStop();
    }

    //播放上一次语音
    @Override
    public void onReplayVoice() {
        pauseVoice();
        mChatVoiceInstance.notifyLastAnimStop();

        if (isSender) {
            mWaveImage.setImageResource(mSendAnimation);
        } else {
            mWaveImage.setImageResource(mReceiveAnimation);
        }

        // The animation is read back from the image view after the resource is set, because
        // playVoice's prepared listener starts mVoiceAnimation.
        mVoiceAnimation = (AnimationDrawable) mWaveImage.getDrawable();
        playVoice(mChatVoiceInstance.getLastPosition(), mChatVoiceInstance.getMessageBody());
    }

    //点击语音按钮播放语音
    @Override
    public void clickVoiceBtn(final IMMessageBody messageBody) {

        mChatVoiceInstance.notifyLastAnimStop();
        mChatVoiceInstance.setMessageBody(messageBody);//记录当前语音消息

        if (isSender) {
            mWaveImage.setImageResource(R.drawable.animation_system_wave_r);
        } else {
            mWaveImage.setImageResource(R.drawable.animation_system_wave_l);
        }

        mVoiceAnimation = (AnimationDrawable) mWaveImage.getDrawable();//获取语音播放动画
        mChatVoiceInstance.addView(getLayoutPosition(), itemView);//根据不同的position来设置动画

        // Trace: a first tap on a row finds a different last position and calls playVoice. A
        // second tap while playing matches the position, so it pauses and shows the static wave
        // frame. A third tap finds paused data and calls start(), which resumes from the paused
        // point.
        if (mChatVoiceInstance.getLastPosition() == getLayoutPosition()) {//按不同的语音条触发动画
            if (mMediaPlayer.isPlaying()) {//如果播放器处于播放状态
                pauseVoice();//暂停播放
                //停止语音动画
                mVoiceAnimation.stop();
                if (isSender) {
                    mWaveImage.setImageResource(R.drawable.chat_ic_wavecr01);
                } else {
                    mWaveImage.setImageResource(R.drawable.chat_ic_wavecl01);
                }
            } else {//如果播放器处于暂停状态
                if (isExistVoiceData) {//已有暂停的语音数据，继续播放
                    mMediaPlayer.start();
                    mVoiceAnimation.start();
                    hideVoiceBtn(isSender);
                } else {
                    playVoice(getLayoutPosition(), messageBody);
                }
            }

        } else {//不同的语音条
            playVoice(getLayoutPosition(), messageBody);
        }
    }

    //播放语音
    @Override
    public void playVoice(int position, IMMessageBody messageBody) {

        hideVoiceBtn(isSender);
        // The singleton is updated before the player is loaded, so it points at this row even when
        // the resource lookup below throws.
        mChatVoiceInstance.setLastPosition(position, isSender, true);//记录上一个播放动画/语音之间的position
        try {
            mMediaPlayer.reset();
            String voiceResName = messageBody.getFileUrl();

            // This default is kept when the name has neither extension. For example, "hello.mp3"
            // is looked up as "hello", while "hello.ogg" keeps a1.
            int resId = R.raw.a1;
            //按文件名查找raw中的语音资源
            if (voiceResName.contains(".wav")) {
                String voiceRes = voiceResName.replace(".wav", "");
                resId = AppConfigHelper.getResId(voiceRes, "raw");
            } else if (voiceResName.contains(".mp3")) {
                String voiceRes = voiceResName.replace(".mp3", "");
                resId = AppConfigHelper.getResId(voiceRes, "raw");
            }

            // The name lookup result is used unchecked; a missing resource makes this call throw
            // NotFoundException, which is caught below.
            AssetFileDescriptor afd = mContext.getResources().openRawResourceFd(resId);
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // prepare() here is synchronous, so the prepared listener is set before it.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                    mVoiceAnimation.start();

                }
            });
            mMediaPlayer.prepare();
            // Closing the descriptor once setDataSource has returned is allowed, because the
            // player keeps its own reference.
            afd.close();

            //播放结束时动画停止播放
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mVoiceAnimation.stop();//设置播放语音动画停止播放
                    mMediaPlayer.reset();//重置播放器
                    isExistVoiceData = false;
                    mChatVoiceInstance.notifyLastAnimStop();

                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

}
