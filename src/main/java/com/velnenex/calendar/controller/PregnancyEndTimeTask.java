/*
 * Background task that settles the current pregnancy's end date from today's position relative to
 * the due date and from the latest recorded period. Before the due date, the end is the day before
 * a found period or, with no period, the due date. After it, a pregnancy within 294 days of its
 * start ends today or the day before a period. An older pregnancy is closed at start plus 294,
 * with a mode reset and a listener callback.
 */
package com.velnenex.calendar.controller;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.model.PregnancyModel;
import com.velnenex.calendar.util.CalendarHelper;

import java.util.Calendar;

/**
 * 怀孕结束时间修正
 */
 class PregnancyEndTimeTask implements ThreadUtil.ITasker {

	private CalendarController controller;
	PregnancyEndTimeTask(CalendarController controller){
		this.controller = controller;
	}

	@Override
	public Object onExcute() {
		try {
			LogUtils.logInfoFormatted("CalendarController", "--->自动处理孕期结束状态");
			// 不是孕期 模式直接返回
			if (!controller.getModeManager().isPregnancyMode()) {
				// The three early exits (mode off, no start date, no model at that start) return
				// false, which onFinish ignores.
				LogUtils.logInfoFormatted("CalendarController", "孕期模式未开启");
				return false;
			}

			Calendar startDate = controller.getModeManager().getPregnancyStartDate();
			// 获取开始日失败
			if (startDate == null) {
				LogUtils.logInfoFormatted("CalendarController", "获取开始日失败");
				return false;
			}
			// 获取model失败
			PregnancyModel model = controller.getModeManager().findPregnancyAt(startDate);
			if (model == null) {
				LogUtils.logInfoFormatted("CalendarController", "获取PregnancyModel失败");
				return false;
			}
			// T+默认T = 开始日+294
			Calendar defaultEndTime = (Calendar) startDate.clone();
			// Fallback end of start plus 42 weeks, i.e. 294 days; a copy is changed so that
			// startDate stays usable as the lookup key in the updates below.
			defaultEndTime.add(Calendar.DATE, 42 * 7);

			// A positive day difference from now to the model's due date is handled as still
			// pregnant, and zero or less as after the due date.
			Calendar nowCalendar = Calendar.getInstance();
			// 距离预产期 天数
			int yuchanTimeSupValue = CalendarHelper.getDayDifference(nowCalendar, model.getCalendarYuchan());
			// 寻找最近一次经期
			Calendar endDate = controller.getCalendarManager().findLatestPeriod(Calendar.getInstance());
			// 怀孕中 处理
			if (yuchanTimeSupValue > 0) {
				LogUtils.logInfoFormatted("CalendarController", "--》在预产期之前");
				// 有记录经期数据
				if (endDate != null) {
					LogUtils.logInfoFormatted("CalendarController", "--》怀孕后有记录经期数据");
					// 经期前一天
					endDate.add(Calendar.DATE, -1);
					if (controller.getModeManager().updatePregnancyEndDate(startDate, endDate)) {
						// 设置怀孕结束日为经期的前一天
						LogUtils.logInfoFormatted("CalendarController", "设置结束日前一天："+ endDate.getTime().toLocaleString());
						return true;
					}
				} else {// 没有经期记录
					// With no period at all, the due date itself is stored as the end.
					LogUtils.logInfoFormatted("CalendarController","--》怀孕后无记录经期数据,设置预产期为结束日");
					// 设置怀孕结束日为预产期
					if (controller.getModeManager().updatePregnancyEndDate(startDate, model.getCalendarYuchan())) {
						LogUtils.logInfoFormatted("CalendarController", "设置成功："+ model.getCalendarYuchan());
					}
				}
			} else { // 产后 处理（可以想像成特殊的经期处理）
				LogUtils.logInfoFormatted("CalendarController", "--》在预产期之后");
				// After the due date with no period, a start within 294 days sets the end to
				// today; anything older closes the pregnancy.
				if (endDate == null) {// 没有经期记录
					// 判断距离开始日<= 294
					if (CalendarHelper.getDayDifference(startDate, Calendar.getInstance()) <= 42 * 7) {
						LogUtils.logInfoFormatted("CalendarController","未记录怀孕后的大姨妈,，且距离<=294");
						// 设置怀孕结束日为今天
						if (controller.getModeManager().updatePregnancyEndDate(startDate, Calendar.getInstance())) {
							LogUtils.logInfoFormatted("CalendarController","设置结束日为今天："+Calendar.getInstance().getTime().toLocaleString());
							return true;
						}
					} else {  //下边的说白了就是一段怀孕状态关闭的代码
						LogUtils.logInfoFormatted("CalendarController","未记录怀孕后的大姨妈,，且距离>294,并关闭状态");
						// Stores start plus 294 as the end with the flags true and false, then
						// resets the mode and reports that date to the controller's listener.
						if (controller.getModeManager().updatePregnancyByStart(startDate, defaultEndTime,
								true, false)) {
							LogUtils.logInfoFormatted("CalendarController","设置结束日为+294:"+defaultEndTime.getTime().toLocaleString());
							//更新怀孕状态
							LogUtils.logInfoFormatted("SyApplication", "handleUpdatePregnancyEndTime resetApplicationMode");
							controller.getPeriodManager().resetMode(3);
							controller.getListener().onPregnancyClosed(defaultEndTime);
							return true;
						}
					}
				} else { // 有记录经期数据
					// 距离开始日天数
					int mytime = CalendarHelper.getDayDifference(startDate, endDate);
					// Below 294 the end is set to the day before the period; a difference of 294
					// or more, such as 300, takes the closing branch at start plus 294.
					if (mytime < 294) {
						LogUtils.logInfoFormatted("CalendarController","有记录怀孕后的大姨妈,，且距离<=294，设置为前一天");
						endDate.add(Calendar.DATE, -1);
						if (controller.getModeManager().updatePregnancyEndDate(startDate,endDate)) {
							LogUtils.logInfoFormatted("CalendarController","设置结束日为前一天:"+ endDate.getTime().toLocaleString());
							return true;
						}
					} else {//下边的说白了就是一段怀孕状态关闭的代码
						LogUtils.logInfoFormatted("CalendarController","有记录怀孕后的大姨妈,，且距离>294,并关闭状态");
						if (controller.getModeManager().updatePregnancyByStart(startDate, defaultEndTime, true, false)) {
							LogUtils.logInfoFormatted("CalendarController",
									"设置结束日为+294:" + defaultEndTime.getTime().toLocaleString());
							//更新怀孕状态
							LogUtils.logInfoFormatted("SyApplication","handleUpdatePregnancyEndTime2 resetApplicationMode");
							controller.getPeriodManager().resetMode(3);
							controller.getListener().onPregnancyClosed(defaultEndTime);
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception is printed, and the task falls through to return null.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onFinish(Object object) {
		// A null result, from any path that returned neither true nor false, ends here.
		if (object == null){
			return;
		}
		try {
			((Boolean) object).booleanValue();
		}catch (Exception e){
			e.printStackTrace();
		}

	}
}
