/*
 * Sends native results and events into the page and decides whether the loaded page may call a
 * given native method. Every outgoing message is a JSON object injected by evaluateCallbackScript
 * into window.OblaTiaJSBridge.handleMessageFromNative. If that bridge object is not defined yet,
 * the script waits for the OblaTiaJSBridgeReady event. Messages are dropped when the view is null
 * or isLoadJSBridgeFinish is false. checkPermission relies on isMethodAllowed, which uses the
 * h5_native_token config: some URLs are allowed outright, and otherwise the page host is matched
 * against a config list and the method against a per-host scope.
 */
package com.oblatia.framework.ui.jsbridge;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.oblatia.app.common.door.ConfigReader;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.ui.newwebview.QuavolixWebView;
import com.oblatia.sdk.core.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsBridgeSender {

    private static final String TAG = "JSSDK";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile JsBridgeSender instance;

    public static JsBridgeSender getInstance() {
        // Copies the field into a local so the common path reads the volatile field only once.
        JsBridgeSender sInstance = instance;
        if (sInstance == null) {
            synchronized (JsBridgeSender.class) {
                sInstance = instance;
                if (sInstance == null) {
                    instance = sInstance = new JsBridgeSender();
                }
            }
        }
        return sInstance;
    }

    /**
     * data.toString() is pasted in as a JavaScript object literal. The outer setTimeout(…,0)
     * defers the delivery until the current script task has finished.
     */
    private void evaluateCallbackScript(QuavolixWebView view, JSONObject data) {
        view.evaluateJavascript("javascript:setTimeout(function(){var func=function(){var result="
                + data.toString() + ";window.OblaTiaJSBridge.handleMessageFromNative(result)};if(window.OblaTiaJSBridge){func()}else{window.addEventListener(\"OblaTiaJSBridgeReady\",function(){setTimeout(func,0)},false)}},0);");
    }

    /**
     * Sends {"type":"callback","methodName":…,"callback_id":…,"data":…}, leaving out data when it
     * is null; the page matches the reply by callback_id.
     */
    public void doMethodCallback(QuavolixWebView view, String methodName, int callbackId, Object data) {
        try {
            JSONObject sendData = new JSONObject();
            sendData.put("type", "callback");
            sendData.put("methodName", methodName);
            sendData.put("callback_id", callbackId);
            if (data != null) {
                sendData.put("data", data);
            }
            if (view != null && view.isLoadJSBridgeFinish()) {
                LogUtils.logInfoFormatted(TAG, "doMethodCallback:" + sendData.toString());
                // 调用js回调
                evaluateCallbackScript(view, sendData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same delivery as doMethodCallback, but keyed by eventName with type "event" and no callback
     * id.
     */
    public void doEventCallback(QuavolixWebView view, String methodName, Object data) {
        try {
            JSONObject sendData = new JSONObject();
            sendData.put("type", "event");
            sendData.put("eventName", methodName);
            if (data != null) {
                sendData.put("data", data);
            }
            if (view != null && view.isLoadJSBridgeFinish()) {
                LogUtils.logInfoFormatted(TAG, "doEventCallback:" + sendData.toString());
                // 调用js回调
                evaluateCallbackScript(view, sendData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Modifies the caller's object in place by setting type to "callback", then sends the whole
     * object back unchanged otherwise.
     */
    public void doObjectEventCallback(QuavolixWebView view, JSONObject data) {
        try {
            data.put("type", "callback");
            if (view != null && view.isLoadJSBridgeFinish()) {
                LogUtils.logInfoFormatted(TAG, "1doEventCallback:" + data.toString());
                // 调用js回调
                evaluateCallbackScript(view, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否有权限调用js
     */
    public boolean checkPermission(QuavolixWebView view, String methodName, int callback_id) {
        // An empty methodName and "request" always pass. A denied method gets {"code":401} sent
        // back under the same callback id and returns false. An exception also returns false.
        try {
            if (!TextUtils.isEmpty(methodName) && !TextUtils.equals(methodName, "request")) {
                if (!isMethodAllowed(view, methodName)) {
                    LogUtils.logInfoFormatted(TAG, "不允许该第三方:" + view.getUrl() + " 调用该方法:" + methodName);
                    JSONObject data = new JSONObject();
                    data.put("code", 401);
                    doMethodCallback(view, methodName, callback_id, data);
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * 当前页面是否允许调用该方法
     */
    private boolean isMethodAllowed(QuavolixWebView view, String methodName) {
        try {
            // When the h5_native_token switch reads false, every method is allowed; true is passed
            // as that switch's default.
            if (!ConfigReader.isEnabled(AppContextProvider.getContext(), "h5_native_token", true)) {
                // 默认为可继续调用
                return true;
            }
            // With the switch on, a missing view denies everything.
            if (view == null) {
                return false;
            }
            // 判断当前连接是否为信得过连接
            String url = view.getUrl();
            // On API 26 and above, a URL that does not start with "http" (which also covers
            // "https") is replaced by the originUrl stored on the view, when one is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (url != null && !url.startsWith("http") && !url.startsWith("https")
                        && view.getOriginUrl() != null) {
                    url = view.getOriginUrl();
                }
            }
            if (TextUtils.isEmpty(url) || DomainManager.getInstance().isTrustedDomain(url) || "about:blank".equalsIgnoreCase(url) || url.startsWith("file://")) {
                //信得过的url直接走方法 无需判断了
                return true;
            }

            if (url != null) {
                Uri uri = Uri.parse(url);
                // The config is read as {"list":[hosts…], "scope":{host: methodList}}; a missing
                // config falls through to a denial.
                JSONObject config = ConfigReader.getConfig(AppContextProvider.getContext(), "h5_native_token");
                if (config != null) {
                    JSONArray list = config.optJSONArray("list");
                    int i = 0;
                    boolean htmlInConfig = false;
                    String matchedHost = "";
                    if (list != null) {
                        // The first list entry that matches wins. matchedHost keeps that entry's
                        // text exactly as written, because it is the key used to look up the
                        // scope.
                        for (; i < list.length(); i++) {
                            if (uri.getHost() != null && !TextUtils.isEmpty(list.optString(i)) && isHostMatched(uri.getHost(), list.optString(i))) {
                                htmlInConfig = true;
                                matchedHost = list.optString(i);
                                break;
                            }
                        }
                    }

                    // A host that matches no entry falls through to the final return false.
                    if (htmlInConfig) {
                        JSONObject methodScope = config.optJSONObject("scope");
                        if (methodScope == null) {
                            //没有配置方法范围 直接默认可继续调用
                            return true;
                        }
                        // 如果配置域名却未配置方法范围 直接默认可调用
                        if (TextUtils.isEmpty(methodScope.optString(matchedHost))) {
                            // A listed host with no scope entry may call any method.
                            return true;
                        }
                        String scopes = methodScope.optString(matchedHost);
                        return isMethodInScope(scopes, methodName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the host is not listed, the config is missing, or an exception was thrown.
        return false;
    }

    /**
     * 方法名是否与配置范围中的某一项完全相同
     */
    public static boolean isMethodInScope(String scopes, String methodName) {
        // Splits on runs of whitespace, commas, semicolons, pipes, brackets and double quotes, so
        // both "share, login" and "[\"share\",\"login\"]" yield share and login. A leading empty
        // token never equals a non-empty name, and matching is exact and case-sensitive.
        for (String s : scopes.split("[\\s,;|\\[\\]\"]+")) {
            if (s.equals(methodName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 域名是否与配置的域名相同或为其子域名
     */
    private static boolean isHostMatched(String host, String domain) {
        // Comparison ignores case. For example, "example.com" matches "example.com" and
        // "a.example.com" but not "badexample.com", and ".example.com" matches the bare domain as
        // well as its subdomains.
        String h = host.toLowerCase();
        String d = domain.toLowerCase();
        if (d.startsWith(".")) {
            return h.endsWith(d) || h.equals(d.substring(1));
        }
        return h.equals(d) || h.endsWith("." + d);
    }
}
