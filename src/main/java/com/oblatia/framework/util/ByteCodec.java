package com.oblatia.framework.util;

/**
 * Decodes the Base64 payloads of pushed messages.
 */
public class ByteCodec {

    public static byte[] decode(byte[] data) {
        return Base64Str.decode(data);
    }

    public static byte[] decode(String data) {
        return Base64Str.decode(data);
    }

    public static byte[] encode(byte[] data) {
        return Base64Str.encode(data);
    }
}
