package com.oblatia.framework.ui.widgets.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The waiting ("loading") dialog of a screen: at most one is shown at a time; a new one replaces
 * the old. With a cancel listener the dialog can be cancelled with back, and the listener is told.
 */
public class DialogUtils {

    private static ProgressDialog sDialog;

    public static ProgressDialog showLoadingDialog(Context context, String message,
                                                   DialogInterface.OnCancelListener listener) {
        return showProgressDialog(context, message, listener != null, listener);
    }

    public static ProgressDialog showLoading(Context context, String message,
                                             DialogInterface.OnCancelListener listener) {
        return showProgressDialog(context, message, listener != null, listener);
    }

    public static ProgressDialog showDialog(Context context, String message,
                                            DialogInterface.OnCancelListener listener) {
        return showProgressDialog(context, message, listener != null, listener);
    }

    public static ProgressDialog showProgressDialog(Context context, String message,
                                                    DialogInterface.OnCancelListener listener) {
        return showProgressDialog(context, message, listener != null, listener);
    }

    public static ProgressDialog showProgressDialog(Context context, String message, boolean cancelable,
                                                    DialogInterface.OnCancelListener listener) {
        dismiss();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(listener);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        sDialog = dialog;
        return dialog;
    }

    public static void dismissLoading(Context context) {
        dismiss();
    }

    public static void dismissLoadingDialog(Context context) {
        dismiss();
    }

    public static void dismissDialog(Context context) {
        dismiss();
    }

    public static void dismissProgressDialog(Context context) {
        dismiss();
    }

    private static void dismiss() {
        ProgressDialog dialog = sDialog;
        sDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
