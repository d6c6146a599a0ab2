/*
 * Event that pairs a WebViewStatisticsType with a string value, both public and set by the
 * constructor.
 */
package com.oblatia.framework.ui.event;

public class WebViewStatisticsEvent {

    public WebViewStatisticsType type;
    public String value;

    public WebViewStatisticsEvent(WebViewStatisticsType type, String value) {
        this.type = type;
        this.value = value;
    }
}
