// Stand-in for the DingTalk share SDK, which no registry serves; only the members the app calls.
package com.android.dingtalk.share.ddsharemodule.message;

/**
 * A web page to share: its URL.
 */
public class DDWebpageMessage implements DDMediaMessage.IMediaObject {
    public String mUrl;
}
