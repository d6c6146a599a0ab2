package com.oblatia.sdk.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The text form of data the app writes to its own files: encode() turns text into Base64 of its
 * UTF-8 bytes and decode() turns it back.
 */
public class StringCodec {

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The text of an encode() result; null for null or for text that is not Base64. */
    public static String decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
