package com.velnenex.calendar.model;

public class CalendarItemBitmapHolder implements java.io.Serializable {
}
