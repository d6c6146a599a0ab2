package com.velnenex.ui.activity.user.register;

import android.view.View;

/**
 * Sets exitClicked before finish() so the flag is already true during teardown.
 */
class ExitOnClickListener
  implements View.OnClickListener
{
  final RegisterActivity activity;

  ExitOnClickListener(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.exitClicked = true;
    this.activity.finish();
  }
}
