/*
 * AspectJ around-advice closure: run unpacks a Session, a Context, a service-name String and a
 * JoinPoint from the state array, in that order, and passes them to
 * Session.getSystemService_aroundBody0, ignoring renewState.
 */
package com.talvotix.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SystemServiceClosure extends AroundClosure {
    public SystemServiceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] renewState) {
        Object[] state = this.state;
        Session session = (Session) state[0];
        Context context = (Context) state[1];
        String serviceName = (String) state[2];
        JoinPoint outerJoinPoint = (JoinPoint) state[3];
        return Session.getSystemService_aroundBody0(session, context, serviceName, outerJoinPoint);
    }
}
