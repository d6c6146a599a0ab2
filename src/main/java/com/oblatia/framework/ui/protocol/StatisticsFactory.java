package com.oblatia.framework.ui.protocol;

import android.app.Activity;

import com.oblatia.framework.ui.webview.protocol.model.AdPageLoadStatistics;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;

/**
 * The ad statistics module's side of the web screens, reached through the summer bus: ad landing
 * page loads, the apk downloads they start and the compliance prompt before one.
 */
public interface StatisticsFactory {

    /**
     * Answer of the compliance prompt; the returned url is the page the download belongs to.
     */
    interface ComplianceCallback {
        String onResult(boolean isCompliance);
    }

    void downLoadJs(String jsEmbedUrl);

    void complianceDialog(String adKey, ComplianceCallback callback);

    void floatApkInfo(WeakReference<Activity> activity, String adKey);

    void startInstall(String url, String adKey, String packageName);

    void openApp(Object downloadObject);

    void onLoadResource(WebView view, AdPageLoadStatistics statistics, int pageSource, String url, String pageTag);

    /**
     * A response the ad module serves for the request itself, or null to load it normally.
     */
    WebResourceResponse shouldInterceptRequest(String url, AdPageLoadStatistics statistics, int pageSource, String pageTag);
}
