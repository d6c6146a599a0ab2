/*
 * Adapts ShareListDialog's activity-finish callback, so a dialog asking its host to finish closes
 * the given TranscultShareActivity.
 */
package com.oblatia.framework.share.ui;

class FinishOnActivityFinishListener implements ShareListDialog.OnActivityFinishListener {
    final TranscultShareActivity activity;

    FinishOnActivityFinishListener(TranscultShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityFinish() {
        activity.finish();
    }
}
