/*
 * Turns the calendar's menstrual records into analysis models, weighing each cycle against the
 * recorded pregnancies; subclasses build each model in loadData, and this class fills in its
 * period dates. buildAnalysisList walks every cycle and drops those that fall into a pregnancy,
 * while buildAnalysis looks only at the first record and a second one. Both read the shared
 * CalendarController singleton for the latest period start and the pregnancy list. Both sort the
 * pregnancy list they are given in place. Both fall back to a single model with isHaveMenstrual
 * false when there is nothing to analyse.
 */
package com.velnenex.calendar.mananger.analysis;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.MenstrualManager;
import com.velnenex.calendar.model.MenstrualAnalysisCalculateModel;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.model.PregnancyModel;
import com.velnenex.calendar.util.CalendarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 根据月经记录和怀孕数据，生成经期分析数据
 */
public abstract class MenstrualForRecordAnalysisManager {

	/**
	 * 返回最近的一次月经流程
	 */
	private MenstrualModel getLatestMenstrual() {
		// Looks the record up by the record manager's latest period start; a missing start, or one
		// at or before the epoch, yields null.
		Calendar lastTime = CalendarController.getInstance().getRecordManager().getLatestMenstrualStart();
		if (lastTime != null && lastTime.getTimeInMillis() > 0) {
			return CalendarController.getInstance().getMenstrualManager().getMenstrualByCalendar(lastTime);
		}
		return null;
	}

	/**
	 * 返回一个boolean值，最新经期开始前的60天之内是否有经期月经
	 * @return true:此区间没有月经，false：此区间有月经
	 */
	public boolean isNoRecentMenstrual(){
		Calendar lastTime = CalendarController.getInstance().getRecordManager().getLatestMenstrualStart();
		if (lastTime != null && lastTime.getTimeInMillis() > 0) {
			// Clones before shifting back so lastTime, which also ends the window, keeps its
			// value; a latest start on day-of-year 100 gives a window opening on day 40.
			Calendar calendar = (Calendar) lastTime.clone();
			calendar.add(Calendar.DAY_OF_YEAR,-60);
			List<MenstrualModel> list = CalendarController.getInstance().getMenstrualManager().getMenstrualsBetween(calendar,lastTime);
			// Only an empty result counts; without a latest start the method answers false.
			if (list.size() == 0) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Builds one analysis model. The no-data fallbacks call it with a null manager, null records
	 * and false flags, so implementations must accept them.
	 */
	protected abstract MenstrualAnalysisCalculateModel loadData(MenstrualManager menstrualManager, MenstrualModel menstrualModel, MenstrualModel lastMenstrualModel, boolean isPregnant, boolean isPeriodOverlap);
	/**
	 * 经期分析集合
	 */
	public List<MenstrualAnalysisCalculateModel> buildAnalysisList(
			MenstrualManager menstrualManager,
			ArrayList<PregnancyModel> pregnancyList) {
		List<MenstrualModel> originalForAnalysisList = menstrualManager
				.getAnalysisMenstrualList();
		List<MenstrualModel> forAnalysisList = new ArrayList<MenstrualModel>();
		// Copies the manager's list so the reverse below leaves the manager's own order untouched.
		forAnalysisList.addAll(originalForAnalysisList);

		List<MenstrualAnalysisCalculateModel> menstrualAnalysisCalculateModels = new ArrayList<MenstrualAnalysisCalculateModel>();
		if (forAnalysisList.isEmpty()) {
			// No records at all yields one placeholder model flagged as having no menstruation.
			MenstrualAnalysisCalculateModel menstrualAnalysisModel = loadData(null, null, null, false, false);
			menstrualAnalysisModel.isHaveMenstrual =false;
			menstrualAnalysisCalculateModels.add(menstrualAnalysisModel);
			return menstrualAnalysisCalculateModels;
		}
		if (pregnancyList != null) {    //对怀孕数据进行排序
			if (!pregnancyList.isEmpty()) {
				// Sorts the caller's list in place by PregnancyModel's natural order; the inner
				// loop stops at the first pregnancy that decides a cycle, so this order chooses
				// which pregnancy wins.
				Collections.sort(pregnancyList);
			}
		}
		// Reverses the manager's order. The loop treats index i+1 as the cycle after i and stops
		// at the first start after today, so it expects oldest first here, unlike buildAnalysis,
		// which takes index 0 as the latest.
		Collections.reverse(forAnalysisList);//降序排列
		int forAnalysisListCount = forAnalysisList.size();
		int pregnancyCount = pregnancyList == null ? 0 : pregnancyList.size();
		Calendar MenstrualModelStartCalendar;
		Calendar MenstrualModelEndCalendar;
		// The previous and next start calendars keep values from earlier iterations, but each is
		// only read while the matching model is non-null.
		Calendar previousMenstrualModelStartCalendar = null;
		Calendar nextMenstrualModelStartCalendar = null;
		Calendar currentMenstrualModelLastCalendar;
		boolean isPeriodOverlap;

		//提前计算，来减少循环里面无用的计算
		boolean isNoRecentMenstrual = isNoRecentMenstrual();
		//最近的一次月经
		MenstrualModel mostRecentMenstrualModel = getLatestMenstrual();

		//循环经期数组
		for (int i = 0; i < forAnalysisListCount; i++) {    //分析每周期月经期的数据

			MenstrualModel currentMenstrualModel = forAnalysisList.get(i);    //返回一个代表此数据库位置中的月经记录模型
			//必须要copy一个，否则以后的计算全部会出现问题
			MenstrualModelStartCalendar = (Calendar) currentMenstrualModel.getStartCalendar().clone();
			MenstrualModelEndCalendar = (Calendar) currentMenstrualModel.getEndCalendar().clone();

			//月经开始日期在今日之后时停止
			if (CalendarHelper.isAfterToday(MenstrualModelStartCalendar)) {
				// Given the oldest-first order, every later record also starts after today, so
				// nothing further is analysed.
				break;
			}

			MenstrualModel previousMenstrualModel = null;
			MenstrualModel nextMenstrualModel = null;
			//前一次和后一次月经
			if (i > 0) {
				previousMenstrualModel = forAnalysisList.get(i - 1);    //上一次月经数据
				previousMenstrualModelStartCalendar =
					(Calendar) previousMenstrualModel.getStartCalendar().clone();
			}
			if (i < forAnalysisListCount - 1) {
				nextMenstrualModel = forAnalysisList.get(i + 1);        //下一次月经数据
				nextMenstrualModelStartCalendar =
					(Calendar) nextMenstrualModel.getStartCalendar().clone();
				// A cycle runs to the day before the next start, capped at today; a next start on
				// day 15 gives a last day of 14, unless day 14 is still ahead, in which case today
				// is used.
				currentMenstrualModelLastCalendar = (Calendar) nextMenstrualModelStartCalendar.clone(); //下次月经的前一天
				currentMenstrualModelLastCalendar.add(Calendar.DAY_OF_MONTH,-1);
				if (CalendarHelper.isAfterToday(currentMenstrualModelLastCalendar)) { //在今日之后的，最后一天以今天算
					currentMenstrualModelLastCalendar = Calendar.getInstance();
				}
			} else { //最后一次月经期，最后一天以今天算
				currentMenstrualModelLastCalendar = Calendar.getInstance();
			}

			if (pregnancyCount != 0) {    //针对怀孕数据也进行循环，筛选掉怀孕阶段的月经期

				// isPeriodOverlap is reset for each cycle; isOverLAP and isOverWrite both drop the
				// cycle, while isPeriodOverlap only marks it.
				isPeriodOverlap = false;
				boolean isOverLAP = false;
				boolean isOverWrite = false;
				for (int j = 0; j < pregnancyCount; j++) {
					PregnancyModel pregnancyModel = pregnancyList.get(j);
					Calendar pregnanceModelStartCalendar = (Calendar) pregnancyModel.getCalendarStart().clone();
					Calendar pregnanceModelEndCalendar = (Calendar) pregnancyModel.getCalendarEnd().clone();

					// A cycle whose start or last day falls inside a pregnancy, or that fully
					// covers a pregnancy, is dropped from the result.
					if (CalendarHelper.isBetween(MenstrualModelStartCalendar, pregnanceModelStartCalendar,
							pregnanceModelEndCalendar) || CalendarHelper.isBetween(currentMenstrualModelLastCalendar, pregnanceModelStartCalendar, pregnanceModelEndCalendar) ||
							(CalendarHelper.compareDay(pregnanceModelStartCalendar, MenstrualModelStartCalendar) <= 0 && (CalendarHelper.compareDay(pregnanceModelEndCalendar, currentMenstrualModelLastCalendar) >= 0))) {  //若经期与怀孕期重叠
						isOverLAP = true;
						break;
					}
					if (nextMenstrualModel != null) {
						// A pregnancy whose start compareDay places at or after this cycle's start
						// and before the next start sets isOverWrite and drops the cycle; any
						// other start goes on to the end-date test.
						if (CalendarHelper.compareDay(pregnanceModelStartCalendar,
								MenstrualModelStartCalendar) < 0 || CalendarHelper.compareDay
								(pregnanceModelStartCalendar, nextMenstrualModelStartCalendar) >= 0) {    //怀孕不是开始于本周期内
							if (previousMenstrualModel != null) {
								if ((CalendarHelper.compareDay(pregnanceModelEndCalendar, MenstrualModelStartCalendar) > 0 && CalendarHelper
										.compareDay(pregnanceModelEndCalendar, previousMenstrualModelStartCalendar) <= 0)) {    //若此经期是怀孕的第一次经期,则跳出循环,计算本周期的经期情况
									isPeriodOverlap = true;
									break;
								}
							} else {        //此经期是上一次怀孕开始的第一次经期
								if (CalendarHelper.compareDay(pregnanceModelEndCalendar, MenstrualModelStartCalendar) > 0) {
									isPeriodOverlap = true;
									break;
								}
							}
						} else {    //怀孕开始于本周期内，不计算本周期
							isOverWrite = true;
							break;
						}
					} else {            //针对怀孕的经期处理
						// For the final cycle the bound is its last day: a pregnancy starting
						// before it that the overlap test did not catch drops the cycle, and one
						// starting on or after it goes on to the end-date test.
						if (CalendarHelper.compareDay(pregnanceModelStartCalendar,
								currentMenstrualModelLastCalendar) >= 0) {
							if (previousMenstrualModel != null) {
								if ((CalendarHelper.compareDay(pregnanceModelEndCalendar, MenstrualModelStartCalendar) > 0 && CalendarHelper
										.compareDay(pregnanceModelEndCalendar, previousMenstrualModelStartCalendar) <= 0)) {    //若此经期是怀孕的第一次经期,则跳出循环,计算本周期的经期情况
									isPeriodOverlap = true;
									break;
								}
							} else {        //此经期是上一次怀孕开始的第一次经期
								if (CalendarHelper.compareDay(pregnanceModelEndCalendar, MenstrualModelStartCalendar) > 0) {
									isPeriodOverlap = true;
									break;
								}
							}
						} else {    //怀孕开始于本周期内，不计算本周期
							isOverWrite = true;
							break;
						}
					}
				}
				// A kept cycle passes isPeriodOverlap in loadData's isPregnant slot and false for
				// its overlap flag, then carries the cloned start, end and last-day calendars.
				if (!isOverLAP && !isOverWrite) {
					/**
					 * 返回与此周期月经期有关的怀孕数据分析
					 */
					MenstrualAnalysisCalculateModel menstrualAnalysisCalculateModel = loadData(menstrualManager, currentMenstrualModel, previousMenstrualModel, isPeriodOverlap, false);

					menstrualAnalysisCalculateModel.periodStartCalendar = MenstrualModelStartCalendar;
					menstrualAnalysisCalculateModel.periodEndCalendar = MenstrualModelEndCalendar;
					menstrualAnalysisCalculateModel.periodLastCalendar = currentMenstrualModelLastCalendar;
					menstrualAnalysisCalculateModels.add(menstrualAnalysisCalculateModel);
				}
			} else {//无怀孕数据
				//最近一次经期开始前60天内没有经期时，最近一次经期按怀孕计算
				if (isNoRecentMenstrual && mostRecentMenstrualModel!=null && mostRecentMenstrualModel.equals(currentMenstrualModel)) {
					MenstrualAnalysisCalculateModel menstrualAnalysisCalculateModel = loadData(menstrualManager, currentMenstrualModel, previousMenstrualModel, true, false);
					menstrualAnalysisCalculateModel.periodStartCalendar
							= MenstrualModelStartCalendar;
					menstrualAnalysisCalculateModel.periodEndCalendar = MenstrualModelEndCalendar;
					menstrualAnalysisCalculateModel.periodLastCalendar
							= currentMenstrualModelLastCalendar;
					menstrualAnalysisCalculateModels.add(menstrualAnalysisCalculateModel);
				} else {
					// Every other cycle gets no pregnancy flag, with the preceding record passed
					// as loadData's last record.
					MenstrualAnalysisCalculateModel menstrualAnalysisCalculateModel = loadData(menstrualManager, currentMenstrualModel, previousMenstrualModel, false, false);
					menstrualAnalysisCalculateModel.periodStartCalendar = MenstrualModelStartCalendar;
					menstrualAnalysisCalculateModel.periodEndCalendar = MenstrualModelEndCalendar;
					menstrualAnalysisCalculateModel.periodLastCalendar = currentMenstrualModelLastCalendar;

					menstrualAnalysisCalculateModels.add(menstrualAnalysisCalculateModel);
				}
			}
		}
		// Also reached when every cycle was dropped by a pregnancy or the first start lies after
		// today.
		if (menstrualAnalysisCalculateModels.isEmpty()) {
			MenstrualAnalysisCalculateModel menstrualAnalysisModel = loadData(null, null, null, false, false);
			menstrualAnalysisModel.isHaveMenstrual =false;
			menstrualAnalysisCalculateModels.add(menstrualAnalysisModel);
		}
		return menstrualAnalysisCalculateModels;
	}
	public MenstrualAnalysisCalculateModel buildAnalysis(MenstrualManager menstrualManager,
			ArrayList<PregnancyModel> pregnancyList) {
		boolean isPlural; //周期是否为复数
		boolean isPregnant = false; //两次经期之间是否有孕期
		boolean isPeriodOverlap = false;//经期是否与孕期重叠

		MenstrualAnalysisCalculateModel menstrualAnalysisCalculateModel = null;

		List<MenstrualModel> originalForAnalysisList = menstrualManager
			.getAnalysisMenstrualList();
		// Unlike buildAnalysisList, this path checks for a null list as well as an empty one.
		if (originalForAnalysisList == null || originalForAnalysisList.isEmpty()) {
			menstrualAnalysisCalculateModel = loadData(null, null, null, false, false);
			menstrualAnalysisCalculateModel.isHaveMenstrual = false;
			return menstrualAnalysisCalculateModel;
		}
		if (pregnancyList != null) {    //对怀孕数据进行排序
			if (!pregnancyList.isEmpty()) {
				Collections.sort(pregnancyList);
			}
		}

		int forAnalysisListCount = originalForAnalysisList.size();
		int pregnancyCount = pregnancyList == null ? 0 : pregnancyList.size();
		Calendar nextMenstrualModelStartCalendar = null;

		MenstrualModel currentMenstrualModel = originalForAnalysisList.get(0);//最近的一个周期数据
		MenstrualModel nextMenstrualModel = null;
		// Index 0 is the current record, and index 1, held in nextMenstrualModel, is what loadData
		// receives as the last record; with a single record isPlural stays false and the pregnancy
		// test below is skipped.
		if (forAnalysisListCount > 1) {
			isPlural = true; //周期可算
			nextMenstrualModel = originalForAnalysisList.get(1);    //上一次月经数据
			nextMenstrualModelStartCalendar =
				(Calendar) nextMenstrualModel.getStartCalendar().clone();
		} else {
			isPlural = false; //周期暂不可算
		}
		Calendar MenstrualModelStartCalendar =
			(Calendar) currentMenstrualModel.getStartCalendar().clone();
		Calendar MenstrualModelEndCalendar =
			(Calendar) currentMenstrualModel.getEndCalendar().clone();
		// Here the analysed period's last day is the moment of the call rather than the day before
		// a later start.
		Calendar currentMeasureCalendar =
			(Calendar) Calendar.getInstance().clone();
		if (pregnancyCount != 0) {    //针对怀孕数据也进行循环，筛选掉怀孕阶段的月经期
			boolean isOverLAP = false;
			for (int i = 0; i < pregnancyCount; i++) {

				PregnancyModel pregnancyModel = pregnancyList.get(i);
				Calendar pregnanceModelStartCalendar = (Calendar) pregnancyModel.getCalendarStart().clone();
				Calendar pregnanceModelEndCalendar = (Calendar) pregnancyModel.getCalendarEnd().clone();
				// Only the period's start and end days are tested against each pregnancy, not the
				// span up to today; a hit sets isPeriodOverlap and ends the scan.
				if (CalendarHelper.isBetween(MenstrualModelStartCalendar, pregnanceModelStartCalendar,
						pregnanceModelEndCalendar) || CalendarHelper.isBetween(MenstrualModelEndCalendar, pregnanceModelStartCalendar,
						pregnanceModelEndCalendar)) {  //若月经期与怀孕重叠
					isOverLAP = true;
					break;
				}
				if (isPlural) {
					// isPregnant is set by the first pregnancy that ends before this period starts
					// and begins after the second record starts.
					if (CalendarHelper.compareDay(pregnanceModelEndCalendar,
							MenstrualModelStartCalendar) > 0 && CalendarHelper.compareDay
							(pregnanceModelStartCalendar, nextMenstrualModelStartCalendar) < 0) {
						// Set when compareDay puts the pregnancy's end after this period's start
						// and its start before the second record's start; the first such pregnancy
						// ends the scan.
						isPregnant = true;
						break;
					}
				}
			}
			if(isOverLAP) {
				isPeriodOverlap = true;
			}
			// With pregnancies present, the result also gets the cloned start and end and the
			// call-time last day below.
			menstrualAnalysisCalculateModel = loadData(menstrualManager, currentMenstrualModel, nextMenstrualModel, isPregnant, isPeriodOverlap);
		} else {
			//没有怀孕数据，不设置经期日期直接返回
			menstrualAnalysisCalculateModel = loadData(menstrualManager, currentMenstrualModel, nextMenstrualModel, false, false);
			return menstrualAnalysisCalculateModel;
		}
		menstrualAnalysisCalculateModel.periodStartCalendar =
			MenstrualModelStartCalendar;
		menstrualAnalysisCalculateModel.periodEndCalendar = MenstrualModelEndCalendar;
		menstrualAnalysisCalculateModel.periodLastCalendar = currentMeasureCalendar;
		return menstrualAnalysisCalculateModel;
	}

	/**
	 * The latest cycle's analysis against the user's pregnancies. The mode (ModeManager.getMode)
	 * is the caller's; the pregnancies are read the same way in every mode.
	 */
	public MenstrualAnalysisCalculateModel calculate(MenstrualManager menstrualManager, int mode) {
		// mode is not read; buildAnalysis sorts the list returned by getPregnancyList in place.
		return buildAnalysis(menstrualManager, CalendarController.getInstance().getPregnancyManager().getPregnancyList());
	}

	/**
	 * Every cycle's analysis against the user's pregnancies, as calculate does for the latest.
	 */
	public List<MenstrualAnalysisCalculateModel> calculateList(MenstrualManager menstrualManager, int mode) {
		// mode is not read here either; the pregnancy list is left in sorted order after the call.
		return buildAnalysisList(menstrualManager, CalendarController.getInstance().getPregnancyManager().getPregnancyList());
	}
}
