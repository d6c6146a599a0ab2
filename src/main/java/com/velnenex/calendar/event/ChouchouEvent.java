package com.velnenex.calendar.event;

import com.velnenex.calendar.model.ChouchouModel;

/**
 * A stool record event: 1000 uploaded, 1001 page fetched, 1002 a record deleted from all records,
 * 1003 a record deleted from the recent list (model), 1004 saved, 1005 saved by touch; model is
 * the record, if any.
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
