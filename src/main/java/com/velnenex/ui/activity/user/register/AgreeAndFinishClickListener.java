/*
 * Click handler that sets the phone registration screen's exitClicked flag and then finishes that
 * screen.
 */
package com.velnenex.ui.activity.user.register;

import android.view.View;

class AgreeAndFinishClickListener
  implements View.OnClickListener
{
  final RegisterPhoneActivity activity;

  AgreeAndFinishClickListener(RegisterPhoneActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    this.activity.exitClicked = true;
    this.activity.finish();
  }
}
