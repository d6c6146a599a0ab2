/*
 * Refreshes a TempDialog's title on each change of its wheel; showTitleText takes no arguments, so
 * the passed indices play no part.
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.widgets.wheel.WheelView;

class TempDialogWheelListener implements WheelView.OnWheelChangedListener
{
    final TempDialog dialog;

    TempDialogWheelListener(TempDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        dialog.showTitleText();
    }
}
