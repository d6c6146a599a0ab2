/*
 * Click listener that, on any click, calls dismissDialogEx on the LoveAddDialog it was given.
 */
package com.velnenex.calendar.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final LoveAddDialog dialog;

    DismissClickListener(LoveAddDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissDialogEx();
    }
}
