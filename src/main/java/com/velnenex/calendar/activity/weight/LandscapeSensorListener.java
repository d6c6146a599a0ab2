/*
 * Closes an AnalysisLandscapeActivity when a sensor reading crosses a threshold, sending each
 * event through an AspectJ around advice first. onSensorChanged builds a join point from the
 * static part prepared once in the class initializer. It packs listener, event and join point into
 * a SensorEventClosure and hands that to the AspectJFix aspect; if the advice proceeds, the
 * closure calls handleSensorEvent. The activity's listening flag is shared state:
 * SensorRegisterTask raises it before registering, and handleSensorEvent clears it before finish,
 * so only the first qualifying reading closes the screen.
 */
package com.velnenex.calendar.activity.weight;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.velnenex.menstrualcycle.ui.aspectj.AspectJFix;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LandscapeSensorListener implements SensorEventListener{
    private static JoinPoint.StaticPart sensorPointcut = null;

    final AnalysisLandscapeActivity activity;
    LandscapeSensorListener(AnalysisLandscapeActivity activity){
        this.activity=activity;
    }

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        // Built once in the static initializer; every onSensorChanged call reuses this static part
        // and only makes a fresh join point.
        Factory factory = new Factory("AnalysisLandscapeActivity.java", LandscapeSensorListener.class);
        sensorPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "onSensorChanged", "com.velnenex.calendar.activity.weight.AnalysisLandscapeActivity$1",
                "android.hardware.SensorEvent", "event", "", "void"), 62);
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        Throwable throwable;
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(sensorPointcut, this, this, event);
        AspectJFix aspectJFix = AspectJFix.aspectOf();
        try {
            // Slot order here (listener, event, join point) must match the casts in
            // SensorEventClosure.run.
            Object[] objArr = new Object[]{this, event, linkClosureAndJoinPoint};
            aspectJFix.aroundOnSensorChanged(new SensorEventClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throwable = th;
            throw rethrow(throwable);
        }
    }

    static final void handleSensorEvent(LandscapeSensorListener listener, SensorEvent event, JoinPoint joinPoint) {
        try {
            float step = event.values[0];
            float cur = event.values[1];
            // Only index 1 of the event values is compared: a reading of 4.5 with listening true
            // finishes the activity, while exactly 4.0 does not.
            if (cur > 4.0f && listener.activity.listening) {
                // Cleared before finish, so any further event delivered before the listener is
                // removed is ignored instead of finishing again.
                listener.activity.listening = false;
                listener.activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    // 不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The return type is RuntimeException so callers can write throw rethrow(t) and the
        // compiler treats that path as ending; this method always throws and never returns.
        throw (T) thrown;
    }
}
