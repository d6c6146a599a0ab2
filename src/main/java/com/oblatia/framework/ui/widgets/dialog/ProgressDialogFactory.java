package com.oblatia.framework.ui.widgets.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Makes (without showing) a waiting dialog with a message.
 */
public class ProgressDialogFactory {

    public static ProgressDialog create(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
