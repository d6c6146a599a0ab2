package com.velnenex.calendar.util.js;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.mananger.js.jsevaluator.interfaces.JsCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Runs one function of a bundled JavaScript algorithm (the period/temperature/pregnancy-odds
 * scripts) in an off-screen WebView: the script is evaluated, then fn("arg1", "arg2", ...) with
 * every argument passed as a JS string. The return value is handed to the callback on the main
 * thread: strings as they are, objects/arrays as JSON text, "" on error.
 */
public class JsControl {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static WebView webView;

    public void runScript(final JsCallback callback, final String script, final String function, final String[] args) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                evaluate(callback, script, function, args);
            }
        });
    }

    static String buildCall(String script, String function, String[] args) {
        StringBuilder sb = new StringBuilder();
        sb.append("(function(){").append(script == null ? "" : script).append("\n;try{var r=")
                .append(function).append('(');
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(JSONObject.quote(args[i] == null ? "" : args[i]));
            }
        }
        sb.append(");return (typeof r==='object')?JSON.stringify(r):String(r);}catch(e){return '';}})()");
        return sb.toString();
    }

    /** Turns evaluateJavascript's JSON-encoded value back into the plain string. */
    static String decode(String value) {
        if (value == null || "null".equals(value)) {
            return "";
        }
        try {
            Object o = new JSONTokener(value).nextValue();
            if (o instanceof String) {
                return (String) o;
            }
            if (o instanceof JSONObject || o instanceof JSONArray) {
                return o.toString();
            }
            return String.valueOf(o);
        } catch (Exception e) {
            return value;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private static void evaluate(final JsCallback callback, String script, String function, String[] args) {
        try {
            if (webView == null) {
                webView = new WebView(AppContextHolder.getAppContext());
                webView.getSettings().setJavaScriptEnabled(true);
            }
            String code = buildCall(script, function, args);
            if (Build.VERSION.SDK_INT >= 19) {
                webView.evaluateJavascript(code, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (callback != null) {
                            callback.onResult(decode(value));
                        }
                    }
                });
            } else if (callback != null) {
                callback.onResult("");
            }
        } catch (Throwable t) {
            t.printStackTrace();
            if (callback != null) {
                callback.onResult("");
            }
        }
    }
}
