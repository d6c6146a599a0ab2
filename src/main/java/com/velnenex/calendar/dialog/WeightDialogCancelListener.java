package com.velnenex.calendar.dialog;

/**
 * The cancel listener WeightDialog registers: WeightCancelListener under the name the dialog uses.
 */
class WeightDialogCancelListener extends WeightCancelListener {

    WeightDialogCancelListener(WeightDialog dialog) {
        super(dialog);
    }
}
