package com.oblatia.framework.ui.webview.protocol.model;

import java.io.Serializable;

/**
 * Identifies a page opened from a promoted slot, so its load start and end can be reported with
 * the slot's position, order and plan.
 */
public class PageLoadStatistics implements Serializable {
    private static final long serialVersionUID = 1L;

    public int position;
    public int ordinal;
    public String planid;
    public String extraParam;

    public PageLoadStatistics() {
    }

    public PageLoadStatistics(int position, int ordinal, String planid, String extraParam) {
        this.position = position;
        this.ordinal = ordinal;
        this.planid = planid;
        this.extraParam = extraParam;
    }

    public String getExtraParam() {
        return extraParam == null ? "" : extraParam;
    }
}
