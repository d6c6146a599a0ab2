package com.velnenex.ui.activity.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.oblatia.app.common.model.LoginResultListener;
import com.velnenex.ui.activity.user.login.event.LoginResultEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

/**
 * The app's login page: the phone-and-code login of MyLoginActivity, opened with the options of the
 * caller (back arrow, what to do after the post-login sync, who to tell about the result).
 */
public class LoginActivity extends MyLoginActivity {

    /**
     * The options of the login page currently open. There is one login page at a time, so they
     * are kept statically, where AccountLoginStub reads them once the login succeeds.
     */
    public static class LoginConfig {
        public boolean showBack = true;
        public boolean openHomeAfterSync;
        public boolean syncProfile;
        public boolean autoClose;
        public LoginResultListener listener;
    }

    private static LoginConfig loginConfig = new LoginConfig();

    public static LoginConfig getLoginConfig() {
        return loginConfig;
    }

    public static Intent getIntent(Context context, boolean showBack) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isShowBackIcon", showBack);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void enterActivity(Context context) {
        loginConfig = new LoginConfig();
        context.startActivity(getIntent(context, true));
    }

    /**
     * Login from the main screens: after the sync the home screen opens when isMainActivity.
     */
    public static void enterActivity(Context context, boolean isMainActivity, boolean syncProfile) {
        LoginConfig config = new LoginConfig();
        config.openHomeAfterSync = isMainActivity;
        config.syncProfile = syncProfile;
        loginConfig = config;
        context.startActivity(getIntent(context, true));
    }

    public static void enterActivity(Activity activity, boolean showBack, LoginResultListener listener, boolean autoClose) {
        LoginConfig config = new LoginConfig();
        config.showBack = showBack;
        config.listener = listener;
        config.autoClose = autoClose;
        loginConfig = config;
        activity.startActivity(getIntent(activity, showBack));
    }

    /**
     * Tells the caller's listener how the login ended; a successful login closes the page when
     * the caller asked for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResult(LoginResultEvent event) {
        LoginResultListener listener = loginConfig.listener;
        if (listener != null) {
            if (event.isSuccess) {
                listener.onLoginSuccess(event.userId, new HashMap());
            } else {
                listener.onLoginFailed();
            }
        }
        if (event.isSuccess && loginConfig.autoClose && !isFinishing()) {
            finish();
        }
    }
}
