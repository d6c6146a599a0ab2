package com.oblatia.framework.ui.webview.protocol.model;

import java.io.Serializable;

/**
 * Statistics of an ad landing page: the script the page embeds for its own statistics, and
 * whether the page reports through the js bridge itself (openBridge 1).
 */
public class AdPageLoadStatistics implements Serializable {
    private static final long serialVersionUID = 1L;

    public String jsEmbedUrl;
    public int openBridge;
    public String planid;
    public int position;
}
