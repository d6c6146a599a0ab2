package com.oblatia.framework.share.controller;

import android.app.Activity;
import android.text.TextUtils;

import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.share.sdk.QuavolixShareListener;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.framework.share.sdk.ShareSdk;
import com.oblatia.framework.ui.utils.ToastUtils;

/**
 * The share of one BaseShareInfo to one platform: {@link #share()} hands it to the platform
 * through ShareSdk and reports start, success and failure to the result callback.
 */
public abstract class ShareItemController {

    public static final int ERROR_SHARE = -1;
    public static final int ERROR_CANCEL = -2;

    protected final Activity activity;
    protected BaseShareInfo shareInfo;
    protected ShareResultCallback shareResultCallback;

    public ShareItemController(Activity activity, BaseShareInfo shareInfo) {
        this.activity = activity;
        this.shareInfo = shareInfo;
    }

    public abstract ShareType getShareType();

    public void setShareResultCallback(ShareResultCallback shareResultCallback) {
        this.shareResultCallback = shareResultCallback;
    }

    public ShareResultCallback getShareResultCallback() {
        return shareResultCallback;
    }

    public BaseShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(BaseShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Shares the info now.
     */
    public void share() {
        if (shareInfo == null) {
            notifyFailed(ERROR_SHARE, "share content empty");
            return;
        }
        ShareSdk.get(activity).share(activity, getShareType().getShareMedia(), buildShareContent(),
                new ResultListener());
    }

    protected ShareContent buildShareContent() {
        return new ShareContent(shareInfo);
    }

    protected void notifyStart() {
        if (shareResultCallback != null) {
            shareResultCallback.onStart(getShareType());
        }
    }

    protected void notifySuccess() {
        if (shareResultCallback != null) {
            shareResultCallback.onSuccess(getShareType());
        }
    }

    protected void notifyFailed(int error, String message) {
        if (shareResultCallback != null) {
            shareResultCallback.onFailed(getShareType(), error, message);
        }
    }

    private class ResultListener implements QuavolixShareListener {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            notifyStart();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            notifySuccess();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null && !TextUtils.isEmpty(t.getMessage())) {
                ToastUtils.showToast(activity, t.getMessage());
            }
            notifyFailed(ERROR_SHARE, t != null ? t.getMessage() : null);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            notifyFailed(ERROR_CANCEL, "cancel");
        }
    }
}
