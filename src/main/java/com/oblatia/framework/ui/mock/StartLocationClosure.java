/*
 * Innermost closure of the start chain: when handleGlobalLocation's advice proceeds, run unpacks
 * the action, client and join point and calls startLocationUpdates, which starts the client.
 */
package com.oblatia.framework.ui.mock;

import com.amap.api.location.AMapLocationClient;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StartLocationClosure extends AroundClosure {

  public StartLocationClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state=this.state;
    MockLocationPermissionAction.startLocationUpdates((MockLocationPermissionAction) state[0],(AMapLocationClient) state[1],(JoinPoint) state[2]);
    return null;
  }
}
