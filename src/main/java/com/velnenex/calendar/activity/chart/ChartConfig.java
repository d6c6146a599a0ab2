/*
 * Holds a chart's display mode and bar width, and each setMode(MODE_FIRST) call doubles the
 * current width, so 7 becomes 14, then 28.
 */
package com.velnenex.calendar.activity.chart;

public class ChartConfig
{
	public final static int MODE_FIRST = 0;
	public final static int MODE_SECOND = 1;
	public int mode = MODE_SECOND; //显示模式
	public int barWidth = 7;

	public void setMode(int mode)
	{
		this.mode = mode;
		if (this.mode == MODE_FIRST)
			this.barWidth = this.barWidth * 2;
	}
}
