/*
 * Click listener that finishes the given TranscultShareActivity on any tap, whichever view was
 * clicked.
 */
package com.oblatia.framework.share.ui;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final TranscultShareActivity activity;

    FinishOnClickListener(TranscultShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
