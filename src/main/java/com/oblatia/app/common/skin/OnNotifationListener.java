package com.oblatia.app.common.skin;

/**
 * Told a result of any type.
 */
public interface OnNotifationListener {
    void onNitifation(Object value);
}
