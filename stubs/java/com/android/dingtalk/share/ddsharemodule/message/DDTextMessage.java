// Stand-in for the DingTalk share SDK, which no registry serves; only the members the app calls.
package com.android.dingtalk.share.ddsharemodule.message;

/**
 * Text to share.
 */
public class DDTextMessage implements DDMediaMessage.IMediaObject {
    public String mText;
}
