package com.syrora.entity;

/**
 * Answer handed to a page's script: rt, msg and a text data.
 */
public class H5Entity extends CommonH5Entity {

    private static final long serialVersionUID = -2658893012386542105L;

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
