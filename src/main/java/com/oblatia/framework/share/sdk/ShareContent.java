package com.oblatia.framework.share.sdk;

import com.oblatia.framework.share.data.BaseShareInfo;

/**
 * What a handler shares: title, text, the page it links to, and the image (a URL or a local
 * file).
 */
public class ShareContent {
    public String mTitle;
    public String mText;
    public String mTargetUrl;
    public String mImageUrl;
    public String mLocalImage;

    public ShareContent() {
    }

    public ShareContent(BaseShareInfo info) {
        if (info != null) {
            mTitle = info.getTitle();
            mText = info.getContent();
            mTargetUrl = info.getUrl();
            mImageUrl = info.getImageUrl();
            mLocalImage = info.getLocalImage();
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getLocalImage() {
        return mLocalImage;
    }
}
