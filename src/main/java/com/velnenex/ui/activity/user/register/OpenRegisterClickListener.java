/*
 * Click handler on the phone registration screen that opens the account registration screen, using
 * the phone screen's mContext to start it.
 */
package com.velnenex.ui.activity.user.register;

import android.view.View;

class OpenRegisterClickListener
  implements View.OnClickListener
{
  final RegisterPhoneActivity activity;

  OpenRegisterClickListener(RegisterPhoneActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    RegisterActivity.enterActivity(this.activity.mContext);
  }
}
