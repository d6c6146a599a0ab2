package com.oblatia.framework.ui.views;

import android.view.View;

/**
 * Shows the float again after the app came back from the background.
 */
class RestoreRunnable implements Runnable {

    final FloatViewUtil util;

    RestoreRunnable(FloatViewUtil util) {
        this.util = util;
    }

    @Override
    public void run() {
        util.backgroundFlag = false;
        if (util.rootView != null) {
            util.rootView.setVisibility(View.VISIBLE);
        }
    }
}
