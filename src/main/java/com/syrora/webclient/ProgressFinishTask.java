/*
 * Jumps the simulated progress to 90 and starts the random-step phase, unless reset has already
 * cleared the handler.
 */
package com.syrora.webclient;

class ProgressFinishTask implements Runnable {
    final ProgressChromeClient owner;

    ProgressFinishTask(ProgressChromeClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.handler != null) {
            owner.progress = 90;
            owner.handler.postDelayed(owner.stepRandomTask, 10);
        }
    }
}
