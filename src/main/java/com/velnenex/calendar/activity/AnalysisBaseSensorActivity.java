package com.velnenex.calendar.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;

import org.aspectj.lang.JoinPoint;

/**
 * Base of the analysis screens that have a landscape chart: turning the phone on its side calls
 * doIntent, which the screen overrides to open its landscape chart. The sensor is listened to a
 * moment after the screen shows, and again each time it comes back.
 */
public class AnalysisBaseSensorActivity extends AnalysisBaseActivity {

    private static final long LISTEN_DELAY_MILLIS = 500L;
    /** Sideways acceleration (m/s²) above which the phone counts as turned on its side. */
    private static final float SIDEWAYS = 7.0F;

    private SensorManager sensorManager;
    private Sensor sensor;
    private boolean listening;
    private final Handler handler = new Handler();
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (listening && Math.abs(event.values[0]) > SIDEWAYS && isHaveData()) {
                listening = false;
                doIntent();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.postDelayed(new SensorRegisterTask(this), LISTEN_DELAY_MILLIS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
        listening = false;
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    void registerSensorListener() {
        if (sensorManager != null && sensor != null) {
            listening = true;
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Sets up the screen's title bar; the screens that have one override it and call it.
     */
    public void initTitleBar() {
    }

    /**
     * Whether the screen has chart data; only then does turning the phone open the landscape chart.
     */
    public boolean isHaveData() {
        return false;
    }

    /**
     * Opens the screen's landscape chart; the analysis screens override it.
     */
    public void doIntent() {
    }

    /**
     * Body of the woven getSystemService call.
     */
    static final Object proceedAroundBody(AnalysisBaseSensorActivity target, AnalysisBaseSensorActivity activity, String name, JoinPoint joinPoint) {
        return activity.getSystemService(name);
    }
}
