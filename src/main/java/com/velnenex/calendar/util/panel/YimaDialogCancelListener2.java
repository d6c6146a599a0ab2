package com.velnenex.calendar.util.panel;

import android.content.DialogInterface;

// Cancel listener of YimaView
class YimaDialogCancelListener2 implements DialogInterface.OnCancelListener {
    final YimaView yimaView;

    YimaDialogCancelListener2(YimaView yimaView) {
        this.yimaView = yimaView;
    }

    /**
     * Cancelling the dialog turns the switch back off.
     */
    @Override
    public void onCancel(DialogInterface dialog) {

        yimaView.showSwitchOff();
    }
}
