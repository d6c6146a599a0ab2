/*
 * Reports, once per controller instance, whether the device has step-sensor hardware. On its first
 * call, init stores the context and sends a /step_collect event through GaController. The event
 * has fixed step and way values of 0 and a stepsensor flag taken from hasStepSensor. Later init
 * calls return at once, even when given a different context.
 */
package com.oblatia.framework.step;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.oblatia.framework.statistics.GaController;

import java.util.HashMap;

/**
 * 采集计步器设备状态数据
 * 
 */
public class StepController {

	private final static String TAG = "StepController";
	private Context context;
    private boolean stepCounted = false;
    
	public static StepController instance;

    /**
     * Synchronized, so concurrent first calls still create a single shared instance.
     */
    public synchronized static StepController getInstance(){
        if(instance == null){
            instance = new StepController();
        }
        return instance;
    }
    
    public void init(Context context){
    	if(stepCounted) {
    		return;
    	}
    	// The flag is set before reporting, so a report that fails is not retried by later init
    	// calls.
    	stepCounted = true;
    	this.context = context;
    	reportStepSensor();
    }

    /**
     * 判断手机设备有无计步器
     */
    public boolean hasStepSensor(Context context) {
        boolean hasStepCounter = false;

        if (context == null) {
            return false;
        }
        try {
            int version = Build.VERSION.SDK_INT;
            PackageManager packageManager = context.getPackageManager();
            // The check needs API level 19 or newer, and both the step counter and the step
            // detector features must be present. For example, a device with only the counter
            // reports false.
            if (version >= 19) {
                hasStepCounter = packageManager
                        .hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)
                        && packageManager
                        .hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            hasStepCounter = false;
        }
        return hasStepCounter;
    }

    /**
     * 上报
     */
    private void reportStepSensor() {
        try {
            HashMap<Object, Object> params = new HashMap<Object, Object>();
            params.put("step", 0);
            params.put("way", 0);
            params.put("stepsensor", hasStepSensor(context));
            GaController.getInstance(context).trackEvent("/step_collect", params);
        } catch (Exception e) {
            // A reporting failure is printed and does not reach the caller of init.
            e.printStackTrace();
        }
    }

}
