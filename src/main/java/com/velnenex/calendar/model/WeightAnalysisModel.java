package com.velnenex.calendar.model;

public class WeightAnalysisModel implements java.io.Serializable {
}
