package com.velnenex.ui.activity.my.binding;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The phone typed on the bind page; the bind button is on once the area code, the phone, the
 * code and (when the server asks for one) the password are typed in.
 */
class PhoneWatcher implements TextWatcher {
    final BindingPhoneActivity activity;

    PhoneWatcher(BindingPhoneActivity activity) {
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
        typed(s.length() > 0);
        activity.submitButton.setEnabled(activity.hasCountryPicked && activity.isPhoneValid && activity.isCodeValid
                && (!activity.passwordRequired || activity.isPasswordValid));
    }

    /** Whether this watcher's field is typed in. */
    void typed(boolean typed) {
        activity.isPhoneValid = typed;
    }
}
