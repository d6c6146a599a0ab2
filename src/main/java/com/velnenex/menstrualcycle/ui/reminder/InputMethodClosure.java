package com.velnenex.menstrualcycle.ui.reminder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure of CAlarmActivity's getSystemService call. state holds the activity, the
 * target, the service name and the join point.
 */
public class InputMethodClosure extends AroundClosure {
    public InputMethodClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return CAlarmActivity.getSystemServiceAdvice((CAlarmActivity) state[0], (CAlarmActivity) state[1], (String) state[2], (JoinPoint) state[3]);
    }
}
