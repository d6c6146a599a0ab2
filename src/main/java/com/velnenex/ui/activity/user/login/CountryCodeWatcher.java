package com.velnenex.ui.activity.user.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The area code text of the password login: the login button is on once the phone, the password and the area code are filled in.
 */
class CountryCodeWatcher implements TextWatcher {
    final PhoneLoginActivity activity;

    CountryCodeWatcher(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.countryCodeValid = s.toString().trim().length() > 0;
        activity.loginButton.setEnabled(activity.phoneInputValid && activity.passwordInputValid && activity.countryCodeValid);
    }
}
