package com.oblatia.framework.ui.common;

/**
 * Told of each event a web page's JS bridge sends to the app (event name and its data).
 */
public interface EventCallback {
    void onEvent(String eventName, Object data);
}
