package com.oblatia.framework.interceptor;

import android.net.Uri;

import com.oblatia.sdk.common.http.mountain.RequestBuilder;
import com.oblatia.sdk.common.http.mountain.RequestBuilderExecutor;
import com.oblatia.sdk.common.http.mountain.Response;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a "Content-Encoding: gzip" header for registered hosts, unless UrlFilter matches the url.
 */
public class MountainGzipInterceptor implements RequestBuilderExecutor {
    private List<String> hosts;
    public static final String TAG = "MountainRequestGzipInterceptor";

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

    public MountainGzipInterceptor() {
        hosts = new ArrayList<>();
    }

    /**
     * Returns this for chaining; empty hosts are skipped.
     */
    public MountainGzipInterceptor addHost(String host) {
        if (StringUtils.isNotEmpty(host)) {
            hosts.add(host);
        }
        return this;
    }

    /**
     * The list is added as given: null or empty entries in it are not filtered out.
     */
    public MountainGzipInterceptor addHosts(List<String> hosts) {
        if (hosts != null) {
            this.hosts.addAll(hosts);
        }
        return this;
    }

    @Override
    public RequestBuilder beforeExecute(RequestBuilder requestBuilder) {
        if (requestBuilder == null) {
            return requestBuilder;
        }
        String url = requestBuilder.getUrl().toString();
        // Urls matched by UrlFilter pass through unchanged.
        if (UrlFilter.getInstance().matches(url)) {
            return requestBuilder;
        }
        if (StringUtils.isNotEmpty(url) && isGzipHost(url)) {
            requestBuilder.addHeader("Content-Encoding", "gzip");
        }
        return requestBuilder;
    }

    @Override
    public Response afterExecute(Response response) {
        return response;
    }


    @Override
    public int level() {
        return 8;
    }
}
