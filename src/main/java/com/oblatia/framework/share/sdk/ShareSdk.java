package com.oblatia.framework.share.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.oblatia.framework.share.R;
import com.oblatia.framework.share.sdk.log.ShareLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The share SDK layer: each platform's handler (created on first use, by class name, with the
 * platform's config from {@link PlatformConfig}) does the sign-in, user info and share of its
 * platform. A platform without a handler here is neither supported nor signed in to; whether its
 * app is installed is read from the package manager.
 */
public class ShareSdk {

    private static final String TAG = "ShareSdk";
    private static final Map<SHARE_MEDIA, String> HANDLERS = new HashMap<>();
    private static final Map<SHARE_MEDIA, String> PACKAGES = new HashMap<>();
    private static volatile ShareSdk instance;

    static {
        HANDLERS.put(SHARE_MEDIA.QQ, "com.oblatia.framework.share.sdk.qq.QqSsoHandler");
        HANDLERS.put(SHARE_MEDIA.QZONE, "com.oblatia.framework.share.sdk.qq.QzoneShareHandler");
        HANDLERS.put(SHARE_MEDIA.DINGTALK, "com.oblatia.framework.share.sdk.dingtalk.QuavolixDingTalkHandler");
        HANDLERS.put(SHARE_MEDIA.TAOBAO, "com.oblatia.framework.share.sdk.taobao.TaobaoSSOHandler");
        PACKAGES.put(SHARE_MEDIA.QQ, "com.tencent.mobileqq");
        PACKAGES.put(SHARE_MEDIA.QZONE, "com.tencent.mobileqq");
        PACKAGES.put(SHARE_MEDIA.WEIXIN, "com.tencent.mm");
        PACKAGES.put(SHARE_MEDIA.WEIXIN_CIRCLE, "com.tencent.mm");
        PACKAGES.put(SHARE_MEDIA.SINA, "com.sina.weibo");
        PACKAGES.put(SHARE_MEDIA.DINGTALK, "com.alibaba.android.rimet");
        PACKAGES.put(SHARE_MEDIA.TAOBAO, "com.taobao.taobao");
    }

    private final Context context;
    private final Map<SHARE_MEDIA, QuavolixSSOHandler> handlers = new HashMap<>();

    private ShareSdk(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ShareSdk getInstance(Context context) {
        if (instance == null) {
            synchronized (ShareSdk.class) {
                if (instance == null) {
                    instance = new ShareSdk(context);
                }
            }
        }
        return instance;
    }

    public static ShareSdk get(Context context) {
        return getInstance(context);
    }

    /**
     * The platform's handler, or null when the platform has none here or it cannot start.
     */
    public synchronized QuavolixSSOHandler getHandler(SHARE_MEDIA media) {
        if (media == null) {
            return null;
        }
        QuavolixSSOHandler handler = handlers.get(media);
        if (handler != null) {
            return handler;
        }
        String className = HANDLERS.get(media);
        if (className == null) {
            return null;
        }
        try {
            handler = (QuavolixSSOHandler) Class.forName(className).newInstance();
            handler.init(context, PlatformConfig.getPlatform(media));
            handlers.put(media, handler);
        } catch (Throwable e) {
            ShareLog.warn(TAG + " no handler for " + media + ": " + e);
            handler = null;
        }
        return handler;
    }

    private QuavolixSSOHandler handlerFor(Activity activity, SHARE_MEDIA media) {
        QuavolixSSOHandler handler = getHandler(media);
        if (handler != null && activity != null) {
            handler.setActivity(activity);
        }
        return handler;
    }

    public boolean isInstalled(Activity activity, SHARE_MEDIA media) {
        QuavolixSSOHandler handler = handlerFor(activity, media);
        if (handler != null) {
            try {
                return handler.isInstalled();
            } catch (Throwable e) {
                ShareLog.warn(TAG + " isInstalled " + media + ": " + e);
            }
        }
        return isPackageInstalled(PACKAGES.get(media));
    }

    public boolean isSupported(Activity activity, SHARE_MEDIA media) {
        QuavolixSSOHandler handler = handlerFor(activity, media);
        if (handler == null) {
            return false;
        }
        try {
            return media == SHARE_MEDIA.DINGTALK ? handler.isSupportDingApi() : handler.isSupportShare();
        } catch (Throwable e) {
            ShareLog.warn(TAG + " isSupported " + media + ": " + e);
            return false;
        }
    }

    public boolean isAuthorized(Activity activity, SHARE_MEDIA media) {
        QuavolixSSOHandler handler = handlerFor(activity, media);
        try {
            return handler != null && handler.isAuth();
        } catch (Throwable e) {
            ShareLog.warn(TAG + " isAuth " + media + ": " + e);
            return false;
        }
    }

    public void authorize(Activity activity, SHARE_MEDIA media, QuavolixAuthListener listener) {
        QuavolixSSOHandler handler = handlerFor(activity, media);
        try {
            if (handler == null || !handler.isSupportAuth()) {
                if (listener != null) {
                    listener.onAuthError(media, 0, new Throwable("auth not supported: " + media));
                }
                return;
            }
            handler.authorize(listener);
        } catch (Throwable e) {
            if (listener != null) {
                listener.onAuthError(media, 0, e);
            }
        }
    }

    /**
     * Signs in again only when the platform holds no valid sign-in; else answers at once.
     */
    public void verifyAuth(Activity activity, SHARE_MEDIA media, QuavolixAuthListener listener) {
        if (isAuthorized(activity, media)) {
            if (listener != null) {
                listener.onAuthComplete(media, 0, new HashMap<String, String>());
            }
            return;
        }
        authorize(activity, media, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, QuavolixAuthListener listener) {
        QuavolixSSOHandler handler = handlerFor(activity, media);
        try {
            if (handler == null || !handler.isSupportAuth()) {
                if (listener != null) {
                    listener.onAuthError(media, 2, new Throwable("user info not supported: " + media));
                }
                return;
            }
            handler.getPlatformInfo(listener);
        } catch (Throwable e) {
            if (listener != null) {
                listener.onAuthError(media, 2, e);
            }
        }
    }

    /**
     * Hands the content to the platform's handler; the result comes through the listener.
     */
    public boolean share(Activity activity, SHARE_MEDIA media, ShareContent content, QuavolixShareListener listener) {
        QuavolixSSOHandler handler = handlerFor(activity, media);
        if (listener != null) {
            listener.onStart(media);
        }
        if (handler == null) {
            if (listener != null) {
                // the notice of a failed share: DingTalk's own, else the share screen's
                listener.onShareError(media, new Throwable(context.getString(media == SHARE_MEDIA.DINGTALK
                        ? R.string.share_QuavolixDingTalkHandler_string_3 : R.string.share_TranscultShareActivity_string_4)));
            }
            return false;
        }
        try {
            return handler.share(content, listener);
        } catch (Throwable e) {
            if (listener != null) {
                listener.onShareError(media, e);
            }
            return false;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (QuavolixSSOHandler handler : snapshot()) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * No platform handler here answers through a new intent; the call is taken and dropped.
     */
    public void onNewIntent(Intent intent) {
        ShareLog.debug(TAG, "onNewIntent " + intent);
    }

    private synchronized QuavolixSSOHandler[] snapshot() {
        return handlers.values().toArray(new QuavolixSSOHandler[0]);
    }

    private boolean isPackageInstalled(String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
