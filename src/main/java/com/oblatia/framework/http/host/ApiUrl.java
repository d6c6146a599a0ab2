package com.oblatia.framework.http.host;

/**
 * A full endpoint address and its HTTP method; getUrl() gives it for the current environment.
 */
public class ApiUrl {

    private final String url;
    private final int type;

    public ApiUrl(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public String getUrl() {
        return HostConfig.replaceHost(url);
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return getUrl();
    }
}
