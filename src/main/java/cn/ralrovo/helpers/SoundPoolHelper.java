/*
 * Wraps one shared SoundPool that plays short notification-stream sounds and pauses other apps'
 * music around them. The constructor builds the pool with room for three streams. init must run
 * once before any other call: it loads the two sounds, stores their sample IDs in the static
 * fields that play expects, and sets the AudioManager that stopAudio and releaseAudio use.
 * stopAudio and releaseAudio work as a pair through isPauseMusic.
 */
package cn.ralrovo.helpers;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import cn.ralrovo.R;

public class SoundPoolHelper {
    private static final SoundPoolHelper ourInstance = new SoundPoolHelper();
    public static int SEND_MESSAGE;
    public static int XIU;
    SoundPool mSoundPool;
    AudioManager mAudioManager;
    boolean isPauseMusic = false;

    private SoundPoolHelper() {
        SoundPool.Builder soundPoolBuilder = new SoundPool.Builder();
        soundPoolBuilder.setMaxStreams(3);
        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
        attrBuilder.setLegacyStreamType(AudioManager.STREAM_NOTIFICATION);
        soundPoolBuilder.setAudioAttributes(attrBuilder.build());
        mSoundPool = soundPoolBuilder.build();
    }

    public void init(Context context) {
        // SoundPool.load decodes in the background, so playing right after init can miss a sound
        // that is not ready yet.
        SEND_MESSAGE = mSoundPool.load(context, R.raw.sendmessage, 1);
        XIU = mSoundPool.load(context, R.raw.bi, 1);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static SoundPoolHelper getInstance() {
        return ourInstance;
    }

    public void play(int resource) {
        //参数：要播放的声音ID，左声道音量，右声道音量，优先级，
        //循环次数（0是不循环播放，-1是一直循环），播放速率
        mSoundPool.play(resource, 1, 1, 10, 0, 1.0f);
    }

    public void stopAudio() {
        if (mAudioManager.isMusicActive()) {
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            isPauseMusic = true;
        }
    }

    public void releaseAudio() {
        if (isPauseMusic) {
            mAudioManager.abandonAudioFocus(null);
            isPauseMusic = false;
        }
    }


}
