package com.oblatia.framework.ui.webview;

import android.content.DialogInterface;

import com.tencent.smtt.sdk.WebView;

/**
 * Backing out of the upload progress dialog tells the page its picture upload was abandoned.
 */
class UploadCancelListener implements DialogInterface.OnCancelListener {
    final WebViewJsBridge bridge;

    UploadCancelListener(WebViewJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (bridge.webView != null) {
            OblaTiaJSBridgeUtil.getInstance().dispatchListener((WebView) bridge.webView, "onChooseImage",
                    "{\"status\":\"cancel\"}");
        }
    }
}
