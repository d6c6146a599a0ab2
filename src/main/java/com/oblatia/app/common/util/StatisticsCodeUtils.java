package com.oblatia.app.common.util;

import com.oblatia.app.common.otherstatistics.AppStatisticsController;

/**
 * Codes of the statistics path (see AppStatisticsController): a node is a 3-digit page code plus
 * a 3-digit suffix, and the last segment of a report is a 9-digit event code.
 */
public class StatisticsCodeUtils {

    private static final int SUFFIX_LENGTH = AppStatisticsController.PAGE_CODE_LENGTH - 3;

    /**
     * The 9-digit event code of an action key, e.g. 20003 gives "000020003".
     */
    public static String getSuffixCode(int key) {
        String code = String.valueOf(Math.abs(key));
        StringBuilder builder = new StringBuilder();
        for (int i = code.length(); i < AppStatisticsController.LONG_CODE_LENGTH; i++) {
            builder.append('0');
        }
        return builder.append(code).toString();
    }

    public static boolean isValid001Suffix(String suffix) {
        return isPageSuffix(suffix);
    }

    public static boolean isValid014Suffix(String suffix) {
        return isPageSuffix(suffix);
    }

    public static boolean isValid015Suffix(String suffix) {
        return isPageSuffix(suffix);
    }

    public static boolean isValid016Suffix(String suffix) {
        return isPageSuffix(suffix);
    }

    /**
     * Extra ids that force the subject event code (20003). None is known to this app, so every id
     * reports under its own key.
     */
    public static boolean isSpecialExtraId(String extraId) {
        return false;
    }

    private static boolean isPageSuffix(String suffix) {
        if (suffix == null || suffix.length() != SUFFIX_LENGTH) {
            return false;
        }
        for (int i = 0; i < suffix.length(); i++) {
            if (!Character.isDigit(suffix.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
