/*
 * AspectJ around-closure whose run takes the join point stored in state[0] and returns a new
 * OkHttpClient.Builder from ImageOkHttpClient.createBuilder.
 */
package com.oblatia.sdk.common.image;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OkHttpBuilderClosure extends AroundClosure {

    public OkHttpBuilderClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        JoinPoint proceedCall = (JoinPoint) state[0];
        return ImageOkHttpClient.createBuilder(proceedCall);
    }
}
