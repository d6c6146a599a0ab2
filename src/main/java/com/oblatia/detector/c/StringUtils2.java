package com.oblatia.detector.c;

import android.text.TextUtils;

public class StringUtils2 {
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isBlank(String str) {
        return isEmpty(trimOrNull(str));
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String trimOrNull(String src) {
        if (src == null) {
            return null;
        }
        return src.trim();
    }

    @Deprecated
    public static String empty(int len) {
        return "";
    }

    public static boolean equals(String s1, String s2) {
        return TextUtils.equals(s1, s2);
    }

    public static byte[] bitwiseNot(byte[] data) {
        byte[] inverted = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            inverted[i] = (byte) (~data[i]);
        }
        return inverted;
    }

    public static String toHex(byte[] data) throws Exception {
        int length = data.length;
        StringBuffer stringBuffer = new StringBuffer(length * 2);
        for (int i = 0; i < length; i++) {
            int value = data[i];
            while (value < 0) {
                value += 256;
            }
            if (value < 16) {
                stringBuffer.append("0");
            }
            stringBuffer.append(Integer.toString(value, 16));
        }
        return stringBuffer.toString();
    }

    public static byte[] hexToBytes(String str) throws Exception {
        byte[] bytes = str.getBytes();
        int length = bytes.length;
        byte[] result = new byte[(length / 2)];
        for (int i = 0; i < length; i += 2) {
            result[i / 2] = (byte) Integer.parseInt(new String(bytes, i, 2), 16);
        }
        return result;
    }

    public static String toInvertedHex(String str)
            throws Exception {
        return toHex(bitwiseNot(str.getBytes()));
    }

    public static String fromInvertedHex(String str) throws Exception {
        return new String(bitwiseNot(hexToBytes(str)));
    }

}
