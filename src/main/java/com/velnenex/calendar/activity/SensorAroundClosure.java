/*
 * AspectJ around-closure that unpacks its stored state array into
 * AnalysisBaseSensorActivity.proceedAroundBody. The state holds two activities, a string and the
 * join point, in that order.
 */
package com.velnenex.calendar.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SensorAroundClosure extends AroundClosure {
    public SensorAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return AnalysisBaseSensorActivity.proceedAroundBody((AnalysisBaseSensorActivity) state[0], (AnalysisBaseSensorActivity) state[1], (String) state[2], (JoinPoint) state[3]);
    }
}
