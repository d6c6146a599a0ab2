package com.velnenex.calendar.model;

public class AnalysisYearModel implements java.io.Serializable {
}
