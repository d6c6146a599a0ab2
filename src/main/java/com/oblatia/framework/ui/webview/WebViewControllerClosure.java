/*
 * Around closure whose run ignores its arguments and calls WebViewController.getSystemService with
 * the four state entries: controller, activity, service name, join point.
 */
package com.oblatia.framework.ui.webview;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewControllerClosure extends AroundClosure {
    
    public WebViewControllerClosure(Object[] state) {
        super(state);
    }
    
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return WebViewController.getSystemService((WebViewController) state[0], (Activity) state[1], (String) state[2], (JoinPoint) state[3]);
    }
}
