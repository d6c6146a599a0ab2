package com.syrora.http.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts data for the web pages: AES (ECB, PKCS5 padding) with the page's key (its UTF-8 bytes,
 * zero-padded or cut to 16), Base64 without line breaks.
 */
public class EncryptCenter {

    private static volatile EncryptCenter instance;

    public static EncryptCenter getInstance() {
        if (instance == null) {
            synchronized (EncryptCenter.class) {
                if (instance == null) {
                    instance = new EncryptCenter();
                }
            }
        }
        return instance;
    }

    public String encrypt(String data, String key) throws Exception {
        byte[] keyBytes = Arrays.copyOf((key == null ? "" : key).getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        byte[] encrypted = cipher.doFinal((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
