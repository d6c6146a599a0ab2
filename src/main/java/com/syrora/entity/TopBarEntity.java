/*
 * Holds the status bar and top bar heights as strings, exactly as supplied. Nothing here parses
 * them or checks that they are numeric.
 */
package com.syrora.entity;

import java.io.Serializable;

public class TopBarEntity implements Serializable {

    private static final long serialVersionUID = -6271955925034246659L;

    private String statusBarHeight;
    private String topBarHeight;

    public String getStatusBarHeight() {
        return statusBarHeight;
    }

    public String getTopBarHeight() {
        return topBarHeight;
    }

    public void setStatusBarHeight(String statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public void setTopBarHeight(String topBarHeight) {
        this.topBarHeight = topBarHeight;
    }


}
