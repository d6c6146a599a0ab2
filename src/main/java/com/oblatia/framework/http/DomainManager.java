package com.oblatia.framework.http;

import android.net.Uri;

import com.oblatia.framework.http.host.HostConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Which URLs belong to the app's own servers (so they may get the user's token and the JS
 * bridge): the hosts of the host table (keys and values), the local server, and the domains
 * added at run time. A host is trusted when it is one of them or a sub-domain of one.
 */
public class DomainManager {

    private static final DomainManager INSTANCE = new DomainManager();
    private final List<String> extraDomains = new CopyOnWriteArrayList<>();

    public static DomainManager getInstance() {
        return INSTANCE;
    }

    public void addExtraDomain(String domain) {
        String host = hostOf(domain);
        if (host != null && !extraDomains.contains(host)) {
            extraDomains.add(host);
        }
    }

    public boolean isTrustedDomain(String url) {
        String host = hostOf(url);
        if (host == null) {
            return false;
        }
        for (String domain : getDomains()) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    public List<String> getDomains() {
        List<String> domains = new ArrayList<>(extraDomains);
        List<Map.Entry<String, String>> entries;
        synchronized (HostConfig.hostMap) {
            entries = new ArrayList<>(HostConfig.hostMap.entrySet());
        }
        for (Map.Entry<String, String> entry : entries) {
            addHost(domains, entry.getKey());
            addHost(domains, entry.getValue());
        }
        addHost(domains, HostConfig.getLocalServer());
        return domains;
    }

    private static void addHost(List<String> domains, String url) {
        String host = hostOf(url);
        if (host != null && !domains.contains(host)) {
            domains.add(host);
        }
    }

    private static String hostOf(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        String value = url.contains("://") ? url : "http://" + url;
        try {
            String host = Uri.parse(value).getHost();
            return host == null || host.length() == 0 ? null : host.toLowerCase();
        } catch (Exception e) {
            return null;
        }
    }
}
