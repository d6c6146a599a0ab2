package com.velnenex.period.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;

/**
 * Opens a screen from anywhere: from the top activity when there is one, else from the
 * application (as a new task).
 */
public class ActivityLauncher {

    public static void startActivity(Class<? extends Activity> cls) {
        Context context = null;
        try {
            context = ActivityWatcherManager.getInstance().getActivityWatcher().getTopActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (context == null) {
            context = AppContextProvider.getContext();
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
