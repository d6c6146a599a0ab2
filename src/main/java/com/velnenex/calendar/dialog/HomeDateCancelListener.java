/*
 * Click handler that clears the dialog's confirmed flag before dismissing it, so the dismiss
 * handling reports no selection.
 */
package com.velnenex.calendar.dialog;

import android.view.View;

class HomeDateCancelListener implements View.OnClickListener {
    final HomeDateDialog dialog;

    HomeDateCancelListener(HomeDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.isConfirmed = false;
        dialog.dismissDialogEx();
    }
}
