/*
 * Implements the share controller's result callback for a TranscultShareActivity. Each success or
 * failure is turned into a JSON result and sent to the top web view's share/do listener and to
 * ShareResultNotifier, and then the activity is finished. Both outcomes clear activity.isSharing
 * first. The edit-view-disappear callback only finishes the activity.
 */
package com.oblatia.framework.share.ui;

import com.oblatia.app.common.share.ShareResultNotifier;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.controller.ShareResultCallback;
import com.oblatia.framework.share.sdk.util.ShareLogger;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.webview.WebViewEvent;

import org.greenrobot.eventbus.EventBus;

class ShareResultHandler implements ShareResultCallback {
    final TranscultShareActivity activity;

    ShareResultHandler(TranscultShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(ShareType shareType) {
    }

    @Override
    public void onSuccess(ShareType shareType) {
        activity.isSharing = false;
        int actionType = shareType.getShareType();
        String jsonString = activity.buildShareResult(actionType, true);
        // Only the success path posts a WebViewEvent for the shared URL, logs the JSON and shows
        // the success toast; the failure path skips all three.
        EventBus.getDefault().post(
                new WebViewEvent(101, activity.shareParams.getUrl(), ""));
        OblaTiaJSBridgeUtil.getInstance().dispatchListener(
                ProtocolUIManager.getInstance().getTopWebView(), "share/do", jsonString);
        ShareLogger.log("TranscultShareActivity", jsonString);
        ShareResultNotifier.getInstance().notifyResult(jsonString);
        ToastUtils.showResToast(activity.context, R.string.share_success);
        activity.finish();
    }

    @Override
    public void onFailed(ShareType shareType, int error, String message) {
        activity.isSharing = false;
        String jsonString = activity.buildShareResult(shareType.getShareType(), false);
        OblaTiaJSBridgeUtil.getInstance().dispatchListener(
                ProtocolUIManager.getInstance().getTopWebView(), "share/do", jsonString);
        ShareResultNotifier.getInstance().notifyResult(jsonString);
        activity.finish();
    }

    @Override
    public void onEditViewDisappear(ShareType shareType) {
        activity.finish();
    }
}
