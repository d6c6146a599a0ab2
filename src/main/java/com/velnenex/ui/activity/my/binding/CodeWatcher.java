package com.velnenex.ui.activity.my.binding;

/**
 * The code typed on the bind page; like the phone, it counts for the bind button once typed in.
 */
class CodeWatcher extends PhoneWatcher {

    CodeWatcher(BindingPhoneActivity activity) {
        super(activity);
    }

    @Override
    void typed(boolean typed) {
        activity.isCodeValid = typed;
    }
}
