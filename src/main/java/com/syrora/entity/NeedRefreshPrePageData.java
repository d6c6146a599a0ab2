package com.syrora.entity;

/**
 * Tells the previous page whether to reload (msg "1") and which url.
 */
public class NeedRefreshPrePageData extends CommonH5Entity {

    private static final long serialVersionUID = -1200389311151063113L;

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
