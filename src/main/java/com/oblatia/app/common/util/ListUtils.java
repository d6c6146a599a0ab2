package com.oblatia.app.common.util;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Small helpers: string checks, JSON fields read without exceptions, sorting days.
 */
public class ListUtils {
    private static final Pattern NUMERIC = Pattern.compile("-?\\d+");
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern CODE = Pattern.compile("\\d{4,6}");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEqual(String s1, String s2) {
        return TextUtils.equals(s1, s2);
    }

    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str.trim()).matches();
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone.replace(" ", "")).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isVerifyCode(String code) {
        return code != null && CODE.matcher(code.trim()).matches();
    }

    public static boolean isValidCode(String code) {
        return isVerifyCode(code);
    }

    /** The length with each character outside ASCII counted twice. */
    public static int getStringLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += str.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    /** The first max characters of the text. */
    public static String truncate(String str, int max) {
        if (str == null || str.length() <= max) {
            return str;
        }
        return str.substring(0, max);
    }

    public static String getString(JSONObject object, String key) {
        if (object == null || key == null || !object.has(key) || object.isNull(key)) {
            return "";
        }
        return object.optString(key, "");
    }

    public static int getInt(JSONObject object, String key) {
        if (object == null || key == null) {
            return 0;
        }
        return object.optInt(key, 0);
    }

    public static boolean getBoolean(JSONObject object, String key) {
        if (object == null || key == null) {
            return false;
        }
        return object.optBoolean(key, false);
    }

    /** Sorts the days in place: order 1 ascending, any other value descending. */
    public static void sortCalendars(List<Calendar> calendars, final int order) {
        if (calendars == null) {
            return;
        }
        Collections.sort(calendars, new Comparator<Calendar>() {
            @Override
            public int compare(Calendar a, Calendar b) {
                int result = Long.compare(a.getTimeInMillis(), b.getTimeInMillis());
                return order == 1 ? result : -result;
            }
        });
    }
}
