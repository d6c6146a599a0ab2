/*
 * Around-closure carrying the arguments of one intercepted PushSDK.init call. run ignores its
 * args, unpacks the stored state in fixed order into PushWapper.initPushBody, and returns null
 * because init is void.
 */
package com.oblatia.message.push;

import com.oblatia.pushsdk.PushSDK;
import com.oblatia.pushsdk.PushSDKInitParams;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PushWapperInitClosure extends AroundClosure {
    public PushWapperInitClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        PushWapper.initPushBody((PushWapper) state[0], (PushSDK) state[1], (PushSDKInitParams) state[2], (JoinPoint) state[3]);
        return null;
    }
}
