package com.velnenex.calendar.event;

/**
 * Posted on the event bus (it carries no data).
 */
public class ListUpdateEvent {
}
