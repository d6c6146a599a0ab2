package com.oblatia.framework.ui.webview;

import android.os.Handler;
import android.os.Looper;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.ui.webview.webmodule.WebModuleLoadCallback;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;

/**
 * Prepares a page load off the main thread: the request headers of the url, and whether an
 * offline web module on this machine serves it; then loads it on the main thread.
 */
class LoadUrlTask implements Runnable {
    final WebViewFragment fragment;
    final String url;
    final boolean isReload;

    LoadUrlTask(WebViewFragment fragment, String url, boolean isReload) {
        this.fragment = fragment;
        this.url = url;
        this.isReload = isReload;
    }

    @Override
    public void run() {
        try {
            fragment.mHashMapHeader = WebViewManager.getHeaders(AppContextProvider.getContext(), url);
            // The module's html, api data and scripts go to this screen's web view.
            fragment.mWebModule.setLoadCallback(new WebModuleLoadCallback() {
                @Override
                public CustomWebView getWebView() {
                    return fragment.mWebView;
                }
            });
            fragment.mWebModule.bindWebView(fragment.mWebView);
            fragment.mUseWebModule = fragment.mWebModule.preloadTemplateSync(AppContextProvider.getContext(), url, url, true, isReload, false);
            fragment.mFinalUrl = url;
        } catch (Exception e) {
            e.printStackTrace();
            fragment.mUseWebModule = false;
            fragment.mFinalUrl = url;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.loadUrl();
            }
        });
    }
}
