package com.oblatia.framework.ui.webview;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.oblatia.app.common.door.ConfigReader;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.imageuploader.ImageUploader;
import com.oblatia.framework.ui.photo.PhotoActivity;
import com.oblatia.framework.ui.photo.model.PhotoPageConfig;
import com.oblatia.framework.ui.jsbridge.JsBridgeSender;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.webview.jssdk.IJsMethodCallBack;
import com.oblatia.framework.ui.webview.jssdk.JsMethodInfo;
import com.oblatia.framework.ui.widgets.dialog.DialogUtils;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewJsBridge extends WebViewJsBase {
    private static final String LOG_TAG = "WebViewJs";
    /**
     * Last URI reported by the page through getInfo(String) or getUri, read back through getUri2.
     */
    private String uri;
    /**
     * Set by the page through getInfo(boolean) and exposed by isFinishActivity.
     */
    private boolean finishActivity = false;
    /**
     * Stays -1 until the page reports something; getInfo(boolean) resets it to 0, and getBackCount
     * and setBackCount overwrite it.
     */
    private int backCount = -1;

    /**
     * 运行时URI调用脚本时，传输的URL参数为如下数据格式:
     * {"path":"/quavolix/protocol/url","params":"{}"}
     */
    public static final String URI_ACTION_SCRIPT = "function runURIAction(path, params) { " +
            "var data = new Object(); " +
            "data['path'] = path; " +
            "data['params'] = params; " +
            "tlsj.callURIBridge(JSON.stringify(data)); " +
            "};";

    CustomWebView webView;
    Activity activity;

    public WebViewJsBridge(Activity activity, CustomWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    boolean loaded = false;

    final boolean isMethodAllowed(String methodName) {
        try {
            boolean result = false;
            // When this reads false the whole check is switched off and every method is allowed.
            boolean canNative = ConfigReader.getBoolean(AppContextProvider.getContext(), "h5_native_token", true);
            if (!canNative) {
                return true;
            }
            if (webView == null) {
                return false;
            }
            String url = webView.getUrl();
            // On API 26 and above, a web view URL that does not start with http is replaced by the
            // URL ContentWebViewClient reports, so the host check runs on that address instead.
            if (Build.VERSION.SDK_INT >= 26 && url != null && (!url.startsWith("http")) && (!url.startsWith("https"))) {
                if (webView.getWebViewClient() instanceof ContentWebViewClient) {
                    url = ((ContentWebViewClient) webView.getWebViewClient()).getCurrentUrl();
                }
            }
            if (TextUtils.isEmpty(url) || DomainManager.getInstance().isTrustedDomain(url) || "about:blank".equalsIgnoreCase(url) || url.startsWith("file://")) {

                //可信任域名无条件
                return true;
            }
            // 防止空指针
            try {

                Uri uri = Uri.parse(url);
                JSONObject jasonObject = ConfigReader.getJsonObject(AppContextProvider.getContext(), "h5_native_token");
                // Without a config object, result stays false and only the cases accepted above
                // pass.
                if (jasonObject != null) {
                    JSONArray array = jasonObject.optJSONArray("list");
                    String host = "";
                    //查询域名是否有。
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            // An entry matches the exact host or a subdomain. Entry site.test
                            // matches site.test and a.site.test but not mysite.test, because
                            // endsWith is checked against ".site.test". An entry that already
                            // starts with a dot, such as .site.test, matches only subdomains.
                            if (uri.getHost() != null && !TextUtils.isEmpty(array.optString(i)) && (uri.getHost().equals(array.optString(i)) || uri.getHost().endsWith(array.optString(i).startsWith(".") ? array.optString(i) : "." + array.optString(i)))) {
                                result = true;
                                host = array.optString(i);
                                break;
                            }
                        }
                    }
                    //判断方法列表里面是否有这个方。
                    JSONObject stringJSONObject;
                    // A host missing from the list leaves result false; a listed host may call any
                    // method when there is no scope object or its scope string is empty.
                    if (result) {
                        stringJSONObject = jasonObject.optJSONObject("scope");
                        if (stringJSONObject == null) return true;

                        if (TextUtils.isEmpty(stringJSONObject.optString(host))) {
                            return true;
                        } else {
                            result = JsBridgeSender.isMethodInScope(stringJSONObject.optString(host), methodName);
                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }


            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Registers a dilution-type JsCallback under responseCallbackId with the web view's
     * JsSdkHelper. Any failure, including a null webView, is only printed.
     */
    final void dispatchJsSdk(final String responseCallbackId) {

        try {
            webView.getJsSdkHelper().registerMethod(responseCallbackId, new JsCallback(new SoftReference<Activity>(activity), JsCallback.TYPE_DILUTION, responseCallbackId));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted to the main looper so CallUriBridgeTask runs on the UI thread, whatever thread the
     * page called from.
     */
    @JavascriptInterface
    public void callURIBridge(final String message) {
        new Handler(Looper.getMainLooper()).post(new CallUriBridgeTask(this, message));
    }

    @JavascriptInterface
    @Deprecated
    public void checkJsApi(final String encoded) {
        // Same main-thread hand-off as callURIBridge, with CheckJsApiTask handling the encoded
        // argument.
        new Handler(Looper.getMainLooper()).post(new CheckJsApiTask(this, encoded));
    }

    @JavascriptInterface
    public void postMessage(String responseCallbackId) {
        // The id is logged together with the calling thread, then registration is deferred to the
        // main thread through dispatchJsSdk.
        try {
            LogUtils.logDebugFormatted(LOG_TAG, "postMessage:" + responseCallbackId + "==>currentThread:" + Thread.currentThread());
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dispatchJsSdk(responseCallbackId);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getInfo(final String uri) {
        this.uri = uri;
    }

    @JavascriptInterface
    public void getInfo(final boolean isFinishActivity) {
        LogUtils.logDebugFormatted(LOG_TAG, "--isFinishActivity:" + isFinishActivity);
        // Storing the flag also moves backCount from its initial -1 to 0.
        this.finishActivity = isFinishActivity;
        backCount = 0;
    }

    @JavascriptInterface
    public void getBackCount(final int backCount) {
        LogUtils.logDebugFormatted(LOG_TAG, "--getBackCount:" + backCount);
        this.backCount = backCount;
    }

    @JavascriptInterface
    public void getChooseImage() {
        pickImage();
    }

    @JavascriptInterface
    public void getUri(final String uri) {
        this.uri = uri;
    }

    @JavascriptInterface
    public void getResult(final String result) {
    }

    @JavascriptInterface
    public void setBackCount(final int backCount) {
        this.backCount = backCount;
    }

    /**
     * Opens PhotoActivity from the application context with an empty preselection list and
     * PhotoPageConfig(1, false, 0L); ChooseImageCallback receives the outcome.
     */
    private void pickImage() {
        PhotoActivity.enterActivity(activity.getApplicationContext(), new ArrayList(), new PhotoPageConfig(1, false, 0L),
                new ChooseImageCallback(this));
    }

    /**
     * Shows a progress dialog whose listener is UploadCancelListener, then uploads the file at
     * path through ImageUploader; ImageUploadCallback is given both this bridge and the path.
     */
    final void uploadImage(String path) {
        DialogUtils.showProgressDialog(activity, "正在上传", new UploadCancelListener(this));
        ImageUploader.getInstance().uploadFileByPath(path, null, new ImageUploadCallback(this, path));
    }


    public String getUri2() {
        return uri;
    }

    public boolean isFinishActivity() {
        return finishActivity;
    }

    /**
     * 调用Native程序
     */
    final boolean dispatchBridgeCall(String message) {
        // Returns true only when the call is routed to QuavolixDilutions below. A null message,
        // unparseable JSON or any other method returns false.
        if (message == null) {

            return false;
        }
        try {
            // Expects JSON with methodName and/or eventName, an int callback_id (0 when absent)
            // and an optional data object, which is replaced by an empty one when missing.
            JSONObject jsonObject = new JSONObject(message);

            String methodName = jsonObject.optString("methodName");
            String name = jsonObject.optString("eventName");
            int callback_id = jsonObject.optInt("callback_id");
            JSONObject data = jsonObject.optJSONObject("data");
            if (data == null) {
                data = new JSONObject();
            }
            // 方法名和事件名都不存在就不走
            if (StringUtils.isEmpty(methodName) && StringUtils.isEmpty(name)) {

                return false;
            }
            boolean hasMethod = false;
            if (!StringUtils.isEmpty(methodName)) {
                // Names are normalized to start with a slash, so "request" becomes "/request".
                if (!methodName.startsWith("/")) {
                    methodName = "/" + methodName;
                }
                hasMethod = true;
            }
            boolean hasEvent = false;
            // A present eventName overrides methodName for routing. The whole message is also
            // evaluated on the main thread by OblaTiaJSBridgeUtil once the web view is set on
            // ProtocolUIManager.
            if (!StringUtils.isEmpty(name)) {
                if (!name.startsWith("/")) {
                    name = "/" + name;
                }
                methodName = name;
                // 存储后执行通知
                ProtocolUIManager.getInstance().setSendProtocolWebView(webView);
                OblaTiaJSBridgeUtil.getInstance().evaluateOnMainThread(webView, jsonObject);
                hasEvent = true;
            }
            // Only /userInfo/get, /request, or a call whose data has Concurrent set to true takes
            // the callback route; every other name skips to return false.
            if (methodName.equals("/userInfo/get") || methodName.equals("/request") || data.optBoolean("Concurrent")) {
                LogUtils.logInfoFormatted(LOG_TAG, "走callback模式");
                final String URI = "oblatia://" + methodName + "?params=" + new String(Base64Str.encode(data.toString().getBytes()));
                HashMap<String, Object> paramsCollection = new HashMap<>();
                SoftReference<Activity> activityRef = new SoftReference<Activity>(activity);
                // The reference is created just above, so the activity and webview entries are
                // left out only when activity itself is null.
                if (activityRef.get() != null) {
                    paramsCollection.put("activity", activity);
                    paramsCollection.put("webview", webView);
                }
                // DilutionResultCallback receives the method name, whether it came from
                // methodName, the callback id and whether an event was also sent.
                paramsCollection.put("callback", new DilutionResultCallback(this, methodName, hasMethod, callback_id, hasEvent));
                ProtocolUIManager.getInstance().setSendProtocolWebView(webView);
                QuavolixDilutions.getInstance().handleUri(URI, (HashMap<String, String>) null, paramsCollection);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setFinishActivity(boolean finishActivity) {
        this.finishActivity = finishActivity;
    }

    public int getBackCount2() {
        return backCount;
    }

    private class JsCallback implements IJsMethodCallBack {
        private int type;
        private String methodName;
        private SoftReference<Activity> activityRef;
        public static final int TYPE_ROUTE = 1;
        public static final int TYPE_DILUTION = 2;

        /**
         * activityRef stays null here, so invoke never passes the activity or web view for
         * callbacks built this way.
         */
        public JsCallback(int type, String methodName) {
            this.type = type;
            this.methodName = methodName;
        }

        public JsCallback(SoftReference<Activity> activityRef, int type, String methodName) {
            this.type = type;
            this.methodName = methodName;
            this.activityRef = activityRef;
        }

        @Override
        public JSONObject invoke(JSONObject params) {
            try {
                params.put("isFromWebView", 1);
                if (type == TYPE_ROUTE) {
                    LogUtils.logDebugFormatted(LOG_TAG, "执行方法跳转：" + methodName + "==>:" + params.toString());
                    String data = new String(Base64Str.encode(params.toString().getBytes()));
                    // methodName is rewritten in place, so the slash is added only once across
                    // repeated invokes.
                    methodName = (methodName.startsWith("/") ? methodName : "/" + methodName);
                    final String URI = "oblatia://" + methodName + "?params=" + data;
                    HashMap<String, Object> paramsCollection = new HashMap<>();
                    // The outer bridge's activity and webView fields are passed; the soft
                    // reference only decides whether they are included.
                    if (activityRef != null && activityRef.get() != null) {
                        paramsCollection.put("activity", activity);
                        paramsCollection.put("webview", webView);
                    }
                    QuavolixDilutions.getInstance().handleUri(URI, (HashMap<String, String>) null, paramsCollection);
                } else {
                    LogUtils.logDebugFormatted(LOG_TAG, "执行Dilution跳转：" + methodName + "==>:" + params.toString());
                    String data = new String(Base64Str.encode(params.toString().getBytes()));
                    methodName = (methodName.startsWith("/") ? methodName : "/" + methodName);
                    final String URI = "oblatia://" + methodName + "?params=" + data;
                    HashMap<String, Object> paramsCollection = new HashMap<>();
                    if (activityRef != null && activityRef.get() != null) {
                        paramsCollection.put("activity", activity);
                        paramsCollection.put("webview", webView);
                    }
                    QuavolixDilutions.getInstance().handleUri(URI, (HashMap<String, String>) null, paramsCollection);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Looks up the callback registered for methodName in the web view's JsSdkHelper and records
     * type on its JsMethodInfo when one exists. It then sets the web view on ProtocolUIManager and
     * invokes the callback with bundle; unregistered names are only logged.
     */
    final void invokeCallback(String methodName, int type, JSONObject bundle) {
        if (webView == null) {
            return;
        }
        IJsMethodCallBack callBack = webView.getJsSdkHelper().getCallback(methodName);
        if (callBack != null) {
            JsMethodInfo methodInfo = webView.getJsSdkHelper().findMethod(methodName);
            if (methodInfo != null) {
                methodInfo.setType(type);
            }
            ProtocolUIManager.getInstance().setSendProtocolWebView(webView);
            callBack.invoke(bundle);
        } else {
            LogUtils.logDebugFormatted(LOG_TAG, "客户端没有注册：" + methodName);
        }
    }
}
