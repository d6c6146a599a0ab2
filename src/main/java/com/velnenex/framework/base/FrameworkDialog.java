package com.velnenex.framework.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog基类: the dialog the framework's dialogs stand on.
 */
public class FrameworkDialog extends Dialog {

    public FrameworkDialog(Context context) {
        super(context);
    }

    public FrameworkDialog(Context context, int theme) {
        super(context, theme);
    }

    protected FrameworkDialog(Context context, boolean cancelable,
                              DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
