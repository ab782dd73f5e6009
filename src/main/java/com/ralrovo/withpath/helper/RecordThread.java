/*
 * Background thread that reads 8 kHz mono 16-bit PCM from the microphone and calls a listener
 * whenever a buffer's mean squared byte value exceeds 3500. run loops until pause clears the
 * volatile flag, then stops and releases the recorder. A thread can start only once, so each
 * instance records once.
 */
package com.ralrovo.withpath.helper;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class RecordThread extends Thread {
    private static int SAMPLE_RATE_IN_HZ = 8000;
    private volatile boolean isRun = false;
    int mBs;
    AudioRecord mAudioRecord;
    OnReceiveVoiceListener mOnReceiveVoiceListener;

    public interface OnReceiveVoiceListener{
        void onReceiveVoice();
    }

    public void setOnReceiveVoiceListener(OnReceiveVoiceListener listener){
        mOnReceiveVoiceListener=listener;
    }

    public RecordThread() {
        // The platform's minimum buffer size serves as both the recorder buffer and the read
        // length.
        mBs = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, mBs);

    }
    @Override
    public void run() {
        super.run();

        mAudioRecord.startRecording();

        byte[] buffer = new byte[mBs];
        isRun = true;
        while (isRun) {
            int r = mAudioRecord.read(buffer, 0, mBs);
            int v = 0;
            // Each signed byte (-128 to 127) is squared; if r equals the buffer length and every
            // byte is 60, the mean is 3600 and the listener fires.
            for (int i = 0; i < buffer.length; i++) {
                v += buffer[i] * buffer[i];
            }
            // mean energy of the buffer; above the threshold counts as voice
            float mean = (float) v / r;
            Float M=Float.parseFloat(String.valueOf(mean));
            if(M>3500){
                if(mOnReceiveVoiceListener!=null){
                    mOnReceiveVoiceListener.onReceiveVoice();
                }
            }
        }
        mAudioRecord.stop();
        mAudioRecord.release();
    }

    public void pause() {
        // Takes effect after the current read returns, and the recorder is then released on this
        // thread.
        isRun = false;
    }

    @Override
    public void start() {
        // A thread starts once; a second call, even before run has set isRun, does nothing.
        if (getState() == State.NEW)
            super.start();
    }
}
