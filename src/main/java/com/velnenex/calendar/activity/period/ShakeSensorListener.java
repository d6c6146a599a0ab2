/*
 * Watches accelerometer readings and calls the activity's doIntent when the device is tilted
 * sharply to either side. Each reading is wrapped with a join point and passed to the AspectJFix
 * around advice as a SensorChangedClosure, whose run calls handleSensorEvent to do the tilt test.
 * Any Throwable from the advice path is rethrown unchecked.
 */
package com.velnenex.calendar.activity.period;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.velnenex.menstrualcycle.ui.aspectj.AspectJFix;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * SensorEvent 监听类
 *
 */
class ShakeSensorListener implements SensorEventListener
{
    private static JoinPoint.StaticPart joinPoint = null;

    final MenstrualAnalysisOneActivity activity;

    /**
     * The static part has to exist before the first event, since onSensorChanged builds each join
     * point from it.
     */
    static
    {
        initJoinPoints();
    }

    ShakeSensorListener(MenstrualAnalysisOneActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        try
        {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, event);
            AspectJFix aspect = AspectJFix.aspectOf();
            Object[] args = {this, event, point};
            // The state order (listener, event, join point) matches the casts in
            // SensorChangedClosure.run.
            aspect.aroundOnSensorChanged(new SensorChangedClosure(args).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i)
    {

    }

    private static void initJoinPoints(){Factory e=new Factory("MenstrualAnalysisOneActivity.java",ShakeSensorListener.class);joinPoint=e.makeSJP("method-execution",e.makeMethodSig("1","onSensorChanged","com.velnenex.calendar.activity.period.MenstrualAnalysisOneActivity$5","android.hardware.SensorEvent","event","","void"),529);}
	static final void handleSensorEvent(ShakeSensorListener listener, SensorEvent event, JoinPoint joinPoint){
try {
          float xb = event.values[SensorManager.DATA_X];
          float yb = event.values[SensorManager.DATA_Y];


          // A reading fires doIntent when x > 6 and y < 4 (x = 8, y = 2 matches) or when x < -6
          // and y > -4 (x = -7, y = 0 matches); both cases also need firstLaunch, hasData and
          // accelerometerRotation equal to 1, and x = 3 matches neither.
          if ((xb > 6) & (yb < 4) && listener.activity.firstLaunch && listener.activity.hasData && listener.activity.accelerometerRotation == 1) {
                    listener.activity.doIntent();
          }else if ((xb < -6) & (yb > -4) && listener.activity.firstLaunch && listener.activity.hasData && listener.activity.accelerometerRotation == 1) {
                    listener.activity.doIntent();
          }

} catch (Exception e) {
          // Exceptions in the handler, such as a values array too short to index, are printed and
          // swallowed.
          e.printStackTrace();
}
}

    // Passes a checked Throwable on without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
