package com.oblatia.framework.ui.webview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.webmodule.WebModule;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Chrome client of the web screen: shows the load progress, takes the page's title into the title
 * bar when the screen uses the web title, hides the loading view once the page has loaded and
 * keeps the bottom bar's back/forward buttons in step with the history.
 */
public class QuavolixWebChromeClient extends WebChromeClient {
    private final Activity activity;
    private final ContentWebViewClient webViewClient;
    private final CustomWebView webView;
    private final LoadingView loadingView;
    private final PullToRefreshLinearlayoutView pullView;
    private final ProgressBar progressBar;
    private final boolean useWebTitle;
    private final TextView titleView;
    private WebModule webModule;
    private boolean fromWebPure;
    private boolean showLoadingViewIfNoNetwork = true;
    private boolean handleLoadingView = true;
    private WebViewBottomBarController bottomBarController;

    public QuavolixWebChromeClient(Activity activity, ContentWebViewClient webViewClient, CustomWebView webView,
                                   LoadingView loadingView, PullToRefreshLinearlayoutView pullView, ProgressBar progressBar,
                                   boolean useWebTitle, TextView titleView) {
        this.activity = activity;
        this.webViewClient = webViewClient;
        this.webView = webView;
        this.loadingView = loadingView;
        this.pullView = pullView;
        this.progressBar = progressBar;
        this.useWebTitle = useWebTitle;
        this.titleView = titleView;
    }

    public void setWebModule(WebModule webModule) {
        this.webModule = webModule;
    }

    public void setFromWebPure(boolean fromWebPure) {
        this.fromWebPure = fromWebPure;
    }

    public void setShowLoadingViewIfNoNetwork(boolean showLoadingViewIfNoNetwork) {
        this.showLoadingViewIfNoNetwork = showLoadingViewIfNoNetwork;
    }

    public void setHandleLoadingView(boolean handleLoadingView) {
        this.handleLoadingView = handleLoadingView;
    }

    public void setBottomBarController(WebViewBottomBarController bottomBarController) {
        this.bottomBarController = bottomBarController;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
        if (newProgress >= 100) {
            // A /web/pure page hides the loading view itself through its protocol call.
            if (handleLoadingView && !fromWebPure && loadingView != null
                    && (webViewClient == null || !webViewClient.loadError)) {
                loadingView.setVisibility(View.GONE);
            }
            if (bottomBarController != null && view != null) {
                bottomBarController.updateNavigation(view.canGoBack(), view.canGoForward());
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!useWebTitle || titleView == null || TextUtils.isEmpty(title)) {
            return;
        }
        // A page without a <title> reports its url; that is not shown.
        if (title.startsWith("http") || (view != null && title.equals(view.getUrl()))) {
            return;
        }
        titleView.setText(title);
    }
}
