/*
 * Confirms the choice by setting hasSelection and closing the dialog; a type still at 0 is first
 * replaced by 1, so a confirmed result never carries 0.
 */
package com.velnenex.calendar.dialog;

import android.view.View;

class LeukorrheaOkClickListener implements View.OnClickListener {
    final LeukorrheaDialog dialog;

    LeukorrheaOkClickListener(LeukorrheaDialog leukorrheaDialog) {
        dialog = leukorrheaDialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.type == 0) {
            dialog.type = 1;
        }
        dialog.hasSelection = true;
        dialog.dismissDialogEx();
    }
}
