/*
 * AspectJ around-closure that, when the aspect proceeds, reads the SSID through
 * QaTestController.getSsidAround. It expects the WifiInfo at index 0 of its state and the join
 * point at index 1.
 */
package com.oblatia.framework.qatest;

import android.net.wifi.WifiInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetSsidClosure extends AroundClosure {
    public GetSsidClosure(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] state) {
        WifiInfo target = (WifiInfo) this.state[0];
        JoinPoint joinPoint = (JoinPoint) this.state[1];
        return QaTestController.getSsidAround(target, joinPoint);
    }
}
