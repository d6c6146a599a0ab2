package com.oblatia.framework.util;

import com.oblatia.framework.http.DomainManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Which URLs get the app's error handling: server errors of the app's own servers are reported
 * and shown; web pages whose URL contains a part added with addSkipParams() get no common
 * parameters.
 */
public class UrlCheckUtil {

    private static final List<String> skipParams = new CopyOnWriteArrayList<>();

    public static void addSkipParams(String part) {
        if (part != null && part.length() > 0 && !skipParams.contains(part)) {
            skipParams.add(part);
        }
    }

    public static boolean isNeedReport(String url) {
        return DomainManager.getInstance().isTrustedDomain(url);
    }

    public static boolean isNeedToast(String url) {
        return DomainManager.getInstance().isTrustedDomain(url);
    }

    public static boolean isSkipParams(String url) {
        if (url == null) {
            return false;
        }
        for (String part : skipParams) {
            if (url.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
