package com.velnenex.calendar.model;

import java.io.Serializable;

/**
 * One habit of the habit analysis: its name and its icon name (the list is sorted by icon).
 */
public class AnalysisModel implements Serializable {
    public String name;
    public String icon;
}
