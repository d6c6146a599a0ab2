package com.velnenex.calendar.event;

import com.velnenex.calendar.model.ChouchouModel;

/**
 * A stool record event: 1000 uploaded, 1001 page fetched, 1002 open all records, 1003 record
 * clicked, 1004 saved, 1005 deleted; model is the record, if any.
 */
public class ChouchouEvent {
    public int type;
    public ChouchouModel model;

    public ChouchouEvent(int type) {
        this.type = type;
    }

    public ChouchouEvent(int type, ChouchouModel model) {
        this.type = type;
        this.model = model;
    }
}
