/*
 * Around-closure for AspectJ: run proceeds into BaseBrowerActivity.webViewAroundBody with the
 * activity, WebView and join point held in state, in that order.
 */
package com.syrora.webclient;

import android.webkit.WebView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseBrowerActivityClosure extends AroundClosure {

    public BaseBrowerActivityClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] temps) {
        Object[] args = this.state;
        return BaseBrowerActivity.webViewAroundBody((BaseBrowerActivity) args[0], (WebView) args[1], (JoinPoint) args[2]);
    }
}
