package com.oblatia.framework.ui.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Cache keys for URLs and module names: the MD5 of the text in lower-case hex, safe as a file
 * name and as a preference key.
 */
public class CacheKeyUtils {

    public static String getKey(String text) {
        if (text == null) {
            text = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
