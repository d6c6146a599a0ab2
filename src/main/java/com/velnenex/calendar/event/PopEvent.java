package com.velnenex.calendar.event;

/**
 * Asks the home calendar to show a bubble tip: type selects the tip, data is the record it is
 * about; bmi marks a weight tip shown as BMI.
 */
public class PopEvent {
    public int type;
    public Object data;
    private boolean bmi;

    public PopEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public PopEvent(int type, Object data, boolean bmi) {
        this(type, data);
        this.bmi = bmi;
    }

    public boolean isBmi() {
        return bmi;
    }
}
