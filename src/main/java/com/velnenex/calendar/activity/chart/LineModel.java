package com.velnenex.calendar.activity.chart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A line of the temperature or weight chart: its kind (1 weight, 2 temperature), its value range
 * and its points.
 */
public class LineModel implements Serializable {
    public int type;
    public float maxValue;
    public float minValue;
    public List<PointModel> pointList = new ArrayList<>();
}
