package com.oblatia.framework.ui.base;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Test-mode tool: a long press on a title bar shows which screen it is.
 */
public class LogTimeTool {

    private static final LogTimeTool INSTANCE = new LogTimeTool();

    public static LogTimeTool getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getClass().getSimpleName())
                .setMessage(activity.getClass().getName())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
