/*
 * When the dialog is cancelled rather than confirmed, returns YimaView's switch to off through
 * showSwitchOff.
 */
package com.velnenex.calendar.util.panel;

import android.content.DialogInterface;

// Cancel listener of YimaView
class YimaPanelCancelListener implements DialogInterface.OnCancelListener {
    final YimaView yimaView;

    YimaPanelCancelListener(YimaView yimaView) {
        this.yimaView = yimaView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        yimaView.showSwitchOff();
    }
}
