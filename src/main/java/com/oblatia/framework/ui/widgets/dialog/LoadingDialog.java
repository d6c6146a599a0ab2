package com.oblatia.framework.ui.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The waiting dialog of a screen (see {@link DialogUtils}).
 */
public class LoadingDialog {

    public static void showLoading(Context context, String message, DialogInterface.OnCancelListener listener) {
        DialogUtils.showLoading(context, message, listener);
    }

    public static void dismissLoading(Context context) {
        DialogUtils.dismissLoading(context);
    }
}
