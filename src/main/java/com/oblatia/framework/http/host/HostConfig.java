package com.oblatia.framework.http.host;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.framework.config.ConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server host table. init() fills {@link #hostMap} for the environment ConfigManager holds
 * (production, pre-production, test, test-qa, dev) through the host provider;
 * {@link #replaceHost(String)} rewrites a URL whose prefix is a key to that key's host.
 * <p>
 * The local server setting ({@link #setLocalServer(Context, String)}, kept in the preference
 * file "framework_host", or the system property "framework.local.server") points every host at
 * one server on this machine, e.g. "http://127.0.0.1:8080", whatever the environment: each
 * table value and each URL passed to replaceHost keeps its path and loses its scheme and host.
 */
public class HostConfig {

    public static final String PREF_NAME = "framework_host";
    public static final String KEY_LOCAL_SERVER = "local_server";
    public static final String PROPERTY_LOCAL_SERVER = "framework.local.server";

    public static Map<String, String> hostMap = Collections.synchronizedMap(new HashMap<String, String>());

    private static IHostImpl hostProvider;
    private static volatile String localServer;

    public static void setHostProvider(IHostImpl provider) {
        hostProvider = provider;
    }

    public static IHostImpl getHostProvider() {
        return hostProvider;
    }

    /**
     * Refills the table for the current environment.
     */
    public static void init(Context context) {
        localServer = readLocalServer(context);
        Map<String, String> map = new HashMap<>();
        if (hostProvider != null) {
            hostProvider.initAllBefore(map);
            switch (ConfigManager.getInstance(context).getEnvironment()) {
                case TEST:
                    hostProvider.initTestHost(map);
                    break;
                case TEST_QA:
                    hostProvider.initTestQaHost(map);
                    break;
                case DEV:
                    hostProvider.initDevHost(map);
                    break;
                case PRE_PRODUCT:
                    hostProvider.initPreProductHost(map);
                    break;
                default:
                    hostProvider.initProductHost(map);
                    break;
            }
            hostProvider.initAllAfter(map);
        }
        synchronized (hostMap) {
            hostMap.clear();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getKey() != null) {
                    hostMap.put(entry.getKey(), entry.getValue());
                }
            }
            if (getLocalServer() != null) {
                for (Map.Entry<String, String> entry : hostMap.entrySet()) {
                    entry.setValue(toLocal(entry.getValue()));
                }
            }
        }
    }

    /**
     * Points every host at the given server of this machine (null or "" switches it off).
     * Takes effect on the next init().
     */
    public static void setLocalServer(Context context, String server) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (server == null || server.length() == 0) {
            prefs.edit().remove(KEY_LOCAL_SERVER).commit();
        } else {
            prefs.edit().putString(KEY_LOCAL_SERVER, trimSlash(server)).commit();
        }
        localServer = readLocalServer(context);
    }

    /**
     * The local server: the system property when set (read on each call, so a server started
     * later is found), else the saved setting.
     */
    public static String getLocalServer() {
        String server = System.getProperty(PROPERTY_LOCAL_SERVER);
        if (server != null && server.length() > 0) {
            return trimSlash(server);
        }
        return localServer;
    }

    /**
     * The host for a key of the table, or "" when none.
     */
    public static String getHost(String key) {
        String host = key == null ? null : hostMap.get(key);
        if (host == null) {
            host = "";
        }
        return getLocalServer() != null ? toLocal(host) : host;
    }

    /**
     * The URL with its host replaced: by the local server when set, else by the host of the
     * longest table key the URL starts with.
     */
    public static String replaceHost(String url) {
        if (url == null || url.length() == 0) {
            return url;
        }
        if (getLocalServer() != null) {
            return toLocal(url);
        }
        String bestKey = null;
        List<String> keys;
        synchronized (hostMap) {
            keys = new ArrayList<>(hostMap.keySet());
        }
        for (String key : keys) {
            if (key != null && key.length() > 0 && url.startsWith(key)
                    && (bestKey == null || key.length() > bestKey.length())) {
                bestKey = key;
            }
        }
        if (bestKey == null) {
            return url;
        }
        String host = hostMap.get(bestKey);
        if (host == null || host.length() == 0) {
            return url;
        }
        return host + url.substring(bestKey.length());
    }

    private static String readLocalServer(Context context) {
        String server = System.getProperty(PROPERTY_LOCAL_SERVER);
        if ((server == null || server.length() == 0) && context != null) {
            server = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_LOCAL_SERVER, null);
        }
        return server == null || server.length() == 0 ? null : trimSlash(server);
    }

    private static String trimSlash(String server) {
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }

    /**
     * "https://a.example/x/y" becomes localServer + "/x/y"; a value with no scheme (a bare
     * path) is put behind the local server.
     */
    private static String toLocal(String url) {
        String server = getLocalServer();
        if (server == null || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url.startsWith("/") || url.length() == 0 ? server + url : url;
        }
        int pathStart = url.indexOf('/', scheme + 3);
        return pathStart < 0 ? server : server + url.substring(pathStart);
    }
}
