/*
 * Holds line-chart settings: the model, a selected index and a value range that setModel
 * recomputes by running refresh. The static helpers split points into runs by section number and
 * build an empty placeholder point for the previous day.
 */
package com.velnenex.calendar.activity.chart;

import com.velnenex.calendar.util.CalendarDateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;

/**
 * 折线图配置
 */
public class LineChartConfig extends ChartConfig {
	public LineModel model;
	public int selectedIndex;
	public int rangeMin = 0; //min range by compute
	public int rangeMax = 100; //max range by compute

	/**
	 * The range must be computed before data preparation, and refresh calls this before the axis
	 * and point steps.
	 */
	private void update() {
		calculateRange();
		prepareData();
	}

	public void refresh() {
		update();
		drawAxis();
		drawPoints();
	}

	public void drawAxis() {

	}

	public void drawPoints() {

	}

	private void prepareData() {
	}

	// 最小值取90%，最大值取110%
	public void calculateRange() {
		LineModel model = this.model;
		// The cast binds to minValue alone, so the value is truncated to int and then scaled with
		// integer division: a min of 55 gives 49, and a max of 55 gives 60.
		rangeMin = (int) model.minValue * 90 / 100;
		rangeMax = (int) model.maxValue * 110 / 100;
	}

	public void setModel(LineModel model) {
		this.model = model;
		this.refresh();
	}

	/**
	 * 把连续的天处理成日期段 eg: 30.31.01分成一组
	 *
	 * @param pointModels
	 */
	public static LinkedList<PointSection> groupBySection(ArrayList<PointModel> pointModels) {
		LinkedList<PointSection> section_pointModels = new LinkedList<PointSection>();
		int len = pointModels.size();
		// The sentinel forces the first point to open a section.
		int prev_section = -100;
		for (int i = 0; i < len; i++) {
			PointModel pointModel = pointModels.get(i);
			int section = pointModel.section;

			if (prev_section != section) {
				ArrayList<PointModel> temp = new ArrayList<PointModel>();
				temp.add(pointModel);
				// A point that starts a new section is also appended to the previous one, so
				// neighbouring sections share that point. Sections [1,1,2,2] give {1:[p0,p1,p2]}
				// and {2:[p2,p3]}.
				if (i != 0)
					section_pointModels.getLast().points.add(pointModel);
				// When the last point starts a new section, no section is created for it. Sections
				// [1,1,2] yield only section 1, and a single point yields an empty list.
				if (i == len - 1)
					break;
				section_pointModels.add(new PointSection(section, temp));
			} else {
				section_pointModels.getLast().points.add(pointModel);
			}

			prev_section = section;
		}

		return section_pointModels;
	}

	/**
	 * 得到前一天point
	 *
	 * @return
	 */
	public static PointModel previousDay(PointModel pointModel) {
		PointModel point = new PointModel(pointModel);
		point.isEmpty = true;
		// The copy constructor shares the same Calendar object, so it is cloned before the shift
		// to leave the source point's date unchanged.
		Calendar date = (Calendar) point.date.clone();
		date.add(Calendar.DAY_OF_YEAR, -1);
		point.date = date;
		point.calendarStr = CalendarDateUtil.format(date,"MM/dd") ;
		point.week = com.oblatia.app.common.util.CalendarWeekUtil.getWeek(date);

		return point;
	}
}
