package com.velnenex.ui.activity.user.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Code field of the login page: the login button is on while both the phone and the code are
 * filled in.
 */
class CodeTextWatcher implements TextWatcher {
    final MyLoginActivity activity;

    CodeTextWatcher(MyLoginActivity activity) {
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
        activity.loginButton.setEnabled(s.length() > 0 && activity.phoneEdit.getText().length() > 0);
    }
}
