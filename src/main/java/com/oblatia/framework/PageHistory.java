package com.oblatia.framework;

import android.app.Activity;

import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The pages open now, bottom first, as simple class names joined by "->".
 */
public class PageHistory {

    public static String getHistory() {
        List<SoftReference<Activity>> refs = new ArrayList<>(ActivityWatcherManager.getInstance().getActivityWatcher().getActivityList());
        StringBuilder builder = new StringBuilder();
        for (SoftReference<Activity> ref : refs) {
            Activity activity = ref == null ? null : ref.get();
            if (activity == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append("->");
            }
            builder.append(activity.getClass().getSimpleName());
        }
        return builder.toString();
    }
}
