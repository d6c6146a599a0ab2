/*
 * Forwards a dialog cancel to the LoginDialog's click listener as onCancle.
 */
package com.velnenex.framework.biz.ui.traveler;

import android.content.DialogInterface;

class LoginDialogCancelListener implements DialogInterface.OnCancelListener {
    final LoginDialog dialog;

    LoginDialogCancelListener(LoginDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        // With no click listener registered, cancelling does nothing more.
        if (this.dialog.dialogClickListener != null)
            this.dialog.dialogClickListener.onCancle();
    }
}
