/*
 * Decides by prefix matching whether a scheme string belongs to the running app. initLists fills
 * the static allowed and blocked lists once from AppEnvironment's app checks, and isWhitelisted
 * calls it before every lookup.
 */
package com.oblatia.framework.ui.webview.intercept;

import android.annotation.TargetApi;
import android.content.Context;

import com.oblatia.framework.common.AppEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 按当前应用配置的schema前缀匹配
 * 根据环境动态配置
 */
public class SchemeWhitelist {
    private static final String schemeName = "Schema";
    public final static String QUAVOLIX_PREFIX = "oblatia";

    public final static String PARAMS_KEY = "params";
    public final static String INFO_KEY = "info";
    public static List<String> allowedPrefixes = new ArrayList<String>();
    public static List<String> blockedPrefixes = new ArrayList<String>();

    protected Context context;
    protected Map<String, String> extraHeaders;
    public static String CHARSET = "UTF-8";

    /**
     * Gives true exactly when s starts with an allowed prefix. A blocked match, no match, or a
     * null s (whose exception is caught) all end in false.
     */
    public static boolean isWhitelisted(String s) {
        try {
            initLists();
            for (String allowedPrefix : allowedPrefixes) {
                if (s.startsWith(allowedPrefix)) {
                    return true;
                }
            }
            for (String blockedPrefix : blockedPrefixes) {
                if (s.startsWith(blockedPrefix)) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean initialized = false;

    /**
     * 初始化允许以及不允许的schema
     */
    public static void initLists() {
        // The flag is set before the lists are filled and never reset, so the lists are built once
        // per process; when more than one app check matches, each adds its prefixes and duplicates
        // can appear.
        if (initialized) return;
        initialized = true;
        if (AppEnvironment.isLingganApp()) {
            allowedPrefixes.add("quavolix.linggan");
            blockedPrefixes.add("quavolix.yunqi");
            blockedPrefixes.add("quavolix.youzijie");
            blockedPrefixes.add("quavolix.yuer");
        }
        if (AppEnvironment.isYunqiApp() || AppEnvironment.isYunqiVariantApp()) {
            allowedPrefixes.add("quavolix.yunqi");
            blockedPrefixes.add("quavolix.linggan");
            blockedPrefixes.add("quavolix.youzijie");
            blockedPrefixes.add("quavolix.yuer");
        }
        if (AppEnvironment.isYuerApp()) {
            allowedPrefixes.add("quavolix.yuer");
            blockedPrefixes.add("quavolix.linggan");
            blockedPrefixes.add("quavolix.youzijie");
            blockedPrefixes.add("quavolix.yunqi");
        }
        if (AppEnvironment.isYouzijieApp()) {
            allowedPrefixes.add("quavolix.youzijie");
            blockedPrefixes.add("quavolix.linggan");
            blockedPrefixes.add("quavolix.yuer");
            blockedPrefixes.add("quavolix.yunqi");
        }

        // 未匹配到任何应用时使用默认配置
        if (allowedPrefixes.size() == 0 || blockedPrefixes.size() == 0) {
            allowedPrefixes.add("quavolix.linggan");
            blockedPrefixes.add("quavolix.yunqi");
            blockedPrefixes.add("quavolix.youzijie");
            blockedPrefixes.add("quavolix.yuer");
        }
    }

    @TargetApi(8)
    public Map<String, String> getExtraHeaders() {
        return extraHeaders;
    }
}
