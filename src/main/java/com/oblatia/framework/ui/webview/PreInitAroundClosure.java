/*
 * An AspectJ around-closure whose run calls WebViewController.initX5Environment with the
 * controller, context, pre-init callback and join point taken from its state in that order, and
 * always returns null.
 */
package com.oblatia.framework.ui.webview;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PreInitAroundClosure extends AroundClosure {
    public PreInitAroundClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        WebViewController.initX5Environment((WebViewController)this.state[0],(Context)this.state[1],(QbSdk.PreInitCallback)this.state[2],(JoinPoint)this.state[3]);
        return null;
    }
}
