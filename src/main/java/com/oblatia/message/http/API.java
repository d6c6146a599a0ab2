package com.oblatia.message.http;

import com.oblatia.framework.http.host.BaseApi;

/**
 * 消息模块的接口地址。
 */
public class API extends BaseApi {
    public static API GET_USER_INFO = new API("https://users.api.example", "/me", 0);
    public static API GET_YI_MEI_BUSINESS = new API("https://users.api.example", "/business_users", 0);
    public static API POST_METHOD_COMMUNITY_PUSH_CLEAR = new API("https://data.api.example", "/push_clear", 1);
    public static API GET_MENU_ITEMS = new API("https://data.api.example", "/message_menus", 0);
    public static API POST_TOPIC_REVIEW = new API("https://circle.api.example", "/topic_reviews", 1);
    public static API POST_NEWS_REVIEW = new API("https://circle.api.example", "/news_reviews", 1);

    public API(String host, String uri, int method) {
        super(host, uri, method);
    }
}
