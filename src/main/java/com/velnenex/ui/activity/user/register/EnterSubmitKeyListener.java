/*
 * Key handler that submits the registration form when Enter goes down. Other keys and the key-up
 * event return false, so the view handles them normally.
 */
package com.velnenex.ui.activity.user.register;

import android.view.KeyEvent;
import android.view.View;

class EnterSubmitKeyListener
  implements View.OnKeyListener
{
  final RegisterActivity activity;

  EnterSubmitKeyListener(RegisterActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event)
  {
    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
    {
      this.activity.submit();
      return true;
    }
    return false;
  }
}
