/*
 * Holds the API data of one web module and injects it into a web view as a render script.
 * requestApi checks the API fields and submits a RequestApiTask, which calls back into coverData
 * with cached or fetched text. coverData keeps the latest text and, once the bound page has
 * finished loading, posts the render script to that page. loadData renders the kept text, and
 * loadCachedData renders the stored text, into the module's webView. Each script is posted to the
 * main looper at the front of its queue.
 */
package com.oblatia.framework.ui.webview.webmodule;

import java.util.HashMap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.ui.webview.helper.JsInjector;
import com.oblatia.framework.ui.webview.module.WebModuleUtils;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.tencent.smtt.sdk.WebView;

public class WebApiModule {
    private static final String TAG = "WebApiModule-WebModule";
    public String currentApi;
    WebModuleApiCallback apiCallback;
    /**
     * Latest text given to coverData. It is volatile because coverData runs on the request task's
     * thread while other methods read the field from their caller's thread.
     */
    public volatile String data;
    private Handler handler;
    /**
     * Records whether data came from the stored cache; the flag goes into the error JSON of the
     * render script.
     */
    private boolean isCacheData;
    /**
     * Set once fresh network data has been rendered into a finished page.
     * WebModule.loadApiWhenPageFinish then skips loadData, so that render is not repeated.
     */
    private boolean loadedApiNewData = false;
    public boolean hasData = true;
    public String originApi;
    public String originH5Url;
    public WebView webView;

    private void loadJs(String script) {
        if (script != null) {
            LogUtils.logInfoFormatted(TAG, "==>loadJS");
            // The task reads webView when it runs, not when it is posted, so a view that is
            // swapped in between is the one that receives the script.
            getHandler().postAtFrontOfQueue(new EvaluateJsTask(this, script));
        }
    }

    public void setOriginH5Url(String originH5Url) {
        this.originH5Url = originH5Url;
    }

    /**
     * Parameters the page was opened with, kept with the module's api.
     */
    public HashMap params;

    public void setParams(HashMap params) {
        this.params = params;
    }

    public void setOriginApi(String originApi) {
        this.originApi = originApi;
    }

    public boolean isLoadedApiNewData() {
        return this.loadedApiNewData;
    }

    public void loadData() {
        // Both a bound view and some text are required. Before the first coverData, this does
        // nothing.
        if (this.webView == null || this.data == null) {
            LogUtils.logInfoFormatted(TAG, "loadData mData is null or webview is null");
            return;
        }
        LogUtils.logInfoFormatted(TAG, "loadData isCacheData：" + this.isCacheData);
        loadJs(JsInjector.buildRenderCallWithLog(this.data, WebModuleUtils.buildErrorJson(this.isCacheData, 0)));
    }

    private Handler getHandler() {
        if (this.handler == null) {
            // Created lazily on first use and bound to the main looper, so every script runs on
            // the main thread whichever thread posts it.
            this.handler = new Handler(Looper.getMainLooper());
        }
        return this.handler;
    }

    public WebView getWebView() {
        return this.webView;
    }

    public void setCurrentApi(String currentApi) {
        this.currentApi = currentApi;
    }

    public void setApiCallback(WebModuleApiCallback webModuleApiCallback) {
        this.apiCallback = webModuleApiCallback;
    }

    private void loadJsOnView(CustomWebView customWebView, String script) {
        if (script != null && customWebView != null) {
            getHandler().postAtFrontOfQueue(new LoadJsTask(this, customWebView, script));
        }
    }

    public void loadCachedData(Context context) {
        // Reads the stored response directly rather than data, and a missing entry renders as
        // "{}". originH5Url must be set first because its hashCode is part of the key.
        String cachedData = SharedPrefUtil.getString(this.originApi + this.originH5Url.hashCode(), context);
        if (cachedData == null) {
            cachedData = "{}";
        }
        if (this.webView != null) {
            LogUtils.logDebugFormatted("WebModule", "WebApiModule loadData is execute");
            loadJs(JsInjector.buildRenderCall(cachedData, WebModuleUtils.buildErrorJson(true, 0)));
        }
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Synchronized because each requestApi call submits its own task, and several tasks may call
     * this method at the same time.
     */
    synchronized void coverData(String newData, WebModuleLoadCallback webModuleLoadCallback, boolean isCacheData) {
        // Identical text is not rendered twice. For example, a cache hit followed by the same
        // network body injects the script only once and leaves isCacheData true and
        // loadedApiNewData false.
        if (!StringUtils.isEqual(newData, this.data)) {
            this.data = newData;
            this.isCacheData = isCacheData;
            LogUtils.logInfoFormatted(TAG, "WebApiModule coverData set isCacheData = " + isCacheData);
            if (webModuleLoadCallback != null) {
                CustomWebView webView = webModuleLoadCallback.getWebView();
                // The script goes only to the callback's view, and only once that page reports it
                // has finished. Otherwise the text is kept for loadData.
                if (webView != null && webView.isOnPageFinish() && webView != null && this.data != null) {
                    if (!isCacheData) {
                        this.loadedApiNewData = true;
                        LogUtils.logInfoFormatted(TAG, "WebApiModule cover data isLoadedApiNewData = true");
                    }
                    LogUtils.logInfoFormatted(TAG, "WebApiModule cover data is execute 执行api数据填充:" + this.data + " isCacheData：" + isCacheData);
                    loadJsOnView(webView, JsInjector.buildRenderCall(this.data, WebModuleUtils.buildErrorJson(isCacheData, 0)));
                } else if (webView != null) {
                    LogUtils.logErrorFormatted(TAG, "WebApiModule cover data 不符合条件，没有填充 isOnPageFinish:" + webView.isOnPageFinish());
                } else {
                    LogUtils.logErrorFormatted(TAG, "WebApiModule cover data 不符合条件，没有填充");
                }
            }
        } else {
            LogUtils.logInfoFormatted(TAG, "WebApiModule cover data  数据一样，无需执行js");
        }
        // hasData becomes false only when the text is empty or "{}" and the page is not known to
        // have finished. For example, "{}" with a finished page still sets it to true.
        if (!TextUtils.isEmpty(this.data) && !this.data.equalsIgnoreCase("{}")) {
            this.hasData = true;
        } else if (webModuleLoadCallback == null || webModuleLoadCallback.getWebView() == null || !webModuleLoadCallback.getWebView().isOnPageFinish()) {
            this.hasData = false;
        } else {
            this.hasData = true;
        }
    }

    public void requestApi(Context context, boolean useCache, WebModuleLoadCallback webModuleLoadCallback) {
        requestApi(context, useCache, webModuleLoadCallback, false);
    }

    /**
     * useCache uses the cache first, and onlyCache stops after a cache hit. A blank API fails at
     * once on the calling thread. The task name adds the current millis to tell submissions apart.
     */
    public void requestApi(Context context, boolean useCache, WebModuleLoadCallback webModuleLoadCallback, boolean onlyCache) {
        if (StringUtils.isBlank(this.originApi) || StringUtils.isBlank(this.currentApi)) {
            if (this.apiCallback != null) {
                this.apiCallback.onApiFailed();
            }
            LogUtils.logErrorFormatted(TAG, "requestWebModuleApi fail because of mCurrentApi：" + this.currentApi + " mOrginApi：" + this.originApi);
            return;
        }
        TaskManager.getInstance().submitTask("WebApiModule" + System.currentTimeMillis(), new RequestApiTask(this, useCache, context, webModuleLoadCallback, onlyCache));
    }
}
