/*
 * Records microphone audio to an .m4a file and plays back the last kept recording. startRecord
 * clears the previous result and starts MediaRecorder. stopRecord measures the time since the
 * start, keeps or deletes the file, and posts a result code to RecordHandler, which shows a toast
 * or calls the record listener. playVoice plays the kept FileBean with MediaPlayer and reports
 * preparation and completion through the same handler to the play listener. startTime is shared
 * between the recording methods and the handler, which zeroes it after each recording message.
 */
package cn.ralrovo.helpers;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import cn.ralrovo.data.FileBean;

import java.io.File;
import java.io.IOException;

public class MediaHelper {
    /**
     * Message codes for RecordHandler. The two play codes are also passed to OnMediaPlayListener
     * as the play state.
     */
    public static final int PREPARE_PLAY = 0x9a;
    public static final int COMPLETE_PLAY = 0x9b;
    final int RECORD_FAIL = 0x461;
    final int RECORD_TOO_SHORT = 0x468;
    final int RECORD_SUCCESS = 0x46e;
    final int RECORD_TOO_LONG = 0x1b6;

    File mAudioFile;
    OnMediaRecordListener mMediaRecordListener;
    OnMediaPlayListener mOnMediaPlayListener;
    MediaRecorder mMediaRecorder;
    long startTime;
    long endTime;

    /**
     * Handler() binds to the Looper of the thread that creates this object. Construct it on a
     * thread with a Looper, such as the main thread; the listeners then run on that thread.
     */
    RecordHandler mRecordHandler = new RecordHandler();
    MediaPlayer mMediaPlayer = new MediaPlayer();

    FileBean mFileBean;

    public void setOnMediaRecordListener(OnMediaRecordListener mediaRecordListener) {
        mMediaRecordListener = mediaRecordListener;
    }

    public void setOnMediaPlayListener(OnMediaPlayListener onMediaPlayListener) {
        mOnMediaPlayListener = onMediaPlayListener;
    }

    /**
     * Does nothing until a successful stopRecord has set mFileBean; startRecord clears it again.
     */
    public void playVoice() {
        if (mFileBean != null) {
            SoundPoolHelper.getInstance().stopAudio();
            // reset returns the player to its idle state, which setDataSource requires, including
            // after an earlier playback.
            mMediaPlayer.reset();
            try {
                mMediaPlayer.setDataSource(mFileBean.getFile().getAbsolutePath());
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mRecordHandler.sendEmptyMessage(PREPARE_PLAY);
                        mp.start();
                    }
                });
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mRecordHandler.sendEmptyMessage(COMPLETE_PLAY);
                        SoundPoolHelper.getInstance().releaseAudio();
                        // Resetting here leaves the player idle for the next playVoice call.
                        mp.reset();
                    }
                });
                // prepare() is synchronous and runs after the listeners are set.
                mMediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                SoundPoolHelper.getInstance().releaseAudio();
            }
        }
    }

    public FileBean getFileBean() {
        return mFileBean;
    }

    /**
     * Drops the file reference and posts RECORD_FAIL. Handling that message shows a toast and
     * zeroes startTime.
     */
    public void recordFail() {
        mAudioFile = null;
        mRecordHandler.sendEmptyMessage(RECORD_FAIL);
    }

    public void startRecord() {
        mFileBean =null;
        recordOperation();
    }

    public void stopRecord() {
        try {
            // Failures from stop are swallowed, including a recorder that was never created, so
            // timing and cleanup still run.
            mMediaRecorder.stop();
        } catch (Exception e) {
        }

        endTime = System.currentTimeMillis();
        long length = endTime - startTime;

        // When startTime has been zeroed, length equals the current epoch time, far above this
        // bound. That happens after a failed start or after an earlier recording message. In that
        // case only the file reference is dropped and no message is posted.
        if (length > 10000000) {
            mAudioFile = null;
        } else if (length > 60000) {
            if (mAudioFile != null && mAudioFile.exists()) {
                mAudioFile.delete();
                mAudioFile = null;
            }
            mRecordHandler.sendEmptyMessage(RECORD_TOO_LONG);

        } else if (length > 1000) {
            if (mAudioFile != null && mAudioFile.exists()) {
                mFileBean = new FileBean(mAudioFile, length);
                Message message = new Message();
                message.what = RECORD_SUCCESS;
                message.obj = mFileBean;
                mRecordHandler.sendMessage(message);
            }
        } else {
            if (mAudioFile != null && mAudioFile.exists()) {
                mAudioFile.delete();
                mAudioFile = null;
            }
            mRecordHandler.sendEmptyMessage(RECORD_TOO_SHORT);

        }
        releaseRecorder();
    }

    public void releaseRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * A new recorder and file are created on each call. MediaRecorder needs this order: source,
     * then format, then encoder and output file, then prepare and start. startTime is taken only
     * once recording has begun.
     */
    public void recordOperation() {
        mMediaRecorder = new MediaRecorder();
        mAudioFile = new File(FileHelper.getBaseRecordPath() + FileHelper.getWorldOnlyFileName() + ".m4a");
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setOutputFile(mAudioFile.getAbsolutePath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            startTime = System.currentTimeMillis();
        } catch (IOException e) {
            e.printStackTrace();
            recordFail();
            if (mMediaRecorder != null) {
                releaseRecorder();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Zeroing startTime sends a later stopRecord into the discard branch.
            startTime = 0;
            recordFail();
            if (mMediaRecorder != null) {
                releaseRecorder();
            }
        }
    }

    public class RecordHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RECORD_FAIL:
                    ToastHelper.showToast("录音失败");
                    break;
                case RECORD_TOO_SHORT:
                    ToastHelper.showToast("时间太短，请重新录音");
                    break;
                case RECORD_SUCCESS:
                    if (mMediaRecordListener != null) {
                        mMediaRecordListener.onMediaRecord((FileBean) msg.obj);
                    }
                    break;
                case RECORD_TOO_LONG:
                    ToastHelper.showToast("您的录音太长了");
                    break;
                case PREPARE_PLAY:
                    if (mOnMediaPlayListener != null) {
                        mOnMediaPlayListener.onMediaPlay(PREPARE_PLAY);
                    }
                    break;
                case COMPLETE_PLAY:
                    if (mOnMediaPlayListener != null) {
                        mOnMediaPlayListener.onMediaPlay(COMPLETE_PLAY);
                    }
                    break;
            }
            // Runs after record messages only, so play events leave a recording's start time alone.
            if (msg.what != PREPARE_PLAY && msg.what != COMPLETE_PLAY) {
                startTime = 0;
            }
        }
    }


    public interface OnMediaRecordListener {
        void onMediaRecord(FileBean fileBean);
    }

    public interface OnMediaPlayListener {
        void onMediaPlay(int playState);
    }
}
