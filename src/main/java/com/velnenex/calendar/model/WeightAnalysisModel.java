package com.velnenex.calendar.model;

import java.io.Serializable;

/**
 * One day of the weight chart: the weight, the date label, the weekday, the time, whether the day
 * has no record (the value is carried over) and the pregnancy note.
 */
public class WeightAnalysisModel implements Serializable {
    public Float values;
    public String lables;
    public String week_day;
    public long timestamp;
    public boolean booleansEmpty;
    public String des;
}
