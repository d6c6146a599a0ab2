package com.velnenex.app.common.util;

import com.oblatia.sdk.core.CryptoUtils;

/**
 * MD5 of a text (lower-case hex).
 */
public class Md5Util {
    public static String md5(String text) {
        return CryptoUtils.digest(text);
    }
}
