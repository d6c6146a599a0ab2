package com.oblatia.app.common.util;

import android.content.Context;

/**
 * Chat session ids and small text/layout helpers.
 */
public class SDKUtils {

    /** The id of the chat between two users: the two ids, smaller first, joined by "_". */
    public static String buildSessionId(String userA, String userB) {
        String a = userA == null ? "" : userA.trim();
        String b = userB == null ? "" : userB.trim();
        int order;
        try {
            order = Long.compare(Long.parseLong(a), Long.parseLong(b));
        } catch (NumberFormatException e) {
            order = a.compareTo(b);
        }
        return order <= 0 ? a + "_" + b : b + "_" + a;
    }

    public static String createSessionId(String userA, String userB) {
        return buildSessionId(userA, userB);
    }

    public static String getSessionId(String userA, String userB) {
        return buildSessionId(userA, userB);
    }

    /** The first max characters of the text. */
    public static String subString(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max);
    }

    /** The top margin of the first row of a list: 8dp. */
    public static int getListTopMargin(Context context) {
        return (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
