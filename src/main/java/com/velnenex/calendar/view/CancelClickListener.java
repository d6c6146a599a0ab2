package com.velnenex.calendar.view;

import android.view.View;

/**
 * 取消 of the sleep time picker: closes it without a choice.
 */
class CancelClickListener implements View.OnClickListener {
    final SleepingDialog dialog;

    CancelClickListener(SleepingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
