/*
 * Decides what a LoadingView shows for a web page load from three flags and network availability:
 * it hides the view, or switches it to the no-network or retry status. The lazily created
 * singleton keeps no state of its own, so each call depends only on its arguments.
 */
package com.oblatia.framework.ui.webview;

import android.content.Context;

import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.cache.WebCacheHelper;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;

/**
 * 中间加载/失败界面管理
 */
public class WebViewLoadingManager {
    private static WebViewLoadingManager instance;

    public static WebViewLoadingManager getInstance() {
        if (instance == null) instance = new WebViewLoadingManager();
        return instance;
    }

    /**
     * An unfinished load changes the view only for an error with no network. A finished load hides
     * the view, except that an error while offline shows no-network status, and a protocol load
     * with network available always shows retry status.
     */
    public void updateLoadingState(Context context, boolean isFinished, boolean isError, boolean isFromProtocol, LoadingView loadingView, String url) {

        if (loadingView == null) {
            return;
        }
        try {
            if (!isFinished) {
                if (!NetworkUtils.isNetworkAvailable(context) && isError) {
                    loadingView.setStatus(LoadingView.STATUS_NONETWORK);
                }
                return;
            }
            // A null url becomes empty before the cache lookup.
            if (url == null) {
                url = "";
            }
            if (!isFromProtocol) {
                // A cached page hides the view even when offline after an error.
                if (WebCacheHelper.getInstance().isCached(url)) {
                    loadingView.hide();
                    LogUtils.logErrorFormatted("xx", "WebViewLoadingViewManager 协议隐藏loadingview1");
                } else {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        if (isError) {
                            loadingView.setStatus(LoadingView.STATUS_NONETWORK);
                        } else {
                            loadingView.hide();
                            LogUtils.logErrorFormatted("xx", "WebViewLoadingViewManager 协议隐藏loadingview2");
                        }
                    } else {
                        loadingView.hide();
                        LogUtils.logErrorFormatted("xx", "WebViewLoadingViewManager 协议隐藏loadingview3");
                    }
                }
            } else {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    if (isError) {
                        loadingView.setStatus(LoadingView.STATUS_NONETWORK);
                    } else {
                        loadingView.hide();
                        LogUtils.logErrorFormatted("xx", "WebViewLoadingViewManager 协议隐藏loadingview4");
                    }
                } else {
                    // A finished protocol load with network available gets the retry status
                    // whatever isError is.
                    loadingView.setStatus(LoadingView.STATUS_RETRY);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
