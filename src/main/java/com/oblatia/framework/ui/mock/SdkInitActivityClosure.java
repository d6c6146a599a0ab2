/*
 * Lets an AspectJ around advice proceed by unpacking the activity, its AMap client and the join
 * point and calling wrapGlobalLocation; any Throwable from that call propagates out of run.
 */
package com.oblatia.framework.ui.mock;

import com.amap.api.location.AMapLocationClient;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SdkInitActivityClosure extends AroundClosure {

  public SdkInitActivityClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) throws Throwable {
    Object[] state=this.state;
    MockLocationActivity.wrapGlobalLocation((MockLocationActivity) state[0],(AMapLocationClient) state[1],(JoinPoint) state[2]);
    return null;
  }
}
