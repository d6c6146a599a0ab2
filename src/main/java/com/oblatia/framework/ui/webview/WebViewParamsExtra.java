package com.oblatia.framework.ui.webview;

import java.io.Serializable;

/**
 * Extra data a web page was opened with by a protocol: the protocol uri itself, and whether it
 * came from /web/pure.
 */
public class WebViewParamsExtra implements Serializable {
    private static final long serialVersionUID = 1L;

    private String dilutionUri;
    private boolean webPure;

    public String getDilutionUri() {
        return dilutionUri;
    }

    public void setDilutionUri(String dilutionUri) {
        this.dilutionUri = dilutionUri;
    }

    public boolean isWebPure() {
        return webPure;
    }

    public void setWebPure(boolean webPure) {
        this.webPure = webPure;
    }
}
