package com.velnenex.calendar.model;

import java.io.Serializable;

/**
 * A year label of the mood chart and where it is drawn.
 */
public class AnalysisYearModel implements Serializable {
    public float x;
    public String year;

    public AnalysisYearModel(float x, String year) {
        this.x = x;
        this.year = year;
    }
}
