package com.oblatia.framework.ui.views;

/**
 * Closes the float when its time is up.
 */
class HideRunnable implements Runnable {

    final FloatViewUtil util;

    HideRunnable(FloatViewUtil util) {
        this.util = util;
    }

    @Override
    public void run() {
        util.hide();
    }
}
