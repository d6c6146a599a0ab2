package com.oblatia.framework.share.sdk;

/**
 * Settings of the share SDK layer: debug logging and toasts, the redirect URLs of WeChat and Sina
 * sign-in, and the QQ share flags (qqZoneFlag 1 or 2 goes to QQ as "cflag"; qqAppName as
 * "appName").
 */
public class ShareSdkConfig {
    public static boolean debugMode = false;
    public static boolean isDebug = false;
    public static String weixinRedirectUrl = "";
    public static String sinaRedirectUrl = "";
    public static int qqZoneFlag = 0;
    public static String qqAppName = "";
}
