package com.oblatia.framework.http;

import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Which server error codes the HTTP layer shows to the user: the codes registered with
 * addCode() are error codes (with a message shown); codes passed to filter() are silent (the
 * caller handles them); URLs containing a string added with addStringFilter() handle their own
 * errors.
 */
public class ErrorCodeFilter {

    private static final Set<Integer> errorCodes = ConcurrentHashMap.newKeySet();
    private static final Set<Integer> silentCodes = ConcurrentHashMap.newKeySet();
    private static final List<String> stringFilters = new CopyOnWriteArrayList<>();

    public static void addCode(int code) {
        errorCodes.add(code);
    }

    public static boolean isErrorCode(int code) {
        return errorCodes.contains(code);
    }

    /** Makes the code silent. */
    public static void filter(int code) {
        silentCodes.add(code);
    }

    public static boolean isSilentCode(int code) {
        return silentCodes.contains(code);
    }

    public static void addStringFilter(String part) {
        if (part != null && part.length() > 0 && !stringFilters.contains(part)) {
            stringFilters.add(part);
        }
    }

    public static boolean containsStringFilter(String url) {
        if (url == null) {
            return false;
        }
        for (String part : stringFilters) {
            if (url.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** Only requests with a URL are looked at. */
    public static boolean shouldHandle(HttpInterceptor.RequestInfo request) {
        return request != null && request.url != null && request.url.length() > 0;
    }
}
