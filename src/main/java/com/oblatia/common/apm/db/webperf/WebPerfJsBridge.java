/*
 * Collects page-load timing from an H5 page and feeds it into the APM event pipeline.
 * injectWebPerfScript loads PERF_SCRIPT into the WebView when network monitoring is enabled; the
 * script measures navigation and script-resource timing in the page and sends one JSON string back
 * through ApmJs.onApm. onApm hands that string to reportPerfJson, which maps it onto a
 * WebViewBean, adds the current network type and dispatches it through ApmEventDispatcher.
 */
package com.oblatia.common.apm.db.webperf;

import android.webkit.JavascriptInterface;
import com.tencent.smtt.sdk.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblatia.common.apm.agent.ApmAgent;
import com.oblatia.common.apm.agent.ApmConfig;
import com.oblatia.common.apm.core.ApmEventDispatcher;
import com.oblatia.common.apm.util.ScreenChangeObserver;

/**
 * H5所用到的JavaScript Bridge,用于将H5页面的个性化指标传递到APM，业务无需接触此类
 */
public class WebPerfJsBridge {
    /**
     * 注入js的到WebView之时所用的名称（这里固定取ApmJs），外部将不允许改变
     */
    public static final String JS_INTERFACE_NAME = "ApmJs";
    /**
     * The script runs webperf at once if the document is already complete, otherwise on the load
     * event, or, if addEventListener throws, through a window.onload handler that also calls the
     * previous one. webperf reports nothing when the Performance API is missing; otherwise it
     * keeps only resources with initiatorType script, each as a nine-item array: name cut to 100
     * chars, fetchStart, duration, time to first byte, DNS, connect, TLS, initiatorType and
     * transferSize or 0. Page fields are differences from navigationStart, 0 when a mark is
     * missing or out of order, e.g. navigationStart 1000 and responseEnd 1450 give totalMills 450.
     */
    public static final String PERF_SCRIPT =
            "(function () {\n"
                    + "  function webperf(obj) {\n"
                    + "    if (!window.performance || !window.performance.getEntries) {\n"
                    + "        return false;\n"
                    + "    }\n"
                    + "    var resource = [];\n"
                    + "    try {\n"
                    + "        window.performance.getEntriesByType(\"resource\").forEach(function (perf) {\n"
                    + "            if (\"script\" == perf.initiatorType) {"
                    + "                resource.push([\n"
                    + "                    perf.name.substr(0, 100),\n"
                    + "                    perf.fetchStart,\n"
                    + "                    perf.duration,\n"
                    + "                    perf.responseStart == 0 ? 0 : (perf.responseStart - perf.fetchStart),\n"
                    + "                    (perf.domainLookupEnd - perf.domainLookupStart),\n"
                    + "                    (perf.connectEnd - perf.connectStart),\n"
                    + "                    perf.secureConnectionStart == 0 ? 0 : (perf.connectEnd - perf.secureConnectionStart),\n"
                    + "                    perf.initiatorType,\n"
                    + "                    perf.transferSize == null ? 0 : perf.transferSize\n"
                    + "                ]);\n"
                    + "            }\n"
                    + "        });\n"
                    + "        var perf = window.performance.timing;\n"
                    + "        var paint = window.performance && window.performance.getEntriesByType && window.performance.getEntriesByType('paint')[0];\n"
                    + "        var entry = {\n"
                    + "            'url': window.location.href,\n"
                    + "            'startTime': perf.navigationStart,\n"
                    + "            'totalMills': (perf.responseEnd > 0 && perf.navigationStart > 0 && perf.responseEnd > perf.navigationStart) ? perf.responseEnd - perf.navigationStart : 0,\n"
                    + "            'firstPkg': (perf.responseStart > 0 && perf.navigationStart > 0 && perf.responseStart > perf.navigationStart) ? perf.responseStart - perf.navigationStart : 0,\n"
                    + "            'dns': (perf.domainLookupEnd > 0 && perf.domainLookupStart > 0 && perf.domainLookupEnd > perf.domainLookupStart) > 0 ? perf.domainLookupEnd - perf.domainLookupStart : 0,\n"
                    + "            'tcp': (perf.connectEnd > 0 && perf.connectStart > 0 && perf.connectEnd > perf.connectStart) ? perf.connectEnd - perf.connectStart : 0,\n"
                    + "            'ssl': (perf.connectEnd > 0 && perf.secureConnectionStart > 0 && perf.connectEnd > perf.secureConnectionStart) ? perf.connectEnd - perf.secureConnectionStart : 0,\n"
                    + "            'blankTime': paint && paint.startTime > 0 ? Math.floor(paint.startTime) : ((perf.domContentLoadedEventStart > 0 && perf.navigationStart > 0 && perf.domContentLoadedEventStart > perf.navigationStart) ? perf.domContentLoadedEventStart - perf.navigationStart : 0),\n"
                    + "            'redirect': perf.fetchStart > 0 && perf.navigationStart > 0 && perf.fetchStart > perf.navigationStart ? perf.fetchStart - perf.navigationStart: 0,\n"
                    + "            'dom': perf.domContentLoadedEventStart > 0 && perf.navigationStart > 0 && perf.domContentLoadedEventStart > perf.navigationStart ? perf.domContentLoadedEventStart - perf.navigationStart : 0,\n"
                    + "            'resourceTime': perf.loadEventStart > 0 && perf.navigationStart > 0 && perf.loadEventStart > perf.navigationStart ? perf.loadEventStart - perf.navigationStart : 0\n"
                    + "\n"
                    + "        };\n"
                    + "        var result = {\n"
                    + "            \"entry\": entry,\n"
                    + "            \"resource\": resource\n"
                    + "        };\n"
                    + "        ApmJs.onApm(JSON.stringify(result));\n"
                    + "    } catch (e) {\n"
                    + "        console.log(\"apm monitor fail\")\n"
                    + "    }\n"
                    + "    }\n"
                    + "\n"
                    + "    var hold_onload = null;\n"
                    + "\n"
                    + "    function onload_handler () {\n"
                    + "        webperf();\n"
                    + "        if (hold_onload) {\n"
                    + "            hold_onload();\n"
                    + "        }\n"
                    + "    }\n"
                    + "\n"
                    + "    if (window.document.readyState == \"complete\") {\n"
                    + "        webperf();\n"
                    + "    } else {\n"
                    + "        try {\n"
                    + "            window.addEventListener(\"load\", onload_handler, false);\n"
                    + "        } catch (e) {\n"
                    + "            hold_onload = window.onload;\n"
                    + "            window.onload = onload_handler;\n"
                    + "            console.log(e);\n"
                    + "        }\n"
                    + "    }\n"
                    + "\n"
                    + "}())\n";

    /**
     * 供WebView控件进来调用此方法，无需业务层面关注此方法
     */
    public static void injectWebPerfScript(WebView webView) {
        // When network monitoring is off nothing is injected, so this page produces no H5 metrics.
        if (ApmConfig.getInstance().isNetEnabled()) {
            // The script runs through a javascript: URL and can only report if this bridge is
            // already exposed to the page as ApmJs.
            webView.loadUrl(
                    "javascript:(" + PERF_SCRIPT + ")");
        }
    }


    /**
     * H5注入到JS后调用此类的回调，务请不要修改名字
     */
    @JavascriptInterface
    public void onApm(String json) {
        // The injected script calls ApmJs.onApm with JSON.stringify of {entry, resource}, so this
        // receives that string.
        reportPerfJson(json);
    }

    /**
     * JS json解析
     */
    public static void reportPerfJson(String json) {
        try {
            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
            JsonElement jsonElement = jsonObject.get("entry");
            // The entry object's keys match WebViewBean field names, so Gson fills url, startTime,
            // totalMills and the other timings by name; fields the script never sends, such as
            // httpCode, keep their defaults.
            WebViewBean webViewBean = new Gson().fromJson(jsonElement, WebViewBean.class);
            JsonElement resourceJsonEl = jsonObject.get("resource");
            // The resource arrays are kept as raw JSON text; WebViewBean.toValues turns them back
            // into a JSONArray.
            webViewBean.resource = resourceJsonEl.toString();
            // Network type is read on the native side at report time, not sent by the page.
            webViewBean.netType = ScreenChangeObserver.getNetType(ApmAgent.getContext());
            ApmEventDispatcher.getInstance().onEvent(webViewBean);
        } catch (Exception e) {
            // Malformed JSON, a missing entry or resource key, or any failure while dispatching is
            // only printed, so that page's report is dropped.
            e.printStackTrace();
        }
    }
}
