package com.oblatia.app.common.support;

import com.oblatia.framework.http.host.HostConfig;

/**
 * Server APIs of the app-common module: the host key of {@link HostConfig}, the path and the
 * HTTP method (0 GET, 1 POST).
 */
public enum ApiConfig {
    /** The user's A/B test groups. */
    AB_TEST_INIT("SERVER_DATA", "/abtest/init", 1);

    private final String hostKey;
    private final String path;
    private final int method;

    ApiConfig(String hostKey, String path, int method) {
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
