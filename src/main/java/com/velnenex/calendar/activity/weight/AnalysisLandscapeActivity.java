package com.velnenex.calendar.activity.weight;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;

import com.velnenex.calendar.activity.AnalysisBaseActivity;

import org.aspectj.lang.JoinPoint;

/**
 * Base of the landscape charts: the screen closes itself when the phone is turned upright again
 * (LandscapeSensorListener). The sensor is listened to a moment after the screen opens, so the
 * turn that opened it does not close it.
 */
public class AnalysisLandscapeActivity extends AnalysisBaseActivity {

    private static final long LISTEN_DELAY_MILLIS = 1000L;

    SensorManager sensorManager;
    Sensor sensor;
    SensorEventListener sensorListener;
    boolean listening;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        sensorListener = new LandscapeSensorListener(this);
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

    /**
     * Body of the woven getSystemService call.
     */
    static final Object invokeAdvice(AnalysisLandscapeActivity target, AnalysisLandscapeActivity activity, String name, JoinPoint joinPoint) {
        return activity.getSystemService(name);
    }
}
