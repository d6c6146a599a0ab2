package com.quavolix.wukong.core;

import android.app.Activity;
import android.view.View;

import com.quavolix.wukong.R;
import com.quavolix.wukong.WuKongTracker;
import com.quavolix.wukong.analytics.entity.AnalyticsEntity;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Binds an exposure to a (possibly recycled) list row: the row carries the entity's event name,
 * parameters and position as its trace tags, and once it is laid out the exposure is reported
 * through WuKongTracker, once per event name and position for each activity.
 */
public class ExposureTracker {

    private static final WeakHashMap<Object, Set<String>> reported = new WeakHashMap<>();

    public static void bindView(final View view, final AnalyticsEntity entity) {
        if (view == null || entity == null) {
            return;
        }
        view.setTag(R.id.current_viewkey, entity.eventName);
        view.setTag(R.id.trace_data_map, entity.params);
        view.setTag(R.id.trace_data, entity.eventName);
        view.setTag(R.id.trace_data_pos, entity.position);
        view.post(new Runnable() {
            @Override
            public void run() {
                Object key = entity.eventName;
                // a recycled row may have been bound to another item since
                if (!key.equals(view.getTag(R.id.current_viewkey))
                        || !String.valueOf(entity.position).equals(String.valueOf(view.getTag(R.id.trace_data_pos)))
                        || view.getVisibility() != View.VISIBLE) {
                    return;
                }
                Activity activity = entity.activity.get();
                Object owner = activity != null ? activity : view.getContext();
                String exposureKey = entity.eventName + "#" + entity.position;
                synchronized (reported) {
                    Set<String> keys = reported.get(owner);
                    if (keys == null) {
                        keys = new HashSet<>();
                        reported.put(owner, keys);
                    }
                    if (keys.contains(exposureKey)) {
                        return;
                    }
                    if (WuKongTracker.reportExposureForKey(view, entity.eventName)) {
                        keys.add(exposureKey);
                    }
                }
            }
        });
    }
}
