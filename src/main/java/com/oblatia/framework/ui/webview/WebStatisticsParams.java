package com.oblatia.framework.ui.webview;

/**
 * Ids of what the user came through last (page path code, brand area, activity, clicked item),
 * which web pages report with their statistics.
 */
public class WebStatisticsParams {
    public static String pathCode = "";
    public static String brandAreaId = "";
    public static String activityId = "";
    public static String itemClickId = "";
}
