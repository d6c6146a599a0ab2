/*
 * Encrypts and decrypts text with DES in CBC mode with PKCS5 padding, and carries the ciphertext
 * as Base64 text. createDesCipher turns a key string into an initialized Cipher, using its first 8
 * UTF-8 bytes as both the DES key and the IV. The encrypt methods run UTF-8 bytes through doFinal
 * and Base64-encode the result, and the decrypt methods reverse those steps. The WithCipher
 * variants take a prepared cipher and return the text unchanged when it is null. The hex helpers
 * are separate from the cipher path.
 */
package com.oblatia.framework.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加解密工具
 */
public class CipherUtils {

    @Deprecated
    public static String encryptDesHex(String value, String key) throws Exception {
        Cipher cipher = createDesCipher(key, Cipher.ENCRYPT_MODE);
        byte[] result = cipher.doFinal(value.getBytes("UTF-8"));
        return base64Encode(result);
    }

    @Deprecated
    public static String decryptDesHex(String value, String key) throws Exception {
        // Decryption only inverts encryptDesHex when both calls use the same key string, because
        // the key also supplies the IV.
        byte[] decodeBase64 = base64Decode(value);
        Cipher cipher = createDesCipher(key, Cipher.DECRYPT_MODE);
        byte[] decryptedData = cipher.doFinal(decodeBase64);
        // The plaintext is decoded with the platform default charset, while encryption encoded it
        // as UTF-8.
        String decryptedString = new String(decryptedData);
        return decryptedString;
    }

    @NonNull
    public static Cipher createDesCipher(String key, int cipherMode) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, UnsupportedEncodingException, InvalidKeySpecException, InvalidAlgorithmParameterException {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // DESKeySpec reads only the first 8 bytes and throws InvalidKeyException when the key has
        // fewer than 8 UTF-8 bytes, so any longer key that shares those 8 bytes gives the same
        // cipher.
        DESKeySpec desKeySpec = new DESKeySpec(key
                .getBytes("UTF-8"));
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("DES");
        Key deskey = keyfactory.generateSecret(desKeySpec);

        // The IV is the same 8 key bytes, so for a fixed key, equal plaintexts always give equal
        // ciphertext.
        cipher.init(cipherMode, deskey,
                new IvParameterSpec(key.getBytes("UTF-8"), 0, 8));

        return cipher;
    }


    public static byte[] hexToBytes(String src) {
        // An odd trailing character is dropped; "0aff" gives {0x0a, (byte) 0xff}, which is -1.
        int l = src.length() / 2;
        byte[] ret = new byte[l];
        for (int i = 0; i < l; i++) {
            // Throws NumberFormatException when a pair is not hex.
            ret[i] = (byte) Integer.valueOf(src.substring(i * 2, i * 2 + 2), 16).byteValue();
        }
        return ret;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static byte[] base64Decode(String value) {
        return Base64.decode(value, Base64.DEFAULT);
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static String base64Encode(byte[] value) {
        // With Base64.DEFAULT the output contains line breaks and a trailing newline.
        return Base64.encodeToString(value, Base64.DEFAULT);
    }

    public static String bytesToHex(byte[] buf) {
        StringBuffer strbuf = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            // Masking with 0xff turns a negative byte into 0..255, so -1 becomes "ff" and not
            // "ffffffff".
            int t = buf[i] & 0xff;
            String value = Integer.toHexString(t);
            // Single-digit values get a leading zero, so 5 becomes "05" and each byte always takes
            // two lowercase characters.
            if (value.length() < 2) {
                value = "0" + value;
            }
            strbuf.append(value);
        }
        return strbuf.toString();
    }

    public static String encryptWithCipher(String originalInfo, Cipher cipher) throws UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException {
        if (cipher == null) {
            return originalInfo;
        }
        byte[] result = cipher.doFinal(originalInfo.getBytes("UTF-8"));
        return base64Encode(result);
    }

    public static String decryptWithCipher(String originalInfo, Cipher cipher) throws Exception {
        if (cipher == null) {
            return originalInfo;
        }
        byte[] decodeBase64 = base64Decode(originalInfo);
        byte[] decryptedData = cipher.doFinal(decodeBase64);
        String decryptedString = new String(decryptedData);
        return decryptedString;
    }

}
