/*
 * Adds column data, spacing between columns, a selected index and a Context to the base chart
 * settings; prepare does nothing.
 */
package com.velnenex.calendar.activity.chart;

import android.content.Context;

import java.util.ArrayList;

public class ColumnChartConfig extends ChartConfig {
	public ArrayList<ColumnModel> columns;
	public float spacing = 8f;
	public int selectedIndex;
	public Context context;

	public void prepare() {
	}
}
