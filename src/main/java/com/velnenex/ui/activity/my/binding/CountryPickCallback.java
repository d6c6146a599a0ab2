package com.velnenex.ui.activity.my.binding;

import com.velnenex.ui.activity.user.countrycode.CountryCodeController;

/**
 * The country picked on the country code page becomes the bind page's area code, shown as
 * "中国(+86)".
 */
class CountryPickCallback implements CountryCodeController.OnCountryCodeListener {
    final BindingPhoneActivity activity;

    CountryPickCallback(BindingPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnCountryCodeFinish(String countryName, String code) {
        activity.countryCode = code;
        activity.countryCodeText.setText(countryName + "(+" + code + ")");
    }
}
