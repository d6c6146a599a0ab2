package com.syrora.protocol;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.Gson;
import com.library.util.CollectionUtil;
import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.webview.helper.UrlUtils;
import com.syrora.entity.PopupInfo;
import com.syrora.relation.CommonParams;
import com.syrora.view.popup.manager.PopupManager;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.StringUtils;

/**
 * The rebate module's trade routes: /trade/mall/web opens a mall's trade link ("url", "title" in
 * the route's params) through the module's tracking links, in the rebate web screen;
 * /check/login asks a signed-out user to sign in, else goes on to the params' redirect_url;
 * /trade/showRebate shows the rebate pop-up the params describe.
 */
public class SyroRaProtocolHelper {

    public void tradeMallWeb(String uri) {
        Activity activity = ActivityWatcherManager.getInstance().getActvityWatcher().getTopActivity();
        String params = UrlUtils.parseDecodedQuery(Uri.parse(uri)).get("params");
        String url = StringUtils.getJsonString(params, "url");
        if (activity != null && CollectionUtil.isNotEmpty(url)) {
            GendanManager.getInstance().goToGendangLink(activity, url, "", StringUtils.getJsonString(params, "title"), 0, "");
        }
    }

    public void handleCheckLogin(String uri) {
        Activity activity = ActivityWatcherManager.getInstance().getActvityWatcher().getTopActivity();
        if (activity == null) {
            return;
        }
        if (!CommonParams.getInstance().isLogin()) {
            ProtocolInterpreter.getDefault().create(ISyroRaActivityJump.class).switchToLoginActivity(activity, null);
            return;
        }
        String params = UrlUtils.parseDecodedQuery(Uri.parse(uri)).get("params");
        ProtocolUriManager.getInstance().parserUri(StringUtils.getJsonString(params, "redirect_url"));
    }

    public void showRebatePopups(String uri) {
        Activity activity = ActivityWatcherManager.getInstance().getActvityWatcher().getTopActivity();
        String params = UrlUtils.parseDecodedQuery(Uri.parse(uri)).get("params");
        if (CollectionUtil.isNotEmpty(params)) {
            PopupManager.getInstance().showPopups(activity, new Gson().fromJson(params, PopupInfo.class), 1, null);
        }
    }
}
