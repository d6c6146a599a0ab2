package com.oblatia.framework.ui.webview;

import com.oblatia.framework.imageuploader.ImageUploaderResultListener;
import com.oblatia.framework.imageuploader.a.PartInfo;
import com.oblatia.framework.ui.widgets.dialog.DialogUtils;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

/**
 * Result of uploading the picture a page asked for: the progress dialog closes and the page's
 * "onChooseImage" listeners get the local path and the uploaded object's key (or the failure).
 */
class ImageUploadCallback implements ImageUploaderResultListener {
    final WebViewJsBridge bridge;
    final String path;

    ImageUploadCallback(WebViewJsBridge bridge, String path) {
        this.bridge = bridge;
        this.path = path;
    }

    @Override
    public void onSuccess(PartInfo partInfo) {
        notifyPage("success", partInfo == null ? "" : partInfo.getObjectKey());
    }

    @Override
    public void onFail(PartInfo partInfo) {
        notifyPage("fail", "");
    }

    @Override
    public void onProcess(String filePath, int percent) {
    }

    private void notifyPage(String status, String key) {
        try {
            if (bridge.activity != null) {
                DialogUtils.dismissDialog(bridge.activity);
            }
            if (bridge.webView == null) {
                return;
            }
            JSONObject result = new JSONObject();
            result.put("status", status);
            result.put("path", path);
            result.put("key", key == null ? "" : key);
            OblaTiaJSBridgeUtil.getInstance().dispatchListener((WebView) bridge.webView, "onChooseImage", result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
