/*
 * Event value with two final fields: an integer code, for which the class defines the constants 0
 * to 4, and an optional list of AccountBindingDeviceModel entries. The constructors do not check
 * the code, and toString prints both fields.
 */
package com.velnenex.account.event;

import com.velnenex.account.safe.bean.AccountBindingDeviceModel;

import java.util.List;

public class AccountSafeEvent {

    public static final int EVENT_WHAT_0 = 0;

    public static final int EVENT_WHAT_1 = 1;

    public static final int EVENT_WHAT_2 = 2;

    public static final int EVENT_WHAT_3 = 3;

    public static final int EVENT_WHAT_4 = 4;

    public final int what;
    public final List<AccountBindingDeviceModel> accountBindingDeviceModelList;


    /**
     * Keeps the list reference as given without copying it, so later changes to the caller's list
     * show through this event.
     */
    public AccountSafeEvent(int what, List<AccountBindingDeviceModel> accountBindingDeviceModelList) {
        this.what = what;
        this.accountBindingDeviceModelList = accountBindingDeviceModelList;
    }

    /**
     * Code-only form: the device list is null here, so readers must null-check it before
     * iterating.
     */
    public AccountSafeEvent(int what) {
        this.what = what;
        this.accountBindingDeviceModelList = null;
    }

    @Override
    public String toString() {
        return "AccountSafeEvent{" +
                "what=" + what +
                ", accountBindingDeviceModelList=" + accountBindingDeviceModelList +
                '}';
    }
}
