/*
 * AspectJ around-closure: run reads its state array in the fixed order interceptor, Context, URL,
 * JoinPoint, and returns CommonHeaderInterceptor.getStatInfo for those values.
 */
package com.oblatia.framework.ui.http;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChannelInfoClosure extends AroundClosure {
    public ChannelInfoClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return CommonHeaderInterceptor.getStatInfo((CommonHeaderInterceptor)state[0], (Context)state[1], (String)state[2], (JoinPoint)state[3]);
    }
}
