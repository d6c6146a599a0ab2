package com.oblatia.framework.share.sdk.media;

/**
 * A piece of media in a share: where it is (a URL) and its thumbnail's URL.
 */
public abstract class MeetyouediaObject {
    protected String url;
    protected String thumbUrl;

    protected MeetyouediaObject(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
