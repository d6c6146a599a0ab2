/*
 * Closure that, when the aspect proceeds, reads the hardware address through
 * NetworkUtils.getHardwareAddressWithAspect, using the interface and join point captured at
 * construction.
 */
package com.taobao.avplayer.network;

import java.net.NetworkInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public
class HardwareAddressAspectClosure extends AroundClosure {
  public HardwareAddressAspectClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] state) {
    // The state order is interface, then join point.
    Object[] params = this.state;
    Object networkInterface = params[0];
    Object joinPoint = params[1];
    return NetworkUtils.getHardwareAddressWithAspect((NetworkInterface) networkInterface, (JoinPoint) joinPoint);
  }
}
