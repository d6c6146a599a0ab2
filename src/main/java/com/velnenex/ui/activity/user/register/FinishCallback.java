/*
 * Task callback for the code-entry screen that closes it once the request succeeds. The result
 * value is ignored.
 */
package com.velnenex.ui.activity.user.register;

import com.velnenex.ui.activity.user.task.CodeCallback;

class FinishCallback extends CodeCallback
{
  final RegisterPhoneCodeActivity activity;

  FinishCallback(RegisterPhoneCodeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onSuccess(Object result)
  {
    this.activity.finish();
  }
}
