package com.syrora.relation;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.oblatia.framework.ui.webview.helper.UrlUtils;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.StringUtils;

/**
 * Opens a link from a rebate page: an app protocol link goes to its route, an http(s) link to
 * the web screen; a xiyou:///open/url link opens the link its params carry.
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
        if (url.startsWith(urlPrefix + "/open/url?")) {
            // the link itself travels as {"link": ...} in the Base64 params
            String params = UrlUtils.parseDecodedQuery(Uri.parse(url)).get("params");
            url = StringUtils.getJsonString(params, "link");
        }
        ProtocolUriManager.getInstance().parserUri(url);
    }

    public static void openUrl(Activity activity, String url) {
        jump(activity, url);
    }
}
