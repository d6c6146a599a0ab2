/*
 * Combines three analyses over one date window chosen from the cycle state: the holder's part
 * manager with type 0, the Tongjing manager with type 1 and the custom manager with type 2. In
 * getPartAnalysisMap, a cycle means the window starts at the latest cycle start when now is within
 * 30 days of it, and otherwise covers the last 30 days. Without a cycle, the window runs from the
 * last period start, unless the cycle is abnormal and there is no period record, in which case the
 * last 30 days are used. getPartCount reduces the three lists to one number. getPartSummary labels
 * the window with the same 30-day test.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.AnalysisManagerHolder;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.MenstrualManager;
import com.velnenex.calendar.model.SymptomAnalysisModel;
import com.velnenex.calendar.util.CalendarUtil;
import com.velnenex.framework.context.ContextHolder;
import com.oblatia.framework.preference.PreferenceStore;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class SymptomPartManager extends SymptomManager {
	public SymptomPartManager(Context context) {
		super(context, 0);
	}

	private static SymptomPartManager instance;
	/**
	 * Preference key read by getChangeModeTime.
	 */
	private static final String CHANGE_MODE_TIME_KEY = "key_change_mode_time";

	public static SymptomPartManager getInstance() {
		if (null == instance) {
			Context context = ContextHolder.getContext();
			instance = new SymptomPartManager(context);
		}
		return instance;
	}

	/**
	 * Positive counts fall into the buckets 1–3, 4–10 and above 10, and each bucket appends its
	 * own string resource to the symptom label. Zero or negative counts return the label alone.
	 */
	public String getPartHintText(int count, Context mContext) {

		String text = mContext.getResources().getString(R.string.symptom);
		if (count <= 0) {
			return text;
		} else if (count <= 3) {
			String str = mContext.getResources().getString(
					R.string.sym_lq_three);
			text += str;
		} else if (count > 3 && count <= 10) {
			String str = mContext.getResources().getString(
					R.string.sym_gq_four_ten);
			text += str;
		} else if (count > 10) {
			String str = mContext.getResources().getString(
					R.string.sym_g_ten);
			text += str;
		}
		return text;
	}

	/**
	 * With isTotal the occurrence counts of all three lists are summed. Otherwise the entries are
	 * counted: lists with counts [2, 1], [3] and [] give 6 or 3.
	 */
	public int getPartCount(boolean isTotal) {
		HashMap<Integer, List<SymptomAnalysisModel>> analysisMap = getPartAnalysisMap();
		List<SymptomAnalysisModel> sSymptom = analysisMap.get(0);// 症状
		List<SymptomAnalysisModel> sTongjing = analysisMap
				.get(1); // 痛经
		List<SymptomAnalysisModel> defCutomSymptomList = analysisMap
				.get(2);// 自定义

		int sum = 0;
		for (SymptomAnalysisModel symModel : sSymptom) {
			sum += symModel.mCount;
		}

		for (SymptomAnalysisModel symModel : sTongjing) {
			sum += symModel.mCount;
		}

		for (SymptomAnalysisModel symModel : defCutomSymptomList) {
			sum += symModel.mCount;
		}

		return isTotal ? sum
				: sSymptom.size() + sTongjing.size()
				+ defCutomSymptomList.size();
	}

	public HashMap<Integer, List<SymptomAnalysisModel>> getPartAnalysisMap() {
		// The two flags are checked in order, hasCycle first and the abnormal cycle second.
		boolean isHasCycle = CalendarController.getInstance().getModeManager().hasCycle();

		boolean hasAbnormalCycle = CalendarController.getInstance().getModeManager().isCycleAbnormal();
		SymptomPartManager sManager = AnalysisManagerHolder.getInstance().getSymptomPartManager();
		SymptomTongjingManager sTongjingManager = AnalysisManagerHolder.getInstance().getSymptomTongjingManager();
		SymptomCustomManager sCustomManager = SymptomCustomManager.getInstance();

		List<SymptomAnalysisModel> sSymptom; // 症状
		List<SymptomAnalysisModel> sTongjing; // 痛经
		List<SymptomAnalysisModel> defCutomSymptomList; // 自定义

		if (isHasCycle) {
			if (isInRecentCycleWindow()) {
				// 最近一次周期开始日至今的记录
				MenstrualManager cycleManager = CalendarController.getInstance()
						.getCalendarManager();
				// The window and its 30-day test both use getFirstStartCalendar from the calendar
				// manager. The since-cycle-start branches use getLastPeriodStart instead.
				Calendar lastStartCalendar = cycleManager.getFirstStartCalendar();                    // 最近一次周期开始时间
				sSymptom = sManager.getAnalysisBetween(lastStartCalendar, Calendar.getInstance());
				sTongjing = sTongjingManager.getAnalysisBetween(lastStartCalendar, Calendar.getInstance());
				defCutomSymptomList = sCustomManager.getAnalysisBetween(lastStartCalendar, Calendar.getInstance());
			} else {
				// 我的数据只显示近30天数据的记录
				sSymptom = sManager.getAnalysisLast30Days();
				sTongjing = sTongjingManager.getAnalysisLast30Days();
				defCutomSymptomList = sCustomManager.getAnalysisLast30Days();
			}
		} else if (hasAbnormalCycle) {
			if (CalendarController.getInstance().getMenstrualManager().hasPeriodRecord()) {
				// getAnalysisSinceCycleStart returns an empty list when no last period start
				// exists.
				sSymptom = sManager.getAnalysisSinceCycleStart();
				sTongjing = sTongjingManager.getAnalysisSinceCycleStart();
				defCutomSymptomList = sCustomManager.getAnalysisSinceCycleStart();
			} else {
				sSymptom = sManager.getAnalysisLast30Days();
				sTongjing = sTongjingManager.getAnalysisLast30Days();
				defCutomSymptomList = sCustomManager.getAnalysisLast30Days();
			}
		} else {
			// Neither a cycle nor an abnormal cycle: the window always runs from the last period
			// start and is empty when none exists.
			sSymptom = sManager.getAnalysisSinceCycleStart();
			sTongjing = sTongjingManager.getAnalysisSinceCycleStart();
			defCutomSymptomList = sCustomManager.getAnalysisSinceCycleStart();
		}

		HashMap<Integer, List<SymptomAnalysisModel>> map = new HashMap<Integer, List<SymptomAnalysisModel>>();
		map.put(0, sSymptom);// 症状
		map.put(1, sTongjing); // 痛经
		map.put(2, defCutomSymptomList); // 自定义
		return map;
	}

	public int getPartTotalCount() {
		return getPartCount(true);
	}

	public int getPartRecordCount() {
		return getPartCount(false);
	}

	/**
	 * 读取保存的切换模式的时间
	 */
    private Calendar getChangeModeTime() {
        // When nothing is stored the default is -1. setTimeInMillis then overwrites the day start,
        // so the result is exactly the stored instant.
        long dateTime = PreferenceStore.getLong(CHANGE_MODE_TIME_KEY, -1L);
        Calendar calendar = CalendarUtil.getDayStart(Calendar.getInstance());
        calendar.setTimeInMillis(dateTime);
        return calendar;
	}

	/**
	 * 当前是否在最近一次周期开始日后的30天内
	 */
	private boolean isInRecentCycleWindow() {
		MenstrualManager cycleManager = CalendarController.getInstance()
				.getCalendarManager();
		Calendar currentTime = Calendar.getInstance();
		// Cloned because add changes the Calendar in place, and the calendar returned by
		// getFirstStartCalendar must stay unchanged.
		Calendar nextDate = (Calendar) cycleManager.getFirstStartCalendar()
				.clone();
		nextDate.add(Calendar.DAY_OF_YEAR,
				30);
		// True until 30 days after the cycle start instant: a start 10 days ago is inside the
		// window and one 31 days ago is not.
		return currentTime.before(nextDate);
	}

	/**
	 * 获得fragment中的summary信息， 根据cycle的不同结果也相应变化
	 *
	 * @return
	 */
	public String getPartSummary(int tongjingSymptomAnalysisCount) {
		CalendarController controller = CalendarController.getInstance();
		controller.getCycleManager();

		String tongjingStartStr = isInRecentCycleWindow() ? "孕期开始日至今记录 "
				: "近30天记录 ";
		String noTongjingStr = controller.getMenstrualManager().hasPeriodRecord() ? "最近一次月经开始日至今记录 "
				: "近30天记录 ";

		SpannableStringBuilder builder = new SpannableStringBuilder();
		// Only hasCycle chooses between the two labels, and the count follows the label's trailing
		// space with no space before the unit.
		if (controller
				.getModeManager().hasCycle())
			builder.append(tongjingStartStr);
		else
			builder.append(noTongjingStr);
		builder.append(tongjingSymptomAnalysisCount + "处");
		return builder.toString();
	}
}
