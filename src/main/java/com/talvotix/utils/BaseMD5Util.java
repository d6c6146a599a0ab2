package com.talvotix.utils;

import com.talvotix.common.BaseApiManage;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 signatures of the requests to the rebate server.
 */
public class BaseMD5Util {

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The sign of an order report: MD5 of the order id, product id, source url and the sign key,
     * each "&"-joined.
     */
    public static String getOrderSign(String orderId, String productId, String sourceUrl) {
        return md5(orderId + BaseApiManage.AND_SYMBOL + productId + BaseApiManage.AND_SYMBOL + sourceUrl
                + BaseApiManage.AND_SYMBOL + BaseApiManage.SIGN);
    }
}
