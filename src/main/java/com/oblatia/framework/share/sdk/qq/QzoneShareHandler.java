package com.oblatia.framework.share.sdk.qq;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.oblatia.framework.share.R;
import com.oblatia.framework.share.sdk.BaseShareContent;
import com.oblatia.framework.share.sdk.QuavolixShareListener;
import com.oblatia.framework.share.sdk.QueuedWork;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.oblatia.framework.share.sdk.ShareContent;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * Shares to Qzone through the Tencent SDK: a page (with its image) goes as a Qzone share, an
 * image or text without a page as a Qzone post.
 */
public class QzoneShareHandler extends QuavolixTencentSSOHandler {

    private static final int REQUEST_QZONE_SHARE = 10104;

    QuavolixShareListener shareListener;

    IUiListener createUiListener(QuavolixShareListener listener) {
        return new QzoneUiListener(this, listener);
    }

    @Override
    public boolean isInstalled() {
        return tencent != null && tencent.isSupportSSOLogin(activityRef.get());
    }

    @Override
    public boolean isSupportShare() {
        return true;
    }

    @Override
    public int getRequestCode() {
        return REQUEST_QZONE_SHARE;
    }

    @Override
    public boolean share(ShareContent content, QuavolixShareListener listener) {
        this.shareListener = listener;
        if (!validTencent() || !isInstalled()) {
            if (listener != null) {
                listener.onShareError(SHARE_MEDIA.QZONE, new Throwable(getContext().getString(R.string.share_QuavolixQQSsoHandler_string_1)));
            }
            return false;
        }
        BaseShareContent params = new BaseShareContent(content);
        Bundle bundle = new Bundle();
        bundle.putString("title", !TextUtils.isEmpty(params.getTitle()) ? params.getTitle() : params.getDefaultTitle());
        bundle.putString("summary", params.getText());
        ArrayList<String> images = new ArrayList<>();
        if (params.getImage() != null) {
            images.add(params.getImage().isUrlMedia() ? params.getImage().toUrl() : params.getImage().asFile().toString());
        }
        bundle.putStringArrayList("imageUrl", images);
        if (!TextUtils.isEmpty(params.getTargetUrl())) {
            bundle.putInt("req_type", 1);
            bundle.putString("targetUrl", params.getTargetUrl());
            QueuedWork.post(new ShareToQzoneTask(this, bundle));
        } else {
            bundle.putInt("req_type", 3);
            QueuedWork.post(new PublishToQzoneTask(this, bundle));
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_QZONE_SHARE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, createUiListener(shareListener));
        }
    }

    @Override
    protected void onActivityDestroy() {
        shareListener = null;
    }
}
