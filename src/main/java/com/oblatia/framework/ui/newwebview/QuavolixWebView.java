/*
 * Layout holding a single web view built by a delegate, chosen at construction from the
 * isSystemWebView attribute. A true value uses the system delegate; otherwise, including when the
 * attribute is absent, the X5 delegate is used. getUrl and evaluateJavascript forward to that
 * delegate. The view also carries two values the JS bridge reads: loadJSBridgeFinish, which must
 * be true before JsBridgeSender sends anything, and originUrl, used in permission checks when the
 * current URL is not http.
 */
package com.oblatia.framework.ui.newwebview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.newwebview.syswebview.SystemWebViewDelegate;
import com.oblatia.framework.ui.newwebview.x5webview.X5WebViewDelegate;
import com.oblatia.sdk.core.LogUtils;

/**
 * 新的webview控件
 * <p>可以自由选择x5或者系统webview
 */
public class QuavolixWebView extends RelativeLayout {

    private IWebViewDelegate delegate;
    /**
     * Defaults to false, which selects the X5 delegate.
     */
    private boolean useSystemWebView = false;
    private static final String TAG = "NewWebView";
    /**
     * Until something sets this to true, JsBridgeSender drops every callback and event sent to
     * this view.
     */
    private boolean loadJSBridgeFinish = false;
    /**
     * Read by isMethodAllowed only on API 26 and above, and only when the current URL does not
     * start with "http".
     */
    private String originUrl;

    public QuavolixWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    public QuavolixWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public QuavolixWebView(Context context) {
        super(context);
        // Null attrs leave isSystemWebView at its default of false.
        initAttrs(context, null);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        try {
            TypedArray a = context.getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.QuavolixWebView, 0, 0);
            // recycle runs in finally so the TypedArray is released even if reading the attribute
            // throws.
            try {
                useSystemWebView = a.getBoolean(R.styleable.QuavolixWebView_isSystemWebView, false);
                LogUtils.logInfoFormatted(TAG, "initAttrs isSystemWebView:" + useSystemWebView);
            } finally {
                a.recycle();
            }
            if (useSystemWebView) {
                delegate = new SystemWebViewDelegate();
                // Clearing the children first means the layout holds only the delegate's view,
                // sized to fill the parent.
                removeAllViews();
                RelativeLayout.LayoutParams rl = new RelativeLayout
                        .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                addView(((SystemWebViewDelegate) delegate).createWebView(context), rl);
            } else {
                delegate = new X5WebViewDelegate();
                removeAllViews();
                RelativeLayout.LayoutParams rl = new RelativeLayout
                        .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                addView(((X5WebViewDelegate) delegate).createWebView(context), rl);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public String getUrl(){
        return delegate.getUrl();
    }

    public void evaluateJavascript(String js){
        delegate.evaluateJavascript(js);
    }

    public boolean isLoadJSBridgeFinish() {
        return loadJSBridgeFinish;
    }

    public void setLoadJSBridgeFinish(boolean loadJSBridgeFinish) {
        this.loadJSBridgeFinish = loadJSBridgeFinish;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String url) {
        this.originUrl = url;
    }

}
