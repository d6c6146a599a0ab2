/*
 * Fetches a module's API data over HTTP and pushes it into the WebView as a JavaScript render call
 * built by JsInjector. When useFallback is false, a response stored earlier under cacheKey in
 * shared preferences is rendered first, and the live request follows. A status from 200 to 399
 * renders the body and replaces the stored copy. Any other status, or a failed request, is
 * recorded as an error code. Instances are created by WebModuleLoader.loadAsync and run as
 * TaskManager tasks.
 */
package com.oblatia.framework.ui.webview.module;

import android.content.Context;
import android.net.Uri;

import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.ui.http.HttpHelper;
import com.oblatia.framework.ui.webview.helper.JsInjector;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.common.http.mountain.HttpClient;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

class ApiLoadTask implements Runnable {

    final WebModuleLoader loader;
    final boolean useFallback;
    final String cacheKey;
    final Context context;
    final String url;
    final String query;
    final CustomWebView webView;

    ApiLoadTask(WebModuleLoader loader, boolean useFallback, String cacheKey, Context context, String url, String query, CustomWebView webView) {
        this.loader = loader;
        this.useFallback = useFallback;
        this.cacheKey = cacheKey;
        this.context = context;
        this.url = url;
        this.query = query;
        this.webView = webView;
    }

    @Override
    public void run() {
        try {
            String apiResult = null;
            int errorCode = 0;
            // Replays the stored response at once, flagged through buildErrorJson(true, 0), so the
            // page has data before the network answers. A live result, if one arrives, is rendered
            // again afterward.
            if (!useFallback) {
                String cachedApiResponse = SharedPrefUtil.getString(cacheKey, context);
                if (cachedApiResponse != null) {
                    webView.loadUrl(JsInjector.buildRenderCall(cachedApiResponse, WebModuleUtils.buildErrorJson(true, 0)));
                }
            }

            Uri apiUri = Uri.parse(HttpHelper.buildUrl(url));
            String baseUrl = apiUri.getScheme() + "://" + apiUri.getHost();
            String path = StringUtils.isEmpty(apiUri.getPath()) ? null : apiUri.getPath();
            if (!StringUtils.isEmpty(query)) {
                path = (path == null ? "" : path) + "?" + query;
            }
            if (StringUtils.startsWith(path, "/")) {
                path = path.substring(1, path.length());
            }
            LogUtils.logDebugFormatted("webviewmodule", "loadapi start" + System.currentTimeMillis());
            try {
                HttpResponse httpResponse = HttpClient.newRequest(baseUrl, null).build().method("GET").path(path).prepare().execute();
                if(httpResponse != null){
                    int code = httpResponse.getStatus().getCode();
                    // Any status from 200 through 399 inclusive counts as success. Its body
                    // overwrites the stored response under cacheKey.
                    if (code >= 200 && code < 400) {
                        apiResult = httpResponse.getBody();
                        SharedPrefUtil.putString(cacheKey, apiResult, context);
                    } else {
                        // A non-success status is kept only for the error JSON, and apiResult
                        // stays null.
                        errorCode = code;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // -1 marks a transport failure, kept apart from any HTTP status.
                errorCode = -1;
            }
            LogUtils.logDebugFormatted("webviewmodule", "loadapi end" + System.currentTimeMillis());


            LogUtils.logDebugFormatted("webviewmodule", "loadurl start" + System.currentTimeMillis());
            if (apiResult != null) {
                String apiResponse = JsInjector.buildRenderCall(apiResult, WebModuleUtils.buildErrorJson(false, errorCode));
                webView.loadUrl(apiResponse);
            } else {
                // Without a usable response, only fallback mode renders anything, and it passes an
                // empty object. Otherwise the page keeps whatever the stored replay showed, or
                // nothing if no response was stored.
                if (useFallback) {
                    // 后台接口错误，使用默认的空json
                    String callBack = JsInjector.buildRenderCall("{}", WebModuleUtils.buildErrorJson(false, errorCode));
                    webView.loadUrl(callBack);
                }
            }
            LogUtils.logDebugFormatted("webviewmodule", "loadurl end" + System.currentTimeMillis());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
