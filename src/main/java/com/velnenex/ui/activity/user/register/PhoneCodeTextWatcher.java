/*
 * Keeps the code-entry screen's OK button in step with the verification-code field. After each
 * edit it stores in phoneCodeFilled whether the trimmed code is non-empty. It enables the button,
 * with the active red skin, only when the terms are also accepted and a code has been requested.
 * Every other state disables the button and gives it the inactive skin.
 */
package com.velnenex.ui.activity.user.register;

import android.text.Editable;
import android.text.TextWatcher;

import com.oblatia.framework.skin.SkinManager;
import com.velnenex.account.R;

class PhoneCodeTextWatcher
  implements TextWatcher
{
  final RegisterPhoneCodeActivity activity;

  PhoneCodeTextWatcher(RegisterPhoneCodeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void afterTextChanged(Editable s)
  {
    // Because of the trim, a code made only of spaces counts as empty and disables the button.
    if (s.toString().trim().length() != 0)
    {
      this.activity.phoneCodeFilled = true;
      if ((this.activity.termsAccepted) && (this.activity.codeRequested))
      {
        this.activity.okButton.setEnabled(true);
        SkinManager.getInstance().setDrawable(this.activity.okButton, R.drawable.btn_red_selector);
      }
      else
      {
        this.activity.okButton.setEnabled(false);
        SkinManager.getInstance().setDrawable(this.activity.okButton, R.drawable.btn_noclick_press);
      }
    }
    else
    {
      this.activity.phoneCodeFilled = false;
      this.activity.okButton.setEnabled(false);
      SkinManager.getInstance().setDrawable(this.activity.okButton, R.drawable.btn_noclick_press);
    }
  }
  
  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}
}
