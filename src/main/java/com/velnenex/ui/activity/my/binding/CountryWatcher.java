package com.velnenex.ui.activity.my.binding;

/**
 * The area code shown on the bind page; like the phone, it counts for the bind button once typed in.
 */
class CountryWatcher extends PhoneWatcher {

    CountryWatcher(BindingPhoneActivity activity) {
        super(activity);
    }

    @Override
    void typed(boolean typed) {
        activity.hasCountryPicked = typed;
    }
}
