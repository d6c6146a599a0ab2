package com.velnenex.calendar.activity.chart;

import java.util.ArrayList;

/**
 * A run of consecutive chart points of the same section (band), drawn in one colour; the first
 * point of the next run is also appended so the line stays connected.
 */
public class PointSection {
    public final int section;
    public final ArrayList<PointModel> points;

    public PointSection(int section, ArrayList<PointModel> points) {
        this.section = section;
        this.points = points != null ? points : new ArrayList<PointModel>();
    }
}
