/*
 * Wraps the newCall step as an AspectJ around-closure. startPreload packs the helper, client,
 * request and join point into the state array in that order, and run unpacks them and returns the
 * Call from PreloadVideoHelper.executeRequest.
 */
package com.oblatia.framework.ui.video2.autoplay;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PreloadAroundClosure extends AroundClosure {

    public PreloadAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        return PreloadVideoHelper.executeRequest(
                (PreloadVideoHelper) state[0],
                (OkHttpClient) state[1],
                (Request) state[2],
                (JoinPoint) state[3]
        );
    }
}
