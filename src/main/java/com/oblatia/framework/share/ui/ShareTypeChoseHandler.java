/*
 * Runs the app-side action for the share type picked in a share dialog, on behalf of a
 * TranscultShareActivity. Every call first marks the activity as having a chosen type, which
 * FinishOnCancelListener's dismiss check reads. It then records the type and tests it against a
 * series of independent ifs, several of which finish the activity. The possibly modified shareInfo
 * is returned, and the calling dialog stores it as its new shareInfo.
 */
package com.oblatia.framework.share.ui;

import com.oblatia.app.common.share.ShareConfig;
import com.oblatia.app.common.share.ShareResultNotifier;
import com.oblatia.app.common.share.protocol.ShareFuncStub;
import com.oblatia.dilutions.QuavolixDilutions;
import com.velnenex.framework.base.FrameworkApplication;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.ShareTypeChoseListener;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.webview.WebViewEvent;
import com.oblatia.sdk.core.StringUtils;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;

class ShareTypeChoseHandler implements ShareTypeChoseListener {
    final TranscultShareActivity activity;

    ShareTypeChoseHandler(TranscultShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public BaseShareInfo onShareTypeChose(ShareType shareType, BaseShareInfo shareInfo) {
        activity.shareTypeChosen = true;
        activity.chosenShareType = shareType.getShareType();
        activity.onShareTypeChosen(activity.chosenShareType);
        // The suffix is appended each time SINA is chosen while the config flag is on. Choosing
        // SINA twice on the same info therefore adds the suffix twice.
        if (ShareConfig.isSinaSuffixEnabled() && shareType == ShareType.SINA) {// Sina Weibo gets an extra suffix on the content
            shareInfo.setContent(shareInfo.getContent() + FrameworkApplication.getApplication().getString(
                    R.string.share_TranscultShareActivity_string_1));
        }
        // SHARE_TALK acts only when the info has a URI. A showImage value of 1 shares with an
        // image; any other value opens the activity's share-talk URI.
        if (shareType == ShareType.SHARE_TALK && shareInfo.getUri() != null) {

            if (activity.shareParams.getShowImage() == 1) {
                activity.shareTalkWithImage(shareInfo);
            } else {
                QuavolixDilutions.getInstance().open(activity.getShareTalkUri());
            }
        }
        // Because of short-circuit evaluation, the clipboard copy runs only for COPY_URL. A failed
        // copy leaves the activity open and reports no result.
        if (shareType == ShareType.COPY_URL && StringUtils.copyToClipboard(activity.context, shareInfo.getUrl())) {
            ToastUtils.showResToast(activity.context, R.string.copy_already);
            // Errors while building or delivering the result are printed and do not stop the
            // finish below.
            try {
                activity.isSharing = false;
                String jsonString = activity.buildShareResult(activity.chosenShareType, true);
                ShareResultNotifier.getInstance().notifyResult(jsonString);
                OblaTiaJSBridgeUtil.getInstance().dispatchListener(
                        ProtocolUIManager.getInstance().getTopWebView(), "share/do", jsonString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.finish();
        }
        if (shareType == ShareType.REFRESH_URL) {
            EventBus.getDefault().post(
                    new WebViewEvent(12, activity.shareParams.getUrl(), ""));
            activity.finish();
        }
        // REPORT_URL and SAVE_IMAGE call into the activity but do not finish it here.
        if (shareType == ShareType.REPORT_URL) {
            activity.showReportMenu(shareInfo);
        }
        if (shareType == ShareType.FAVORITE_TIP || shareType == ShareType.FAVORITED_TIP) {
            OblaTiaJSBridgeUtil.getInstance().dispatchListener(
                    (WebView) ProtocolUIManager.getInstance().getTopWebView(), "tips/collectClick", "");
            activity.finish();
        }
        if (shareType == ShareType.REPORT_ERROR) {
            ProtocolInterpreter.getDefault().create(ShareFuncStub.class)
                    .openFeedBackActivity(shareInfo.getShowReportErrorTypeID(), shareInfo.getShowReportErrorTitle());
            activity.finish();
        }
        if (shareType == ShareType.FEED_BACK) {
            OblaTiaJSBridgeUtil.getInstance().dispatchListener(
                    (WebView) ProtocolUIManager.getInstance().getTopWebView(), "tips/feedbackClick", "");
            activity.finish();
        }
        if (shareType == ShareType.SAVE_IMAGE) {
            activity.saveImage(shareInfo);
        }
        // The info is returned even after finish, because the dialog's click listener keeps it as
        // shareInfo and checks it for null and for a no-share message.
        return shareInfo;
    }
}
