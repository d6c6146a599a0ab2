package com.oblatia.framework.util;

import android.util.Base64;

/**
 * Base64 for message payloads and URI params ("...?params=&lt;base64 json&gt;"): standard alphabet,
 * no line breaks. Input that is not valid Base64 decodes to an empty array.
 */
public class Base64Str {

    public static byte[] encode(byte[] data) {
        if (data == null) {
            return new byte[0];
        }
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        if (data == null) {
            return new byte[0];
        }
        try {
            return Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    public static byte[] decode(String data) {
        if (data == null) {
            return new byte[0];
        }
        return decode(data.getBytes());
    }

    public static byte[] decodeBytes(byte[] data) {
        return decode(data);
    }
}
