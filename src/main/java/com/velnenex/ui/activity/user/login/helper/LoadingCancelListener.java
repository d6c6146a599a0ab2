package com.velnenex.ui.activity.user.login.helper;

import android.content.DialogInterface;

/**
 * Cancel of an account request's loading dialog; the request goes on in the background.
 */
public class LoadingCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
