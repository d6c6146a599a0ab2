// Stand-in for the DingTalk share SDK, which no registry serves; only the members the app calls.
package com.android.dingtalk.share.ddsharemodule.message;

/**
 * An image to share: its URL or its local path.
 */
public class DDImageMessage implements DDMediaMessage.IMediaObject {
    public String mImageUrl;
    public String mImagePath;
}
