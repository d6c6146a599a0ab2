package com.oblatia.framework.ui.views;

import android.view.View;

/**
 * Hides the float while the app is in the background; RestoreRunnable shows it again.
 */
class BackgroundRunnable implements Runnable {

    final FloatViewUtil util;

    BackgroundRunnable(FloatViewUtil util) {
        this.util = util;
    }

    @Override
    public void run() {
        util.backgroundFlag = true;
        if (util.rootView != null) {
            util.rootView.setVisibility(View.INVISIBLE);
        }
    }
}
