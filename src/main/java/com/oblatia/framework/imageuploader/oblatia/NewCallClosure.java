/*
 * AspectJ around-closure that lets advice proceed to the real OkHttpClient.newCall for the request
 * it carries.
 */
package com.oblatia.framework.imageuploader.oblatia;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewCallClosure extends AroundClosure {
    public NewCallClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // State must be {manager, client, request, joinPoint} in that order, matching uploadPart;
        // args are ignored.
        Object[] state = this.state;
        OblatiaUploadManager manager = (OblatiaUploadManager)state[0];
        OkHttpClient client = (OkHttpClient)state[1];
        Request request = (Request)state[2];
        JoinPoint joinPoint = (JoinPoint)state[3];
        return OblatiaUploadManager.newCall(manager, client, request, joinPoint);
    }
}
