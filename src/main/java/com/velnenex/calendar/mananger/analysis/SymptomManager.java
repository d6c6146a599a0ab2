/*
 * Turns calendar records into per-symptom occurrence counts over a chosen date window, sorted from
 * most to least frequent. The type code given at construction steers each step. getRecords chooses
 * which records qualify. analyzeByType chooses between fixed-slot flag counting in buildAnalysis
 * and name-based counting of custom strings. filterByMinCount then drops rare entries and sorts.
 * The public window methods differ only in which records they pass on, and each call re-reads
 * every record from the record manager. Only the recent-week result is cached, until clearCache
 * runs.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.CalendarBaseManager;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.SymptomAnalysisModel;
import com.velnenex.calendar.model.SymptomAnalysisTimeModel;
import com.velnenex.calendar.util.CalendarUtil;
import com.velnenex.calendar.util.DateFormatUtil;
import com.velnenex.calendar.util.DateUtil;
import com.velnenex.framework.context.ContextHolder;
import com.velnenex.sdk.core.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.PeriodType;

public class SymptomManager extends CalendarBaseManager {
	private CalendarController controller;
	/**
	 * Filled by getRecentWeekAnalysis and reset by clearCache.
	 */
	private List<SymptomAnalysisModel> cachedRecentWeekList;
	private List<SymptomAnalysisModel> cachedRecordList;
	private Context context;
	/**
	 * The subclass's type code. The values 0, 1, 2, 4 and 5 select branches in getRecords,
	 * analyzeByType and buildAnalysis, and any other value gets an empty list from analyzeByType.
	 */
	private int type;

	public SymptomManager(Context context, int type) {
		super(context);
		this.context = context;
		this.controller = CalendarController.getInstance();
		this.type = type;
	}

	/**
	 * After records change, this must be called for getRecentWeekAnalysis to recount. The other
	 * window methods always read fresh records.
	 */
	public void clearCache() {
		cachedRecordList = null;
		cachedRecentWeekList = null;
	}

	public List<SymptomAnalysisModel> getAnalysisUntilToday() {
		// Passes now as the end date, so every record dated on or before today counts, with no
		// lower bound.
		Calendar currentCalendar = Calendar.getInstance();
		return getAnalysisFromDate(currentCalendar);
	}

	public List<SymptomAnalysisModel> getAnalysisLast6Months() {
		Calendar calendar = Calendar.getInstance();
		// Going back six months and then forward one day makes the start exclusive. On the 15th,
		// the window starts on the 16th six months earlier.
		calendar.add(Calendar.MONTH, -6);
        calendar.add(Calendar.DAY_OF_YEAR, 1);
		return getAnalysisUpToNow(calendar);
	}

	/**
	 * 最近30天数据
	 */
	public List<SymptomAnalysisModel> getAnalysisLast30Days() {
		Calendar calendar = Calendar.getInstance();
		//处理当天30天的显示问题
		calendar.add(Calendar.DAY_OF_YEAR, -29);
		return getAnalysisUpToNow(calendar);
	}

	/**
	 * 最近一次月经开始日至今的数据（没有月经开始日时返回空列表）
	 */
	public List<SymptomAnalysisModel> getAnalysisSinceCycleStart() {
		List<SymptomAnalysisModel> analysisList = null;
		Calendar lastMensStartCalendar = controller
				.getMenstrualManager().getLastPeriodStart();
		// Without a last period start there is no window, so nothing is counted.
		if (lastMensStartCalendar == null) {
			//当月经期为空的情况
			return new ArrayList<SymptomAnalysisModel>();
		} else {
			analysisList = getAnalysisUpToNow(lastMensStartCalendar);
		}
		return analysisList;
	}

	/**
	 * 最近一周内（不含今天）的数据，只保留出现次数>=3的症状并缓存，结果为空时下次重新统计
	 */
	public List<SymptomAnalysisModel> getRecentWeekAnalysis() {
		// An empty cached list counts as no cache, so a week in which no symptom reaches 3 is
		// recounted on every call.
		if (cachedRecentWeekList == null || cachedRecentWeekList.size() == 0) {
			Calendar currentCalendar = Calendar.getInstance();
			Calendar last6DaysCalendar = Calendar.getInstance();
			// A record qualifies when its timestamp is strictly after this point, seven days
			// before now including the time of day, and it is not dated today.
			last6DaysCalendar.add(Calendar.DAY_OF_YEAR, -7);

			List<CalendarRecordModel> recentRecordList = new ArrayList<CalendarRecordModel>();
			List<CalendarRecordModel> list = getRecords();
			for (int i = 0; i < list.size(); i++) {
				if (!DateUtil.isSameDay(currentCalendar,
						list.get(i).getmCalendar())
						&& last6DaysCalendar.before(list.get(i).getmCalendar())) {
					recentRecordList.add(list.get(i));
				}
			}
			// Only symptoms seen at least 3 times in that window are kept.
			cachedRecentWeekList = analyzeRecordsMin3(recentRecordList);
		}
		return cachedRecentWeekList;
	}

	/**
	 * startCalendar至今的数据
	 */
	public List<SymptomAnalysisModel> getAnalysisSince(Calendar startCalendar) {
		// Same window as getAnalysisAfter: from startCalendar up to now.
		return getAnalysisUpToNow(startCalendar);
	}

	/**
	 * startCalendar至今的数据
	 */
	public List<SymptomAnalysisModel> getAnalysisAfter(
			Calendar startCalendar) {
		return getAnalysisUpToNow(startCalendar);
	}

	/**
	 * 获得分析时间轴数据
	 */
	public ArrayList<SymptomAnalysisTimeModel> getTimeline() {
		Calendar currentCalendar = Calendar.getInstance();
		List<CalendarRecordModel> list = getRecords();
		ArrayList<SymptomAnalysisTimeModel> timeList = new ArrayList<SymptomAnalysisTimeModel>();
		for (CalendarRecordModel record : list) {
			// Keeps records dated on or before today whose readable symptom text is not empty. The
			// filter reads that text with the stored context, while the stored text uses the
			// ContextHolder context.
			if (CalendarUtil
					.getPeriod(record.getmCalendar(), currentCalendar,
							PeriodType.days()).getDays() >= 0
					&& !StringUtil.isEmpty(record
							.getmSymptom().getRecordReal(context))) {
				SymptomAnalysisTimeModel timeStone = new SymptomAnalysisTimeModel();
				timeStone.symptom = record.getmSymptom()
						.getRecordReal(ContextHolder.getContext());
				timeStone.date = DateFormatUtil.formatDate(record
						.getmCalendar());
				timeList.add(timeStone);
			}
		}

		return timeList;
	}

	public List<SymptomAnalysisModel> getAnalysisBetween(
			Calendar startCalendar, Calendar endCalendar) {
		List<CalendarRecordModel> recordList = new ArrayList<CalendarRecordModel>();
		List<CalendarRecordModel> list = getRecords();
		for (int i = 0; i < list.size(); i++) {
			// A record is kept only when both whole-day periods are non-negative, meaning it falls
			// between startCalendar and endCalendar.
			if (CalendarUtil
					.getPeriod(startCalendar, list.get(i).getmCalendar(),
							PeriodType.days()).getDays() >= 0
					&& CalendarUtil.getPeriod(list.get(i).getmCalendar(),
					endCalendar, PeriodType.days()).getDays() >= 0) {
				recordList.add(list.get(i));
			}
		}
		return analyzeRecords(recordList);
	}

	/**
	 * 截止到指定日期（含当天）的数据
	 *
	 * @return
	 */
	public List<SymptomAnalysisModel> getAnalysisFromDate(
			Calendar dateCalendar) {
		List<CalendarRecordModel> recordList = new ArrayList<CalendarRecordModel>();
		List<CalendarRecordModel> list = getRecords();
		for (int i = 0; i < list.size(); i++) {
			CalendarRecordModel model = list.get(i);
			// There is no lower bound. Each record whose day period up to dateCalendar is
			// non-negative is counted.
			if (CalendarUtil.getPeriod(model.getmCalendar(),
					dateCalendar, PeriodType.days()).getDays() >= 0) {
				recordList.add(list.get(i));
			}
		}
		return analyzeRecords(recordList);
	}

	private List<SymptomAnalysisModel> getAnalysisUpToNow(Calendar startDate) {
		List<CalendarRecordModel> recordList = new ArrayList<CalendarRecordModel>();
		List<CalendarRecordModel> list = getRecords();
		for (int i = 0; i < list.size(); i++) {
			// Same test as getAnalysisBetween with now as the end. Calendar.getInstance is read
			// afresh for each record.
			if (CalendarUtil
					.getPeriod(startDate, list.get(i).getmCalendar(),
							PeriodType.days()).getDays() >= 0
					&& CalendarUtil
					.getPeriod(list.get(i).getmCalendar(),
							Calendar.getInstance(), PeriodType.days())
					.getDays() >= 0) {
				recordList.add(list.get(i));
			}
		}
		return analyzeRecords(recordList);
	}

	/**
	 * 有症状记录的日历记录
	 *
	 * @return
	 */
	public List<CalendarRecordModel> getRecords() {
		List<CalendarRecordModel> tmpList = new ArrayList<CalendarRecordModel>();
		List<CalendarRecordModel> list = controller.getRecordManager().getAllRecords();
		for (CalendarRecordModel record : list) {
			// Type 4 looks only at the baby model. Every other type accepts a record if either the
			// symptom model or the baby model holds a record.
			if (type == 4) {
				// 宝宝记录只统计宝宝症状
				if (record.getSymptomBabyModel()
						.hasRecord())
					tmpList.add(record);
			} else if (record.getmSymptom()
					.hasRecord()
					|| record.getSymptomBabyModel()
					.hasRecord())
				tmpList.add(record);
		}
		return tmpList;
	}

	public List<SymptomAnalysisModel> analyzeRecords(
			List<CalendarRecordModel> records) {
		// Drops symptoms never seen and orders the rest by count.
		return filterByMinCount(1, analyzeByType(records));
	}

	private List<SymptomAnalysisModel> analyzeRecordsMin3(
			List<CalendarRecordModel> records) {
		return filterByMinCount(3, analyzeByType(records));
	}

	private List<SymptomAnalysisModel> analyzeByType(
			List<CalendarRecordModel> records) {
		List<SymptomAnalysisModel> sams = new ArrayList<SymptomAnalysisModel>();
		// Each fixed-slot type passes its own slot count. Types 2 and 5 count free-text names
		// instead.
		if (type == 1) {
			sams = buildAnalysis(12,
					records);
		} else if (type == 0) {
			sams = buildAnalysis(34,
					records);
		} else if (type == 2) {
			sams = analyzeCustomSymptoms(records);
		} else if (type == 4) {
			sams = buildAnalysis(25, records);
		} else if (type == 5) {
			sams = analyzeBabySymptoms(records);
		}
		return sams;
	}

	/**
	 * 按症状下标统计各症状出现的次数
	 *
	 * @param length
	 * @param records
	 * @return
	 */
	public List<SymptomAnalysisModel> buildAnalysis(int length,
													List<CalendarRecordModel> records) {
		List<SymptomAnalysisModel> sams = new ArrayList<SymptomAnalysisModel>();
		// One entry per slot is created up front, so list index j is slot j and the loop below can
		// increment by array index. A flag array longer than length would make get(j) throw
		// IndexOutOfBoundsException.
		for (int i = 0; i < length; i++) {
			SymptomAnalysisModel sam = new SymptomAnalysisModel(i, type);
			sam.name = SymptomAnalysisModel.getDescRes(i, type);
			sam.icon = SymptomAnalysisModel.getIconRes(context, i, type);
			sams.add(sam);
		}

		for (int i = 0; i < records.size(); i++) {
			CalendarRecordModel record = records.get(i);
			// Starts empty, so types without an array here count nothing and every slot keeps
			// count 0.
			boolean[] stateArray = new boolean[0];
			if (type == 0)
				stateArray = record.getmSymptom().symptomArray;
			else if (type == 1)
				stateArray = record.getmSymptom().tongjingArray;
			else if (type == 4)
				stateArray = record
						.getSymptomBabyModel().babyArray;

			for (int j = 0; j < stateArray.length; j++) {
				if (stateArray[j])
					sams.get(j).mCount += 1;
			}
		}

		return sams;
	}

	/**
	 * 自定义症状单独处理
	 */
	public List<SymptomAnalysisModel> analyzeCustomSymptoms(
			List<CalendarRecordModel> records) {
		List<SymptomAnalysisModel> sams = new ArrayList<SymptomAnalysisModel>();
		HashMap<String, Integer> symPtomMap = new HashMap<String, Integer>();
		// Each occurrence of a name in a record's custom list adds one. Records [A, B] and [A]
		// give A=2 and B=1.
		for (CalendarRecordModel record : records) {
			for (String item : record.getmSymptom().sympCustomList) {
				if (symPtomMap.containsKey(item)) {
					symPtomMap.put(item, symPtomMap.get(item) + 1);
				} else {
					symPtomMap.put(item, 1);
				}
			}
		}

		// HashMap iteration order is arbitrary, and sortByCount sets the final order. Entries get
		// slot 0 and a transparent icon because they are identified by name.
		for (Map.Entry<String, Integer> item : symPtomMap.entrySet()) {
			SymptomAnalysisModel sam = new SymptomAnalysisModel(0, 2);
			sam.icon = R.drawable.trans;
			sam.name = item.getKey();
			sam.mCount = item.getValue();
			sams.add(sam);
		}

		return sams;
	}

	/**
	 * 宝宝自定义症状单独处理
	 */
	public List<SymptomAnalysisModel> analyzeBabySymptoms(
			List<CalendarRecordModel> records) {
		List<SymptomAnalysisModel> sams = new ArrayList<SymptomAnalysisModel>();
		HashMap<String, Integer> symptomMap = new HashMap<String, Integer>();
		// Same counting as analyzeCustomSymptoms, but over the baby model's custom list and tagged
		// with type 5.
		for (CalendarRecordModel record : records) {
			for (String item : record
					.getSymptomBabyModel().sympCustomList) {
				if (symptomMap.containsKey(item)) {
					symptomMap.put(item, symptomMap.get(item) + 1);
				} else {
					symptomMap.put(item, 1);
				}
			}
		}

		for (Map.Entry<String, Integer> item : symptomMap.entrySet()) {
			SymptomAnalysisModel sam = new SymptomAnalysisModel(0, 5);
			sam.icon = R.drawable.trans;
			sam.name = item.getKey();
			sam.mCount = item.getValue();
			sams.add(sam);
		}

		return sams;
	}

	/**
	 * 取统计次数不小于指定minCount的症状
	 *
	 * @return
	 */
	private List<SymptomAnalysisModel> filterByMinCount(
			int minCount, List<SymptomAnalysisModel> symptomAnalysiss) {
		List<Integer> delete = new ArrayList<Integer>();
		int maxCount = 0;
		// Indexes are collected in ascending order so they can be removed from the last one first.
		for (int i = 0; i < symptomAnalysiss.size(); i++) {
			if (symptomAnalysiss.get(i).mCount < minCount) {

				delete.add(i);
			} else {
				maxCount = Math.max(maxCount, symptomAnalysiss.get(i).mCount);
			}
		}

		// 从后往前按记录的下标删除
		for (int i = 0; i < delete.size(); i++) {
			// Removing from the end keeps earlier indexes valid: for [1, 3], index 3 goes first,
			// then 1. intValue makes this call List.remove(int) rather than removal of an equal
			// Integer.
			symptomAnalysiss.remove(delete.get(delete.size() - 1 - i).intValue());
		}

		// 排序
		return sortByCount(symptomAnalysiss);
	}

	/**
	 * 根据统计次数进行由大到小排序
	 *
	 * @return
	 */
	public static List<SymptomAnalysisModel> sortByCount(
			List<SymptomAnalysisModel> symptomAnalysiss) {
		// In-place bubble sort. Each pass moves the largest remaining count down to index i by
		// swapping adjacent pairs from the end. Equal counts are never swapped, so ties keep their
		// order: counts [1, 3, 3] become [3, 3, 1].
		for (int i = 0; i < symptomAnalysiss.size(); i++) {
			for (int j = symptomAnalysiss.size() - 1; j > i; j--) {
				if (symptomAnalysiss.get(j - 1).mCount < symptomAnalysiss
						.get(j).mCount) {
					SymptomAnalysisModel temp = symptomAnalysiss.get(j);
					symptomAnalysiss
							.set(j, symptomAnalysiss.get(j - 1));
					symptomAnalysiss.set(j - 1, temp);
				}
			}
		}
		return symptomAnalysiss;
	}

	/**
	 * 构建着色文本
	 */
	public SpannableStringBuilder buildColoredText(String str1, String str2,
			String str3, Context mContext) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(str1);
		// Only the second and third strings, each preceded by a space, get the color, and str1
		// keeps the default. With the exclusive flags, text appended next to the span is not
		// colored.
		SpannableString s = new SpannableString(" " + str2 + " " + str3);
		s.setSpan(
				new ForegroundColorSpan(mContext.getResources().getColor(
						R.color.black_b)), 0, s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(s);
		return builder;
	}

}
