/*
 * Listens to the accelerometer between start and stop and judges each reading on its own, with no
 * smoothing across readings. The only state shared between events is mLastShakeTime, which holds
 * back the listener during the cool-down. start registers this object at SENSOR_DELAY_GAME and
 * does nothing on a device with no accelerometer. stop unregisters this object from every sensor
 * it was registered for.
 */
package cn.ralrovo.helpers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：start 后监听加速度传感器，任一轴加速度超过阈值即为一次摇动，两次摇动至少间隔 1 秒。
 */
public class SensorRockMangerHelper implements SensorEventListener {

    /**
     * m/s², well above gravity (9.8) so holding or tilting the phone does not count.
     */
    private static final float SHAKE_THRESHOLD = 17f;
    private static final long SHAKE_INTERVAL = 1000;

    private SensorManager mSensorManager;
    private OnShakeListener mOnShakeListener;
    /**
     * Starts at zero, so the first reading over the threshold always fires, because the current
     * time minus 0 is far above 1000 ms.
     */
    private long mLastShakeTime;

    public SensorRockMangerHelper(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        mSensorManager.unregisterListener(this);
    }

    public void setOnShakeListener(OnShakeListener onShakeListener) {
        mOnShakeListener = onShakeListener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        if (Math.abs(values[0]) > SHAKE_THRESHOLD || Math.abs(values[1]) > SHAKE_THRESHOLD
                || Math.abs(values[2]) > SHAKE_THRESHOLD) {
            long now = System.currentTimeMillis();
            // A reading during the cool-down, or one with no listener set, leaves mLastShakeTime
            // unchanged and so does not extend the wait. For example, if one shake fires at 5000
            // ms, a reading at 5800 is skipped, one at exactly 6000 is also skipped (the test is
            // strict), and one at 6001 fires.
            if (now - mLastShakeTime > SHAKE_INTERVAL && mOnShakeListener != null) {
                mLastShakeTime = now;
                mOnShakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
