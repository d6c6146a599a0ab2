package com.oblatia.framework.share.sdk.qq;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.oblatia.framework.share.sdk.PlatformConfig;
import com.oblatia.framework.share.sdk.QuavolixAuthListener;
import com.oblatia.framework.share.sdk.QuavolixSSOHandler;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The base of the QQ and Qzone handlers: the Tencent SDK instance of the configured QQ app id,
 * the sign-in listeners, and the waiting dialog.
 */
public abstract class QuavolixTencentSSOHandler extends QuavolixSSOHandler {

    public Tencent tencent;
    public QuavolixAuthListener authListener;
    public QuavolixAuthListener savedAuthListener;
    public Dialog dialog;

    @Override
    public void onCreate(Context context, PlatformConfig.Platform platform) {
        super.onCreate(context, platform);
        tencent = Tencent.createInstance(platform != null ? platform.appId : null, getContext());
    }

    /**
     * True when the Tencent SDK was created with a QQ app id.
     */
    protected boolean validTencent() {
        return getConfig() != null && getConfig().isConfigured();
    }

    /**
     * The app's name as QQ shows it under a share.
     */
    protected String getAppName() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info != null ? context.getPackageManager().getApplicationLabel(info) : null;
        return label != null ? label.toString() : "";
    }

    /**
     * The sign-in answer (JSON) as a bundle; the open id also goes under "uid".
     */
    public Bundle parseOauthData(Object response) {
        Bundle bundle = new Bundle();
        if (response == null) {
            return bundle;
        }
        try {
            JSONObject json = response instanceof JSONObject ? (JSONObject) response : new JSONObject(response.toString());
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                bundle.putString(key, json.optString(key));
            }
            if (json.has("openid")) {
                bundle.putString("uid", json.optString("openid"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }
}
