/*
 * AspectJ around-closure that lets builder advice proceed to the real creation of an
 * OkHttpClient.Builder.
 */
package com.oblatia.framework.imageuploader.oblatia;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClientBuilderClosure extends AroundClosure {
    public ClientBuilderClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // State must be {manager, joinPoint} in that order, as uploadPart builds it; args are not
        // read.
        Object[] state = this.state;
        OblatiaUploadManager manager = (OblatiaUploadManager)state[0];
        JoinPoint joinPoint = (JoinPoint)state[1];
        return OblatiaUploadManager.createClientBuilder(manager, joinPoint);
    }
}
