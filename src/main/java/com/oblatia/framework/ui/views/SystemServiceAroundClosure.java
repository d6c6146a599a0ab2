/*
 * AspectJ around-advice closure for a getSystemService call made from CheckableView. When
 * proceeded, it unpacks the captured state and runs the underlying call body through
 * CheckableView.getSystemService_aroundBody0.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SystemServiceAroundClosure extends AroundClosure {
   public SystemServiceAroundClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      // The state array must hold the target, the context, the service name and the join point in
      // slots 0 to 3. Any other layout fails with a ClassCastException.
      Object[] state = this.state;
      CheckableView target = (CheckableView) state[0];
      Context context = (Context) state[1];
      String name = (String) state[2];
      JoinPoint joinPoint = (JoinPoint) state[3];
      return CheckableView.getSystemService_aroundBody0(target, context, name, joinPoint);
   }
}
