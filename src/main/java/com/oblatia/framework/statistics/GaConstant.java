package com.oblatia.framework.statistics;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State shared by the page statistics: where the current page was entered from (a push: its
 * type, params, serial number and the page it opened), the page URL and how it was entered.
 */
public class GaConstant {

    public static final AtomicBoolean gaInitialized = new AtomicBoolean(false);

    private static volatile int fromType;
    private static volatile String fromParams = "";
    private static volatile String pageUrl = "";
    private static volatile String pushJumpedActivity;
    private static volatile String sn = "";
    private static volatile int enterType;

    public static int getFromType() {
        return fromType;
    }

    public static void setFromType(int type) {
        fromType = type;
    }

    public static String getFromParams() {
        return fromParams;
    }

    public static void setFromParams(String params) {
        fromParams = params == null ? "" : params;
    }

    public static String getPageUrl() {
        return pageUrl;
    }

    public static void setPageUrl(String url) {
        pageUrl = url == null ? "" : url;
    }

    public static String getPushJumpedActivity() {
        return pushJumpedActivity;
    }

    public static void setPushJumpedActivity(String activity) {
        pushJumpedActivity = activity;
    }

    public static String getSn() {
        return sn;
    }

    public static void setSn(String value) {
        sn = value == null ? "" : value;
    }

    public static int getEnterType() {
        return enterType;
    }

    public static void setEnterType(int type) {
        enterType = type;
    }
}
