package com.oblatia.framework.share.sdk;

import android.text.TextUtils;

import com.oblatia.framework.share.sdk.media.QuavolixImage;
import com.oblatia.framework.share.sdk.media.QuavolixMusic;
import com.oblatia.framework.share.sdk.media.QuavolixVideo;

import java.io.File;

/**
 * A ShareContent as a platform's share parameters read it. The share type: 1 text or a page
 * without image, 2 an image alone, 3 a page with an image, 4 music, 5 video.
 */
public class BaseShareContent {

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_TEXT_IMAGE = 3;
    public static final int TYPE_MUSIC = 4;
    public static final int TYPE_VIDEO = 5;

    private final String title;
    private final String text;
    private String targetUrl;
    private final QuavolixImage image;
    private QuavolixMusic music;
    private QuavolixVideo video;

    public BaseShareContent(ShareContent content) {
        title = content != null ? content.getTitle() : null;
        text = content != null ? content.getText() : null;
        targetUrl = content != null ? content.getTargetUrl() : null;
        if (content != null && !TextUtils.isEmpty(content.getLocalImage()) && new File(content.getLocalImage()).exists()) {
            image = new QuavolixImage(new File(content.getLocalImage()));
        } else if (content != null && !TextUtils.isEmpty(content.getImageUrl())) {
            image = new QuavolixImage(content.getImageUrl());
        } else {
            image = null;
        }
    }

    public int getShareType() {
        if (music != null) {
            return TYPE_MUSIC;
        }
        if (video != null) {
            return TYPE_VIDEO;
        }
        if (image != null) {
            return TextUtils.isEmpty(targetUrl) ? TYPE_IMAGE : TYPE_TEXT_IMAGE;
        }
        return TYPE_TEXT;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Used when the content has no title: the start of its text.
     */
    public String getDefaultTitle() {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.length() > 30 ? text.substring(0, 30) : text;
    }

    public String getText() {
        return text;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public QuavolixImage getImage() {
        return image;
    }

    public QuavolixMusic getMusic() {
        return music;
    }

    public QuavolixVideo getVideo() {
        return video;
    }
}
