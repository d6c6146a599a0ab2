package com.android.dingtalk.share.ddsharemodule.message;

/**
 * Stand-in for the DingTalk share SDK, which no registry serves: a message with its title,
 * text, thumbnail and the media object it carries.
 */
public class DDMediaMessage {
    public String mTitle;
    public String mContent;
    public String mThumbUrl;
    public byte[] mThumbData;
    public IMediaObject mMediaObject;

    public interface IMediaObject {
    }
}
