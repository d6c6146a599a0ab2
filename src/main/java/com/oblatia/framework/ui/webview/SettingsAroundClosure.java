package com.oblatia.framework.ui.webview;

import com.tencent.smtt.sdk.WebView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Performs the real getSettings() call when the surrounding advice proceeds; the state is
 * bridge util, web view, join point, as built in sendCallback.
 */
class SettingsAroundClosure extends AroundClosure {
    SettingsAroundClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return OblaTiaJSBridgeUtil.getWebSettings((OblaTiaJSBridgeUtil) state[0], (WebView) state[1], (JoinPoint) state[2]);
    }
}
