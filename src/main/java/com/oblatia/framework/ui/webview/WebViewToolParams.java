package com.oblatia.framework.ui.webview;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Look of the mini-tool title bar that /web/tool opens a page with.
 */
public class WebViewToolParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean isFullScreen;
    public String toolTitle;
    /** colour int; 0 keeps the default */
    public int toolBackgroundColor;
    public int titleColor;
    public int toolRightButtonStyle;
    /** "1" hides the keyboard when the page opens */
    public String closeKeyboard = "";
    public String shortcutIcon;
    /** the entries of the "more" menu */
    public ArrayList<String> mores;
}
