/*
 * Handles a tap on the cancel control: it clears hasSelection, resets type to 0, then closes
 * through dismissDialogEx, so the dismiss step sees no choice.
 */
package com.velnenex.calendar.dialog;

import android.view.View;

class LeukorrheaCancelClickListener implements View.OnClickListener {
    final LeukorrheaDialog dialog;

    LeukorrheaCancelClickListener(LeukorrheaDialog leukorrheaDialog) {
        dialog = leukorrheaDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hasSelection = false;
        dialog.type = 0;
        dialog.dismissDialogEx();
    }
}
