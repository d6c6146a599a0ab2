package com.velnenex.period.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.ui.R;

/**
 * A plain web page under the app's title bar (agreements, policies, help pages).
 */
public class WebActivity extends MenstrualBaseActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    private WebView webView;

    public static void entryActivity(String title, String url) {
        Context context = AppContextProvider.getContext();
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_period_web_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        titleBarCommon.setTitle(intent.getStringExtra(EXTRA_TITLE));
        webView = (WebView) findViewById(R.id.period_web_view);
        webView.setWebViewClient(new WebViewClient());
        String url = intent.getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
