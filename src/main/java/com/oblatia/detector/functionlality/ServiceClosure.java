/*
 * Defers a call to ServiceLookup.lookupService. The lookup object, a Context, a service name and
 * the join point come from state slots 0 through 3.
 */
package com.oblatia.detector.functionlality;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ServiceClosure  extends AroundClosure {

    public ServiceClosure(Object[] state){
        super(state);
    }

    @Override
    public Object run(Object[] args){
        Object[] state = this.state;
        ServiceLookup lookup = (ServiceLookup) state[0];
        Context context = (Context) state[1];
        String serviceName = (String) state[2];
        JoinPoint joinPoint = (JoinPoint) state[3];
        // The args parameter is unused; run returns the service lookup result as is.
        return ServiceLookup.lookupService(lookup, context, serviceName, joinPoint);
    }
}
