package com.oblatia.framework.watcher;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which activities the lifecycle watchers follow: all but those excluded by simple class name.
 */
public class ActivityWatcherFilter {

    private static final ActivityWatcherFilter INSTANCE = new ActivityWatcherFilter();
    private final Set<String> excluded = ConcurrentHashMap.newKeySet();

    public static ActivityWatcherFilter getInstance() {
        return INSTANCE;
    }

    public void exclude(String simpleName) {
        if (simpleName != null) {
            excluded.add(simpleName);
        }
    }

    public boolean shouldWatch(String simpleName) {
        return simpleName != null && !excluded.contains(simpleName);
    }
}
