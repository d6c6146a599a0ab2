package com.velnenex.ui.activity.my.binding;

import com.velnenex.ui.activity.user.countrycode.CountryCodeController;

/**
 * The country picked on the country code page becomes the bind page's area code.
 */
class CountryCodeCallback implements CountryCodeController.OnCountryCodeListener {
    final BindPhoneActivity activity;

    CountryCodeCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnCountryCodeFinish(String countryName, String code) {
        activity.countryCode = code;
        activity.countryLabel = countryName;
        activity.countryText.setText("+" + code);
    }
}
