package com.velnenex.ui.activity.user.register;

import android.view.KeyEvent;
import android.view.View;

/**
 * Submits on Enter key down only, so the matching key-up does not submit a second time.
 */
class EnterSubmitKeyListener
  implements View.OnKeyListener
{
  final RegisterActivity activity;

  EnterSubmitKeyListener(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }
  
  @Override
  public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    if ((paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN) && (paramInt == KeyEvent.KEYCODE_ENTER))
    {
      this.activity.submit();
      return true;
    }
    return false;
  }
}
