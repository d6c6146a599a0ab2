package com.oblatia.framework.interceptor;

import android.net.Uri;

import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求体压缩过滤器器，只针对设定host请求有效
 */

public class RequestGzipInterceptor extends HttpInterceptor {
    private List<String> hosts;
    public static final String TAG = "RequestGzipInterceptor";

    /**
     * Exact host comparison ignoring case: subdomains don't match, and a url without a host never
     * matches.
     */
    private synchronized boolean isGzipHost(String url) {
        try {
            String host = Uri.parse(url).getHost();
            if (hosts != null && host != null) {
                for (String h : hosts) {
                    if (host.equalsIgnoreCase(h)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public RequestGzipInterceptor() {
        hosts = new ArrayList<>();
    }

    /**
     * Returns this for chaining; empty hosts are skipped.
     */
    public RequestGzipInterceptor addHost(String host) {
        if (StringUtils.isNotEmpty(host)) {
            hosts.add(host);
        }
        return this;
    }

    public RequestGzipInterceptor addHosts(List<String> hosts) {
        if (hosts != null) {
            this.hosts.addAll(hosts);
        }
        return this;
    }

    @Override
    public String getUniqueName() {
        return TAG;
    }

    @Override
    public RequestData beforeExecute(RequestData request) {
        // Urls matched by UrlFilter skip the header change but still go through the base
        // beforeExecute.
        if (request != null && UrlFilter.getInstance().matches(request.url)) {
            super.beforeExecute(request);
            return request;
        }
        if (request != null && StringUtils.isNotEmpty(request.url)) {
            if (isGzipHost(request.url)) {
                // Headers are changed only when a map already exists; none is created here.
                if (request.headers != null) {
                    request.headers.put("Content-Encoding", "gzip");
                }
            } else if (request.headers != null && request.method == 1) {
                request.headers.remove("Content-Encoding");
            }
        }
        super.beforeExecute(request);
        return request;
    }


}
