/*
 * Receives the country picked in the country-code chooser and shows it on the phone screen as
 * "name(+code)". For example, name "China" and code "86" give "China(+86)". It also stores the
 * code in nationCode for later requests.
 */
package com.velnenex.ui.activity.user.register;

import com.oblatia.sdk.core.StringUtils;
import com.velnenex.ui.activity.my.binding.BindPhoneManager;
import com.velnenex.ui.activity.user.countrycode.CountryCodeController;

class CountryCodeSelectListener
  implements CountryCodeController.OnCountryCodeListener
{
  final RegisterPhoneActivity activity;

  CountryCodeSelectListener(RegisterPhoneActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void OnCountryCodeFinish(String countryName, String code)
  {
    this.activity.countryCodeText.setText(countryName + "(+" + code + ")");
    this.activity.nationCode = code;
    // The binding manager is refreshed only when StringUtils.isNull holds for the phone number
    // typed so far.
    if (StringUtils.isNull(this.activity.phoneInput.getText().toString())) {
      BindPhoneManager.getInstance(this.activity.mContext).refresh();
    }
  }
}
