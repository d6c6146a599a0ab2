package com.velnenex.ui.activity.user.register;

import android.text.Editable;
import android.text.TextWatcher;

import com.oblatia.framework.skin.SkinManager;
import com.velnenex.account.R;

/**
 * The password field of the code page: a non-blank password sets codeRequested, and the OK
 * button is enabled once the code and both passwords are filled.
 */
class PasswordTextWatcher implements TextWatcher {
    final RegisterPhoneCodeActivity activity;

    PasswordTextWatcher(RegisterPhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.codeRequested = editable.toString().trim().length() != 0;
        boolean enabled = activity.codeRequested && activity.phoneCodeFilled && activity.termsAccepted;
        activity.okButton.setEnabled(enabled);
        SkinManager.getInstance().setDrawable(activity.okButton, enabled ? R.drawable.btn_red_selector : R.drawable.btn_noclick_press);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
