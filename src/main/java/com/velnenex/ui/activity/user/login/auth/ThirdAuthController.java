package com.velnenex.ui.activity.user.login.auth;

import android.app.Activity;

import com.oblatia.framework.share.ShareType;
import com.velnenex.period.base.toast.ToastHelper;

/**
 * Authorizes a third-party account (WeChat, QQ, Weibo) for binding to the signed-in account.
 * The platforms' SDKs are not in this build, so an authorization is refused with a notice, as
 * LoginManager.thirdPartyLogin does for sign-in.
 */
public class ThirdAuthController {
    private Activity activity;
    /** Where the authorization was asked from (the account safety page passes 4). */
    private int from;

    public ThirdAuthController(Activity activity) {
        this.activity = activity;
    }

    public void init(int from) {
        this.from = from;
    }

    /**
     * Starts the authorization of the platform; isLogin is false when the account is bound rather
     * than signed in with.
     */
    public void authorize(ShareType shareType, boolean isLogin) {
        if (activity == null) {
            return;
        }
        ToastHelper.show(activity, "暂不支持该绑定方式，请使用手机号");
    }

    /**
     * Nothing is held between the platform's pages and this one, so there is nothing to resume.
     */
    public void onResume() {
    }

    /** Drops the page, so no later authorization is started for it. */
    public void onDestroy() {
        activity = null;
    }
}
