package com.oblatia.framework.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the main (UI) thread, whichever thread creates it.
 */
public class UiHandler extends Handler {

    public UiHandler() {
        super(Looper.getMainLooper());
    }
}
