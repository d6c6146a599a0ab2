/*
 * Builds pregnancy-rate input for every day from startCalendar to endCalendar inclusive. Each day
 * gets its period status, an easy-day value and that day's love records serialized to JSON.
 * onFinish turns the list into two parallel JSONArrays and passes them, with the chart model and
 * callback, to loveManager.runMultiPregnancyOdds. Exceptions in either step are printed and
 * swallowed. onExcute then returns the entries built so far, and onFinish may skip the odds call.
 */
package com.velnenex.calendar.mananger.analysis;

import com.alibaba.fastjson.JSON;
import com.oblatia.app.common.util.ListUtils;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.LoveModel;
import com.velnenex.calendar.model.LovePregnancyRateModel;
import com.velnenex.calendar.model.LoveUploadModel;
import com.velnenex.calendar.model.PregnancyModel;
import com.velnenex.calendar.util.CalendarDateUtil;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.view.ChartViewTypeModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 受孕几率的任务
 */
class PregnancyRateRangeTask implements ThreadUtil.ITasker {
	final LoveManagerCalendar loveManager;

	final Calendar startCalendar, endCalendar;
	final ChartViewTypeModel chartModel;
	final LoveManagerCalendar.OnCallBack callBack;

	PregnancyRateRangeTask(LoveManagerCalendar loveManager, Calendar startCalendar, Calendar endCalendar, ChartViewTypeModel chartModel, LoveManagerCalendar.OnCallBack callBack) {
		super();
		this.loveManager = loveManager;
		this.startCalendar = startCalendar;
		this.endCalendar = endCalendar;
		this.chartModel = chartModel;
		this.callBack = callBack;
	}

	@Override
	public Object onExcute() {
		List<LovePregnancyRateModel> loveList = new ArrayList<LovePregnancyRateModel>();
		try {
			List<Calendar> calendars = new ArrayList<Calendar>();
			// A same-day range gives 0 and so one entry. A negative value means the end lies
			// before the start, and an empty list is returned.
			int day = CalendarHelper.getDayDifference(startCalendar, endCalendar);
			if (day < 0) {
				LogUtils.logDebugFormatted("LoveManagerCalendar", "PREGNANCY_RATE最后一次经期在未来,不进行计算");
				return loveList;
			}
			Calendar cStart = (Calendar) startCalendar.clone();
			for (int i = 0; i < day + 1; i++) {
				// Each day is a separate clone, so the entries share no Calendar with
				// startCalendar or with one another.
				Calendar cItem = (Calendar) cStart.clone();
				cItem.add(Calendar.DAY_OF_YEAR, i);
				calendars.add(cItem);
			}
			if (calendars.size() > 0)
				LogUtils.logDebugFormatted("LoveManagerCalendar", "PREGNANCY_RATE计算开始为:" + calendars.get(0).getTime().toLocaleString() + "-结束:" + calendars.get(calendars.size() - 1).getTime().toLocaleString());
			LogUtils.logDebugFormatted("LoveManagerCalendar", "PREGNANCY_RATE计算天数为:" + calendars.size());
			ArrayList<PregnancyModel> pregnancyModels = CalendarController.getInstance().getModeManager().getPregnancyModels();
			for (int i = 0; i < day + 1; i++) {
				LovePregnancyRateModel model = new LovePregnancyRateModel();
				Calendar c = calendars.get(i);
				// 将当天状态转换为上传的 period 值
				int menoses = 3;
				int status = CalendarHelper.getDayStatus(c, pregnancyModels);
				switch (status) {
				case 0:
					menoses = 2;
					break;
				case 1:
					break;
				case 3:
					menoses = 4;
					break;
				default:
					menoses = 1;
				}

				int easyDay = loveManager.calculateEasyDay(c, status, pregnancyModels);
				Map<String, Object> userInfo = new HashMap<String, Object>(); // 用戶信息
				userInfo.put("caledar", CalendarDateUtil.formatCalendar(c));
				userInfo.put("period", menoses);
				userInfo.put("easyDay", easyDay);
				String userInfoStr=JSON.toJSONString(userInfo);
				LogUtils.logDebugFormatted("LoveManagerCalendar", userInfoStr);
				model.setUserInfo(userInfoStr);

				// 受孕信息
				List<LoveUploadModel> uploadModels = new ArrayList<LoveUploadModel>();
				List<CalendarRecordModel> recordList = loveManager.getLoveRecordsOnDate(c);
				// Only the first record on the date is used. With no records, loveJson is the
				// serialized empty list.
				if (recordList.size() > 0) {
					model.setRecordModel(recordList.get(0));
					for (LoveModel loveModel : recordList.get(0).getLoveList()) {
						uploadModels.add(new LoveUploadModel(loveModel));
					}
				}
				model.setLoveJson(JSON.toJSONString(uploadModels));
				// 添加到集合
				loveList.add(model);
			}
			LogUtils.logDebugFormatted("LoveManagerCalendar", "PREGNANCY_RATE组装数据大小为:" + loveList.size());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return loveList;
	}

	@Override
	public void onFinish(Object obj) {
		try {
			// The cast is unchecked and relies on onExcute always returning this list type.
			List<LovePregnancyRateModel> loveList = (List<LovePregnancyRateModel>) obj;
			int length = loveList.size();
			JSONArray userInfoArray = new JSONArray();
			JSONArray loveArray = new JSONArray();
			LovePregnancyRateModel model;
			for (int i = 0; i < length; i++) {
				model = loveList.get(i);
				userInfoArray.put(new JSONObject(model.userInfo));
				// Each branch adds exactly one array, so index i of loveArray and userInfoArray
				// always refer to the same day.
				if (!ListUtils.isEmpty(model.getLoveJson()))
					loveArray.put(new JSONArray(model.getLoveJson()));
				else
					loveArray.put(new JSONArray());
			}
			loveManager.runMultiPregnancyOdds(userInfoArray, loveArray, true, chartModel, callBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
