package com.velnenex.ui.activity.my.binding;

/**
 * The password typed on the bind page (asked for when the server says so); like the phone, it counts for the bind button once typed in.
 */
class PasswordWatcher extends PhoneWatcher {

    PasswordWatcher(BindingPhoneActivity activity) {
        super(activity);
    }

    @Override
    void typed(boolean typed) {
        activity.isPasswordValid = typed;
    }
}
