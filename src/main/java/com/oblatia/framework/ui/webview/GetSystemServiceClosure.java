package com.oblatia.framework.ui.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Performs the activity's real getSystemService call when the surrounding advice proceeds; the
 * state is activity, target, service name, join point, as built in hideKeyboard.
 */
class GetSystemServiceClosure extends AroundClosure {
    GetSystemServiceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return WebViewActivity.getSystemService_aroundBody0((WebViewActivity) state[0], (WebViewActivity) state[1],
                (String) state[2], (JoinPoint) state[3]);
    }
}
