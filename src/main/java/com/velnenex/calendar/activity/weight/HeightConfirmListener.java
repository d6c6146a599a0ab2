/*
 * Reads the height picked in the activity's height dialog, stores it as the user height and
 * refreshes the screen. A value that does not parse shows an invalid-height toast and returns
 * before the chart refresh and the event post.
 */
package com.velnenex.calendar.activity.weight;

import android.content.DialogInterface;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.event.ObjectCarrier;
import com.velnenex.period.base.toast.ToastHelper;

import org.greenrobot.eventbus.EventBus;

class HeightConfirmListener implements android.content.DialogInterface.OnClickListener {
    final WeightAnalysisOneActivity activity;
    final int position;

    HeightConfirmListener(WeightAnalysisOneActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Joins the dialog's integer and decimal parts; for example, 165 and 5 give "165.5".
        String heightString = activity.heightDialog.getIntegerPart() + "." + activity.heightDialog.getDecimalPart();
        try {
            float heightValue = Float.valueOf(heightString).floatValue();
            CalendarController.getInstance().getListener().setUserHeight(heightValue);
            // Writes the height into the row at the position given to this listener.
            activity.setWeightValue("" + heightValue, this.position);
            // Set only after a successful parse and store.
            activity.shouldReset = true;
        } catch (NumberFormatException e) {
            ToastHelper.show(activity.getApplicationContext(), R.string.invalid_body_height);
            return;
        }
        activity.refreshChart();
        EventBus.getDefault().post(new ObjectCarrier(null));
    }
}
