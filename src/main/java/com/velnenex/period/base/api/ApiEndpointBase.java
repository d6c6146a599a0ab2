package com.velnenex.period.base.api;

import com.oblatia.framework.http.host.HostConfig;

/**
 * One endpoint of the app's servers: host (a literal host or a key of HostConfig's table), path
 * and HTTP method (0 GET, 1 POST, 2 PUT, 3 DELETE).
 */
public class ApiEndpointBase {

    protected final String host;
    protected final String path;
    protected final int type;

    public ApiEndpointBase(String host, String path, int type) {
        this.host = host == null ? "" : host;
        this.path = path == null ? "" : path;
        this.type = type;
    }

    /**
     * The full URL, with the host of the current environment (see HostConfig).
     */
    public String getUrl() {
        if (HostConfig.hostMap.containsKey(host)) {
            return HostConfig.getHost(host) + path;
        }
        return HostConfig.replaceHost(host + path);
    }

    public int getMethod() {
        return type;
    }
}
