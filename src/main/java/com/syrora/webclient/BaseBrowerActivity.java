package com.syrora.webclient;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.syrora.R;
import com.syrora.base.AbsAppCompatActivity;
import com.syrora.webclient.callback.ViewCloseListener;
import com.talvotix.utils.LoadUrlManager;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;

import org.aspectj.lang.JoinPoint;

/**
 * The web screen of the rebate pages: a top bar (back, close, title), a progress bar, the web
 * view inside a pull-to-refresh layout and the loading panel. It is opened with the extras
 * web_link (the url), web_title and web_is_finish_self. Top bar types: 0 plain bar above the
 * page, 1 transparent bar over the page with white marks, 2 no bar.
 */
public abstract class BaseBrowerActivity extends AbsAppCompatActivity implements ViewCloseListener,
        LoadingView.OnSubmitBtnClickListener {

    public static final int TOPBAR_NORMAL = 0;
    public static final int TOPBAR_TRANSPARENT = 1;
    public static final int TOPBAR_NONE = 2;

    RelativeLayout mRlTopBar;
    RelativeLayout mTopBarBack;
    ImageView mIvTopBarBack;
    RelativeLayout mTopBarClose;
    ImageView mIvTopBarClose;
    TextView mTopBarText;
    ImageView mIvTopBarBackWhite;
    ImageView mIvTopBarCloseWhite;
    FrameLayout mFramWebview;
    ProgressBar mProgress;
    LoadingView mLoadingView;
    View mStatusBarFix;
    XRefreshView xRefreshView;

    protected WebView webView;
    protected BaseWebViewClient webViewClient;
    protected ProgressChromeClient chromeClient;
    protected JsInterface jsBridge;
    protected String url;
    protected String title;
    protected String tmpTitle;
    protected boolean finishSelf;
    protected boolean dataReady;
    protected int topbarType = TOPBAR_NORMAL;
    private Unbinder unbinder;

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_main_activity_brower);
        unbinder = ButterKnife.bind(this);
    }

    /**
     * Reads the extras: the url, the title and whether the page may close itself.
     */
    @Override
    protected void prepareData() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("web_link");
            if (url == null) {
                // the /open/h5Page link (TurnChain) names its page AppPromotionUrl
                url = intent.getStringExtra("AppPromotionUrl");
            }
            title = intent.getStringExtra("web_title");
            finishSelf = intent.getBooleanExtra("web_is_finish_self", false);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initializeViews() {
        webView = new WebView(this);
        mFramWebview.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webViewAroundBody(this, webView, null);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        chromeClient = new ProgressChromeClient(this, mProgress, (view, pageTitle) -> {
            if (TextUtils.isEmpty(tmpTitle) && TextUtils.isEmpty(title) && mTopBarText != null) {
                mTopBarText.setText(pageTitle);
            }
        });
        webView.setWebChromeClient(chromeClient);
        mTopBarText.setText(title);
        mTopBarBack.setOnClickListener(v -> back());
        mTopBarClose.setOnClickListener(v -> onCloseClick());
        mLoadingView.setOnLoadingBtnClickListener(this);
        xRefreshView.setXRefreshViewListener(new RefreshListener(this));
    }

    /**
     * The web view's settings (the call the settings aspect wraps).
     */
    static WebSettings webViewAroundBody(BaseBrowerActivity activity, WebView webView, JoinPoint joinPoint) {
        return webView.getSettings();
    }

    public void loadUrl(String pageUrl) {
        this.url = pageUrl;
        LoadUrlManager.getInstance(this).loadUrl(webView, mLoadingView, pageUrl);
    }

    /**
     * Loads the page again (pull to refresh).
     */
    public void refresh() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        mLoadingView.showLoading();
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    /**
     * The top bar type a url asks for with its topbar_type parameter (TOPBAR_NORMAL when none).
     */
    protected int getTopbarType(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return TOPBAR_NORMAL;
        }
        try {
            String type = Uri.parse(pageUrl).getQueryParameter("topbar_type");
            return TextUtils.isEmpty(type) ? TOPBAR_NORMAL : Integer.parseInt(type);
        } catch (Exception e) {
            return TOPBAR_NORMAL;
        }
    }

    protected void switchTopbar(int type) {
        topbarType = type;
        if (mRlTopBar == null) {
            return;
        }
        boolean transparent = type == TOPBAR_TRANSPARENT;
        mRlTopBar.setVisibility(type == TOPBAR_NONE ? View.GONE : View.VISIBLE);
        mRlTopBar.setBackgroundColor(transparent ? 0 : 0xFFFFFFFF);
        mIvTopBarBack.setVisibility(transparent ? View.GONE : View.VISIBLE);
        mIvTopBarBackWhite.setVisibility(transparent ? View.VISIBLE : View.GONE);
        mIvTopBarClose.setVisibility(transparent ? View.GONE : View.VISIBLE);
        mIvTopBarCloseWhite.setVisibility(transparent ? View.VISIBLE : View.GONE);
        mTopBarText.setVisibility(transparent ? View.GONE : View.VISIBLE);
    }

    /**
     * A title that stands until the next page; an empty one lets the page's own title show.
     */
    protected void setTmpTitle(String tmpTitle) {
        this.tmpTitle = tmpTitle;
        if (!TextUtils.isEmpty(tmpTitle) && mTopBarText != null) {
            mTopBarText.setText(tmpTitle);
        }
    }

    @Override
    public void back() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
