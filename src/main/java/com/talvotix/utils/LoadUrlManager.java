/*
 * Process-wide singleton that loads a URL into a WebView only when the network is available;
 * otherwise it asks the LoadingView to show its no-network state. loadUrlWithToken also sends an
 * Authorization header built from Session's token, then clears the WebView history one second
 * later.
 */
package com.talvotix.utils;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import com.talvotix.view.LoadingView;
import com.library.util.CollectionUtil;
import com.library.util.NetUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载Url链接的管理器
 *
 */

public class LoadUrlManager{
    private Context mContext;
    private static LoadUrlManager instance;

    private LoadUrlManager(Context context) {
        this.mContext = context;
    }

    /**
     * Lazily created without synchronization. The Context from the first call is kept for the life
     * of the instance, and contexts passed on later calls are ignored.
     */
    public static LoadUrlManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoadUrlManager(context);
        }
        return instance;
    }

    /**
     * 普通加载方式
     * 需要考虑联网逻辑（判断网络状态、设置状态等）
     */
    public void loadUrl(WebView webView, LoadingView loadingView, String url) {
        // The url type (1 here, 2 in loadUrlWithToken) is recorded before the network check, so it
        // is set even when nothing ends up being loaded.
        if (loadingView != null) {
            loadingView.setWebViewUrlType(url, 1);
        }
        if (NetUtil.isNetworkAvailable(mContext, true)) {
            // An empty url or a null WebView returns silently and leaves the loading view as it
            // was.
            if (!CollectionUtil.hasText(url)) return;
            if (webView == null) return;
            if (loadingView != null) {
                loadingView.setGone();
            }
            webView.loadUrl(url);
        } else {
            if (loadingView != null) {
                loadingView.showNoNetwork();
            }
        }
    }

    /**
     * 带Token参数的加载方式
     * 需要考虑联网逻辑（判断网络状态、设置状态等）
     */
    public void loadUrlWithToken(final WebView webView, LoadingView loadingView, String url) {
        if (loadingView != null) {
            loadingView.setWebViewUrlType(url, 2);
        }
        if (NetUtil.isNetworkAvailable(mContext, true)) {
            if (!CollectionUtil.hasText(url)) return;
            if (webView == null) return;
            if (loadingView != null) {
                loadingView.setGone();
            }
            Map<String, String> extraHeaders = new HashMap<>();
            // The header value is "Basic " followed by the raw token, with no encoding applied
            // here.
            extraHeaders.put("Authorization", "Basic " + Session.getInstance().getToken());
            webView.loadUrl(url, extraHeaders);
            // new Handler() binds to the calling thread's Looper, so this method must be called on
            // a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.clearHistory();
                }
            }, 1000);
        } else {
            if (loadingView != null) {
                loadingView.showNoNetwork();
            }
        }
    }
}
