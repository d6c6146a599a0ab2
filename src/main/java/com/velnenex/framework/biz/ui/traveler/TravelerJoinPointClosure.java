/*
 * AspectJ around-closure whose state holds a Context at index 0 and a JoinPoint at index 1; run
 * ignores its arguments and calls getChannel with that state.
 */
package com.velnenex.framework.biz.ui.traveler;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TravelerJoinPointClosure extends AroundClosure {

    public TravelerJoinPointClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return TravelerHttpProtocolHelper.getChannel((Context) state[0], (JoinPoint) state[1]);
    }
}
