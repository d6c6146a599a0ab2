package com.velnenex.ui.activity.user.register;

import android.text.Editable;
import android.text.TextWatcher;

import com.oblatia.framework.skin.SkinManager;
import com.velnenex.account.R;

/**
 * The confirm-password field of the code page: a non-blank entry sets termsAccepted, and the OK
 * button is enabled once the code and both passwords are filled.
 */
class ConfirmPasswordTextWatcher implements TextWatcher {
    final RegisterPhoneCodeActivity activity;

    ConfirmPasswordTextWatcher(RegisterPhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.termsAccepted = editable.toString().trim().length() != 0;
        boolean enabled = activity.termsAccepted && activity.phoneCodeFilled && activity.codeRequested;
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
