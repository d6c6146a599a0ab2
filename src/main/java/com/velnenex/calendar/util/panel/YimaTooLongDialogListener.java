/*
 * On cancellation of this dialog, puts YimaView's switch back to off by calling showSwitchOff.
 */
package com.velnenex.calendar.util.panel;

import android.content.DialogInterface;

// Cancel listener of YimaView
class YimaTooLongDialogListener implements DialogInterface.OnCancelListener {
    final YimaView yimaView;

    YimaTooLongDialogListener(YimaView yimaView) {
        this.yimaView = yimaView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        yimaView.showSwitchOff();
    }
}
