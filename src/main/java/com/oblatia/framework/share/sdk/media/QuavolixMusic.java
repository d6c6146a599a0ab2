package com.oblatia.framework.share.sdk.media;

/**
 * Music to share: its URL and its thumbnail.
 */
public class QuavolixMusic extends MeetyouediaObject {
    private QuavolixImage musicThumb;

    public QuavolixMusic(String url) {
        super(url);
    }

    public QuavolixImage getMusicThumb() {
        return musicThumb;
    }

    public void setMusicThumb(QuavolixImage musicThumb) {
        this.musicThumb = musicThumb;
    }
}
