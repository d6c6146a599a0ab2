/*
 * Tracks the phone field on the phone registration screen. After each edit it stores in
 * phoneFilled whether the trimmed number is non-empty. It enables the next button only if the
 * protocol box is also checked, and clearing the field always disables it. While typing,
 * onTextChanged clears phoneErrorShown once the text passes ListUtils.isPhoneNumber.
 */
package com.velnenex.ui.activity.user.register;

import android.text.Editable;
import android.text.TextWatcher;

import com.oblatia.app.common.util.ListUtils;
import com.oblatia.framework.skin.SkinManager;
import com.velnenex.account.R;

class PhoneNumberTextWatcher
  implements TextWatcher
{
  final RegisterPhoneActivity activity;

  PhoneNumberTextWatcher(RegisterPhoneActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void afterTextChanged(Editable s)
  {
    if (s.toString().trim().length() != 0)
    {
      this.activity.phoneFilled = true;
      // With text present but the protocol unchecked, the button is left as it was rather than
      // being disabled.
      if (this.activity.protocolChecked)
      {
        this.activity.nextButton.setEnabled(true);
        SkinManager.getInstance().setDrawable(this.activity.nextButton, R.drawable.btn_red_selector);
      }
    }
    else
    {
      this.activity.phoneFilled = false;
      this.activity.nextButton.setEnabled(false);
      SkinManager.getInstance().setDrawable(this.activity.nextButton, R.drawable.btn_noclick_press);
    }
  }
  
  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count)
  {
    // The flag is only ever cleared here, never set. An invalid number leaves it unchanged.
    if ((ListUtils.isPhoneNumber(String.valueOf(charSequence))) && (this.activity.phoneErrorShown)) {
      this.activity.phoneErrorShown = false;
    }
  }
}
