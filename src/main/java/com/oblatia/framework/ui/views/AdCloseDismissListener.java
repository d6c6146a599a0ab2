package com.oblatia.framework.ui.views;

import android.widget.PopupWindow;

/**
 * The ad-close popup went away: the next show opens it (not closes it) from the start.
 */
class AdCloseDismissListener implements PopupWindow.OnDismissListener {

    final AdCloseHelper helper;

    AdCloseDismissListener(AdCloseHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDismiss() {
        helper.reversed = false;
        helper.animating = false;
    }
}
