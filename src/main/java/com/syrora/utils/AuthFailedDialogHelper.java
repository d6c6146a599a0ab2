/*
 * Shows a one-button auth-failure dialog whose button logs out of Taobao through CommonParams.
 */
package com.syrora.utils;

import android.app.Activity;
import android.app.Dialog;

import com.syrora.relation.CommonParams;

/**
 *授权失败弹窗帮助类
 */
public class AuthFailedDialogHelper {
    private Dialog authDialog;

    public void showAuthFailedDialog(Activity activity) {
        if (activity==null||activity.isFinishing()) {
            return;
        }
        // Built once per helper and kept, so later calls reuse the dialog tied to the first
        // activity, and the isShowing check prevents a second show.
        if (authDialog == null) {
            String title = "授权失败";
            String content = "当前的淘宝帐号已授权其他西柚帐号，建议使用已授权的西柚帐号登录，或切换淘宝帐号重新授权";
            authDialog = DialogUtil.showOneButtonDialog(activity, title, content,"知道了", () -> {
                CommonParams.getInstance().logoutTaobao(activity, false);
            }, false);
        }
        if (!authDialog.isShowing()) {
            authDialog.show();
        }
    }
}
