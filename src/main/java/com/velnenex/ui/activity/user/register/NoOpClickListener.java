package com.velnenex.ui.activity.user.register;

import android.view.View;

/**
 * Click handler that deliberately does nothing.
 */
class NoOpClickListener
  implements View.OnClickListener
{
  final RegisterPhoneActivity activity;

  NoOpClickListener(RegisterPhoneActivity paramRegisterPhoneActivity)
  {
    this.activity = paramRegisterPhoneActivity;
  }
  
  @Override
  public void onClick(View paramView) {}
}
