/*
 * Registers a shadow accelerometer, starts the helper, and feeds it readings through the shadow
 * sensor manager. A reading close to rest gives no shake. Several strong readings within one
 * second count as one shake, and a strong reading after more than a second counts again. Stopping
 * the helper must remove it from every sensor.
 */
package cn.ralrovo.helpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class SensorRockMangerHelperTest {

    @Test
    public void strongMovesCountAsOneShakePerSecond() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before start, so there is an accelerometer for the helper to
        // register on.
        sensors.addSensor(accelerometer);

        SensorRockMangerHelper helper = new SensorRockMangerHelper(context);
        // The counter is a one-element array so the listener lambda can change it.
        final int[] shakes = {0};
        helper.setOnShakeListener(() -> shakes[0]++);
        helper.start();
        assertTrue(sensors.hasListener(helper, accelerometer));

        // This is roughly gravity along y, with nothing beyond that.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{3, 9.8f, 2}).build());
        assertEquals(0, shakes[0]);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{-20, 9.8f, 2}).build());
        // Two strong readings arrive right after each other, and only one shake is counted.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 25}).build());
        assertEquals(1, shakes[0]);
        // Waits past one second, so the next strong reading counts as a new shake.
        Thread.sleep(1100);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 18, 0}).build());
        assertEquals(2, shakes[0]);

        helper.stop();
        // The check uses hasListener without a sensor, which covers every sensor the helper may
        // have registered on.
        assertFalse(sensors.hasListener(helper));
    }
}
