/*
 * Animates a progress bar from 0 up to a target one step per run, reposting itself on the given
 * Handler every 20 ms. With target 3 it sets 0, 1, 2 and 3 over four runs and then stops
 * reposting; a negative target sets nothing.
 */
package com.velnenex.calendar.adapter;

import android.os.Handler;

import com.oblatia.framework.ui.views.CustomHorizontalProgressBar;

class SymptomProgressAnimator implements Runnable {
    final SymptomAnalysisAdapter adapter;
    final int target;
    final CustomHorizontalProgressBar progressBar;
    final Handler handler;
    int progress;

    SymptomProgressAnimator(SymptomAnalysisAdapter adapter, int target,
                            CustomHorizontalProgressBar progressBar, Handler handler) {
        this.adapter = adapter;
        this.target = target;
        this.progressBar = progressBar;
        this.handler = handler;
        progress = 0;
    }

    @Override
    public void run() {
        if (progress <= target) {
            progressBar.setProgress(progress);
            progress++;
            handler.postDelayed(this, 20);
        }
    }
}
