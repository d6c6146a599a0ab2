package com.velnenex.calendar.model;

import java.io.Serializable;

/**
 * A result carrying two values (the weight screen's period type and whether pregnancy data is
 * needed).
 */
public class ConcatModel implements Serializable {
    public int type;
    public Object data;
    public Object otherData;

    public ConcatModel(int type, Object data, Object otherData) {
        this.type = type;
        this.data = data;
        this.otherData = otherData;
    }
}
