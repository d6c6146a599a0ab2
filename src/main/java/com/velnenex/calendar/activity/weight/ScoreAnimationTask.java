/*
 * One frame of the score count-up on cicleText. Each frame shows its intermediate value and asks
 * the activity to post the next step, until step 12 shows the final value.
 */
package com.velnenex.calendar.activity.weight;

import com.oblatia.app.common.util.Helper;

class ScoreAnimationTask implements Runnable {
    final WeightAnalysisOneActivity activity;
    final int step;
    final float weight;
    final float increment;

    ScoreAnimationTask(WeightAnalysisOneActivity activity, int step, float weight, float speed) {
        this.activity = activity;
        this.step = step;
        this.weight = weight;
        this.increment = speed;
    }

    @Override
    public void run() {
        // Counts the shown score up over 12 steps, then shows the final value
        if (step >= 12) {
            activity.cicleText.setText("" + weight);
        } else {
            // For example, an increment of 0.2 at step 5 shows 22.75.
            activity.cicleText.setText(Helper.formatFloat((this.increment * ((float) step)) + 21.75f));
            activity.postHeightUpdate(step + 1, weight, increment);
        }
    }
}
