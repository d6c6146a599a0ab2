package com.oblatia.framework.ui.views;

/**
 * After the "shown too often" choice: the popup closes and the listener is told.
 */
class AdCloseOccurFrequentlyRunnable implements Runnable {

    final AdCloseHelper helper;

    AdCloseOccurFrequentlyRunnable(AdCloseHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if (helper.popupWindow != null && helper.popupWindow.isShowing()) {
            helper.popupWindow.dismiss();
        }
        if (helper.clickListener != null) {
            helper.clickListener.onCloseAdFrequentlyClick();
        }
    }
}
