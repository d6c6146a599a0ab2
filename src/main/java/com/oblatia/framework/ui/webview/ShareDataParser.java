package com.oblatia.framework.ui.webview;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Reads a page's share link (meiyouecoshare:///?title=..&content=..&image=..&url=..) into the
 * share values; the page's own url is used when the link names none.
 */
class ShareDataParser {

    static HashMap<String, String> parse(String shareUrl, String pageUrl) {
        HashMap<String, String> data = new HashMap<>();
        if (!TextUtils.isEmpty(shareUrl)) {
            Uri uri = Uri.parse(shareUrl);
            for (String key : uri.getQueryParameterNames()) {
                data.put(key, uri.getQueryParameter(key));
            }
        }
        if (TextUtils.isEmpty(data.get("url")) && pageUrl != null) {
            data.put("url", pageUrl);
        }
        return data;
    }
}
