/*
 * Wraps the deprecated orientation sensor. start registers this object for updates at UI rate,
 * each reading passes its first value to the listener, and stop unregisters it.
 */
package com.raltabex.breedingground.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the device's heading, in degrees from north, from the orientation sensor while started.
 */
public class OrientationHelper implements SensorEventListener {
    private final SensorManager sensorManager;
    private OrientationListener listener;

    public OrientationHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOrientationListener(OrientationListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
    public void start() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // On a device without this sensor nothing is registered, and no headings arrive.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        // Unregisters this listener from every sensor. Pair each start with a call here, or
        // updates keep coming.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener != null) {
            // values[0] carries the heading in the 0 to 360 range. Readings that arrive before a
            // listener is set are dropped.
            listener.onOrientationChanged(event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OrientationListener {
        void onOrientationChanged(float orientation);
    }
}
