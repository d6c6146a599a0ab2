package com.oblatia.framework.share.sdk.util;

import com.oblatia.framework.share.sdk.log.ShareLog;

/**
 * Logs the share results of the web share screen.
 */
public class ShareLogger {

    public static void log(String tag, String msg) {
        ShareLog.info(tag, msg);
    }
}
