package com.velnenex.calendar.activity.main;

/**
 * Scrolls the cycle list back to its header.
 */
class ScrollToTopRunnable implements Runnable {
    final AnalysisMenstrualHelper helper;

    ScrollToTopRunnable(AnalysisMenstrualHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if (helper.recyclerView != null) {
            helper.recyclerView.scrollToPosition(0);
        }
        helper.scrollOffset = 0;
    }
}
