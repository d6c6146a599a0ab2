package com.velnenex.framework.dev;

import android.app.Activity;
import android.util.Log;

/**
 * Developer aids of a screen, on only in dev mode: when enabled it logs the screen's
 * resume and pause.
 */
public class DevManager {

    private final Activity activity;
    private boolean enabled;

    public DevManager(Activity activity) {
        this.activity = activity;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void onResume() {
        if (enabled && activity != null) {
            Log.d("DevManager", "resume " + activity.getClass().getName());
        }
    }

    public void onPause() {
        if (enabled && activity != null) {
            Log.d("DevManager", "pause " + activity.getClass().getName());
        }
    }
}
