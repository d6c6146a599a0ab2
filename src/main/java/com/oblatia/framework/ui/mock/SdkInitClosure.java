/*
 * Closure handed to handleSDKInit: when the advice proceeds, run unpacks the permission action,
 * client and join point and calls initSdk, which wraps the start call in handleGlobalLocation.
 */
package com.oblatia.framework.ui.mock;

import com.amap.api.location.AMapLocationClient;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SdkInitClosure extends AroundClosure {

  public SdkInitClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) throws Throwable {
    Object[] state=this.state;
    MockLocationPermissionAction.initSdk((MockLocationPermissionAction) state[0],(AMapLocationClient) state[1],(JoinPoint) state[2]);
    return null;
  }
}
