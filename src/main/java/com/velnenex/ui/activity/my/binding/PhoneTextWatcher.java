package com.velnenex.ui.activity.my.binding;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The send-code button of the bind page is on while a number is typed in.
 */
class PhoneTextWatcher implements TextWatcher {
    final BindPhoneActivity activity;

    PhoneTextWatcher(BindPhoneActivity activity) {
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
        activity.setGetSimEnabled(s.length() > 0);
    }
}
