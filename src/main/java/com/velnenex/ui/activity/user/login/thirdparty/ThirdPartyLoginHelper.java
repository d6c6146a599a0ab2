package com.velnenex.ui.activity.user.login.thirdparty;

import android.app.Activity;

import com.oblatia.framework.share.ShareType;
import com.velnenex.ui.activity.user.login.manager.LoginManager;

/**
 * Starts a third-party sign-in (QQ, Weibo, WeChat) for a page; the result comes back as the
 * LoginManager's login events.
 */
public class ThirdPartyLoginHelper {
    private Activity activity;

    public ThirdPartyLoginHelper(Activity activity) {
        this.activity = activity;
    }

    public void login(ShareType shareType) {
        if (activity == null) {
            return;
        }
        LoginManager.getInstance().thirdPartyLogin(activity, shareType, true);
    }

    /**
     * Nothing is held between the platform's pages and this one, so there is nothing to resume.
     */
    public void onResume() {
    }

    /** Drops the page, so no later login is started for it. */
    public void onDestroy() {
        activity = null;
    }
}
