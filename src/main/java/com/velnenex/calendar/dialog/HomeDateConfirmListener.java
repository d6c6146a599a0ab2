/*
 * Click handler that sets the confirmed flag before dismissing, so the dismiss handling reports
 * the selected calendar.
 */
package com.velnenex.calendar.dialog;

import android.view.View;

class HomeDateConfirmListener implements View.OnClickListener {
    final HomeDateDialog dialog;

    HomeDateConfirmListener(HomeDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.isConfirmed = true;
        dialog.dismissDialogEx();
    }
}
