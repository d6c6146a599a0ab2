package com.oblatia.sdk.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.security.MessageDigest;
import java.util.List;

/**
 * String checks and conversions.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isBlank(String str) {
        return isEmpty(trimOrNull(str));
    }

    public static boolean isNull(String str) {
        return isEmpty(str) || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isEqual(String s1, String s2) {
        return TextUtils.equals(s1, s2);
    }

    public static String valueOf(int value) {
        return String.valueOf(value);
    }

    /** The number as text. */
    public static String normalize(int value) {
        return String.valueOf(value);
    }

    public static String normalize(long value) {
        return String.valueOf(value);
    }

    public static int toInt(String str) {
        return parseInt(str);
    }

    /** A time text or number as millis; see parseLong for numbers. */
    public static long toTimestamp(String str) {
        return parseLong(str);
    }

    public static String join(List<?> items, String separator) {
        StringBuilder builder = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(item);
            }
        }
        return builder.toString();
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


    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }

    public static boolean isNullOrEmpty(String str) {
        return isEmpty(str) || "null".equalsIgnoreCase(str);
    }

    public static boolean hasBlank(String str) {
        return isBlank(str);
    }

    public static boolean isSame(String s1, String s2) {
        return TextUtils.equals(s1, s2);
    }

    public static boolean equalsText(String s1, String s2) {
        return TextUtils.equals(s1, s2);
    }

    public static boolean equalsNullSafe(String s1, String s2) {
        return nullToEmpty(s1).equals(nullToEmpty(s2));
    }

    public static boolean equalsIgnoreCase(String s1, String s2) {
        if (s1 == null || s2 == null) {
            return s1 == s2;
        }
        return s1.equalsIgnoreCase(s2);
    }

    public static boolean contains(String str, String part) {
        return str != null && part != null && str.contains(part);
    }

    public static boolean startsWith(String str, String prefix) {
        return str != null && prefix != null && str.startsWith(prefix);
    }

    public static boolean containsWhitespace(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (Character.isWhitespace(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasLetterAndDigit(String str) {
        if (str == null) {
            return false;
        }
        boolean letter = false;
        boolean digit = false;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isDigit(c)) {
                digit = true;
            } else if (Character.isLetter(c)) {
                letter = true;
            }
        }
        return letter && digit;
    }

    /** A channel code made of digits only is a special channel id. */
    public static boolean isSpecialChannelId(String channelCode) {
        if (isEmpty(channelCode)) {
            return false;
        }
        for (int i = 0; i < channelCode.length(); i++) {
            if (!Character.isDigit(channelCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    public static String buildString(Object... parts) {
        return concat(parts);
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    public static String valueOf(Object value) {
        return String.valueOf(value);
    }

    public static String toStr(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static String intToString(int value) {
        return String.valueOf(value);
    }

    public static String normalize(String str) {
        return str == null ? "" : str.trim();
    }

    public static int parseInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long toLong(String str) {
        return parseLong(str);
    }

    public static long getLong(String str) {
        return parseLong(str);
    }

    public static long toLongValue(String str) {
        return parseLong(str);
    }

    public static long parseLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static float toFloat(String str) {
        return parseFloat(str);
    }

    public static float parseFloat(String str) {
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    public static boolean toBoolean(String str) {
        return "true".equalsIgnoreCase(nullToEmpty(str).trim()) || "1".equals(nullToEmpty(str).trim());
    }

    /** The MD5 (lower-case hex) of the text. */
    public static String getSign(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(nullToEmpty(str).getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean copyToClipboard(Context context, String text) {
        try {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (manager == null) {
                return false;
            }
            manager.setPrimaryClip(ClipData.newPlainText("text", nullToEmpty(text)));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void showText(String text) {
        if (isEmpty(text)) {
            return;
        }
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (context != null) {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.w("StringUtils", text);
        }
    }

    /** Logs a message that was shown to the user; true when there was one. */
    public static boolean check(String msg) {
        if (isBlank(msg)) {
            return false;
        }
        Log.d("StringUtils", msg);
        return true;
    }

}
