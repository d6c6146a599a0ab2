package com.oblatia.framework.ui.event;

/**
 * Kind of a web page statistics event.
 */
public enum WebViewStatisticsType {
    SHARE,
    PAGE_LOAD
}
