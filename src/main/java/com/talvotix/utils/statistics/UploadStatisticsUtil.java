package com.talvotix.utils.statistics;

import com.talvotix.common.BaseApiManage;

import java.util.HashMap;

/**
 * Sends an event report of the rebate pages through BaseApiManage.
 */
public class UploadStatisticsUtil {

    private static volatile UploadStatisticsUtil instance;

    public static UploadStatisticsUtil getInstance() {
        if (instance == null) {
            synchronized (UploadStatisticsUtil.class) {
                if (instance == null) {
                    instance = new UploadStatisticsUtil();
                }
            }
        }
        return instance;
    }

    public void uploadStatisticsData(String action, String itemId, String mixId, String position, String index,
                                     String label, String origin, int type, String productType, String productId,
                                     String recommendStat, String handle, String items, HashMap<String, Object> cArgs) {
        BaseApiManage.getInstance().uploadStatisticsData(action, itemId, mixId, position, index, label, origin, type,
                productType, productId, recommendStat, handle, items, cArgs);
    }
}
