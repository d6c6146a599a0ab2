/*
 * Wheel dialog for picking an amount on PingweiFragment. Only confirming has an effect; cancelling
 * or settling the wheel changes nothing.
 */
package com.velnenex.calendar.fragment;

import android.app.Activity;

import com.velnenex.calendar.dialog.LactationSwitchDialog;

class PingweiAmountDialog extends LactationSwitchDialog {
    final PingweiFragment pingweiFragment;

    PingweiAmountDialog(PingweiFragment pingweiFragment, Activity context, int hourType, int hourIndex, int minuteIndex) {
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
        // The hour wheel index maps to steps of 10 mL and the minute is ignored, so index 0 gives
        // 10 mL and index 4 gives 50 mL.
        pingweiFragment.tvRight.setText(((hour + 1) * 10) + "mL");
        pingweiFragment.weiyangliang = ((hour + 1) * 10);
        pingweiFragment.setSaveBtnStatus();
    }
}
