package com.oblatia.framework.event;

import java.util.HashMap;

public class RequestOptions {
    public RequestOptions(boolean requestUA, String from) {
        this(requestUA, from, null);
    }

    public RequestOptions(boolean requestUA, String from, HashMap<String, Object> extras) {
        super();
        this.flag = requestUA;
        this.label = from;
        this.extras = extras;
    }

    public boolean flag = false;
    public String label;
    /**
     * Field initializers run before the constructor body, which overwrites extras, so the
     * two-argument constructor leaves it null.
     */
    public HashMap<String, Object> extras = new HashMap<>();
    public String tag;

}
