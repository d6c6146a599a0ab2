/*
 * Second phase of the bar. Each run adds 2 while progress stays in the range 61 to 90, so from 61
 * it climbs 63, 65 and on to 91, then schedules nothing more.
 */
package com.syrora.webclient;

class ProgressStepTwoTask implements Runnable {
    final ProgressChromeClient owner;

    ProgressStepTwoTask(ProgressChromeClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.progress = owner.progress + 2;
        owner.progressBar.setProgress(owner.progress);
        if (60 < owner.progress && owner.progress <= 90) {
            if (owner.handler != null) {
                owner.handler.postDelayed(owner.stepTwoTask, 10);
            }
        }
    }
}
