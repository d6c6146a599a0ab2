package com.oblatia.app.common.util;

/**
 * The app-wide operation dispatcher under another name: the same {@link AppEventDispatcher}.
 */
public class EventRegistry {

    public static AppEventDispatcher getInstance() {
        return AppEventDispatcher.getInstance();
    }
}
