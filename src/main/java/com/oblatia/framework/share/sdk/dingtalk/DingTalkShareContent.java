package com.oblatia.framework.share.sdk.dingtalk;

import android.text.TextUtils;

import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDTextMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.oblatia.framework.share.sdk.BaseShareContent;
import com.oblatia.framework.share.sdk.ShareContent;

/**
 * A share as DingTalk's request: a page (with title, text and thumbnail), an image alone, or text.
 */
public class DingTalkShareContent extends BaseShareContent {

    public DingTalkShareContent(ShareContent content) {
        super(content);
    }

    public SendMessageToDD.Req buildRequest() {
        DDMediaMessage message = new DDMediaMessage();
        message.mTitle = !TextUtils.isEmpty(getTitle()) ? getTitle() : getDefaultTitle();
        message.mContent = getText();
        if (!TextUtils.isEmpty(getTargetUrl())) {
            DDWebpageMessage page = new DDWebpageMessage();
            page.mUrl = getTargetUrl();
            message.mMediaObject = page;
            if (getImage() != null && getImage().isUrlMedia()) {
                message.mThumbUrl = getImage().toUrl();
            }
        } else if (getImage() != null) {
            DDImageMessage image = new DDImageMessage();
            if (getImage().isUrlMedia()) {
                image.mImageUrl = getImage().toUrl();
            } else {
                image.mImagePath = getImage().asFile().getAbsolutePath();
            }
            message.mMediaObject = image;
        } else if (!TextUtils.isEmpty(getText())) {
            DDTextMessage text = new DDTextMessage();
            text.mText = getText();
            message.mMediaObject = text;
        }
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = message;
        req.mTransaction = String.valueOf(System.currentTimeMillis());
        return req;
    }
}
