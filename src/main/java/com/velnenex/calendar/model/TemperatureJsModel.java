package com.velnenex.calendar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The JSON given to the temperature prediction script: the mode (0 period, 1 pregnant), the due
 * day, the cycle and period length, and the days with a reading.
 */
public class TemperatureJsModel implements Serializable {
    public int mode;
    public String duedate;
    public int circle;
    public int duration;
    public List<TemperatureDiariesModel> diaries = new ArrayList<>();

    /**
     * One day with a reading: its date, the reading, love that day, and whether a period began or
     * finished on it.
     */
    public static class TemperatureDiariesModel implements Serializable {
        public String date;
        public String temperature;
        public boolean is_made_love;
        public boolean is_menstruation_began;
        public boolean is_menstruation_finished;
    }
}
