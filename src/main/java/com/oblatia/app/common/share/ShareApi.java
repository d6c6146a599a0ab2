package com.oblatia.app.common.share;

import com.oblatia.framework.http.host.HostConfig;

/**
 * Server APIs of sharing: the host key of {@link HostConfig}, the path and the HTTP method
 * (0 GET, 1 POST). REPORT is the host that takes reports of shared web pages.
 */
public enum ShareApi {
    REPORT("SERVER_VIEW", "", 1);

    private final String hostKey;
    private final String path;
    private final int method;

    ShareApi(String hostKey, String path, int method) {
        this.hostKey = hostKey;
        this.path = path;
        this.method = method;
    }

    public String getUrl() {
        return HostConfig.getHost(hostKey) + path;
    }

    public int getMethod() {
        return method;
    }
}
