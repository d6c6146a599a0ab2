/*
 * Holds one chart's type, data list, scroll position and period states, filled by two static
 * factories. The love-interval factory takes its models and period types from AnalysisController
 * and sets the position near today's entry. The cycle factory turns cycle statistics into
 * ChartModels labelled short, normal, long or predicted. It uses YearEntry records with
 * getYearCunzai to put a year_calendar label on the first entry of each distinct date string.
 */
package com.velnenex.calendar.view;

import android.content.Context;

import com.oblatia.app.common.util.CalendarDateUtil;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.model.ChartModel;
import com.velnenex.calendar.model.MenstrualStatModel;
import com.velnenex.calendar.util.CalendarHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 图表类型及数据
 */
@Deprecated
public class ChartViewTypeModel implements Serializable {
	/**
	 * For the love factory this is the index of today's entry minus 3, which is negative when
	 * today is among the first three. For the cycle factory it is the list size.
	 */
	public int position = 0;
	public int mChartType = -1;// 1 周期 2 爱爱间隔
	public List<ChartModel> mChartDatas;
	public List<Integer> mMenstrualStates = new ArrayList<Integer>();

	/**
	 * 爱爱间隔数据
	 */
	public static ChartViewTypeModel getLoveLoveDurationChartModels(Context context) {
		ChartViewTypeModel model = new ChartViewTypeModel();

		List<ChartModel> mDataChartList = AnalysisController.getInstance().getLoveManager().getChartModels(context);
		int position = 0;
		for (ChartModel calendar : mDataChartList) {
			// If no entry is today, position ends at the list size, so the result is size - 3.
			if (CalendarHelper.isSameDate(calendar.mStartCalendar, Calendar.getInstance())) {
				break;
			} else {
				position++;
			}
		}
		position = position - 3;
		model.position = position;
		model.mChartType = 2;
		model.mChartDatas = mDataChartList;
		model.mMenstrualStates = AnalysisController.getInstance().getLoveManager().getChartPeriodTypes(mDataChartList);
		return model;
	}

	/**
	 * 周期范围：21~45天。低于21天为周期过短，高于45天为周期过长，其他为周期正常。
	 */
	public static ChartViewTypeModel getTwoYearDurationChartModels(List<MenstrualStatModel> originList) {
		ChartViewTypeModel model = new ChartViewTypeModel();
		List<ChartModel> mDataWeekList = new ArrayList<ChartModel>();
		List<YearEntry> yearList = new ArrayList<YearEntry>();
		yearList.clear();

		if (null != originList && originList.size() > 0) {
			int originSize = originList.size();
			for (int i = 0; i < originSize; i++) {

				MenstrualStatModel originBean = originList.get(i);
				ChartModel chartModel = new ChartModel();
				chartModel.mStartCalendar = originBean.mStartCalendar;
				chartModel.mDuration = "" + originBean.mCircle;

				// -1 marks a predicted cycle, whose length comes from mReserveCircle.
				if (originBean.mCircle == -1) {// 预测周期
					chartModel.mDuration = "" + originBean.mReserveCircle;
					chartModel.content = "预测周期";
					chartModel.isPredictiveMenstrual = true;
				} else {
					chartModel.isPredictiveMenstrual = false;
					// E.g. 20 is short, 21 and 45 are normal, 46 is long.
					if (originBean.mCircle < 21) {
						chartModel.content = "周期过短";
					} else if (originBean.mCircle > 45) {
						chartModel.content = "周期过长";
					} else {
						chartModel.content = "周期正常";
					}
				}

				// The last entry has no successor to compare with, but it is still reached as the
				// successor of the one before. Together the branches give each distinct date
				// string its first index.
				if (i != originSize - 1) {
					String time = CalendarDateUtil.toDateString(originBean.mStartCalendar);
					if (time.equals(CalendarDateUtil.toDateString(originList.get(i + 1).mStartCalendar))) {
						if (!getYearCunzai(CalendarDateUtil.toDateString(originBean.mStartCalendar), yearList)) {
							YearEntry entry = new YearEntry();
							entry.year = CalendarDateUtil.toDateString(originBean.mStartCalendar);
							entry.index = i;
							yearList.add(entry);
						}
					} else {
						if (!getYearCunzai(time, yearList)) {
							YearEntry entry = new YearEntry();
							entry.year = time;
							entry.index = i;
							yearList.add(entry);
						}
						if (!getYearCunzai(CalendarDateUtil.toDateString(originList.get(i + 1).mStartCalendar), yearList)) {
							YearEntry entry = new YearEntry();
							entry.year = (CalendarDateUtil.toDateString(originList.get(i + 1).mStartCalendar));
							entry.index = (i + 1);
							yearList.add(entry);
						}
					}
				}

				mDataWeekList.add(chartModel);
			}
		}
		// Applied after the loop because an entry may point at index i + 1, whose model did not
		// exist yet.
		for (YearEntry entry : yearList) {
			mDataWeekList.get(entry.index).year_calendar = entry.year;
		}
		// With one entry the comparison loop never runs, so its label is set here.
		if (mDataWeekList.size() == 1) {
			mDataWeekList.get(0).year_calendar = CalendarDateUtil.toDateString(mDataWeekList.get(0).mStartCalendar);
		}
		model.position = mDataWeekList.size();
		model.mChartType = 1;
		model.mChartDatas = mDataWeekList;
		return model;
	}

	static class YearEntry {
		public String year;
		public int index;
	}

	/**
	 * Linear search by string equality; an empty list gives false.
	 */
	public static boolean getYearCunzai(String year, List<YearEntry> mDataWeekList) {
		for (YearEntry temp : mDataWeekList) {
			if (temp.year.equals(year)) {
				return true;
			}
		}
		return false;
	}

}
