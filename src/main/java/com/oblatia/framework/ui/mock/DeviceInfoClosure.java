/*
 * Deferred call for an AspectJ around advice: when the aspect proceeds, run unpacks the captured
 * context, service name and join point and calls obtainSystemService.
 */
package com.oblatia.framework.ui.mock;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeviceInfoClosure extends AroundClosure {

  public DeviceInfoClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state=this.state;
    return MockLocationActivity.obtainSystemService((Context) state[0],(String)state[1],(JoinPoint) state[2]);
  }
}
