package com.velnenex.calendar.model;

import java.io.Serializable;

/**
 * One day of the temperature chart: the reading, the date label, the weekday, the time, whether
 * the day has no reading (the value is carried over) and the day's period state.
 */
public class TemperatureAnalysisModel implements Serializable {
    public Float values;
    public String lables;
    public String week_day;
    public long timestamp;
    public boolean booleansEmpty;
    public Integer peroid_types;
}
