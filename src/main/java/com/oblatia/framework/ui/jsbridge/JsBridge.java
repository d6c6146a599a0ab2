package com.oblatia.framework.ui.jsbridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.ui.newwebview.QuavolixWebView;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import org.json.JSONObject;

public class JsBridge {
    private static final String TAG = "JSSDKWebViewBridge";

    private Activity activity;
    /**
     * Created lazily in getHandler and bound to the main looper.
     */
    private Handler mainHandler = null;
    /**
     * Package-private because JsResultCallback and MessageDispatchTask read it directly.
     */
    QuavolixWebView webView;

    public JsBridge(Activity activity, QuavolixWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Exposed to page script, so it is not called on the UI thread; the message is logged and
     * queued on the main handler rather than handled here.
     */
    @JavascriptInterface
    public void postMessage(String message) {
        try {
            LogUtils.logInfoFormatted(TAG, "postMessage:" + message);
            getHandler().post(new MessageDispatchTask(this, message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true once the URI has been passed to handleUri. Returns false for null or unparsable
     * JSON, or when both methodName and eventName are blank.
     */
    final boolean dispatchMessage(String message) {
        if (message == null) {
            return false;
        }
        try {
            // 是否使用callback模式
            boolean isCallback = false;
            // 是否使用event模式
            boolean isEvent = false;
            JSONObject jsonObject = new JSONObject(message);
            String methodName = jsonObject.optString("methodName");
            String event = jsonObject.optString("eventName");
            // optInt yields 0 when callback_id is absent.
            int callback_id = jsonObject.optInt("callback_id");
            JSONObject dataObject = jsonObject.optJSONObject("data");
            // A missing data field becomes an empty object, so params always encodes at least
            // "{}".
            if (dataObject == null) {
                dataObject = new JSONObject();
            }
            if (StringUtils.isBlank(methodName) && StringUtils.isBlank(event)) {
                return false;
            }
            if (!StringUtils.isBlank(methodName)) {
                if (!methodName.startsWith("/")) {
                    methodName = "/" + methodName;
                }
                isCallback = true;
            }
            // A non-blank eventName replaces methodName. A message carrying both fields therefore
            // routes to the event path with isCallback still true. The original JSON, with type
            // set to "callback", is also echoed to the page first.
            if (!StringUtils.isBlank(event)) {
                if (!event.startsWith("/")) {
                    methodName = "/" + event;
                } else {
                    methodName = event;
                }
                isEvent = true;
                // 事件形式 需要回调信息传回h5
                JsBridgeSender.getInstance()
                        .doObjectEventCallback(webView, jsonObject);
            }
            LogUtils.logInfoFormatted(TAG, "走callback模式");
            // The data JSON is turned into bytes with the platform default charset and then
            // Base64-encoded.
            String delicateUri =
                    "oblatia://" + methodName + "?" + "params=" + new String(Base64Str.encode(dataObject.toString().getBytes()));
            HashMap<String, Object> hashMap = new HashMap<>();
            SoftReference<Activity> mActivity = new SoftReference<Activity>(activity);
            // The activity and webview extras are added only when the activity field is non-null;
            // the callback is added in every case.
            if (mActivity.get() != null) {
                hashMap.put("activity", activity);
                hashMap.put("webview", webView);
            }
            hashMap.put("callback", new JsResultCallback(this, methodName, isCallback, callback_id, isEvent));
            QuavolixDilutions.getInstance().handleUri(delicateUri, null, hashMap);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private Handler getHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
