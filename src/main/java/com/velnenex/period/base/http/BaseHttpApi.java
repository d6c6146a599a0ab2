package com.velnenex.period.base.http;

import com.oblatia.framework.http.host.HostConfig;

/**
 * One endpoint of an API table: a host, a path and the request type (0 GET, 1 POST, 2 PUT,
 * 3 DELETE, as HttpHelper numbers them). The URL goes through HostConfig, the app's host setting.
 */
public class BaseHttpApi {

    protected String host;
    protected String path;
    protected int type;

    public BaseHttpApi(String host, String path, int type) {
        this.host = host == null ? "" : host;
        this.path = path == null ? "" : path;
        this.type = type;
    }

    public String getUrl() {
        return HostConfig.replaceHost(host + path);
    }

    public int getType() {
        return type;
    }
}
