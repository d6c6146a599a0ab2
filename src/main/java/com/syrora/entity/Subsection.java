package com.syrora.entity;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Extra words suggested under one keyword of the Taobao suggestion list; index is the 1-based
 * position of that keyword.
 */
@Keep
public class Subsection implements Serializable {

    private static final long serialVersionUID = 2290617001418420374L;

    private String index;
    private List<String> data;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
