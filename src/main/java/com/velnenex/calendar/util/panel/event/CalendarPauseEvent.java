package com.velnenex.calendar.util.panel.event;

/**
 * Posted when the home calendar is paused, so the panels stop their timers and pending work.
 */
public class CalendarPauseEvent {
}
