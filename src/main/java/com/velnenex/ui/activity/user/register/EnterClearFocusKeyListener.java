package com.velnenex.ui.activity.user.register;

import android.view.KeyEvent;
import android.view.View;

/**
 * On Enter key down, moves focus from the account field to the password field. It consumes the
 * event so Enter is not passed on.
 */
class EnterClearFocusKeyListener
  implements View.OnKeyListener
{
  final RegisterActivity activity;

  EnterClearFocusKeyListener(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }
  
  @Override
  public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    if ((paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN) && (paramInt == KeyEvent.KEYCODE_ENTER))
    {
      this.activity.accountInput.clearFocus();
      this.activity.passwordInput.requestFocus();
      return true;
    }
    return false;
  }
}
