/*
 * AspectJ around-closure that lets advice proceed to the real Call.execute; an IOException from it
 * passes out of run.
 */
package com.oblatia.framework.imageuploader.oblatia;

import java.io.IOException;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExecuteCallClosure extends AroundClosure {
    public ExecuteCallClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws IOException {
        // State must be {manager, call, joinPoint} in that order, matching uploadPart; the values
        // come from state, not from args.
        Object[] state = this.state;
        OblatiaUploadManager manager = (OblatiaUploadManager)state[0];
        Call call = (Call)state[1];
        JoinPoint joinPoint = (JoinPoint)state[2];
        return OblatiaUploadManager.executeCall(manager, call, joinPoint);
    }
}
