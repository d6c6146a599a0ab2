package com.oblatia.framework.ui.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;

/**
 * Base of the web page protocol implementations: the page that made the call (else the top web
 * page), its activity and title bar.
 */
public class ProtocolWebBaseImp {

    /**
     * The web view whose page sent the call being handled, else the top one.
     */
    protected CustomWebView getWebView() {
        CustomWebView webView = ProtocolUIManager.getInstance().getSendProtocolWebView();
        return webView != null ? webView : ProtocolUIManager.getInstance().getTopWebView();
    }

    /**
     * The activity holding the calling web page; null when there is none.
     */
    protected Activity getCurrentActivity() {
        CustomWebView webView = getWebView();
        Context context = webView == null ? null : webView.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    protected RelativeLayout getTitleBar() {
        return ProtocolUIManager.getInstance().getTopTitleBar();
    }

    /**
     * Trims the url a page hands over and completes a scheme-relative one ("//host/x" becomes
     * "https://host/x").
     */
    protected String fixUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String result = url.trim();
        if (result.startsWith("//")) {
            result = "https:" + result;
        }
        return result;
    }
}
