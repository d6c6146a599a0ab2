package com.velnenex.ui.activity.user.register;

import com.velnenex.ui.activity.user.task.CodeCallback;

/**
 * Handles the result of the first code request on the phone screen.
 */
class SendCodeCallback extends CodeCallback
{
  final RegisterPhoneActivity activity;
  final String phone;
  final int nationCode;

  SendCodeCallback(RegisterPhoneActivity paramRegisterPhoneActivity, String paramString, int paramInt)
  {
    this.activity = paramRegisterPhoneActivity;
    this.phone = paramString;
    this.nationCode = paramInt;
  }
  
  @Override
  public void onSuccess(Object paramObject)
  {
    // The result must be an Integer giving the countdown seconds. Any other type throws
    // ClassCastException.
    int i = ((Integer)paramObject).intValue();
    // Type 2 opens the code screen in registration mode.
    RegisterPhoneCodeActivity.enterActivity(this.activity.mContext, this.phone, i, this.nationCode, 2);
  }
  
  @Override
  public void onFailure(String paramString)
  {
    this.activity.onSendCodeFailed(paramString);
  }
}
