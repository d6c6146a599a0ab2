/*
 * Analyses one recorded period against the previous one and the user's period settings. loadData
 * runs the start, duration, flow and pain analyses, each filling its own MenstrualAnalysisModel
 * with plain int type codes, then scores the results through the analysis cycle manager. A null
 * MenstrualManager, meaning no settings, makes each analysis return early with fixed values. Flow
 * and pain first keep only the calendar records dated between the target period's start and end.
 */
package com.velnenex.calendar.mananger.analysis;

import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.MenstrualManager;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.MenstrualAnalysisCalculateModel;
import com.velnenex.calendar.model.MenstrualAnalysisModel;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.model.SymptomModel;
import com.velnenex.calendar.util.CalendarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 对经期记录进行计算与分析
 */
public class MenstrualRecordAnalysisCalculator extends MenstrualForRecordAnalysisManager {

	protected MenstrualAnalysisModel analyzePeriodStart(MenstrualManager manager, MenstrualModel targetM, MenstrualModel formerM,boolean hasSkipPStart, boolean hasPreSkipPStart) {
		MenstrualAnalysisModel menstrualModel = new MenstrualAnalysisModel();
		// This check comes before the null-manager check, so a skipped earlier start gives (0,0)
		// even when there are no settings.
		if(hasPreSkipPStart){
			menstrualModel.setPStartData(0,0);
			return menstrualModel;
		}
		if(manager == null){//若无经期设置信息
			menstrualModel.setPStartData(-1,0);
			return menstrualModel;
		}

		// Type 1 means there is nothing to compare against, either because there is no former
		// period or because this start was skipped.
		if(formerM == null || hasSkipPStart){
            menstrualModel.setPStartData(1,0);
        }else{
            Calendar startC = targetM.getStartCalendar();
            // The gap between the two starts minus the configured cycle length. With a cycle of 28
            // and starts 30 days apart, the difference is 2, giving type 2 with value 2. Starts 26
            // days apart give type 3 with value 2, and exactly 28 days gives type 4.
            int differCircleAndInterval = CalendarHelper.getDaysBetween(formerM.getStartCalendar(), startC) - manager.getMenstrualCircle();
            if(differCircleAndInterval == 0){
                menstrualModel.setPStartData(4,0);
            }else {
                int type = differCircleAndInterval < 0 ? 3 : 2;
                menstrualModel.setPStartData(type,Math.abs(differCircleAndInterval));
            }
        }
		return menstrualModel;
	}
	/*
	 * 取经期内记录的最大经痛值进行分析, -1 表示未记录
	 */
	protected MenstrualAnalysisModel analyzeMenalgia(MenstrualManager manager, MenstrualModel targetM) {
		MenstrualAnalysisModel menstrualModel = new MenstrualAnalysisModel();
		if(manager == null){//若无经期设置信息
			menstrualModel.setPTongjingData(0,-1);
			return menstrualModel;
		}

		// 筛选经期内的记录
		Calendar itemC;
		// Records come from CalendarController's cycle manager, not from the manager passed in.
		// Only those dated within the target period are kept.
		List<CalendarRecordModel> recordList = CalendarController.getInstance().getCycleManager().getRecordModels();
		int length = recordList.size();
		List<CalendarRecordModel> dataList = new ArrayList<CalendarRecordModel>();
		for (int i = 0; i < length; i++) {
			itemC = recordList.get(i).getmCalendar();
			if (CalendarHelper.isDateInRange(itemC, targetM.getStartCalendar(), targetM.getEndCalendar())) {
				dataList.add(recordList.get(i));
			}
		}

		int menalgia; //经痛
		if (dataList.isEmpty()) {
			menstrualModel.setPTongjingData(0,-1);
			return menstrualModel;
		}else {
			int validCount = 0;
			CalendarRecordModel crModel = null;
			// -1 marks an unrecorded day. Because the comparison is strict, crModel keeps the
			// earliest record among ties for the highest value.
			int maxMenalgia = -1;// 取最大的经痛值
			for (int i = 0; i < dataList.size(); i++) {
				menalgia = dataList.get(i).getMenalgia();
				if (menalgia != -1) {
					++validCount;
					if (menalgia > maxMenalgia) {
						crModel = dataList.get(i);
						maxMenalgia = menalgia;
					}
				}
			}
			if (validCount == 0) {
				menstrualModel.setPTongjingData(0,-1);
				return menstrualModel;
			} else {
				// A maximum of 0 maps to level 0 and is reported exactly like having no pain
				// records.
				menalgia = toLevel(maxMenalgia);
				if(menalgia == 0){
					menstrualModel.setPTongjingData(0,-1);
					return menstrualModel;
				}else{
					// A maximum of 1 is promoted to type 2 when that day's symptoms also record
					// pain. Otherwise the type is the level and the value is the raw maximum, so a
					// maximum of 3 gives (3,3) and a maximum of 7 gives (4,7).
					if (maxMenalgia == 1) {
						SymptomModel symptomModel = crModel.getmSymptom();
						if(symptomModel != null && symptomModel.hasRecordTongjing()){
							menstrualModel.setPTongjingData(2,maxMenalgia);
							return menstrualModel;
						}
					}
					menstrualModel.setPTongjingData(menalgia,maxMenalgia);
				}
			}
		}
		return menstrualModel;
	}

	@Override
	protected MenstrualAnalysisCalculateModel loadData(MenstrualManager manager, MenstrualModel targetM, MenstrualModel formerM, boolean hasSkipPStart, boolean hasPreSkipPStart) {
		MenstrualAnalysisCalculateModel menstrualModel = new MenstrualAnalysisCalculateModel();
		menstrualModel.periodStart = analyzePeriodStart(manager, targetM, formerM,hasSkipPStart,hasPreSkipPStart);
		menstrualModel.periodDays = analyzePeriodDuration(manager, targetM, formerM);
		menstrualModel.periodFlow = analyzeFlow(manager,targetM);
		menstrualModel.periodTongjing = analyzeMenalgia(manager, targetM);
		// The score receives a null former period when the start was skipped, while periodDays
		// above still compares against formerM.
		menstrualModel.resultScore = calculateResultScore(manager, targetM, hasSkipPStart ? null : formerM,menstrualModel.periodTongjing,menstrualModel.periodFlow);
		return menstrualModel;
	}

	protected MenstrualAnalysisModel analyzePeriodDuration(MenstrualManager manager, MenstrualModel targetM,MenstrualModel formerM) {
		MenstrualAnalysisModel menstrualModel = new MenstrualAnalysisModel();
		// Without an end date there is no length to measure, so the result is (0,0,0).
		if(manager == null || targetM.getEndCalendar() == null){
			menstrualModel.setPDurData(0,0,0);
			return menstrualModel;
		}
		int period = manager.getMenstrualDuration();

		// While today is before the end date and the manager reports no end set, the period counts
		// as ongoing. It returns type 0 with the configured duration instead of comparing.
		if(targetM.getEndCalendar() != null && Calendar.getInstance().before(targetM.getEndCalendar()) && !manager.isEndSet()){//当前属于经期区间时
			menstrualModel.setPDurData(0,0,period);
			return menstrualModel;
		}

		period = targetM.getMenstrualDuration();
		int cycle;
		// The target's length is compared with the former period's length, or with the configured
		// duration when there is none.
		if(formerM == null){
			cycle = manager.getMenstrualDuration();
		}else {
			cycle = formerM.getMenstrualDuration();
		}
		// A target of 6 days against a former 5 gives differ 1, so (3,1,6). A target of 4 against
		// 5 gives (2,1,4).
		int differ=period-cycle;//经期天数差异值
		if (differ== 0) {
			menstrualModel.setPDurData(1,differ,period);
			return menstrualModel;
		}else{
			int type = differ < 0 ? 2 : 3;
			menstrualModel.setPDurData(type,Math.abs(differ),period);
			return menstrualModel;
		}
	}

	protected MenstrualAnalysisModel analyzeFlow(MenstrualManager manager,MenstrualModel targetM) {
		MenstrualAnalysisModel menstrualModel = new MenstrualAnalysisModel();
		if(manager == null){
			menstrualModel.setPFlowData(0,-1);
			return menstrualModel;
		}
		List<CalendarRecordModel> recordList = CalendarController.getInstance().getCycleManager().getRecordModels();
		int length = recordList.size();
		List<CalendarRecordModel> dataList = new ArrayList<CalendarRecordModel>();
		CalendarRecordModel itemModel;
		Calendar calendar;
		int menstrualFlow;
		for (int i = 0; i < length; i++) {
			itemModel = recordList.get(i);
			calendar = itemModel.getmCalendar();
			if (CalendarHelper.isDateInRange(calendar, targetM.getStartCalendar(), targetM.getEndCalendar())) {
				dataList.add(itemModel);
			}
		}
		if (dataList.isEmpty()) {
			menstrualModel.setPFlowData(0,-1);
			return menstrualModel;
		} else {
			int value; //流量
			int validCount = 0;//有效记录数
			int maxValue = -1;//记录最大流量
			int bigValueCount = 0;//重流量个数
			List<Integer> values = new ArrayList<Integer>();//存放有效记录的流量值
			Calendar bigValueCalendar = null;//流量大于等于4的日期

			for (int i=0;i< dataList.size();i++) {
				itemModel = dataList.get(i);
				value = itemModel.getmMenstrual();
				// -1 marks an unrecorded day. The pre-increment stores raw+1, so raw 0 becomes 1,
				// and both maxValue and the heavy threshold of 4 use these shifted values.
				if (value != -1) {
					++validCount;
					values.add(++value);
					if (maxValue < value) {
						maxValue = value;
					}
					if (value >= 4) {//重流量
						++bigValueCount;
						// If there are several heavy days, this ends up holding the last one in
						// record order. Only the case with exactly one heavy day reads it.
						bigValueCalendar = (Calendar) itemModel.getmCalendar().clone();
					}
				}
			}
			if (validCount == 0) {
				menstrualModel.setPFlowData(0,-1);
				return menstrualModel;
			} else if (validCount == 1) {//有效记录为1
				value = values.get(0).intValue();
				// One shifted value above 3 gives type 3, exactly 3 gives type 2, and 2 or less
				// gives type 1. For example, raw 2 shifts to 3 and yields type 2.
				menstrualFlow = value > 3 ? 3 : (value == 3 ? 2 : (value <= 2 ? 1 : 0));
				menstrualModel.setPFlowData(menstrualFlow,maxValue);
				return menstrualModel;
			} else if (validCount >= 2) {
				if (bigValueCount == 0) {//经期内无重流量
					value = 0;
					for (Integer typeFlow : values) {
						value += typeFlow.intValue();
					}
					// The average is rounded half up. Values 2,3,3 average 2.67, round to 3 and
					// give type 2. Values 1,2 average 1.5, round to 2 and give type 1.
					value = Math.round(value / (values.size() * 1f));//四舍五入取整
					if (value == 3) {
						menstrualFlow = 2;
						maxValue = 3;
					} else {
						menstrualFlow = 1;
					}
				} else if (bigValueCount == 1) {//经期内有且仅有1天重流量
					// The midpoint is the analysed period's start plus
					// duration / 2 - 1 days. For a duration of 5 that is start + 1. A heavy day on
					// or before it gives type 2.
					Calendar halfCircleCalendar = (Calendar) targetM.getStartCalendar().clone();
					// The offset uses the configured duration, not the target's length. With a
					// duration of 1 the offset is -1, so the midpoint falls on the day before the
					// start.
					halfCircleCalendar.add(Calendar.DAY_OF_YEAR, (manager.getMenstrualDuration() / 2) - 1);//经期前一半结束日期
					if (CalendarHelper.getDaysBetween(halfCircleCalendar, bigValueCalendar) <= 0) {
						menstrualFlow = 2;//重流量在经期前半段
						// A heavy day in the first half also caps the reported maximum at 3
						// instead of the heavy value.
						maxValue = 3;
					} else {
						menstrualFlow = 3;//重流量在经期后半段
					}
				} else {//有两天及以上的重流量
					// With two or more heavy days the type is always 3, and the true maximum is
					// kept.
					menstrualFlow = 3;
				}
				menstrualModel.setPFlowData(menstrualFlow,maxValue);
			}
		}
		return menstrualModel;
	}

	public int calculateResultScore(MenstrualManager menstrualManager, MenstrualModel targetM, MenstrualModel formerM, MenstrualAnalysisModel tongjingModel, MenstrualAnalysisModel flowModel) {
		// The trailing false is passed unchanged to computeScore.
		return AnalysisController.getInstance().getCycleManager().computeScore(menstrualManager,targetM,formerM,tongjingModel,flowModel,false);
	}

	/**
	 * 等级转换
	 */
	private static int toLevel(int score){
		// Scores of 0 (no pain recorded) and below map to 0 and scores 1 to 3 keep their value.
		// Every higher score maps to 4.
		if(score <= 0){
			return 0;
		}else if(score == 1){
			return 1;
		}else if(score == 2){
			return 2;
		}else if(score == 3){
			return 3;
		}
		return 4;
	}
}
