/*
 * Wheel dialog that lets PingweiFragment choose between formula and breast milk; only confirming
 * has an effect.
 */
package com.velnenex.calendar.fragment;

import android.app.Activity;

import com.velnenex.calendar.dialog.LactationSwitchDialog;

class PingweiTypeDialog extends LactationSwitchDialog {
    final PingweiFragment pingweiFragment;

    PingweiTypeDialog(PingweiFragment pingweiFragment, Activity context, int hourType, int hourIndex, int minuteIndex) {
        super(context, hourType, hourIndex, minuteIndex);
        this.pingweiFragment = pingweiFragment;
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onWheelSettled(int selectedHour, int selectedMinute) {
    }

    @Override
    public void onConfirm(int hour, int minute) {
        // Hour index 0 shows 奶粉 (formula) and any other index shows 母乳 (breast milk). weiyangType
        // stores the raw index, and the save button status is then recomputed.
        pingweiFragment.tvLeft.setText(hour == 0 ? "奶粉" : "母乳");
        pingweiFragment.weiyangType = hour;
        pingweiFragment.setSaveBtnStatus();
    }
}
