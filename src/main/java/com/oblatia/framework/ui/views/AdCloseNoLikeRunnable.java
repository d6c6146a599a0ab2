package com.oblatia.framework.ui.views;

/**
 * After the "not interested" choice: the popup closes and the listener is told.
 */
class AdCloseNoLikeRunnable implements Runnable {

    final AdCloseHelper helper;

    AdCloseNoLikeRunnable(AdCloseHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if (helper.popupWindow != null && helper.popupWindow.isShowing()) {
            helper.popupWindow.dismiss();
        }
        if (helper.clickListener != null) {
            helper.clickListener.onCloseAdNoLikeClick();
        }
    }
}
