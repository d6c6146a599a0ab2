package com.velnenex.calendar.view;

/**
 * Posted when the cycle marker of AnalysisLineView is pressed: shows the tip with the cycle length
 * until the press ends (which hides it).
 */
class HideTipRunnable implements Runnable {
    final AnalysisLineView view;

    HideTipRunnable(AnalysisLineView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!view.showHint) {
            view.showHint = true;
            view.invalidate();
        }
    }
}
