package com.velnenex.calendar.event;

public class AnalysisTipEvent {
}
