/*
 * Listens to the microphone on a worker thread and reports when loudness passes a threshold.
 * getNoiseLevel records 16-bit mono PCM at 8000 Hz and reads one buffer per round. It turns the
 * mean square of each buffer into decibels and calls the listener once, on the first buffer above
 * the limit. The isGetVoiceRun flag keeps a second call from starting another recorder while one
 * is active, and it is cleared however the worker ends.
 */
package cn.ralrovo.helpers;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 麦克风音量检测：getNoiseLevel 在后台线程录音并计算分贝，超过 MAX_LEVEL 时（在该后台线程上）
 * 回调 onOver 并停止；最长监听 10 秒（一个游戏阶段）。需要 RECORD_AUDIO 权限。
 */
public class AudioRecordDemo {

    private static final int SAMPLE_RATE_IN_HZ = 8000;
    /**
     * dB of the mean square of 16-bit samples: speech is around 60, a shout goes above 75.
     */
    private static final double MAX_LEVEL = 75;
    private static final long MAX_LISTEN_TIME = 10000;

    private OnOverMaxListener mOnOverMaxListener;
    /**
     * True from the moment getNoiseLevel starts a worker until that worker's finally block runs.
     */
    private boolean isGetVoiceRun;

    public void getNoiseLevel() {
        if (isGetVoiceRun) {
            return;
        }
        isGetVoiceRun = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                AudioRecord audioRecord = null;
                try {
                    audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                    audioRecord.startRecording();
                    // The array length in shorts equals the byte count from getMinBufferSize, so
                    // each read asks for up to that many samples.
                    short[] buffer = new short[bufferSize];
                    long start = System.currentTimeMillis();
                    while (System.currentTimeMillis() - start < MAX_LISTEN_TIME) {
                        int read = audioRecord.read(buffer, 0, bufferSize);
                        if (read > 0) {
                            long sum = 0;
                            for (int i = 0; i < read; i++) {
                                // Each square fits in an int (32768² is 1073741824), and the
                                // running total is a long.
                                sum += buffer[i] * buffer[i];
                            }
                            // Example: samples all at ±1000 give a mean square of 1,000,000 and a
                            // level of 60. Passing 75 needs a mean square above about 31.6
                            // million. Pure silence gives log10(0), negative infinity, which never
                            // passes.
                            double level = 10 * Math.log10(sum / (double) read);
                            // Without a listener the loop keeps reading until the time limit.
                            if (level > MAX_LEVEL && mOnOverMaxListener != null) {
                                mOnOverMaxListener.onOver(level);
                                break;
                            }
                        }
                        // Pauses between reads so the level is checked about ten times a second at
                        // most.
                        Thread.sleep(100);
                    }
                } catch (IllegalStateException | IllegalArgumentException | InterruptedException e) {
                    // No microphone, no permission, or the recorder could not start.
                    e.printStackTrace();
                } finally {
                    if (audioRecord != null) {
                        // stop is called only on a recorder that actually started, such as after a
                        // failed startRecording.
                        if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                            audioRecord.stop();
                        }
                        audioRecord.release();
                    }
                    // Reset in finally so getNoiseLevel can start again after a trigger, a timeout
                    // or an error.
                    isGetVoiceRun = false;
                }
            }
        }).start();
    }

    public void setOnOverMaxListener(OnOverMaxListener onOverMaxListener) {
        mOnOverMaxListener = onOverMaxListener;
    }

    public interface OnOverMaxListener {
        void onOver(double level);
    }
}
