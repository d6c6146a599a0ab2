package com.velnenex.calendar.event;

import com.velnenex.calendar.model.LactationModel;

/**
 * Posted on the event bus when a feeding record changes: type 1 saved from the cover, 2 list
 * changed, 3 manual entry finished, 4 timer saved, 6 tutorial closed; model is the record, if any.
 */
public class LactationEvent {
    public int type;
    public LactationModel model;

    public LactationEvent(int type, LactationModel model) {
        this.type = type;
        this.model = model;
    }
}
