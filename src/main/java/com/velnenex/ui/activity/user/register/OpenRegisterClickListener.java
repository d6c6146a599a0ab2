package com.velnenex.ui.activity.user.register;

import android.view.View;

/**
 * Opens RegisterActivity, using the phone screen's context.
 */
class OpenRegisterClickListener
  implements View.OnClickListener
{
  final RegisterPhoneActivity activity;

  OpenRegisterClickListener(RegisterPhoneActivity paramRegisterPhoneActivity)
  {
    this.activity = paramRegisterPhoneActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    RegisterActivity.enterActivity(this.activity.mContext);
  }
}
