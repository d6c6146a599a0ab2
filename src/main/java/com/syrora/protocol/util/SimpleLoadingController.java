package com.syrora.protocol.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A plain "loading" dialog shown while a protocol request runs.
 */
public class SimpleLoadingController {

    private ProgressDialog dialog;

    public void createAndShowDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissDialog();
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }
}
