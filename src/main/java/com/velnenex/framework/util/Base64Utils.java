package com.velnenex.framework.util;

import com.oblatia.framework.util.Base64Str;

/**
 * Base64 of message payloads and URI params (see Base64Str).
 */
public class Base64Utils {

    public static byte[] encode(byte[] data) {
        return Base64Str.encode(data);
    }

    public static byte[] decode(byte[] data) {
        return Base64Str.decode(data);
    }

    public static byte[] decode(String data) {
        return Base64Str.decode(data);
    }
}
