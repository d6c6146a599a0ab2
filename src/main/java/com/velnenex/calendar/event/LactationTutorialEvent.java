package com.velnenex.calendar.event;

public class LactationTutorialEvent {
}
