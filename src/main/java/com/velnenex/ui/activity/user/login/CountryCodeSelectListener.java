package com.velnenex.ui.activity.user.login;

import com.velnenex.ui.activity.user.countrycode.CountryCodeController;

/**
 * The country picked for the password login: its area code is used and shown as "name(+code)".
 */
class CountryCodeSelectListener implements CountryCodeController.OnCountryCodeListener {
    final PhoneLoginActivity activity;

    CountryCodeSelectListener(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnCountryCodeFinish(String countryName, String code) {
        activity.countryCode = code;
        activity.countryCodeText.setText(countryName + "(+" + code + ")");
    }
}
