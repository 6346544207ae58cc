/*
 * Readings are handled only while enabled is true, and the constructor only looks up the
 * accelerometer without registering this listener. Each reading is scaled to g, and a magnitude
 * above 2.7 g counts as a shake only if more than a second has passed since the last one. Timing
 * uses the wall clock, so a change to the system time shifts the interval.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the accelerometer and reports a shake to its callback while enabled.
 */
public final class SensorMonitor implements SensorEventListener {
    public static final float SHAKE_THRESHOLD = 2.7f;
    public static final long SHAKE_INTERVAL_MS = 1000L;

    public interface Callback {
        void onMotionDetected();
    }

    public final Callback callback;
    public final SensorManager sensorManager;
    public final Sensor sensor;
    public boolean enabled;
    /**
     * Starts at zero, so the first strong reading always fires; after that, callbacks come at most
     * once per second.
     */
    public long lastShakeTime;

    public SensorMonitor(Context context, Callback callback) {
        this.callback = callback;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on a device without an accelerometer.
        this.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (!enabled) {
            return;
        }
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        // The force in g; at rest it is about 1.
        double force = Math.sqrt(x * x + y * y + z * z);
        long now = System.currentTimeMillis();
        // For example, readings of 20, 15 and 9.8 m/s² give about 2.04, 1.53 and 1.0 g, a
        // magnitude near 2.74 g, just above the threshold.
        if (force > SHAKE_THRESHOLD && now - lastShakeTime > SHAKE_INTERVAL_MS) {
            lastShakeTime = now;
            callback.onMotionDetected();
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
