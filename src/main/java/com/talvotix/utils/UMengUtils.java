/*
 * Holds event-key string constants and extends ExceptionReporter, so its members are reachable
 * through this class.
 */
package com.talvotix.utils;

import com.library.util.report.ExceptionReporter;

/**
 * 统计事件 key
 */
public class UMengUtils extends ExceptionReporter {

    public static final String PAY_ORDER = "gmcg";//购买成功
    public static final String MY_ORDER_MQ = "my_dd_lxkf";//客服

}
