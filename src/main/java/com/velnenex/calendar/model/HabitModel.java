/*
 * Serializable holder for one habit's name, description, icon, open state, count and its week
 * records.
 */
package com.velnenex.calendar.model;

import java.io.Serializable;
import java.util.List;

/**
 * 习惯model
 */
public class HabitModel implements Serializable {

    public String name;
    public String des;
    public int icon;
    public boolean isOpen  = false;
    public int count;
    public List<HabitWeekModel> habitWeekRecordModels;

}
