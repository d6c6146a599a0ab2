package com.velnenex.calendar.model;

public class TemperatureAnalysisModel implements java.io.Serializable {
}
