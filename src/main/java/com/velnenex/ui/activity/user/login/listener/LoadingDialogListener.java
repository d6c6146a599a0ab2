package com.velnenex.ui.activity.user.login.listener;

import android.content.DialogInterface;

/**
 * Cancel of a loading dialog: the request it waits for goes on; only the dialog closes.
 */
public class LoadingDialogListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
