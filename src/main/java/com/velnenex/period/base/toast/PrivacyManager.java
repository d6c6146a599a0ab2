/*
 * Shows the consent dialog until consent is stored under showKey, and shows the experience-mode
 * dialog that may follow a refusal. showPrivacyDialog attaches a PrivacyRetryListener. If the user
 * declines while mode is modeRetry, that listener calls showExperienceDialog, which attaches a
 * PrivacyExperienceListener. Both accept paths set showKey and then run the caller's callback. As
 * a result, the callback runs either on consent or at once when consent is already stored.
 */
package com.velnenex.period.base.toast;

import android.content.Context;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.summer.Callback;
import com.oblatia.sdk.core.NetworkUtils;
import com.velnenex.period.base.activity.WebActivity;
import com.velnenex.period.base.http.ApiUrl;
import com.velnenex.period.base.view.PrivacyAlertDialog;

public class PrivacyManager {
    public static String showKey = "KEY_HAS_SHOW_PRIVACY_DIALOG";
    public static int defaultMode = 1;
    public static String privacyNotice = "若您不同意《西柚大姨妈隐私政策》和《西柚大姨妈用户服务协议》，将进入体验模式。体验模式下，为了保证软件和服务的安全运行，我们会基于最小必要原则收集信息，这些信息不会用于识别您的身份。";
    /**
     * These mode and style values are plain ints. Of the modes, only modeRetry is compared, in
     * PrivacyRetryListener.onCancle.
     */
    public static int modeRetry = 10;
    public static int modeSkip = 20;
    public static int dialogStyle = 30;
    public static int experienceMode = 40;
    public static int actionAgreement = 1;
    public static int actionPolicy = 2;

    public void showPrivacyDialog(Context context, Callback callback, int mode) {
        try {
            // When consent is already stored, the dialog is skipped and the callback runs straight
            // away. A null callback simply returns.
            if (SharedPrefUtil.getBoolean(context, showKey, false)) {
                if (callback != null) {
                    callback.call();
                    return;
                }
                return;
            }
            PrivacyAlertDialog dialog = new PrivacyAlertDialog(context, "感谢您信任并使用西柚大姨妈！", "　　请您仔细阅读并充分理解《用户协议》及《隐私政策》。\n1. 为了更好地向您提供经期记录，我们将会根据您的授权向您收集和使用您的经期健康信息。\n2. 我们可能会申请开启存储权限，用于储存图片和记录数据，降低流量消耗。\n3. 我们可能会收集手机号/设备信息，用于识别手机设备、运营商网络和本机手机号，进行手机认证，保证帐号安全。\n4. 上述敏感权限均不会默认或强制启用、收集信息。\n5. 如果您未满14周岁，请务必征得您监护人的明示同意；监护人同意并继续使用西柚大姨妈APP的，视为监护人已明示同意。\n 　更多内容详见《西柚大姨妈隐私政策》和《用户服务协议》，请您认真阅读并充分理解，我们会不断完善技术和安全管理，保护您的个人信息。", 258, 269, 270, 278, dialogStyle);
            dialog.setOkText("同意并继续");
            dialog.setCancelText("不同意");
            // mode is passed on, so a refusal leads to the experience dialog only when mode equals
            // modeRetry.
            dialog.setOnDialogClickListener(new PrivacyRetryListener(this, context, callback, mode));
            // Because the dialog is not cancelable, the back key cannot dismiss it without a
            // button choice.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showExperienceDialog(Context context, Callback callback) {
        try {
            PrivacyAlertDialog dialog = new PrivacyAlertDialog(context, null, privacyNotice, 5, 16, 17, 30, experienceMode);
            dialog.setOkText("同意并继续");
            dialog.setCancelText("不同意");
            // A fresh PrivacyExperienceListener receives the same context and callback, so
            // accepting here completes the original request.
            dialog.setOnDialogClickListener(new PrivacyExperienceListener(this, context, callback));
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Online pages when the network is available, bundled asset pages otherwise
    public static void openPolicyPage(int type) {
        if (type == actionAgreement) {
            WebActivity.entryActivity("用户服务协议", NetworkUtils.isNetworkAvailable(AppContextProvider.getContext()) ? ApiUrl.USER_AGREEMENT.getUrl() : buildAssetUrl("protocol.html"));
        } else if (type == actionPolicy) {
            WebActivity.entryActivity("隐私政策", NetworkUtils.isNetworkAvailable(AppContextProvider.getContext()) ? ApiUrl.PRIVACY_POLICY.getUrl() : buildAssetUrl("privacy.html"));
        }
    }

    private static String buildAssetUrl(String fileName) {
        return "file:///android_asset/" + fileName;
    }

    /**
     * Reads the flag that both accept handlers write. It defaults to false until consent is given.
     */
    public static boolean isPrivacyDialogShown() {
        return SharedPrefUtil.getBoolean(AppContextProvider.getContext(), showKey, false);
    }
}
