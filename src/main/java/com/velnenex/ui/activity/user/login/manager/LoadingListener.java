package com.velnenex.ui.activity.user.login.manager;

import android.content.DialogInterface;

/**
 * Cancel of the login loading dialog; the request goes on and its result is still shown.
 */
public class LoadingListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
