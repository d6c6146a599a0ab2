package com.oblatia.framework.ui.webview.protocol.model;

import java.io.Serializable;

/**
 * What the share button of a web page shares; empty fields fall back to the page's own title and
 * url.
 */
public class SharePageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String content;
    public String imageURL;
    public String fromURL;
}
