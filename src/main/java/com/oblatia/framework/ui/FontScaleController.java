package com.oblatia.framework.ui;

/**
 * Whether screens ignore the system font size and use the default scale (1.0).
 */
public class FontScaleController {

    private static boolean fixedFontScale = false;

    public static boolean isFixedFontScale() {
        return fixedFontScale;
    }
}
