/*
 * Around-advice closure for AnalysisLandscapeActivity: run ignores its args and calls
 * AnalysisLandscapeActivity.invokeAdvice with state slots 0 to 3, cast to two activities, a String
 * and a JoinPoint, so the state array must be built in exactly that order and length.
 */
package com.velnenex.calendar.activity.weight;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivityResultClosure extends AroundClosure {
    public ActivityResultClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return AnalysisLandscapeActivity.invokeAdvice((AnalysisLandscapeActivity) state[0], (AnalysisLandscapeActivity) state[1], (String) state[2], (JoinPoint) state[3]);
    }
}
