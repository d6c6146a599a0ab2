/*
 * Click handler that sets the registration screen's exitClicked flag first and then finishes it,
 * so the flag is already true while it closes.
 */
package com.velnenex.ui.activity.user.register;

import android.view.View;

class ExitOnClickListener
  implements View.OnClickListener
{
  final RegisterActivity activity;

  ExitOnClickListener(RegisterActivity activity)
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
