package com.oblatia.sdk.core;

import android.webkit.WebView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * WebViewSettingsClosure - Aspect的around执行闭包实现类; state: the arguments AspectJ collected for the call.
 */
public class WebViewSettingsClosure extends AroundClosure {

    public WebViewSettingsClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return DensityUtils.getSettingsAdvice((WebView) state[0], (JoinPoint) state[1]);
    }
}
