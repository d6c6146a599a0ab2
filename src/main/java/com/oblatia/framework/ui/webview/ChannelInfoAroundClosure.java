/*
 * An AspectJ around-closure whose run ignores its argument and calls
 * WebViewManager.buildChannelInfo with the context, string and join point held in its own state,
 * in that order.
 */
package com.oblatia.framework.ui.webview;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChannelInfoAroundClosure extends AroundClosure {

    public ChannelInfoAroundClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object state[]) {
        return WebViewManager.buildChannelInfo((Context) this.state[0], (String) this.state[1],
                (JoinPoint) this.state[2]);
    }
}
