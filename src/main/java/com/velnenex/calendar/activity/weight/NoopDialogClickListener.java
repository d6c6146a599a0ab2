/*
 * Dialog button listener whose onClick ignores the dialog and the button and performs no action.
 */
package com.velnenex.calendar.activity.weight;

import android.content.DialogInterface;

class NoopDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final WeightAnalysisOneActivity activity;

    NoopDialogClickListener(WeightAnalysisOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
