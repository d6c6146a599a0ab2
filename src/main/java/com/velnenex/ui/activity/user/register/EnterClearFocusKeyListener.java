/*
 * Key handler for the account field of the registration form. Pressing Enter moves focus from the
 * account input to the password input.
 */
package com.velnenex.ui.activity.user.register;

import android.view.KeyEvent;
import android.view.View;

class EnterClearFocusKeyListener
  implements View.OnKeyListener
{
  final RegisterActivity activity;

  EnterClearFocusKeyListener(RegisterActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event)
  {
    // Only the key-down half of Enter is consumed, by returning true. Other keys and the key-up
    // event return false so the view keeps its default handling.
    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
    {
      this.activity.accountInput.clearFocus();
      this.activity.passwordInput.requestFocus();
      return true;
    }
    return false;
  }
}
