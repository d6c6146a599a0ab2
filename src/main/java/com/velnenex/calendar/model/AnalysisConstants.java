package com.velnenex.calendar.model;

public class AnalysisConstants implements java.io.Serializable {
}
