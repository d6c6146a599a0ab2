/*
 * Task callback that closes the registration screen when the request succeeds. It ignores the
 * result; any other outcome falls to CodeCallback's inherited handling.
 */
package com.velnenex.ui.activity.user.register;

import com.velnenex.ui.activity.user.task.CodeCallback;

class FinishOnSuccessCallback extends CodeCallback
{
  final RegisterActivity activity;

  FinishOnSuccessCallback(RegisterActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onSuccess(Object result)
  {
    this.activity.finish();
  }
}
