/*
 * AspectJ around-closure that unpacks its saved state array and calls
 * RegisterPhoneActivity.shareAroundBody when the advice proceeds. The array must hold, in this
 * order, the phone registration screen, the ShareManager, the target Activity and the JoinPoint.
 */
package com.velnenex.ui.activity.user.register;

import android.app.Activity;

import com.oblatia.framework.share.ShareManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareAroundClosure
  extends AroundClosure
{
  public ShareAroundClosure(Object[] state)
  {
    super(state);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    RegisterPhoneActivity owner = (RegisterPhoneActivity)state[0];
    ShareManager shareManager = (ShareManager)state[1];
    Activity activity = (Activity)state[2];
    return RegisterPhoneActivity.shareAroundBody(owner, shareManager, activity, (JoinPoint)state[3]);
  }
}
