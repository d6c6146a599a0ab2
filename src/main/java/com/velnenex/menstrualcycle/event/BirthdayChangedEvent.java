package com.velnenex.menstrualcycle.event;

/**
 * Posted when the user changed her birthday on the profile page.
 */
public class BirthdayChangedEvent {
}
