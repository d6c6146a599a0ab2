/*
 * Provides one process-wide entry point to the share SDK. Callers first store platform keys in the
 * ShareRegistry, then call init, which obtains the ShareSdk and pushes each configured platform's
 * keys into PlatformConfig and ShareSdkConfig. After init, authorize, isAuthorized and
 * fetchUserData call the SDK directly and route results through ShareAuthCallback or
 * ShareDataCallback. Activity results and new intents must be forwarded through onActivityResult
 * and onNewIntent. Controller creation is delegated to ShareControllerCreator, and package checks
 * query the PackageManager.
 */
package com.oblatia.framework.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.oblatia.framework.share.controller.ShareCallbackRegistry;
import com.oblatia.framework.share.controller.ShareControllerCreator;
import com.oblatia.framework.share.controller.ShareItemController;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.share.sdk.QuavolixAuthListener;
import com.oblatia.framework.share.sdk.PlatformConfig;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.oblatia.framework.share.sdk.ShareSdk;
import com.oblatia.framework.share.sdk.ShareSdkConfig;
import com.oblatia.framework.share.ui.ShareListDialog;
import com.oblatia.sdk.core.LogUtils;
import com.tencent.tauth.Tencent;

public class ShareManager {
    /**
     * Null until init runs. onActivityResult and onNewIntent check for null, while authorize,
     * isAuthorized and fetchUserData do not.
     */
    private ShareSdk shareSdk;
    private ShareRegistry registry;

    /**
     * Ensures that Tencent.setIsPermissionGranted is called at most once for this instance.
     */
    private boolean permissionGranted = false;

    /**
     * The JVM initializes this holder once, on the first getInstance call, so the private
     * constructor runs exactly once.
     */
    static class InstanceHolder {
        static ShareManager INSTANCE = new ShareManager();
    }

    public static ShareManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * A missing DingTalk config is caught here; the other configure steps skip a missing config.
     */
    private ShareManager configureDingTalk() {
        try {
            PlatformConfig.setDingTalk(registry.getAuthConfigs().get(ShareType.DING_TALK).appId, registry.getAuthConfigs().get(ShareType.DING_TALK).appSecret);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return self();
    }

    /**
     * Sets the QZone keys and grants the QQ permission flag. configureAll then runs
     * configureQzone, which passes the same keys again.
     */
    private ShareManager configureQzoneWithPermission() {
        if (registry.getAuthConfigs().get(ShareType.QQ_ZONE) == null) {
            return self();
        }
        PlatformConfig.setQQZone(registry.getAuthConfigs().get(ShareType.QQ_ZONE).appId, registry.getAuthConfigs().get(ShareType.QQ_ZONE).appSecret);
        grantQqPermission();
        return self();
    }

    private ShareManager configureQzone() {
        if (registry.getAuthConfigs().get(ShareType.QQ_ZONE) == null) {
            return self();
        }
        PlatformConfig.setQQZone(registry.getAuthConfigs().get(ShareType.QQ_ZONE).appId, registry.getAuthConfigs().get(ShareType.QQ_ZONE).appSecret);
        return self();
    }

    /**
     * Both WeChat types feed setWeixin. configureAll runs this before configureWxFriends, so when
     * both are configured, the friends keys are the last ones passed.
     */
    private ShareManager configureWxCircles() {
        if (registry.getAuthConfigs().get(ShareType.WX_CIRCLES) == null) {
            return self();
        }
        PlatformConfig.setWeixin(registry.getAuthConfigs().get(ShareType.WX_CIRCLES).appId, registry.getAuthConfigs().get(ShareType.WX_CIRCLES).appSecret);
        return self();
    }

    private ShareManager configureWxFriends() {
        if (registry.getAuthConfigs().get(ShareType.WX_FRIENDS) == null) {
            return self();
        }
        PlatformConfig.setWeixin(registry.getAuthConfigs().get(ShareType.WX_FRIENDS).appId, registry.getAuthConfigs().get(ShareType.WX_FRIENDS).appSecret);
        String RedirectURL = registry.getAuthConfigs().get(ShareType.WX_FRIENDS).redirectUrl;
        // An empty or null redirect URL leaves ShareSdkConfig.weixinRedirectUrl unchanged instead
        // of clearing it.
        if (!TextUtils.isEmpty(RedirectURL)) {
            ShareSdkConfig.weixinRedirectUrl = RedirectURL;
        }
        return self();
    }

    private ShareManager configureSina() {
        if (registry.getAuthConfigs().get(ShareType.SINA) == null) {
            return self();
        }
        PlatformConfig.setSinaWeibo(registry.getAuthConfigs().get(ShareType.SINA).appId, registry.getAuthConfigs().get(ShareType.SINA).appSecret);
        String RedirectURL = registry.getAuthConfigs().get(ShareType.SINA).redirectUrl;
        // Only a non-empty redirect URL overwrites ShareSdkConfig.sinaRedirectUrl.
        if (RedirectURL != null && RedirectURL.length() > 0) {
            ShareSdkConfig.sinaRedirectUrl = RedirectURL;
        }

        return self();
    }

    private void grantQqPermission() {
        if (!permissionGranted) {
            // Passes the device model together with the granted flag.
            Tencent.setIsPermissionGranted(true, Build.MODEL);
            permissionGranted = true;
        }
    }

    /**
     * Returns null if building or showing the dialog throws, for example when the Activity can no
     * longer host a window.
     */
    public ShareListDialog showShareDialog(Activity context, BaseShareInfo baseShareInfo, ShareTypeChoseListener listener) {
        try {
            ShareListDialog d = new ShareListDialog(context, baseShareInfo, listener);
            d.show();
            return d;
        } catch (Exception e) {
            LogUtils.logError(e.getLocalizedMessage());
            return null;
        }
    }

    public ShareSdk getShareSdk() {
        return shareSdk;
    }

    /**
     * Each step reads its type's config from the registry. A type with no config is skipped, so
     * one absent type leaves the others configured.
     */
    public void configureAll() {
        // The steps run in this fixed order. An exception escaping any step skips the steps after
        // it, and only the DingTalk step catches its own.
        try {
            configureSina()
                    .configureQzoneWithPermission()
                    .configureQzone()
                    .configureWxCircles()
                    .configureWxFriends()
                    .self()
                    .configureDingTalk();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Turns SDK debug mode off, creates an empty registry, and touches ShareCallbackRegistry so
     * its instance exists before any share starts.
     */
    private ShareManager() {
        ShareSdkConfig.debugMode = false;
        registry = new ShareRegistry();
        ShareCallbackRegistry.getInstance();
    }

    /**
     * Only the application context is kept. Configs are read from the registry now, so
     * putAuthConfig calls made after init take effect only if init runs again.
     */
    public ShareManager init(Activity context) {
        shareSdk = ShareSdk.getInstance(context.getApplicationContext());
        configureAll();
        return this;
    }

    public boolean isTaobaoInstalled(Context context) {
        return isPackageInstalled(context.getApplicationContext(), "com.taobao.taobao");
    }

    /**
     * Marks non-null share info as a direct share before handing it to ShareControllerCreator, so
     * that info object stays marked afterwards.
     */
    public ShareItemController createDirectController(Activity activity, ShareType type, BaseShareInfo shareInfo) {
        if (shareInfo != null) {
            shareInfo.setDirectShare(true);
        }
        return ShareControllerCreator.create(activity, type, shareInfo);
    }

    public ShareRegistry getRegistry() {
        return registry;
    }

    private ShareManager self() {
        return this;
    }

    /**
     * Hands the SDK listener straight to the SDK, without the onStart call that the AuthListener
     * overload makes.
     */
    public void authorize(Activity context, ShareType platform, QuavolixAuthListener listener) {
        shareSdk.authorize(context, platform.getShareMedia(), listener);
    }

    /**
     * onStart fires before the SDK call. Success, error and cancel then arrive through a
     * ShareAuthCallback bound to this platform type.
     */
    public void authorize(Activity context, ShareType platform, AuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
        }
        shareSdk.verifyAuth(context, platform.getShareMedia(), new ShareAuthCallback(this, listener, platform));
    }

    public boolean isWeChatInstalled(Context context) {
        return isPackageInstalled(context.getApplicationContext(), "com.tencent.mm");
    }

    public void showDialog(ShareListDialog dialog) {
        try {
            dialog.show();
        } catch (Exception e) {
            LogUtils.logError(e.getLocalizedMessage());
        }
    }

    public ShareItemController createController(Activity activity, ShareType type, BaseShareInfo baseShareInfo) {
        return ShareControllerCreator.create(activity, type, baseShareInfo);
    }

    public boolean isAuthorized(Activity activity, ShareType type) {
        return shareSdk.isAuthorized(activity, type.getShareMedia());
    }

    public boolean isQqInstalled(Context context) {
        return isPackageInstalled(context.getApplicationContext(), "com.tencent.mobileqq");
    }

    public void fetchUserData(Activity context, ShareType platformType, GetDataListener listener) {
        // onStart is reported before the platform mapping and the SDK call.
        if (listener != null) {
            listener.onStart();
        }
        // QZone and both WeChat targets fetch user data through their base platform
        SHARE_MEDIA platform = platformType.getShareMedia();
        if (platform == SHARE_MEDIA.QZONE) {
            platform = SHARE_MEDIA.QQ;
        }
        if (platformType == ShareType.WX_FRIENDS || platformType == ShareType.WX_CIRCLES) {
            platform = SHARE_MEDIA.WEIXIN;
        }
        shareSdk.getPlatformInfo(context, platform, new ShareDataCallback(this, listener));
    }

    /**
     * Before init this does nothing. Exceptions from the SDK are printed and swallowed.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (shareSdk != null) {
                shareSdk.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same guard as onActivityResult: nothing happens before init, and SDK exceptions are
     * swallowed.
     */
    public void onNewIntent(Intent newIntent) {
        try {
            if (shareSdk != null) {
                shareSdk.onNewIntent(newIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the package up with flags 0. A NameNotFoundException leaves the info null, so the
     * result is false. For example, isWeChatInstalled checks "com.tencent.mm".
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        ApplicationInfo applicationInfo = null;
        try {
            PackageManager manager = context.getPackageManager();
            applicationInfo = manager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return applicationInfo != null;
    }

    /**
     * Exceptions from attaching are printed and swallowed, so a failed attach does not reach the
     * caller.
     */
    public void attachActivity(Activity activity) {
        try {
            ShareCallbackRegistry.getInstance().attach(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
