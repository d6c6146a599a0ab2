package com.quavolix.wukong;

import com.quavolix.wukong.model.BindingEventItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The click bindings loaded from the configuration. Tracking is enabled once bindings are set.
 */
public class EventBindingManager {
    private final List<BindingEventItem> bindings = new ArrayList<>();
    private volatile boolean enabled = false;

    private static class Holder {
        private static final EventBindingManager INSTANCE = new EventBindingManager();
    }

    public static EventBindingManager getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public synchronized void setBindingEvents(List<BindingEventItem> items) {
        bindings.clear();
        if (items != null) {
            bindings.addAll(items);
        }
        enabled = !bindings.isEmpty();
    }

    public synchronized boolean hasBindingEvent(String pageName) {
        if (pageName == null) {
            return false;
        }
        for (BindingEventItem item : bindings) {
            if (pageName.equals(item.getPageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The binding of the page whose class path and event type match; null when none does.
     */
    public synchronized BindingEventItem findBindingEvent(String pageName, String className, String eventType) {
        if (pageName == null || className == null) {
            return null;
        }
        for (BindingEventItem item : bindings) {
            if (pageName.equals(item.getPageName()) && className.equals(item.getClassName())
                    && (item.getEventType() == null || item.getEventType().equals(eventType))) {
                return item;
            }
        }
        return null;
    }
}
