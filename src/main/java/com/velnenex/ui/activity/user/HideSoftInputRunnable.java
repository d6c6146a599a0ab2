package com.velnenex.ui.activity.user;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of the sync page.
 */
class HideSoftInputRunnable implements Runnable {
    final SynchroNewActivity activity;

    HideSoftInputRunnable(SynchroNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            View focus = activity.getWindow() == null ? null : activity.getWindow().getDecorView();
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null && focus != null) {
                manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
