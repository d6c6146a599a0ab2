package com.velnenex.calendar.activity.chart;

public class ColumnModel implements java.io.Serializable {
}
