/*
 * Key names for values passed with routes.
 */
package com.oblatia.framework.ui.hook;

public class RouteKeys {
    /**
     * 设置跳转的链接
     */
    public static final String REDIRECT_URL = "redirect_url";
    public static final String NEWS_ID = "news_id";
}
