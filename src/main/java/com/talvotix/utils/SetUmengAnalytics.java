/*
 * Holds event-name constants and sends a product-click event through StatisticsUtil.onEvent, with
 * productId and userid as attributes.
 */
package com.talvotix.utils;

import android.content.Context;

import com.library.util.statistics.StatisticsUtil;

import java.util.HashMap;

public class SetUmengAnalytics {
    public static String OPEN_TAOBAO = "open_tb";//第三方电商打开淘宝
    public static String OPEN_TB_NOT_INSTALL = "open_tb_not_install";//没有安装淘宝或淘宝没有开启
    public static String OPEN_H5 = "open_h5";//第三方电商打开H5

    /**
     * 友盟统计处理公共的方法
     */
    public static void addProductClick(Context context, String eventName, String productId, String mDesUserId) {
        HashMap<String, String> idMap = new HashMap<String, String>();
        // The "" + concatenation turns a null argument into the text "null" instead of a null map
        // value.
        idMap.put("productId", "" + productId);
        idMap.put("userid", "" + mDesUserId);
        StatisticsUtil.onEvent(context, eventName, idMap);
    }
}
