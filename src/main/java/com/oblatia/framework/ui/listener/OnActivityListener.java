package com.oblatia.framework.ui.listener;

/**
 * Told when the screen it was given to has done its work.
 */
public interface OnActivityListener {
    void onFinish();
}
