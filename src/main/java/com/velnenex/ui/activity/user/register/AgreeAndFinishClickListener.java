package com.velnenex.ui.activity.user.register;

import android.view.View;

/**
 * Marks exitClicked before finishing, so the flag is set during teardown.
 */
class AgreeAndFinishClickListener
  implements View.OnClickListener
{
  final RegisterPhoneActivity activity;

  AgreeAndFinishClickListener(RegisterPhoneActivity paramRegisterPhoneActivity)
  {
    this.activity = paramRegisterPhoneActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.exitClicked = true;
    this.activity.finish();
  }
}
