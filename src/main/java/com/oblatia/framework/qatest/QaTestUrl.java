/*
 * Endpoint constants for QA-test reporting, each built on BASE_URL with a type number that is
 * passed to ApiUrl. The homepage endpoint uses type 0 and the other endpoints use type 1.
 */
package com.oblatia.framework.qatest;

import com.oblatia.framework.http.host.ApiUrl;

/**
 * 调试数据上报的路径
 */
public class QaTestUrl extends ApiUrl {
    public static final String BASE_URL = "http://qa-test.example/qa-test";
    /**信息上报路径**/
    public static QaTestUrl PKG_INFO_URL = new QaTestUrl(BASE_URL + "/pkg_info.do", 1);
    /**埋点上报路径**/
    public static QaTestUrl UMENG_URL = new QaTestUrl(BASE_URL + "/umeng.do", 1);
    /**bi上报路径**/
    public static QaTestUrl BI_URL = new QaTestUrl(BASE_URL + "/bi.do", 1);
    /**页面上报路径**/
    public static QaTestUrl HOMEPAGE_URL = new QaTestUrl(BASE_URL + "/homepage.do",
            0);

    public QaTestUrl(String url, int type) {
        super(url, type);
    }
}
