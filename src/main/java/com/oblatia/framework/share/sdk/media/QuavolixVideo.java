package com.oblatia.framework.share.sdk.media;

/**
 * A video to share: its URL and its thumbnail.
 */
public class QuavolixVideo extends MeetyouediaObject {
    private QuavolixImage videoThumb;

    public QuavolixVideo(String url) {
        super(url);
    }

    public QuavolixImage getVideoThumb() {
        return videoThumb;
    }

    public void setVideoThumb(QuavolixImage videoThumb) {
        this.videoThumb = videoThumb;
    }
}
