package com.oblatia.sdk.core;

/**
 * One-way digests of texts (MD5, lower-case hex).
 */
public class EncryptUtils {

    public static String encrypt(String text) {
        return CryptoUtils.digest(text);
    }
}
