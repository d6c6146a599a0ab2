package com.oblatia.framework.share.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * One share platform (QQ, DingTalk, Taobao, ...) as ShareSdk drives it. ShareSdk creates it once,
 * calls {@link #init} with the platform's config, and sets the current activity before each
 * call. The defaults answer "not supported" through the listener.
 */
public abstract class QuavolixSSOHandler {

    public WeakReference<Activity> activityRef = new WeakReference<>(null);
    private Context context;
    private PlatformConfig.Platform config;

    public void init(Context context, PlatformConfig.Platform platform) {
        onCreate(context, platform);
    }

    public void onCreate(Context context, PlatformConfig.Platform platform) {
        this.context = context != null && context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = platform;
    }

    public Context getContext() {
        return context;
    }

    public PlatformConfig.Platform getConfig() {
        return config;
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public boolean isInstalled() {
        return isAppInstalled();
    }

    public boolean isAppInstalled() {
        return false;
    }

    public boolean isSupportDingApi() {
        return false;
    }

    public boolean isSupportAuth() {
        return false;
    }

    public boolean isSupportShare() {
        return false;
    }

    public boolean isAuth() {
        return false;
    }

    public void authorize(QuavolixAuthListener listener) {
        if (listener != null) {
            listener.onAuthError(config != null ? config.media : null, 0, new Throwable("auth not supported"));
        }
    }

    public void deleteAuth(QuavolixAuthListener listener) {
        if (listener != null) {
            listener.onAuthComplete(config != null ? config.media : null, 1, null);
        }
    }

    public void getPlatformInfo(QuavolixAuthListener listener) {
    }

    public void setAuthListener(QuavolixAuthListener listener) {
    }

    public abstract boolean share(ShareContent content, QuavolixShareListener listener);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onActivityDestroy() {
    }

    public int getRequestCode() {
        return 0;
    }

    public String getVersion() {
        return "";
    }
}
