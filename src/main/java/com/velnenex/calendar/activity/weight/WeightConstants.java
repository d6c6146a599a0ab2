/*
 * Colour, icon and label lookups for cycle and pregnancy phase codes, plus unit strings. Each
 * lookup maps an int phase to a constant and falls back to a default for codes it does not list.
 * Several colours share a value, so different phases can look the same.
 */
package com.velnenex.calendar.activity.weight;

import android.graphics.Color;

public class WeightConstants {
    /**
     * Parsed once at class load; Color.parseColor throws IllegalArgumentException for a malformed
     * string.
     */
    public static final int COLOR_DEFAULT = Color.parseColor("#6AECB3");
    public static final int COLOR_PHASE_BLUE = Color.parseColor("#8EB9FF");
    public static final int COLOR_PHASE_YELLOW = Color.parseColor("#FFD494");
    public static final int COLOR_PHASE_ORANGE = Color.parseColor("#FEAF84");
    public static final int COLOR_PHASE_PURPLE = Color.parseColor("#CD97FF");
    public static final int COLOR_PHASE_GREEN = Color.parseColor("#59D69F");
    public static final int COLOR_PHASE_PINK = Color.parseColor("#FFA8D4");
    /**
     * Same value as COLOR_PHASE_YELLOW, just as COLOR_PHASE_ROSE equals COLOR_PHASE_PINK.
     */
    public static final int COLOR_PHASE_GOLD = Color.parseColor("#FFD494");
    public static final int COLOR_PHASE_ROSE = Color.parseColor("#FFA8D4");
    public static final int COLOR_PHASE_CYAN = Color.parseColor("#6CE3FF");
    public static final int COLOR_PHASE_TEAL = Color.parseColor("#4FDECD");
    public static final int COLOR_PHASE_GREY = Color.parseColor("#B5B5B5");
    public static final int COLOR_LIGHT_LILAC = Color.parseColor("#F2E9FB");
    public static final int COLOR_LIGHT_MINT = Color.parseColor("#E2F7EE");
    public static final int COLOR_LIGHT_PINK = Color.parseColor("#FFF0F8");
    public static final int COLOR_LIGHT_CREAM = Color.parseColor("#FFF6E8");
    /**
     * Same value as COLOR_LIGHT_PINK.
     */
    public static final int COLOR_LIGHT_PINK_ALT = Color.parseColor("#FFF0F8");
    public static final int COLOR_LIGHT_SKY = Color.parseColor("#E7FBFF");
    public static final int COLOR_LIGHT_AQUA = Color.parseColor("#D5F6F3");
    public static final int COLOR_PHASE_JADE = Color.parseColor("#44D797");

    /**
     * Fill colour for phases 2, 3 and 4; every other code, including 0, 1 and the 100-range codes,
     * gets COLOR_DEFAULT.
     */
    public static int getPhaseColor(int phase) {
        switch (phase) {
            case 2:
                return COLOR_PHASE_BLUE;
            case 3:
                return COLOR_PHASE_YELLOW;
            case 4:
                return COLOR_PHASE_ORANGE;
            default:
                return COLOR_DEFAULT;
        }
    }

    /**
     * Line colour for a phase; the checks run in order and return on the first match. Phase 2 is
     * pink, 1 and 3 purple, 0 green, 101 and 4 gold, 102 rose, 103 cyan, -2 grey and 5 teal, and
     * anything else, such as 104 or -1, is green.
     */
    public static int getPhaseLineColor(int phase) {
        if (phase == 2) {
            return COLOR_PHASE_PINK;
        }
        switch (phase) {
            case 1:
            case 3:
                return COLOR_PHASE_PURPLE;
            case 0:
                return COLOR_PHASE_GREEN;
        }
        switch (phase) {
            case 101:
                return COLOR_PHASE_GOLD;
            case 102:
                return COLOR_PHASE_ROSE;
            case 103:
                return COLOR_PHASE_CYAN;
            case -2:
                return COLOR_PHASE_GREY;
            case 4:
                return COLOR_PHASE_GOLD;
            case 5:
                return COLOR_PHASE_TEAL;
        }
        return COLOR_PHASE_GREEN;
    }

    /**
     * Light colour for a phase: 2 pink, 1 and 3 lilac, 101 and 4 cream, 102 the alternate pink,
     * 103 sky and 5 aqua. Phase 0, -2 and all other codes get mint.
     */
    public static int getPhaseLightColor(int phase) {
        if (phase == 2) {
            return COLOR_LIGHT_PINK;
        }
        switch (phase) {
            case 1:
            case 3:
                return COLOR_LIGHT_LILAC;
            case 0:
                return COLOR_LIGHT_MINT;
        }
        switch (phase) {
            case 101:
                return COLOR_LIGHT_CREAM;
            case 102:
                return COLOR_LIGHT_PINK_ALT;
            case 103:
                return COLOR_LIGHT_SKY;
            case 4:
                return COLOR_LIGHT_CREAM;
            case 5:
                return COLOR_LIGHT_AQUA;
            default:
                return COLOR_LIGHT_MINT;
        }
    }

    /**
     * Drawable name of a phase's dot icon: -1 and 2 dotone, 0 dotthree, 1 and 3 dottwo, 4 and 101
     * dotfour, 5 dotsix, 103 dotfive and -2 dotseven. All other codes, including 102, fall back to
     * dotone.
     */
    public static String getPhaseIconName(int phase) {
        switch (phase) {
            case -1:
            case 2:
                return "aiai_icon_dotone";
            case 0:
                return "aiai_icon_dotthree";
            case 1:
            case 3:
                return "aiai_icon_dottwo";
            case 4:
                return "aiai_icon_dotfour";
            case 5:
                return "aiai_icon_dotsix";
        }
        switch (phase) {
            case 101:
                return "aiai_icon_dotfour";
            case 103:
                return "aiai_icon_dotfive";
            case -2:
                return "aiai_icon_dotseven";
        }
        return "aiai_icon_dotone";
    }

    /**
     * Label for a phase; the three switches list no code in common, so at most one of them
     * assigns. Codes outside all three keep the initial label, which is also the one phase 0 gets.
     */
    public static String getPhaseName(int phase) {
        String phaseName = "安全期";
        switch (phase) {
            case -2:
                phaseName = "未知期";
                break;
            case 2:
                phaseName = "月经期";
                break;
            case 1:
                phaseName = "易孕期";
                break;
            case 3:
                phaseName = "排卵日";
                break;
            case 4:
                phaseName = "孕期";
                break;
        }
        switch (phase) {
            case 101:
                phaseName = "孕早期";
                break;
            case 102:
                phaseName = "孕中期";
                break;
            case 103:
                phaseName = "孕晚期";
                break;
            case 104:
                phaseName = "妊娠期";
                break;
        }
        switch (phase) {
            case 0:
                phaseName = "安全期";
                break;
            case 5:
                phaseName = "恢复期";
                break;
        }
        return phaseName;
    }

    /**
     * Unit label texts for kilograms, degrees Celsius and days.
     */
    public static final String UNIT_KG = "kg";
    public static final String UNIT_KILOGRAM_TEXT = "公斤";
    public static final String UNIT_CELSIUS = "℃";
    public static final String UNIT_DAY = "天";
}
