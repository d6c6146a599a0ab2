/*
 * Delivers native results and events to a page's OblaTiaJSBridge and to Java callbacks and
 * listeners registered on a shared instance. dispatchWait and dispatchListener take a
 * slash-prefixed path plus a text payload. They turn the path into a method or event name, parse
 * the payload, then hand off to dispatchCallback or dispatchEvent. dispatchCallback calls
 * sendCallback directly only on the main thread and otherwise posts it to the main looper.
 * sendCallback turns on JavaScript through the woven getSettings advice and injects a callback
 * message when a view is given and delivery is enabled, then passes the payload text to every
 * listener and callback.
 */
package com.oblatia.framework.ui.webview;

import android.os.Handler;
import android.os.Looper;

import com.oblatia.framework.ui.common.ResultCallback;
import com.oblatia.framework.ui.common.EventCallback;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.menstrualcycle.ui.aspectj.AspectJFix;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Routes native results to the page's OblaTiaJSBridge and to Java callbacks and listeners. All
 * registries are plain lists and maps, so they are only consistent when used from one thread.
 */
public class OblaTiaJSBridgeUtil {
    private static final String TAG = "OblaTiaJSBridgeUtil";

    static {
        initJoinPoints();
    }

    private static OblaTiaJSBridgeUtil instance;
    /**
     * Checked only in sendCallback, where it gates the settings change and the page injection;
     * native listeners and callbacks are notified even when false.
     */
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    //所有阶段性的回调都会在这个回调池里面调用
    private List<ResultCallback> callbacks;
    //可以通过某个字段（回调的key或回调id）进行事件的反注册
    private HashMap<String, List<ResultCallback>> callbacksByName;
    //按名称注册的事件监听，回调发送时全部通知
    private HashMap<String, List<EventCallback>> listenersByName;

    /**
     * Set by setListener, so each call replaces the previous listener rather than adding one.
     */
    DispatchEventListener listener;

    /**
     * Lazily creates the shared instance on first call; the constructor stays public, so a
     * separately built instance keeps its own unshared registries.
     */
    public static OblaTiaJSBridgeUtil getInstance() {
        if (instance == null) {
            instance = new OblaTiaJSBridgeUtil();
        }
        return instance;
    }

    public OblaTiaJSBridgeUtil() {
        callbacks = new ArrayList<>();
        callbacksByName = new HashMap<>();
        listenersByName = new HashMap<>();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Normalises the path to a callback code, then types the payload by trying a JSON object, a
     * JSON array and an int in that order, falling back to the raw string. Any failure, such as a
     * null path, is printed and nothing is dispatched.
     */
    @Deprecated
    public void dispatchWait(CustomWebView webView, String path, String info) {
        try {
            LogUtils.logDebugFormatted(TAG, "dispatchWait path:  " + path + " ; " +
                    "info:  " + info + ";webView.hashCode:" + (webView == null ? 0 : webView.hashCode()));
            // Only a leading slash is stripped: "/share" becomes "share", and a path without one
            // is used trimmed.
            String callbackCode = path.trim();
            if (path.startsWith("/")) {
                callbackCode = path.substring(path.indexOf("/") + 1);
            }

            JSONObject jo = null;
            boolean isJsonObject = false;
            if (!StringUtils.isEmpty(info)) {
                try {
                    jo = new JSONObject(info);
                    isJsonObject = true;
                } catch (Exception e) {
                    // not a JSON object
                }
            }

            JSONArray ja = null;
            boolean isJsonArray = false;
            if (!isJsonObject && !StringUtils.isEmpty(info)) {
                try {
                    ja = new JSONArray(info);
                    isJsonArray = true;
                } catch (Exception e) {
                    // not a JSON array
                }
            }

            int businessId = -1;
            boolean isInt = false;
            // Null or empty info skips both JSON attempts; Integer.parseInt then throws on it, so
            // data stays the original null or empty string.
            if (!isJsonObject && !isJsonArray) {
                try {
                    businessId = Integer.parseInt(info);
                    isInt = true;
                } catch (Exception e) {
                    // not a number, the raw string is sent
                }
            }

            // With no view the callback id is 0; otherwise the view's JS SDK helper maps the
            // stripped code to an id.
            int callbackId = webView == null ? 0 : webView.getJsSdkHelper().getMethodType(callbackCode);

            // Example: {"a":1} sends a JSONObject, [1,2] a JSONArray, 42 the Integer 42 and abc
            // the string itself; the two JSON flags never both hold, so the branch order does not
            // matter between them.
            Object data = info;
            if (isJsonArray) {
                data = ja;
            } else if (isJsonObject) {
                data = jo;
            } else if (isInt) {
                data = businessId;
            }

            dispatchCallback(webView, callbackCode, callbackId, data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always posts, even from the main thread, so the task runs on a later pass of the main
     * looper; exceptions while posting are only printed.
     */
    public void evaluateOnMainThread(WebView webView, JSONObject result) {
        try {
            new Handler(android.os.Looper.getMainLooper())
                    .post(new JsCallbackTask(this, webView, result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no initializer, so the value assigned by initJoinPoints from the static block, which
     * runs earlier in textual order, is not overwritten; sendCallback needs it set before its
     * first call.
     */
    private static JoinPoint.StaticPart settingsJoinPoint;

    // join point of the WebView.getSettings() call in sendCallback
    private static void initJoinPoints() {
        Factory factory = new Factory("OblaTiaJSBridgeUtil.java", OblaTiaJSBridgeUtil.class);
        settingsJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSettings", "com.tencent.smtt.sdk.WebView", "", "", "", "com.tencent.smtt.sdk.WebSettings"), 176);
    }

    /**
     * Plain getSettings call taking the same three values, in the same order, as the closure state
     * built in sendCallback.
     */
    static final WebSettings getWebSettings(OblaTiaJSBridgeUtil m, WebView webview, JoinPoint joinPoint) throws Throwable {
        return webview.getSettings();
    }

    /**
     * Removes only the first entry identical to the given callback; the break leaves the loop
     * right after removal, before the iterator could detect the change.
     */
    @Deprecated
    public void removeCallback(ResultCallback callback) {
        if (callback != null) {
            for (ResultCallback cb : callbacks) {
                if (cb == callback) {
                    callbacks.remove(cb);
                    break;
                }
            }
        }
    }

    /**
     * Passes the result to every entry of the flat list. Each call has its own try, so one failing
     * callback does not stop the others, and null entries are skipped.
     */
    @Deprecated
    private void notifyCallbacks(Object result) {
        try {
            for (ResultCallback callBack : callbacks) {
                if (callBack != null) {
                    try {
                        callBack.call(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Strips the path like dispatchWait and dispatches the info as a JSON object: empty or null
     * info becomes {}, while text that is not a JSON object throws and is printed, so no event is
     * posted.
     */
    public void dispatchListener(WebView webView, String path, String info) {
        try {
            LogUtils.logDebugFormatted(TAG + "-WebModule", "dispatchListener path:  " + path + " ; " +
                    "info:  " + info + ";webView.hashCode:" + (webView == null ? 0 : webView.hashCode()));
            String callbackCode = path.trim();
            if (path.startsWith("/")) {
                callbackCode = path.substring(path.indexOf("/") + 1);
            }

            JSONObject jo = new JSONObject();
            if (!StringUtils.isEmpty(info)) {
                jo = new JSONObject(info);
            }
            dispatchEvent(webView, callbackCode, jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The id becomes its decimal text, so id 7 and name "7" share one entry; the same holds for
     * addCallbackById and removeCallbacksById.
     */
    @Deprecated
    public void removeCallbackById(int bindId, ResultCallback callback) {
        removeCallbackByName(bindId + "", callback);
    }

    @Deprecated
    public void removeCallbackByName(String bindName, ResultCallback callback) {
        try {
            if (StringUtils.isEmpty(bindName) || callback == null) {
                return;
            }
            if (callbacksByName.containsKey(bindName)) {
                List<ResultCallback> callbacks = callbacksByName.get(bindName);
                for (ResultCallback cb : callbacks) {
                    // Matches by hashCode, not identity or equals, and removes only the first
                    // match; the break ends the loop before the iterator sees the removal.
                    if (cb.hashCode() == callback.hashCode()) {
                        callbacks.remove(cb);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs sendCallback synchronously when already on the main thread; from any other thread it
     * posts a task to the main looper and returns at once.
     */
    public void dispatchCallback(WebView view, String name, int bindId, Object param) {
        try {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                sendCallback(view, name, bindId, param);
            } else {
                new Handler(Looper.getMainLooper())
                        .post(new SendCallbackTask(this, view, name, bindId, param));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void sendCallback(WebView view, String name, int bindId, Object param) {
        try {
            // Example: name "share", bindId 3 and param 42 give
            // {"type":"callback","methodName":"share","callback_id":3,"data":42}; a null param
            // leaves out the data key.
            JSONObject jo = new JSONObject();
            jo.put("type", "callback");
            jo.put("methodName", name);
            jo.put("callback_id", bindId);
            if (param != null) {
                jo.put("data", param);
            }
            // JavaScript is switched on in the view's settings before the script is evaluated, and
            // both steps need a view and enabled set.
            if (view != null && isEnabled()) {
                // getSettings() goes through the aspect's around advice
                JoinPoint joinPoint = Factory.makeJP(settingsJoinPoint, this, view);
                AspectJFix aspect = AspectJFix.aspectOf();
                Object[] closureState = {this, view, joinPoint};
                ((WebSettings) aspect.aroundTbsWebViewGetSettings(new SettingsAroundClosure(closureState).linkClosureAndJoinPoint(4112)))
                        .setJavaScriptEnabled(true);
                evaluateCallbackScript(view, jo);
            }

            // Native listeners and callbacks get the payload as text, so a JSONObject param
            // arrives as its JSON string, and they run whether or not anything was sent to the
            // page.
            String paramText = param == null ? null : param.toString();
            notifyListeners(name, paramText);
            notifyCallbacks(paramText);
            notifyAllCallbacks(paramText);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // Exceptions are caught and printed above; any other Throwable from the advice call,
            // such as an Error, is rethrown unchanged.
            throw sneakyThrow(t);
        }
    }

    /**
     * The view must be non-null. setTimeout(0) defers the call. If window.OblaTiaJSBridge is not
     * defined yet, the message waits for the "OblaTiaJSBridgeReady" event.
     */
    public void evaluateCallbackScript(WebView view, JSONObject jo) {
        // The message is inlined as a JavaScript object literal from jo.toString(), and no result
        // callback is passed, so nothing comes back from the page.
        view.evaluateJavascript("javascript:" + "setTimeout(function(){" +
                "var func=function(){var result=" + jo.toString() + ";window" +
                ".OblaTiaJSBridge.handleMessageFromNative" +
                "(result)};if" +
                "(window.OblaTiaJSBridge){func()}else{window.addEventListener" +
                "(\"MeiYouJSBridgeReady\",function(){setTimeout(func,0)},false)}},0);", null);
    }

    public void setListener(DispatchEventListener dispatchEventListener) {
        listener = dispatchEventListener;
    }

    /**
     * Drops every listener under the name at once; a single listener cannot be removed on its own.
     */
    public void removeListeners(String bindName) {
        try {
            if (StringUtils.isEmpty(bindName)) {
                return;
            }
            if (listenersByName.containsKey(bindName)) {
                listenersByName.remove(bindName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs and then always posts the event task to the main looper, even from the main thread; a
     * null param is logged as an empty string.
     */
    public void dispatchEvent(WebView view, String bindName, Object param) {
        try {
            LogUtils.logInfoFormatted(TAG, "dispatchEvent eventName:  " + bindName + " ; " +
                    "jsonObject:  " + (param != null ? param.toString() : "") + ";webView.hashCode:" + (view == null ? 0 : view.hashCode()));
            new Handler(android.os.Looper.getMainLooper())
                    .post(new DispatchEventTask(this, bindName, param, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds only if no equal callback is already in the list, so adding the same instance twice has
     * no effect.
     */
    @Deprecated
    public void addCallback(ResultCallback callback) {
        if (callback != null) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    @Deprecated
    public void addCallbackById(int bindId, ResultCallback callback) {
        addCallbackByName(bindId + "", callback);
    }

    @Deprecated
    public void removeCallbacksById(int bindId) {
        removeCallbacksByName(bindId + "");
    }


    /**
     * Unlike addCallback, this allows duplicates and null callbacks under one name; nulls are
     * skipped when notifying, and an empty or null name is ignored.
     */
    @Deprecated
    public void addCallbackByName(String bindName, ResultCallback callback) {
        try {
            if (StringUtils.isEmpty(bindName)) {
                return;
            }
            if (callbacksByName.containsKey(bindName)) {
                List<ResultCallback> callbacks = callbacksByName.get(bindName);
                callbacks.add(callback);
            } else {
                List<ResultCallback> callbacks = new ArrayList<>();
                callbacks.add(callback);
                callbacksByName.put(bindName, callbacks);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void removeCallbacksByName(String bindName) {
        try {
            if (StringUtils.isEmpty(bindName)) {
                return;
            }
            if (callbacksByName.containsKey(bindName)) {
                callbacksByName.remove(bindName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls every callback under every name with the same result, so the registration name does
     * not filter delivery.
     */
    @Deprecated
    public void notifyAllCallbacks(Object result) {
        try {
            Set set = callbacksByName.entrySet();
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                List<ResultCallback> callbacks = (List<ResultCallback>) entry.getValue();
                for (ResultCallback callBack : callbacks) {
                    if (callBack != null) {
                        try {
                            callBack.call(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends to the list for the name and creates the list on first use; duplicates and null
     * listeners are kept, and an empty or null name is ignored.
     */
    public void addListener(String bindName, EventCallback listener) {
        try {
            if (StringUtils.isEmpty(bindName)) {
                return;
            }

            if (listenersByName.containsKey(bindName)) {
                List<EventCallback> listeners = listenersByName.get(bindName);
                listeners.add(listener);
            } else {
                List<EventCallback> listeners = new ArrayList<>();
                listeners.add(listener);
                listenersByName.put(bindName, listeners);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Iterates all names and calls every listener with eventName, so a listener receives events of
     * every name and must check eventName itself; failures are printed per listener.
     */
    public void notifyListeners(String eventName, Object data) {
        try {
            Set set = listenersByName.entrySet();
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                List<EventCallback> listeners = (List<EventCallback>) entry.getValue();
                for (EventCallback listener : listeners) {
                    if (listener != null) {
                        try {
                            listener.onEvent(eventName, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // rethrows a checked throwable from the woven advice call without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the compiler accepts rethrowing
        // any Throwable. The method never returns normally; throw sneakyThrow(t) only tells the
        // compiler that the path ends.
        throw (T) thrown;
    }

    /**
     * Its onDispatch does nothing by default, so subclasses override it only when needed.
     */
    public static abstract class DispatchEventListener {
        public void onDispatch(String bindName, String path, String info) {
        }
    }

}
