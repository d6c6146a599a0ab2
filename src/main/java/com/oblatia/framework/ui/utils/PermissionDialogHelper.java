package com.oblatia.framework.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.oblatia.framework.permission.PermissionsResultAction;
import com.oblatia.framework.ui.widgets.dialog.CommonDialog;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.velnenex.framework.permission.PermissionManager;

import java.util.List;

/**
 * After a permission is denied for good, explains it in a dialog whose OK button opens the app's
 * system settings page.
 */
public class PermissionDialogHelper {

    /**
     * Told whether a permission dialog is shown (true) or none was needed (false).
     */
    public interface dialogResultListener {
        void onResult(boolean isShow);
    }

    private static boolean showingSettingDialog;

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

    public static boolean isShowingSettingDialog() {
        return showingSettingDialog;
    }

    /**
     * Sends the user to the app's settings page after a permission was denied for good.
     */
    public static void showSettingDialog(final Activity activity, final XiuAlertDialog.onDialogClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        XiuAlertDialog dialog = new XiuAlertDialog(activity, DEFAULT_TITLE, DEFAULT_CONTENT);
        dialog.setButtonOkText(DEFAULT_OK);
        dialog.setButtonCancelText(DEFAULT_CANCEL);
        dialog.setOnClickListener(new XiuAlertDialog.onDialogClickListener() {
            @Override
            public void onOk() {
                showingSettingDialog = false;
                openAppSettings(activity);
                if (listener != null) {
                    listener.onOk();
                }
            }

            @Override
            public void onCancle() {
                showingSettingDialog = false;
                if (listener != null) {
                    listener.onCancle();
                }
            }
        });
        showingSettingDialog = true;
        dialog.show();
    }

    /**
     * The explanation dialog with the screen's own texts; see showCustomPermissionDialog.
     */
    public static boolean showPermissionDialog(Activity activity, String title, String content,
                                               List<String> deniedPermissions, dialogResultListener listener) {
        return showCustomPermissionDialog(activity, deniedPermissions, listener,
                title == null || title.length() == 0 ? DEFAULT_TITLE : title,
                content == null || content.length() == 0 ? DEFAULT_CONTENT : content,
                DEFAULT_OK, DEFAULT_CANCEL);
    }

    /**
     * Explains denied permissions (OK opens the app's settings); the listener hears whether the
     * dialog was shown, and false again when it is cancelled.
     */
    public static boolean showCustomPermissionDialog(Activity activity, List<String> deniedPermissions,
                                                     final dialogResultListener listener, String title,
                                                     String content, String okText, String cancelText) {
        boolean shown = showPermissionDialog(activity, deniedPermissions, new CommonDialog.DialogActionListener() {
            @Override
            public void onOk() {
            }

            @Override
            public void onCancle() {
                if (listener != null) {
                    listener.onResult(false);
                }
            }
        }, title, content, okText, cancelText);
        if (listener != null && shown) {
            listener.onResult(true);
        }
        return shown;
    }

    /**
     * Asks for the permissions; with a message, the user first reads why (cancel there counts as
     * a denial of the first permission).
     */
    public static void requestPermissions(final Activity activity, String title, String message,
                                          final String[] permissions, boolean isShowAppDialog,
                                          final PermissionsResultAction callback,
                                          final XiuAlertDialog.onDialogClickListener listener) {
        if (activity == null || permissions == null || permissions.length == 0) {
            return;
        }
        if (message == null || message.length() == 0 || activity.isFinishing()) {
            PermissionManager.getInstance().requestPermissions(activity, permissions, callback);
            return;
        }
        XiuAlertDialog dialog = new XiuAlertDialog(activity, title, message);
        dialog.setOnClickListener(new XiuAlertDialog.onDialogClickListener() {
            @Override
            public void onOk() {
                if (listener != null) {
                    listener.onOk();
                }
                PermissionManager.getInstance().requestPermissions(activity, permissions, callback);
            }

            @Override
            public void onCancle() {
                if (listener != null) {
                    listener.onCancle();
                }
                if (callback != null) {
                    callback.onDenied(permissions[0]);
                }
            }
        });
        dialog.show();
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
