package com.velnenex.calendar.model;

import java.io.Serializable;

/**
 * One habit of the habit analysis: its name and, in icon, its weighted count (the list is
 * sorted by icon).
 */
public class AnalysisModel implements Serializable {
    public String name;
    public int icon;
}
