/*
 * Click handler tied to the phone registration screen that ignores every click, since onClick has
 * an empty body.
 */
package com.velnenex.ui.activity.user.register;

import android.view.View;

class NoOpClickListener
  implements View.OnClickListener
{
  final RegisterPhoneActivity activity;

  NoOpClickListener(RegisterPhoneActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {}
}
