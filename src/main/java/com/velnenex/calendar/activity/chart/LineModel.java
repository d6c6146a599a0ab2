package com.velnenex.calendar.activity.chart;

public class LineModel implements java.io.Serializable {
}
