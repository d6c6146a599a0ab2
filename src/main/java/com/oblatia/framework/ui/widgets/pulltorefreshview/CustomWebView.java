package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.oblatia.framework.ui.webview.jssdk.JsSdkHelper;
import com.oblatia.framework.ui.webview.webmodule.WebModule;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view: keeps the JS SDK callbacks of its page (getJsSdkHelper), the offline web
 * module that feeds it, whether the page has finished loading, and whether it may scroll.
 */
public class CustomWebView extends WebView {

    /**
     * Asked by the web view whether it shows the home tab's ad page.
     */
    public interface HomeTabWebInterface {
        boolean isHomeTabAdWebView();
    }

    private final JsSdkHelper jsSdkHelper = new JsSdkHelper();
    private WebModule webModule;
    private HomeTabWebInterface homeTabWebInterface;
    private boolean aviable;
    private boolean onPageFinish;
    private boolean enableScroll = true;
    private String firstUrl;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public JsSdkHelper getJsSdkHelper() {
        return jsSdkHelper;
    }

    public WebModule getWebModule() {
        return webModule;
    }

    public void setWebModule(WebModule webModule) {
        this.webModule = webModule;
    }

    public void setHomeTabWebInterface(HomeTabWebInterface homeTabWebInterface) {
        this.homeTabWebInterface = homeTabWebInterface;
    }

    public boolean isAviable() {
        return aviable;
    }

    public void setAviable(boolean aviable) {
        this.aviable = aviable;
    }

    public boolean isOnPageFinish() {
        return onPageFinish;
    }

    public void setOnPageFinish(boolean onPageFinish) {
        this.onPageFinish = onPageFinish;
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!enableScroll && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * After signing in from the page, the page is loaded again with the new account.
     */
    public void handleLoginBack() {
        reload();
    }

    /** The first URL this web view was asked to load; null before any. */
    public String getFirstUrl() {
        return firstUrl;
    }

    @Override
    public void loadUrl(String url) {
        if (firstUrl == null) {
            firstUrl = url;
        }
        onPageFinish = false;
        super.loadUrl(url);
    }
}
