/*
 * Tests MediaHelper's handling of a recording according to its length, and SoundPoolHelper's
 * audio-focus handling. record() makes a recording seem a given length by creating the output file
 * itself and setting startTime back before stopping. Each case is then judged by the listener, the
 * toast, whether the file still exists and getFileBean.
 */
package cn.ralrovo.helpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import cn.ralrovo.base.BaseApplication;
import cn.ralrovo.data.FileBean;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MediaHelperTest {

    /** Starts a recording, makes it look {@code millis} long and stops it. */
    private static File record(MediaHelper media, long millis) throws Exception {
        media.startRecord();
        // startRecord has to have set mAudioFile already; the folder and the file are created here
        // so that the stop path has a real file to keep or delete.
        File file = media.mAudioFile;
        file.getParentFile().mkdirs();
        file.createNewFile();
        media.startTime = System.currentTimeMillis() - millis;
        media.stopRecord();
        // Idling runs anything stopRecord posted to the main looper, such as the toast or the
        // listener call, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return file;
    }

    @Test
    public void recordingLengthDecidesTheOutcome() throws Exception {
        MediaHelper media = new MediaHelper();
        final FileBean[] recorded = new FileBean[1];
        // A one-slot array lets the lambda store the bean, since the lambda cannot assign a local
        // variable.
        media.setOnMediaRecordListener(fileBean -> recorded[0] = fileBean);

        File ok = record(media, 5000);
        assertTrue(ok.getPath().startsWith(FileHelper.getBaseRecordPath()) && ok.getPath().endsWith(".m4a"));
        assertSame(ok, recorded[0].getFile());
        // The length is in milliseconds and must come out slightly above 5000, because a little
        // real time passes between setting startTime and stopping.
        assertTrue(recorded[0].getFileLength() >= 5000 && recorded[0].getFileLength() < 6000);
        assertSame(recorded[0], media.getFileBean());

        // A half-second recording is rejected: the file is deleted and the stored bean is cleared
        // to null.
        File tooShort = record(media, 500);
        assertEquals("时间太短，请重新录音", ShadowToast.getTextOfLatestToast());
        assertFalse(tooShort.exists());
        assertNull(media.getFileBean());

        // A 61-second recording is over the limit, so it is deleted with a different toast.
        File tooLong = record(media, 61_000);
        assertEquals("您的录音太长了", ShadowToast.getTextOfLatestToast());
        assertFalse(tooLong.exists());

        // recordFail shows its toast through the main looper, so the looper is idled first.
        media.recordFail();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("录音失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void soundsTakeAudioFocusOnlyFromPlayingMusic() {
        AudioManager audio = (AudioManager) BaseApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        ShadowAudioManager shadow = shadowOf(audio);
        // SoundPoolHelper is a process-wide instance, so isPauseMusic carries over between tests;
        // this test ends with it cleared.
        SoundPoolHelper sounds = SoundPoolHelper.getInstance();

        // With no music playing, stopAudio must not request audio focus.
        sounds.stopAudio();
        assertNull(shadow.getLastAudioFocusRequest());

        // With music playing, a transient focus gain is requested and isPauseMusic is set;
        // releaseAudio clears the flag again.
        shadow.setIsMusicActive(true);
        sounds.stopAudio();
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, shadow.getLastAudioFocusRequest().durationHint);
        assertTrue(sounds.isPauseMusic);
        sounds.releaseAudio();
        assertFalse(sounds.isPauseMusic);
    }
}
