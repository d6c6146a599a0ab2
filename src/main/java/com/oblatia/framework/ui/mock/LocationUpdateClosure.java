/*
 * Carries the activity, its AMap client and the join point so an AspectJ around advice can
 * proceed; run passes them to invokeStartLocation and yields null because that call returns
 * nothing.
 */
package com.oblatia.framework.ui.mock;

import com.amap.api.location.AMapLocationClient;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LocationUpdateClosure extends AroundClosure {

  public LocationUpdateClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state=this.state;
    MockLocationActivity.invokeStartLocation((MockLocationActivity) state[0],(AMapLocationClient) state[1],(JoinPoint) state[2]);
    return null;
  }
}
