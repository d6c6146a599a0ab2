package com.oblatia.common.apm.db.uipref.memory;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Performs the real getSystemService call when the surrounding advice proceeds; the state is
 * context, service name, join point, as built in MemoryUtils.
 */
public class SystemServiceClosure extends AroundClosure {
    public SystemServiceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Context context = (Context) state[0];
        String serviceName = (String) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        return MemoryUtils.callGetSystemServiceForMemory(context, serviceName, joinPoint);
    }
}
