/*
 * Handles the result of sending the first SMS code from the phone registration screen. On success
 * the Integer result is the resend countdown in seconds, and the code-entry screen opens in
 * registration mode (type 2). On failure the message is passed to the phone screen's
 * onSendCodeFailed.
 */
package com.velnenex.ui.activity.user.register;

import com.velnenex.ui.activity.user.task.CodeCallback;

class SendCodeCallback extends CodeCallback
{
  final RegisterPhoneActivity activity;
  final String phone;
  final int nationCode;

  SendCodeCallback(RegisterPhoneActivity activity, String phone, int nationCode)
  {
    this.activity = activity;
    this.phone = phone;
    this.nationCode = nationCode;
  }
  
  @Override
  public void onSuccess(Object result)
  {
    int seconds = ((Integer)result).intValue();
    RegisterPhoneCodeActivity.enterActivity(this.activity.mContext, this.phone, seconds, this.nationCode, 2);
  }
  
  @Override
  public void onFailure(String message)
  {
    this.activity.onSendCodeFailed(message);
  }
}
