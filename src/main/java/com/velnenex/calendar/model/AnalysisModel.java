package com.velnenex.calendar.model;

public class AnalysisModel implements java.io.Serializable {
}
