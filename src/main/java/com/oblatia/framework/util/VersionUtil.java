package com.oblatia.framework.util;

import java.util.regex.Pattern;

/**
 * Version names as the servers expect them: three dot-separated numbers ("8.1" becomes "8.1.0",
 * "8.1.0-beta" becomes "8.1.0").
 */
public class VersionUtil {

    private static final Pattern VALID = Pattern.compile("\\d+(\\.\\d+){1,3}");

    public static boolean isValidVersion(String versionName) {
        return versionName != null && VALID.matcher(versionName).matches();
    }

    public static String formatVersion(String versionName) {
        if (versionName == null) {
            return null;
        }
        String[] parts = versionName.trim().split("\\.");
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String part : parts) {
            StringBuilder digits = new StringBuilder();
            for (char c : part.toCharArray()) {
                if (!Character.isDigit(c)) {
                    break;
                }
                digits.append(c);
            }
            if (digits.length() == 0) {
                break;
            }
            if (count > 0) {
                sb.append('.');
            }
            sb.append(digits);
            if (++count == 3 || digits.length() < part.length()) {
                break;
            }
        }
        if (count == 0) {
            return versionName;
        }
        for (; count < 3; count++) {
            sb.append(".0");
        }
        return sb.toString();
    }

    /** The version as the "v" parameter of pages takes it: formatVersion's three numbers. */
    public static String parseVersionCode(String versionName) {
        return formatVersion(versionName);
    }
}
