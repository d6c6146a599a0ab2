package com.velnenex.framework.ui.listener;

/**
 * Told when the screen it was given to has finished.
 */
public interface OnFinishListener {
    void onFinish();
}
