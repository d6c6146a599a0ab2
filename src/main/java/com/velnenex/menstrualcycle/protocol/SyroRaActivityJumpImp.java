package com.velnenex.menstrualcycle.protocol;

import android.app.Activity;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.framework.ui.http.HttpHelper;
import com.syrora.common.IFhLoginListener;
import com.velnenex.menstrualcycle.ui.HomeActivity;
import com.velnenex.period.base.toast.PrivacyManager;
import com.velnenex.ui.activity.user.controller.LoginManager;
import com.velnenex.ui.activity.user.countrycode.CountryCodeActivity;
import com.velnenex.ui.activity.user.countrycode.CountryCodeController;
import com.velnenex.ui.activity.user.login.LoginActivity;

/**
 * The app's pages and state that the mall module (syrora) opens and reads (summer key
 * "SyroRaActivityJumpFunction").
 */
@Protocol("SyroRaActivityJumpFunction")
public class SyroRaActivityJumpImp {

    public String getTequanUrl() {
        return HttpHelper.getTequanHost();
    }

    public boolean hasAgreePrivacy() {
        return SharedPrefUtil.getBoolean(AppContextProvider.getContext(), PrivacyManager.showKey, false);
    }

    public boolean isLogin() {
        return LoginManager.getInstance().isLogin();
    }

    /**
     * Opens the home screen; the calling page closes when finishStartActivity.
     */
    public void switchToHomeActivity(Activity activity, int fromType, boolean finishStartActivity) {
        HomeActivity.entryActivity();
        if (finishStartActivity && activity != null) {
            activity.finish();
        }
    }

    /**
     * Opens the country code list; nothing of the mall listens for the choice, which is dropped.
     */
    public void switchToCountryCodeActivity(Activity activity, String fromTag) {
        CountryCodeActivity.enterActivity(activity, new CountryCodeController.OnCountryCodeListener() {
            @Override
            public void OnCountryCodeFinish(String countryName, String countryCode) {
            }
        });
    }

    /**
     * Opens the login page; the listener hears whether the login succeeded.
     */
    public void switchToLoginActivity(Activity activity, final IFhLoginListener listener) {
        LoginActivity.enterActivity(activity, true, new com.oblatia.app.common.model.LoginResultListener() {
            @Override
            public void onLoginSuccess(int loginSucceedCode, java.util.HashMap extra) {
                if (listener != null) {
                    listener.onLoginResult(true);
                }
            }

            @Override
            public void onLoginFailed() {
                if (listener != null) {
                    listener.onLoginResult(false);
                }
            }
        }, true);
    }
}
