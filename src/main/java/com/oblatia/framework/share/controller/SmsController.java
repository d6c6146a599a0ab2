package com.oblatia.framework.share.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.data.BaseShareInfo;

/**
 * Shares by text message: opens the messaging app with the content and the link as the body.
 */
public class SmsController extends ShareItemController {

    public SmsController(Activity activity, BaseShareInfo shareInfo) {
        super(activity, shareInfo);
    }

    @Override
    public ShareType getShareType() {
        return ShareType.SMS;
    }

    @Override
    public void share() {
        if (shareInfo == null) {
            notifyFailed(ERROR_SHARE, "share content empty");
            return;
        }
        notifyStart();
        StringBuilder body = new StringBuilder();
        if (!TextUtils.isEmpty(shareInfo.getContent())) {
            body.append(shareInfo.getContent());
        }
        if (!TextUtils.isEmpty(shareInfo.getUrl())) {
            if (body.length() > 0) {
                body.append(' ');
            }
            body.append(shareInfo.getUrl());
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", body.toString());
            activity.startActivity(intent);
            notifySuccess();
        } catch (Exception e) {
            notifyFailed(ERROR_SHARE, e.getMessage());
        }
    }
}
