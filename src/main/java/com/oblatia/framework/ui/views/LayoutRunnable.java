package com.oblatia.framework.ui.views;

/**
 * Once laid out, the float slides in from above the screen.
 */
class LayoutRunnable implements Runnable {

    final FloatView2Util util;

    LayoutRunnable(FloatView2Util util) {
        this.util = util;
    }

    @Override
    public void run() {
        if (util.contentLayout == null) {
            return;
        }
        util.contentLayout.setTranslationY(-util.contentLayout.getBottom());
        util.contentLayout.animate().translationY(0).setDuration(util.animationDuration).setListener(null).start();
    }
}
