package com.oblatia.app.common.event;

import android.os.Bundle;

/**
 * Posted on the event bus after a login started from a page; its extras tell the page what to do
 * next ("closepage": 1 closes it, "noreload": 1 keeps it from reloading).
 */
public class LoginEvent {
    private final Bundle bundle;

    public LoginEvent(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public Bundle getExtras() {
        return bundle;
    }
}
