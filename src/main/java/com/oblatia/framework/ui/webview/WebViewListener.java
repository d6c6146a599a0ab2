package com.oblatia.framework.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's hooks into the web screens, set with WebViewController.init: the activity's life
 * cycle, the share button, and the JSON results pages hand over (handleResult returns true when
 * the app handled it).
 */
public interface WebViewListener {
    void onCreate(WebViewActivity activity, Bundle savedInstanceState);

    void onActivityResult(WebViewActivity activity, int requestCode, int resultCode, Intent data);

    void onDestroy();

    void onShare(Activity activity, WebViewDO webViewDO);

    boolean handleResult(Activity activity, WebViewDO webViewDO);
}
