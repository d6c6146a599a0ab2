/*
 * Computes symptom counts from baby-symptom records only, because type code 4 makes the inherited
 * getRecords keep just records whose baby model has data. It overrides the base date windows so
 * that none starts before the baby start date. getBabyAnalysisMap is the hub of the counts.
 * Depending on how long ago the birthday was, it takes either the rolling 30-day window or
 * everything since the birthday, and it stores this manager's result with
 * SymptomBabyCustomManager's under keys 4 and 5. getBabyCount and its two wrappers reduce that map
 * to one number, and the hint and summary methods turn a count into display text.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.SymptomAnalysisModel;
import com.velnenex.calendar.model.SymptomAnalysisTimeModel;
import com.velnenex.calendar.util.CalendarUtil;
import com.velnenex.calendar.util.DateFormatUtil;
import com.velnenex.framework.context.ContextHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.PeriodType;

public class SymptomBabyManager extends SymptomManager {
	/**
	 * Created on the first getInstance call with the application context from ContextHolder, then
	 * reused on later calls.
	 */
	private static SymptomBabyManager instance;

	public SymptomBabyManager(Context context) {
		// Type code 4 makes analyzeByType count the babyArray flags over 25 slots.
		super(context, 4);
	}

	public static SymptomBabyManager getInstance() {
		if (null == instance) {
			Context context = ContextHolder.getContext();
			instance = new SymptomBabyManager(context);
		}
		return instance;
	}

	@Override
	public List<SymptomAnalysisModel> getAnalysisUntilToday() {
		// The window runs from the start of the baby start day up to now, not from the earliest
		// record as in the base version.
		Calendar startCalendar = CalendarUtil.getDayStart(CalendarController.getInstance().getBabyModeManager().getBabyStartDate());
		Calendar currentCalendar = Calendar.getInstance();
		return getAnalysisBetween(startCalendar, currentCalendar);
	}

	@Override
	public List<SymptomAnalysisModel> getAnalysisLast6Months() {
		Calendar currentCalendar = Calendar.getInstance();
		Calendar rawStartCalendar = CalendarUtil.getDayStart(CalendarController.getInstance().getBabyModeManager().getBabyStartDate());
		// The later of the two dates wins. If the baby start day was three months ago, the window
		// starts there instead of six months back.
		currentCalendar.add(Calendar.MONTH, -6);
		Calendar finalStartCalendar = currentCalendar.before(rawStartCalendar) ? rawStartCalendar
				: currentCalendar;
		Calendar endCalendar = Calendar.getInstance();
		return getAnalysisBetween(finalStartCalendar, endCalendar);
	}

	/**
	 * 获得分析时间轴数据
	 *
	 * @return
	 */
	@Override
	public ArrayList<SymptomAnalysisTimeModel> getTimeline() {
		Calendar startCalendarProcessed = CalendarUtil.getDayStart(CalendarController
				.getInstance().getBabyModeManager().getBabyStartDate());
		Calendar currentCalendar = Calendar.getInstance();
		List<CalendarRecordModel> list = getRecords();
		ArrayList<SymptomAnalysisTimeModel> timeList = new ArrayList<SymptomAnalysisTimeModel>();
		for (int i = 0; i < list.size(); i++) {
			CalendarRecordModel record = list.get(i);
			// A record is kept when neither day period is negative, so it lies between the baby
			// start day and now. Unlike the base timeline, the text comes from the baby model and
			// empty text is not filtered out.
			if (CalendarUtil
					.getPeriod(startCalendarProcessed, record.getmCalendar(),
							PeriodType.days()).getDays() >= 0
					&& CalendarUtil
					.getPeriod(record.getmCalendar(), currentCalendar,
							PeriodType.days()).getDays() >= 0) {
				SymptomAnalysisTimeModel timeStone = new SymptomAnalysisTimeModel();
				timeStone.symptom = record
						.getSymptomBabyModel().getRecordReal();
				timeStone.date = DateFormatUtil.formatDate(record
						.getmCalendar());
				timeList.add(timeStone);
			}
		}

		return timeList;
	}

	/**
	 * 判断当前是否需要统计近期30天的数据，true need
	 */
	private boolean isMoreThan30DaysAgo(Calendar startDate) {
		Calendar currentCalendar = Calendar.getInstance();
		// Counts whole days from startDate to now. Only 31 or more days returns true, so a start
		// exactly 30 days ago still counts from the start date.
		int days = CalendarUtil.getPeriod(startDate, currentCalendar, PeriodType.days()).getDays();
		return days > 30;
	}

	/**
	 * isTotal为true时返回记录总次数，否则返回有记录的症状种类数
	 *
	 * @param isTotal
	 * @return
	 */
	public int getBabyCount(boolean isTotal) {
		// The map is rebuilt on every call, so each count re-reads all records.
		HashMap<Integer, List<SymptomAnalysisModel>> map = getBabyAnalysisMap();
		List<SymptomAnalysisModel> symAnalysisList = map.get(4);// 宝宝
		List<SymptomAnalysisModel> defCutomSymptomList = map
				.get(5); // 宝宝自定义

		int sum = 0;
		for (SymptomAnalysisModel symModel : symAnalysisList) {
			sum += symModel.mCount;
		}

		for (SymptomAnalysisModel symModel : defCutomSymptomList) {
			sum += symModel.mCount;
		}
		// With isTotal the result is the sum of occurrence counts: symptoms seen 3 and 1 times
		// plus a custom one seen twice give 6. Otherwise it is the number of listed entries, which
		// is 3 in that example.
		return isTotal ? sum : symAnalysisList.size()
				+ defCutomSymptomList.size();

	}

	/**
	 * 宝宝症状记录总次数
	 */
	public int getTotalBabyCount() {
		return getBabyCount(true);
	}

	/**
	 * 宝宝有记录的症状种类数
	 *
	 * @return
	 */
	public int getBabyRecordCount() {
		return getBabyCount(false);
	}

	/**
	 * 宝宝不舒服提示语
	 */
	public String getBabyHintText(int count, Context mContext) {
		// Zero or negative counts return the fixed text. Positive counts fall into the buckets
		// 1–3, 4–10 and above 10, and each bucket appends its own string resource to the same
		// prefix.
		String text = "未记录";
		if (count <= 0) {
			return text;
		} else if (count <= 3) {
			String str = mContext.getResources()
					.getString(R.string.sym_lq_three);
			text = "宝宝不舒服" + str;
		} else if (count > 3 && count <= 10) {
			String str = mContext.getResources().getString(
					R.string.sym_gq_four_ten);
			text = "宝宝不舒服" + str;
		} else if (count > 10) {
			String str = mContext.getResources().getString(
					R.string.sym_g_ten);
			text = "宝宝不舒服" + str;
		}
		return text;
	}

	/**
	 * @param count 记录处数
	 */
	public String getBabyRecordSummary(Integer count) {
		CalendarController controller = CalendarController.getInstance();
		// Uses the same birthday and the same 30-day test as getBabyAnalysisMap, so the label
		// names the window those counts cover.
		Calendar startDate = CalendarUtil.getDayStart(controller
                .getBabyInfoManager().getBirthday());
		String stringRecordMessage = isMoreThan30DaysAgo(startDate) ? "近30天记录"
				: "宝宝出生日至今记录";
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(stringRecordMessage);
		builder.append(new SpannableString(" " + count + " 处"));
		// No span is set, so toString yields plain text such as the label, a space, the count, a
		// space, then the unit.
		return builder.toString();
	}

	public HashMap<Integer, List<SymptomAnalysisModel>> getBabyAnalysisMap() {
		// The birthday, not the baby start date used by the range overrides, decides the window
		// here.
		Calendar startCalendar = CalendarUtil.getDayStart(CalendarController.getInstance().getBabyInfoManager().getBirthday());

		Set<Integer> normalMonitorSet = new HashSet<Integer>();
		// Both lists come from the shared instances, not from this object.
		SymptomBabyManager symptomBabyManager = SymptomBabyManager.getInstance();
		SymptomBabyCustomManager symptomBabyCustomManager = SymptomBabyCustomManager.getInstance();
		List<SymptomAnalysisModel> symAnalysisList;
		List<SymptomAnalysisModel> defCutomSymptomList;
		// If the birthday is more than 30 days ago, the rolling window starting 29 days back is
		// used. Otherwise every record from the birthday's day start up to now is counted.
		if (isMoreThan30DaysAgo(startCalendar)) {
			symAnalysisList = symptomBabyManager.getAnalysisLast30Days();
			defCutomSymptomList = symptomBabyCustomManager.getAnalysisLast30Days();
		} else {
			symAnalysisList = symptomBabyManager.getAnalysisAfter(startCalendar);
			defCutomSymptomList = symptomBabyCustomManager.getAnalysisAfter(startCalendar);
		}

		// 添加症状
		for (SymptomAnalysisModel sam : symAnalysisList) {
			if (sam.mCount > 0) {
				// 统计次数大于0的才算
				int symtomIndex = sam.mType;
				normalMonitorSet.add(symtomIndex);
			}
		}

		// 添加宝宝自定义症状
		for (SymptomAnalysisModel sam : defCutomSymptomList) {
			if (sam.mCount > 0) {
				// 统计次数大于0的才算
				int symtomIndex = sam.mType;
				normalMonitorSet.add(symtomIndex);
			}
		}

		if (symAnalysisList.size() > 0) {
		}
		if (null == symAnalysisList) {
			symAnalysisList = new ArrayList<SymptomAnalysisModel>();
		}
		if (null == defCutomSymptomList) {
			defCutomSymptomList = new ArrayList<SymptomAnalysisModel>();
		}

		// getBabyCount reads exactly these two keys, 4 for this manager's list and 5 for the
		// custom manager's.
		HashMap<Integer, List<SymptomAnalysisModel>> map = new HashMap<Integer, List<SymptomAnalysisModel>>();
		map.put(4, symAnalysisList);
		map.put(5, defCutomSymptomList);
		return map;

	}

}
