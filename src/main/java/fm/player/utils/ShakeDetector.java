/*
 * Listens to the accelerometer and keeps a sliding window of samples. Each sample stores its
 * timestamp and whether its acceleration beat the threshold, and mAccelerating counts the flagged
 * samples still in the window. Call start to register and stop to unregister; stop also clears the
 * window. When enough of a long enough window is flagged, the window is cleared and the listener
 * is called, so one burst fires once.
 */
package fm.player.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayDeque;

/**
 * Detects the device being shaken from the accelerometer: a shake is when, over the last half
 * second, at least three quarters of the samples accelerate harder than the sensitivity (in
 * m/s^2; lower is more sensitive). The listener is told once per shake.
 */
public class ShakeDetector implements SensorEventListener {

    /**
     * Thresholds in m/s^2. Gravity alone, about 9.81, stays below the lightest one.
     */
    public static final int SENSITIVITY_LIGHT = 11;
    public static final int SENSITIVITY_MEDIUM = 13;
    public static final int SENSITIVITY_HARD = 15;

    /**
     * Half a second, in nanoseconds, which is the unit of SensorEvent.timestamp.
     */
    private static final long WINDOW_NS = 500_000_000L;
    /**
     * A window must span at least a quarter second before it can count as a shake.
     */
    private static final long MIN_WINDOW_NS = WINDOW_NS / 2;
    private static final int MIN_SAMPLES = 4;

    public interface Listener {
        void hearShake();
    }

    private final Listener mListener;
    private int mAccelerationThreshold = SENSITIVITY_MEDIUM;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    /**
     * Each entry is {timestamp, 1 if accelerating else 0}, oldest first.
     */
    private final ArrayDeque<long[]> mSamples = new ArrayDeque<>();
    private int mAccelerating;

    public ShakeDetector(Listener listener) {
        mListener = listener;
    }

    public void setSensitivity(int accelerationThreshold) {
        mAccelerationThreshold = accelerationThreshold;
    }

    /** Starts listening; false when the device has no accelerometer. */
    public boolean start(SensorManager sensorManager) {
        if (mAccelerometer != null) {
            // Already started: the listener is not registered a second time.
            return true;
        }
        mAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (mAccelerometer != null) {
            mSensorManager = sensorManager;
            sensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
        return mAccelerometer != null;
    }

    public void stop() {
        if (mAccelerometer != null) {
            // Clearing the state means the next start begins with an empty window.
            mSamples.clear();
            mAccelerating = 0;
            mSensorManager.unregisterListener(this, mAccelerometer);
            mSensorManager = null;
            mAccelerometer = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float ax = event.values[0];
        float ay = event.values[1];
        float az = event.values[2];
        double magnitudeSquared = ax * ax + ay * ay + az * az;
        // Compares squared values to avoid a square root. At MEDIUM the test is magnitudeSquared >
        // 169.
        boolean accelerating = magnitudeSquared > mAccelerationThreshold * mAccelerationThreshold;
        long timestamp = event.timestamp;

        mSamples.addLast(new long[]{timestamp, accelerating ? 1 : 0});
        if (accelerating) {
            mAccelerating++;
        }
        // Drops samples older than the window, always leaving at least three. The count drops with
        // each flagged sample removed.
        while (mSamples.size() >= MIN_SAMPLES && timestamp - mSamples.peekFirst()[0] > WINDOW_NS) {
            if (mSamples.pollFirst()[1] == 1) {
                mAccelerating--;
            }
        }
        // The deque is never empty here, because a sample was just added.
        long span = timestamp - mSamples.peekFirst()[0];
        // (n*3+3)/4 is the ceiling of three quarters of n. For n = 4 that is 15/4 = 3; for n = 5
        // it is 18/4 = 4.
        if (mSamples.size() >= MIN_SAMPLES && span >= MIN_WINDOW_NS && mAccelerating >= (mSamples.size() * 3 + 3) / 4) {
            mSamples.clear();
            mAccelerating = 0;
            mListener.hearShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
