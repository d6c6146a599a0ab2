package com.oblatia.framework.http.host;

/**
 * One server endpoint: host, path and HTTP method (HttpHelper.GET, POST ...). getUrl() gives the
 * address for the current environment (the host table, or the local server when that setting is
 * on).
 */
public class BaseApi {

    protected final String host;
    protected final String uri;
    protected final int method;

    public BaseApi(String host, String uri, int method) {
        this.host = host == null ? "" : host;
        this.uri = uri == null ? "" : uri;
        this.method = method;
    }

    public String getHost() {
        return host;
    }

    public String getUri() {
        return uri;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        String mapped = HostConfig.hostMap.get(host);
        String base = mapped != null && mapped.length() > 0 ? mapped : host;
        return HostConfig.replaceHost(base + uri);
    }

    @Override
    public String toString() {
        return getUrl();
    }
}
