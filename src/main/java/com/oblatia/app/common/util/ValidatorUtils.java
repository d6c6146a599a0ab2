package com.oblatia.app.common.util;

import java.util.regex.Pattern;

/**
 * Checks on what the user typed: digits only, a mainland mobile number, an e-mail address.
 */
public class ValidatorUtils {
    private static final Pattern NUMERIC = Pattern.compile("[0-9]+");
    private static final Pattern MOBILE = Pattern.compile("1[3-9][0-9]{9}");
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

    public static boolean isNumeric(String text) {
        return text != null && NUMERIC.matcher(text).matches();
    }

    /** Eleven digits starting with 13 to 19. */
    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }
}
