package com.velnenex.calendar.model;

import java.io.Serializable;

/**
 * A holiday: its day ("yyyy-MM-dd") and its title.
 */
public class HolidayModel implements Serializable {
    public String calendar;
    public String title;
}
