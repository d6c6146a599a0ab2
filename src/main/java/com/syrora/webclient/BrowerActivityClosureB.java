/*
 * Around-closure for AspectJ: run proceeds into BrowerWebViewClient.getSettingsForImages with the
 * client, WebView and join point held in state, in that order.
 */
package com.syrora.webclient;

import android.webkit.WebView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BrowerActivityClosureB extends AroundClosure {

    public BrowerActivityClosureB(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] temps) {
        Object[] args = this.state;
        return BrowerActivity.BrowerWebViewClient.getSettingsForImages((BrowerActivity.BrowerWebViewClient) args[0], (WebView) args[1], (JoinPoint) args[2]);
    }

}
