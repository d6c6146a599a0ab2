/*
 * Handles both buttons of the notification prompt: each marks KEY_HAS_SHOW_NOTIFY_DIALOG as true
 * and then runs callback when one was given.
 */
package com.velnenex.calendar.dialog;

import android.app.Activity;

import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.ui.common.Callback;
import com.velnenex.calendar.activity.CalendarFragment;
import com.velnenex.period.base.view.DymAlertDialog;

class NotifyDialogListener
        implements DymAlertDialog.onDialogClickListener
{
    final Activity activity;
    final Callback callback;

    NotifyDialogListener(Activity activity, Callback callback)
    {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCancle()
    {
        SharedPrefUtil.putBoolean(activity, CalendarFragment.KEY_HAS_SHOW_NOTIFY_DIALOG, true);
        if (callback != null) {
            callback.call();
        }
    }

    @Override
    public void onOk()
    {
        // Settings open before the flag is stored and the callback runs; the anonymous subclass in
        // DialogHelper relies on these super calls.
        DialogHelper.openNotificationSettings(activity);
        SharedPrefUtil.putBoolean(activity, CalendarFragment.KEY_HAS_SHOW_NOTIFY_DIALOG, true);
        if (callback != null) {
            callback.call();
        }
    }
}
