package com.velnenex.ui.activity.user.register;

import android.app.Activity;

import com.oblatia.framework.share.ShareManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure for a share call from RegisterPhoneActivity.
 */
public class ShareAroundClosure
  extends AroundClosure
{
  public ShareAroundClosure(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    // The state order is fixed: [0] is the owning activity, [1] the ShareManager, [2] the target
    // Activity and [3] the JoinPoint.
    Object[] localObject = this.state;
    RegisterPhoneActivity localActivityOwner = (RegisterPhoneActivity)localObject[0];
    ShareManager localShareManager = (ShareManager)localObject[1];
    Activity localActivity = (Activity)localObject[2];
    return RegisterPhoneActivity.shareAroundBody(localActivityOwner, localShareManager, localActivity, (JoinPoint)localObject[3]);
  }
}
