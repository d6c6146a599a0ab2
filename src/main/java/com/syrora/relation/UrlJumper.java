package com.syrora.relation;

import android.app.Activity;
import android.text.TextUtils;

import com.talvotix.manager.ProtocolUriManager;

/**
 * Opens a link from a rebate page: an app protocol link goes to its route, an http(s) link to
 * the web screen.
 */
public class UrlJumper {

    /**
     * The scheme of the app's own protocol links.
     */
    public static final String urlPrefix = "xiyou://";

    public static void jump(Activity activity, String url) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) {
            return;
        }
        ProtocolUriManager.getInstance().parserUri(url);
    }

    public static void openUrl(Activity activity, String url) {
        jump(activity, url);
    }
}
