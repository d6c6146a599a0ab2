/*
 * Default key routing that passes each event unchanged to the activity's super implementation.
 * Subclasses override single methods to intercept keys, returning true to mark an event consumed.
 */
package com.oblatia.sdk.appcompat;

import android.view.KeyEvent;

public class ActivityKeyHandler {
    public boolean dispatchKeyDown(AppActivity activity, ISuperActivityHandler handler, int keyCode, KeyEvent event) {
        return handler.superOnKeyDown(keyCode, event);
    }

    public boolean dispatchKeyUp(AppActivity activity, ISuperActivityHandler handler, int keyCode, KeyEvent event) {
        return handler.superOnKeyUp(keyCode, event);
    }

    public boolean dispatchKeyEvent(AppActivity activity, ISuperActivityHandler handler, KeyEvent event) {
        return handler.superDispatchKeyEvent(event);
    }
}
