package com.velnenex.calendar.activity.lifeway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Lets the AspectJ around advice run the screen's getSystemService call; state holds the caller,
 * the target, the service name and the join point in that order.
 */
public class SystemServiceClosure extends AroundClosure {

    public SystemServiceClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return LifeWayAnalysisActivity.systemService((LifeWayAnalysisActivity) state[0],
                (LifeWayAnalysisActivity) state[1], (String) state[2], (JoinPoint) state[3]);
    }
}
