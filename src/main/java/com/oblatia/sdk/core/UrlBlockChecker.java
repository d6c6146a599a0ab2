package com.oblatia.sdk.core;

import android.net.Uri;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The hosts a web page may not open (none until some are added); subdomains of a blocked host
 * are blocked too.
 */
public class UrlBlockChecker {
    private static final Set<String> BLOCKED_HOSTS = new CopyOnWriteArraySet<>();

    public static void addBlockedHost(String host) {
        if (host != null && host.length() > 0) {
            BLOCKED_HOSTS.add(host.toLowerCase(Locale.ROOT));
        }
    }

    public static boolean isBlocked(String url) {
        if (url == null || BLOCKED_HOSTS.isEmpty()) {
            return false;
        }
        String host;
        try {
            host = Uri.parse(url).getHost();
        } catch (Exception e) {
            return false;
        }
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String blocked : BLOCKED_HOSTS) {
            if (host.equals(blocked) || host.endsWith("." + blocked)) {
                return true;
            }
        }
        return false;
    }
}
