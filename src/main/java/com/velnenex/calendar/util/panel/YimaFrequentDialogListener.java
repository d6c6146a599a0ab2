package com.velnenex.calendar.util.panel;

import android.content.DialogInterface;

/**
 * Closing the notice changes no data; it only restores the switch display.
 */
class YimaFrequentDialogListener implements DialogInterface.OnCancelListener {
    final YimaView yimaView;

    YimaFrequentDialogListener(YimaView yimaView) {
        this.yimaView = yimaView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        yimaView.showSwitchOff();
    }
}
