package com.oblatia.framework.ui.widgets.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Makes (without showing) a waiting dialog with the default "please wait" message.
 */
public class ProgressDialogUtils {

    public static ProgressDialog create(Context context) {
        return ProgressDialogFactory.create(context, "请稍候...");
    }
}
