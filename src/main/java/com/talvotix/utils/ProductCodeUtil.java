package com.talvotix.utils;

/**
 * The tracking channel codes of Taobao goods opened from a search page. pageType 3 is the popup
 * search, 9 and 10 the 9.9 search, any other the home search; kinds without a popup code use the
 * home one there.
 */
public class ProductCodeUtil {

    private static boolean isPop(int pageType) {
        return pageType == 3;
    }

    private static boolean isNine(int pageType) {
        return pageType == 9 || pageType == 10;
    }

    public static String getChaoGaoFanProductCode(int pageType) {
        if (isPop(pageType)) {
            return GendanManager.SEARCH_POP_CHAOGAOFAN;
        }
        return isNine(pageType) ? GendanManager.SEARCH_NINE_CHAOGAOFAN : GendanManager.SEARCH_HOME_CHAOGAOFAN;
    }

    public static String getDiscountProductCode(int pageType) {
        if (isPop(pageType)) {
            return GendanManager.SEARCH_POP_DISCOUNT;
        }
        return isNine(pageType) ? GendanManager.SEARCH_NINE_DISCOUNT : GendanManager.SEARCH_HOME_DISCOUNT;
    }

    public static String getLQJProductCode(int pageType) {
        if (isPop(pageType)) {
            return GendanManager.SEARCH_POP_LINGQUANJIAN;
        }
        return isNine(pageType) ? GendanManager.SEARCH_NINE_LINGQUANJIAN : GendanManager.SEARCH_HOME_LINGQUANJIAN;
    }

    public static String getLQJOutsideProductCode(int pageType) {
        return isNine(pageType) ? GendanManager.SEARCH_NINE_LINGQUANJIAN_OUTSIDE
                : GendanManager.SEARCH_HOME_LINGQUANJIAN_OUTSIDE;
    }

    public static String getLQJSQProductCode(int pageType) {
        return isNine(pageType) ? GendanManager.SEARCH_NINE_LINGQUANJIAN_SQ : GendanManager.SEARCH_HOME_LINGQUANJIAN_SQ;
    }

    public static String getFanhuanProductCode(int pageType) {
        return isNine(pageType) ? GendanManager.SEARCH_NINE_FANHUAN : GendanManager.SEARCH_HOME_FANHUAN;
    }

    public static String getNomalFanhuanProductCode(int pageType) {
        if (isPop(pageType)) {
            return GendanManager.SEARCH_POP_NOMAL_RETURN;
        }
        return isNine(pageType) ? GendanManager.SEARCH_NINE_NOMAL_RETURN : GendanManager.SEARCH_HOME_NOMAL_RETURN;
    }
}
