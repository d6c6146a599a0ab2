package com.velnenex.calendar.util;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewParams;

/**
 * Opens the calendar's help, analysis and knowledge pages in the app's web view.
 */
public class LinkUtils {

    /**
     * Opens url in the web view with title in the title bar; an empty title lets the page's own
     * title show. An empty url opens nothing.
     */
    public static void openUrl(Context context, String url, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        WebViewParams params = WebViewParams.newBuilder()
                .setUrl(url)
                .setTitle(title == null ? "" : title)
                .setUseWebTitle(TextUtils.isEmpty(title))
                .setShowTitleBar(true)
                .build();
        openWebView(context, params);
    }

    private static void openWebView(Context context, WebViewParams params) {
        WebViewActivity.enterActivity(context, params);
    }

    public static void openUrl(Context context, String url) {
        openUrl(context, url, null);
    }

    public static void open(Context context, String url) {
        openUrl(context, url, null);
    }

    public static void openLink(Context context, String url) {
        openUrl(context, url, null);
    }

    public static void openLinkWithTitle(Context context, String url, String title) {
        openUrl(context, url, title);
    }

    public static void openWebPage(Context context, String url, String title) {
        openUrl(context, url, title);
    }

    public static void openWeb(Context context, String url, String title) {
        openUrl(context, url, title);
    }
}
