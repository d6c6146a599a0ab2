package com.oblatia.framework.imageuploader.qiniu;

import com.oblatia.framework.http.host.HostConfig;
import com.oblatia.framework.imageuploader.oblatia.UploadUrls;

/**
 * The Qiniu calls on the upload host: QINIU_TOKEN_GET gives one upload token per file name of
 * its "scope" (a JSON array).
 */
public enum API {
    QINIU_TOKEN_GET("/qiniu/token");

    private final String path;

    API(String path) {
        this.path = path;
    }

    public String getUrl() {
        return HostConfig.replaceHost(UploadUrls.getHost() + path);
    }
}
