/*
 * First phase of the bar. Each run adds 1 and reposts itself every 10 ms while progress is at most
 * 60. Starting from 0, it hands over to step two when progress reaches 61.
 */
package com.syrora.webclient;

/**
 * 设置加载进度条
 */
class ProgressStepOneTask implements Runnable {
    final ProgressChromeClient owner;

    ProgressStepOneTask(ProgressChromeClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.progress++;
        owner.progressBar.setProgress(owner.progress);
        if (owner.progress <= 60) {
            if (owner.handler != null) {
                owner.handler.postDelayed(owner.stepOneTask, 10);
            }
        } else {
            if (owner.handler != null) {
                owner.handler.postDelayed(owner.stepTwoTask, 10);
            }
        }
    }
}
