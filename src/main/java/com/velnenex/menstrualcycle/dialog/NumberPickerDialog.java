package com.velnenex.menstrualcycle.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The day picker of the my page (cycle length when isLongRange, else period length), with the
 * listener names that page uses.
 */
public class NumberPickerDialog extends DayWheelDialog {

    public NumberPickerDialog(Activity activity, int day, boolean isLongRange) {
        super(activity, day, isLongRange);
    }

    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        setOkListener(listener);
    }

    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setDialogTitle(String title) {
        setTitle(title);
    }
}
