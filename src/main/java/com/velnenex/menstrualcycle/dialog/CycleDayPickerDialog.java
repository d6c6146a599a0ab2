package com.velnenex.menstrualcycle.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The cycle (isLongRange) or period length picker of the settings pages, with the listener names
 * those pages use.
 */
public class CycleDayPickerDialog extends NumberPickerDialog {

    public CycleDayPickerDialog(Activity activity, int day, boolean isLongRange) {
        super(activity, day, isLongRange);
    }

    public void setOnDaySelectedListener(DialogInterface.OnClickListener listener) {
        setOkListener(listener);
    }

    public void setOnCancelClickListener(DialogInterface.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }
}
