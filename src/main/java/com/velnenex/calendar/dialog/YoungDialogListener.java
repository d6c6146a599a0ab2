/*
 * Button handler for the single-button youth notice from DialogHelper.showYoungDialog: OK runs
 * callback when one was given, and the cancel hook does nothing.
 */
package com.velnenex.calendar.dialog;

import com.oblatia.framework.ui.common.Callback;
import com.velnenex.period.base.view.YoungAlertDialog;

final class YoungDialogListener implements YoungAlertDialog.onDialogClickListener
{
    final Callback callback;

    YoungDialogListener(Callback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onCancle()
    {
    }

    @Override
    public void onOk()
    {
        if (this.callback != null) {
            this.callback.call();
        }

    }
}
