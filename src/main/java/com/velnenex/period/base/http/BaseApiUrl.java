package com.velnenex.period.base.http;

import com.oblatia.framework.http.host.HostConfig;

/**
 * One API of the app: a host (a literal host or a key of HostConfig's table), a path and the HTTP
 * method (0 GET, 1 POST, 2 PUT, 3 DELETE, as HttpHelper numbers them).
 */
public class BaseApiUrl {

    protected final String host;
    protected final String path;
    protected final int method;

    public BaseApiUrl(String host, String path, int method) {
        this.host = host == null ? "" : host;
        this.path = path == null ? "" : path;
        this.method = method;
    }

    /**
     * The full URL: a host key resolves through HostConfig; a literal host goes through
     * HostConfig.replaceHost, so the environment's host (or the local server) is used.
     */
    public String getUrl() {
        if (HostConfig.hostMap.containsKey(host)) {
            return HostConfig.getHost(host) + path;
        }
        return HostConfig.replaceHost(host + path);
    }

    public int getMethod() {
        return method;
    }
}
