/*
 * Adapts a captured prepare call to the AspectJ around-advice runtime: the constructor keeps the
 * state array, and run unpacks it and invokes the wrapped body.
 */
package com.oblatia.framework.share.ui;

import android.app.Activity;

import com.oblatia.framework.share.SocialService;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrepareAroundClosure extends AroundClosure {
    public PrepareAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state slots must hold the activity, service, Activity and JoinPoint in this order,
        // or a cast throws ClassCastException.
        return TranscultShareActivity.prepare_aroundBody0((TranscultShareActivity) state[0], (SocialService) state[1], (Activity) state[2], (JoinPoint) state[3]);
    }
}
