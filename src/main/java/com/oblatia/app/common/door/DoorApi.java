package com.oblatia.app.common.door;

import com.oblatia.sdk.common.http.IAPI;

/**
 * A server API of the door (switch) service: its host, path and HTTP method (0 GET, 1 POST).
 */
public class DoorApi implements IAPI {
    private final String host;
    private final String path;
    private final int method;

    public DoorApi(String host, String path, int method) {
        this.host = host;
        this.path = path;
        this.method = method;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return host + path;
    }

    @Override
    public boolean matches(String name) {
        return name != null && (name.equals(path) || name.equals(getUrl()));
    }
}
