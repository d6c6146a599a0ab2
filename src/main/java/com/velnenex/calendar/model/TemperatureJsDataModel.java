package com.velnenex.calendar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The readings and periods handed to the temperature prediction script, with the window they
 * cover.
 */
public class TemperatureJsDataModel implements Serializable {
    public List<TemperautreRecordModel> temperatures = new ArrayList<>();
    public List<MenstrualModel> periodes = new ArrayList<>();
    public Calendar startCalendar;
    public Calendar endCalendar;
}
