/*
 * Prepares the inputs for a batch pregnancy-rate calculation covering every day from the last
 * period start to today. onExcute builds one LovePregnancyRateModel per day, holding a user-info
 * JSON with the period type and easy day plus the love records of that date. onFinish turns the
 * list into two parallel JSON arrays and passes them to
 * LoveManagerCalendar.evaluateBeiYunGroupFun.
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
import com.velnenex.calendar.util.CalendarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PregnancyHighestTask implements ThreadUtil.ITasker {
    final LoveManagerCalendar loveManager;

    PregnancyHighestTask(LoveManagerCalendar loveManager) {
        this.loveManager = loveManager;
    }

    @Override
    public Object onExcute() {
        // On an ovulation day, lastPregnancyRate is reset to 0 and null is returned, so onFinish
        // skips the evaluation.
        if (CalendarHelper.isTodayOvulation()) {
            this.loveManager.lastPregnancyRate = 0;
            return null;
        }
        List<LovePregnancyRateModel> result = new ArrayList<LovePregnancyRateModel>();
        try {
            List<Calendar> calendars = new ArrayList<Calendar>();
            Calendar calendar = this.loveManager.cycleManager.getLastPeriodStart(CalendarController.getInstance().getModeManager().getPregnancyModels(), false);
            // Without a last period start, or when that start is later than today, an empty list
            // is returned. onFinish still calls the evaluation, with two empty arrays.
            if (calendar == null) {
                LogUtils.logDebug("LoveManagerCalendar", "handleCaculatePregnancyRateHighest PREGNANCY_RATE\u65e0\u7ecf\u671f,\u4e0d\u8fdb\u884c\u8ba1\u7b97");
                return result;
            }
            // The calendar is cloned so that adding days never changes the one returned by the
            // cycle manager.
            Calendar startCalendar = (Calendar) calendar.clone();
            int maxDays = CalendarHelper.getDayDifference(startCalendar, Calendar.getInstance());
            if (maxDays < 0) {
                LogUtils.logDebug("LoveManagerCalendar", "handleCaculatePregnancyRateHighest PREGNANCY_RATE\u6700\u540e\u4e00\u6b21\u7ecf\u671f\u5728\u672a\u6765,\u4e0d\u8fdb\u884c\u8ba1\u7b97");
                return result;
            }
            Calendar baseCalendar = (Calendar) startCalendar.clone();
            // One calendar is built per day, including both ends: when getDayDifference gives 3,
            // days 0 to 3 make four calendars.
            for (int period = 0; period < maxDays + 1; ++period) {
                Calendar dayCalendar = (Calendar) baseCalendar.clone();
                dayCalendar.add(Calendar.DAY_OF_YEAR, period);
                calendars.add(dayCalendar);
            }
            if (calendars.size() > 0) {
                LogUtils.logDebug("LoveManagerCalendar", "handleCaculatePregnancyRateHighest PREGNANCY_RATE\u8ba1\u7b97\u5f00\u59cb\u4e3a:" + calendars.get(0).getTime().toLocaleString() + "-\u7ed3\u675f:" + calendars.get(calendars.size() - 1).getTime().toLocaleString());
            }
            LogUtils.logDebug("LoveManagerCalendar", "handleCaculatePregnancyRateHighest PREGNANCY_RATE\u8ba1\u7b97\u5929\u6570\u4e3a:" + calendars.size());
            ArrayList<PregnancyModel> pregnancyModels = CalendarController.getInstance().getModeManager().getPregnancyModels();
            for (int period = 0; period < maxDays + 1; ++period) {
                LovePregnancyRateModel lovePregnancyRateModel = new LovePregnancyRateModel();
                Calendar dayCalendar = calendars.get(period);
                int dayStatus = CalendarHelper.getDayStatus(dayCalendar, pregnancyModels);
                // 日期状态转换为计算用的经期类型
                int periodType = 1;
                // Status 3 maps to 4, status 1 to 3, status 0 to 2, and any other status keeps the
                // default of 1.
                switch (dayStatus) {
                    default: {
                        break;
                    }
                    case 3: {
                        periodType = 4;
                        break;
                    }
                    case 1: {
                        periodType = 3;
                        break;
                    }
                    case 0: {
                        periodType = 2;
                        break;
                    }
                }
                int easyDay = this.loveManager.calculateEasyDay(dayCalendar, dayStatus, pregnancyModels);
                HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
                hashMap.put("period", periodType);
                hashMap.put("easyDay", easyDay);
                lovePregnancyRateModel.setUserInfo(JSON.toJSONString(hashMap));
                ArrayList<LoveUploadModel> loveUploadModels = new ArrayList<LoveUploadModel>();
                List<CalendarRecordModel> mList = this.loveManager.getLoveRecordsOnDate(dayCalendar);
                // Only the first record for the date is used. When there is none, the record model
                // stays unset and the love JSON is an empty array.
                if (mList.size() > 0) {
                    lovePregnancyRateModel.setRecordModel(mList.get(0));
                    for (LoveModel loveModel : mList.get(0).getLoveList()) {
                        loveUploadModels.add(new LoveUploadModel(loveModel));
                    }
                }
                lovePregnancyRateModel.setLoveJson(JSON.toJSONString(loveUploadModels));
                result.add(lovePregnancyRateModel);
            }
            LogUtils.logDebug("LoveManagerCalendar", "handleCaculatePregnancyRateHighest PREGNANCY_RATE\u7ec4\u88c5\u6570\u636e\u5927\u5c0f\u4e3a:" + result.size());
            return result;
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    @Override
    public void onFinish(Object object) {
        try {
            // The cast fails if the object is not a List, and that failure ends in the catch.
            List list = (List) object;
            if (list != null) {
                int n = list.size();
                JSONArray userInfoArray = new JSONArray();
                JSONArray loveArray = new JSONArray();
                for (int i = 0; i < n; ++i) {
                    LovePregnancyRateModel lovePregnancyRateModel = (LovePregnancyRateModel) list.get(i);
                    userInfoArray.put(new JSONObject(lovePregnancyRateModel.userInfo));
                    // An empty love JSON still adds an empty array, so both arrays keep one entry
                    // per day at the same index, ordered from the period start to today.
                    if (ListUtils.isEmpty(lovePregnancyRateModel.getLoveJson())) {
                        loveArray.put(new JSONArray());
                        continue;
                    }
                    loveArray.put(new JSONArray(lovePregnancyRateModel.getLoveJson()));
                }
                this.loveManager.evaluateBeiYunGroupFun(userInfoArray, loveArray, false);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
