package com.oblatia.framework.ui.listener;

/**
 * Told when an action on a view was carried out, with its result (e.g. whether a text is now
 * expanded).
 */
public interface IOnExcuteListener {

    void onExcute(Object object);
}
