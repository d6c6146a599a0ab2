package com.velnenex.menstrualcycle.ui.reminder;

/**
 * Data for one weekday row: position index, display label and whether it is ticked.
 */
public class WeekItem {
    public int index;
    public String label;
    public boolean checked;
}
