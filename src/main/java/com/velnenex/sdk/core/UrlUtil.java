package com.velnenex.sdk.core;

import com.oblatia.sdk.core.UrlBlockChecker;

/**
 * URL checks (see {@link UrlBlockChecker}).
 */
public class UrlUtil {
    public static boolean isBlocked(String url) {
        return UrlBlockChecker.isBlocked(url);
    }
}
