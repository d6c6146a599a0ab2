package com.oblatia.framework.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.oblatia.framework.ui.widgets.dialog.CommonDialog;

import java.util.List;

/**
 * After a permission is denied for good, explains it in a dialog whose OK button opens the app's
 * system settings page.
 */
public class PermissionDialogHelper {

    private static final String DEFAULT_TITLE = "权限申请";
    private static final String DEFAULT_CONTENT = "请在系统设置中开启所需权限，以便正常使用该功能";
    private static final String DEFAULT_OK = "去设置";
    private static final String DEFAULT_CANCEL = "取消";

    /**
     * @return whether a dialog was shown (only when there are denied permissions)
     */
    public static boolean showPermissionDialog(Activity activity, List<String> deniedPermissions,
                                               CommonDialog.DialogActionListener listener) {
        return showPermissionDialog(activity, deniedPermissions, listener, DEFAULT_TITLE,
                DEFAULT_CONTENT, DEFAULT_OK, DEFAULT_CANCEL);
    }

    public static boolean showPermissionDialog(final Activity activity, List<String> deniedPermissions,
                                               final CommonDialog.DialogActionListener listener,
                                               String title, String content, String okText,
                                               String cancelText) {
        if (activity == null || activity.isFinishing() || deniedPermissions == null
                || deniedPermissions.isEmpty()) {
            return false;
        }
        CommonDialog dialog = new CommonDialog(activity, title, content, okText, cancelText,
                new CommonDialog.DialogActionListener() {
                    @Override
                    public void onOk() {
                        openAppSettings(activity);
                        if (listener != null) {
                            listener.onOk();
                        }
                    }

                    @Override
                    public void onCancle() {
                        if (listener != null) {
                            listener.onCancle();
                        }
                    }
                });
        dialog.show();
        return true;
    }

    private static void openAppSettings(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
