package com.oblatia.framework.ui.views;

/**
 * The float's time is up: it goes away.
 */
class DismissRunnable implements Runnable {

    final FloatView2Util util;

    DismissRunnable(FloatView2Util util) {
        this.util = util;
    }

    @Override
    public void run() {
        util.dismiss();
    }
}
