package com.syrora.protocol;

import android.app.Activity;
import android.net.Uri;

import com.library.util.CollectionUtil;
import com.oblatia.framework.meetyouwatcher.WatcherManager2;
import com.oblatia.framework.ui.webview.helper.UrlUtils;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.StringUtils;

/**
 * The rebate module's trade routes: /trade/mall/web opens a mall's trade link ("url", "title" in
 * the route's params) through the module's tracking links, in the rebate web screen.
 */
public class SyroRaProtocolHelper {

    public void tradeMallWeb(String uri) {
        Activity activity = WatcherManager2.getInstance().getActvityWatcher().getTopActivity();
        String params = UrlUtils.parseDecodedQuery(Uri.parse(uri)).get("params");
        String url = StringUtils.getJsonString(params, "url");
        if (activity != null && CollectionUtil.isNotEmpty(url)) {
            GendanManager.getInstance().goToGendangLink(activity, url, "", StringUtils.getJsonString(params, "title"), 0, "");
        }
    }
}
