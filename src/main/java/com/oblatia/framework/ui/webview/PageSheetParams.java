package com.oblatia.framework.ui.webview;

import java.io.Serializable;

/**
 * How a web page shown as a bottom sheet (WebViewTransActivity) is laid out.
 */
public class PageSheetParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type;
    public int style;
    /** sheet height in dp */
    public int height;
    public int cornerRadius;
    /** alpha of the dimmed background */
    public double alpha;
}
