package com.velnenex.calendar.model;

import java.io.Serializable;

/**
 * One day of the symptom time line: the day text, the symptoms recorded then, and whether the row
 * is unfolded.
 */
public class SymptomAnalysisTimeModel implements Serializable {
    public String date;
    public String symptom;
    public boolean isShow;
}
