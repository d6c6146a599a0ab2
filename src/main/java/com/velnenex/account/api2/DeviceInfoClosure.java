/*
 * Carries the manager, context and join point for the device-info advice; run ignores its
 * arguments and passes state slots 0 to 2 to AccountHttpManager.statisticInfo.
 */
package com.velnenex.account.api2;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeviceInfoClosure extends AroundClosure {
    public DeviceInfoClosure(Object[] closureState) {
        super(closureState);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return AccountHttpManager.statisticInfo((AccountHttpManager) state[0], (Context) state[1], (JoinPoint) state[2]);
    }
}
