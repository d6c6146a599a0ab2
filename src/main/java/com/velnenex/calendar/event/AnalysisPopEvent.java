package com.velnenex.calendar.event;

/**
 * Asks the analysis screen to show a pop-up: type selects it, data is its content.
 */
public class AnalysisPopEvent {
    public int type;
    public Object data;

    public AnalysisPopEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
