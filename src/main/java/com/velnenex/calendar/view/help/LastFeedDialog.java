/*
 * Dialog for choosing which breast was used last; the helper opens it with its current
 * lastFeedSide.
 */
package com.velnenex.calendar.view.help;

import android.app.Activity;

import com.velnenex.calendar.dialog.LactationSwitchDialog;

class LastFeedDialog extends LactationSwitchDialog {
    final QinweiShoudongViewHelper helper;

    LastFeedDialog(QinweiShoudongViewHelper qinweiviewhelper,
                   Activity activity, int leftOrRight, int type,
                   int lastWheel) {
        super(activity, leftOrRight, type, lastWheel);
        helper = qinweiviewhelper;
    }

    @Override
    public void onWheelSettled(int secondOfTwoHours, int leftOrRight) {
    }

    @Override
    public void onConfirm(int secondOfTwoHours, int leftOrRight) {
        // A value of 0 shows left and anything else shows right. The value is stored unchanged in
        // lastFeedSide, and refreshing the save button lets the form become valid.
        helper.lastText.setText(secondOfTwoHours == 0 ? "左侧喂养" : "右侧喂养");
        helper.lastFeedSide = secondOfTwoHours;
        helper.updateSaveButton();
    }

    @Override
    public void onCancelled() {
    }
}
