package com.oblatia.framework.statistics;

/**
 * Kinds of statistics events.
 */
public enum EventType {
    TYPE_EVENT, TYPE_PAGE, TYPE_FRAGMENT, TYPE_APP_CREATE
}
