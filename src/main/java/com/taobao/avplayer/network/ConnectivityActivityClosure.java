/*
 * Closure that, when the aspect proceeds, calls ConnectivityUtils.getSystemServiceFromActivity
 * with the context, service name and join point captured at construction.
 */
package com.taobao.avplayer.network;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConnectivityActivityClosure extends AroundClosure {
  public ConnectivityActivityClosure(Object[] state) {
      super(state);
  }

  @Override
  public java.lang.Object run(Object[] state) {
    // Reads the constructor's array, not the run argument, in the order context, name, join point.
    Object[] params = this.state;

    Object context = params[0];
    Object name = params[1];
    Object joinPoint = params[2];

    return ConnectivityUtils.getSystemServiceFromActivity((Context) context, (String) name, (JoinPoint) joinPoint);
  }
}
