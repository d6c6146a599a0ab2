package com.velnenex.ui.activity.user.login;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * When the soft keyboard closes, the fields of the login page lose focus.
 */
class KeyboardListener implements KeyboardVisibilityEventListener {
    final MyLoginActivity activity;

    KeyboardListener(MyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean isOpen) {
        if (!isOpen) {
            activity.phoneEdit.clearFocus();
            activity.codeEdit.clearFocus();
        }
    }
}
