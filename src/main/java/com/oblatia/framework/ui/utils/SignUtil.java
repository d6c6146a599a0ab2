package com.oblatia.framework.ui.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs request URLs: hash() is the SHA-256 of the text in hex, sign() the HMAC-SHA256 of it with
 * the key, in Base64. The app's own signing key is not part of this tree; DEFAULT_KEY holds a
 * placeholder in its place.
 */
public class SignUtil {

    public static final String DEFAULT_KEY = "YOUR_SIGNING_SECRET";

    public static String hash(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder builder = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    public static String sign(String hash, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.encodeToString(mac.doFinal(hash.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
