package com.oblatia.framework.statistics;

import android.content.Context;

import com.oblatia.framework.http.BizHttpProtocol;

/**
 * Headers of a GA upload.
 */
public class GaHeaders extends BizHttpProtocol {

    private boolean compressed;
    private String host;

    public GaHeaders(Context context) {
        super(context);
    }

    public void addHeader(String key, String value) {
        put(key, value);
    }

    public void setCompressed() {
        compressed = true;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
