/*
 * Stand-in for the vivo push SDK, which no registry serves. Push is a service that is not rebuilt:
 * turnOnPush answers state 101 ("this system does not support vivo push"), as on any device
 * without the vivo push service, so the app falls back to its other channels.
 */
package com.vivo.push;

import android.content.Context;

public class PushClient {
    public static final int STATE_NOT_SUPPORTED = 101;

    private static PushClient instance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_NOT_SUPPORTED);
        }
    }

    public String getRegId() {
        return null;
    }
}
