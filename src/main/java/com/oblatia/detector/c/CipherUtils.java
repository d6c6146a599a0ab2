/*
 * Turns byte data into Base64 ciphertext and back, building a secret key from a caller-supplied
 * string on each call. Every failure, from key setup to padding, surfaces as an IOException
 * wrapping the cause. The two decrypt methods run the same steps and differ only in returning raw
 * bytes or UTF-8 text.
 */
package com.oblatia.detector.c;

import android.util.Base64;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {

    public static String encrypt(String desKey, byte[] data) throws IOException {
        try {
            // DESKeySpec reads only the first 8 bytes of the key string's platform-default
            // encoding and throws if there are fewer, which the catch turns into an IOException.
            DESKeySpec spec = new DESKeySpec(desKey.getBytes());
            SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(spec);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // Flag 0 is Base64.DEFAULT, so the encoded text is wrapped with line terminators.
            return Base64.encodeToString(cipher.doFinal(data), 0);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public static byte[] decryptBytes(String desKey, byte[] data, int length) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            SecretKeySpec key = new SecretKeySpec(desKey.getBytes("utf-8"), "DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] bs = cipher.doFinal(data);
            // Keeps only the first length bytes of the plaintext; a length below zero or beyond
            // the plaintext size throws, and is reported as an IOException.
            byte[] bytes = new byte[length];
            System.arraycopy(bs, 0, bytes, 0, length);
            return bytes;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public static String decryptToString(String desKey, byte[] data, int length) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            SecretKeySpec key = new SecretKeySpec(desKey.getBytes("utf-8"), "DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] bs = cipher.doFinal(data);
            byte[] bytes = new byte[length];
            System.arraycopy(bs, 0, bytes, 0, length);
            return new String(bytes, "utf-8");
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
