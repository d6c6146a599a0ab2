/*
 * Last phase of the bar. Each run adds 0, 1 or 2 to progress, draws it, and reposts itself every
 * 10 ms while progress stays between 90 and 100. Once progress passes 100, it calls reset, which
 * hides the bar.
 */
package com.syrora.webclient;

import java.util.Random;

class ProgressRandomStepTask implements Runnable {
    final ProgressChromeClient owner;

    ProgressRandomStepTask(ProgressChromeClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Random radom = new Random();
        int suiRand = radom.nextInt(3);
        owner.progress = owner.progress + suiRand;
        owner.progressBar.setProgress(owner.progress);
        if (90 <= owner.progress && owner.progress <= 100) {
            if (owner.handler != null) {
                owner.handler.postDelayed(owner.stepRandomTask, 10);
            }
        } else if (owner.progress > 100) {
            owner.reset();
        }
    }
}
