package com.velnenex.calendar.util.panel;

import android.content.DialogInterface;

/**
 * Closing the notice changes no data; it only restores the switch display.
 */
class YimaNoPeriodDialogListener implements DialogInterface.OnCancelListener {
    final YimaView yimaView;

    YimaNoPeriodDialogListener(YimaView yimaView) {
        this.yimaView = yimaView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        yimaView.showSwitchOn();
    }
}
