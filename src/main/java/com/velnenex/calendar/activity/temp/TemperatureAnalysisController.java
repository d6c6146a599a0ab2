/*
 * Builds the status and tip texts for the temperature analysis screen from the trend manager's
 * records and today's record. buildAdvice returns a two-element pair, [status, tip]. When today's
 * value is neither fever nor too low, it returns the RUN_JS_FLAG placeholder and asks the trend
 * manager for an analysis, passing 17. TemperatureAnalysisOneActivity handles TempEventModel
 * events of type 17. getJsResult follows the same path with 18 and returns a single word.
 * buildAdviceForRecord reads the "<millis>:<status>" value that the activity saves under
 * ANALYSIS_KEY.
 */
package com.velnenex.calendar.activity.temp;

import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.analysis.TemperatureManager;
import com.velnenex.calendar.model.TemperautreRecordModel;
import com.velnenex.calendar.util.CalendarHelper;

import java.util.Calendar;
import java.util.List;

public class TemperatureAnalysisController{
    private static final String TAG = "TempAnalysisController";
    /**
     * Preference key whose value has the form "<millis>:<status>". It is written by
     * TemperatureAnalysisOneActivity.showAdvice and split on ':' by buildAdviceForRecord.
     */
    public static final String ANALYSIS_KEY = "analsis_key";
    /**
     * Placeholder put in the first element while an asynchronous analysis is pending; showAdvice
     * returns without showing anything when it sees it.
     */
    public static final String RUN_JS_FLAG="run_js";//标示js正在执行
    /**
     * Marker in the first element of a result; the activity answers it by reloading the header
     * with JS_ERROR_TYPE.
     */
    public static final String JS_RESULT_ERROR="js_result_error";


    public String[] buildAdvice(){

        // Default pair, returned unchanged when there are no records and the user is not pregnant.
        String[] results = new String[]{"体温未知","持续记录可了解生理变化"};

        // 获取所有体温记录
        List<TemperautreRecordModel> list = AnalysisController.getInstance().getTrendManager().getAllRecords();
        // A null list and an empty list are treated alike.
        if (list == null || list.isEmpty()) {
            // 无记录时使用默认文案，怀孕期提示记录体温
            if (CalendarController.getInstance().getPeriodManager().isPregnant()) {
                results[1] = "记录体温可更好观察健康";
            }
        } else {
            Calendar date = Calendar.getInstance();
            TemperautreRecordModel model = AnalysisController.getInstance().getTrendManager().getRecordByDate(date);
            // With records but none for today, pregnant users get the unknown text. Others get the
            // placeholder, and an analysis is requested with a null model and false.
            if (model == null) {
                if (CalendarController.getInstance().getPeriodManager().isPregnant()) {
                    results[0] = "体温未知";
                    results[1] = "记录体温可更好观察健康";
                } else {
                    results[0] = "run_js";
                    results[1] = "持续记录可了解生理变化";
                    AnalysisController.getInstance().getTrendManager().requestAnalysis(model, 17, false);
                }
            } else {
                float duration = model.getDuration();
                // Fever is checked before low temperature, so a value that matched both would get
                // the fever text.
                if (TemperatureManager.isFever(duration)) {
                    results[0] = "今天发烧";
                    results[1] = "请及时治疗";
                } else if (TemperatureManager.isTooLow(duration)) {
                    results[0] = "今天体温过低";
                    results[1] = "建议咨询相关主治医生~";
                } else {
                    // The placeholder must not be shown; the real text comes later from the type
                    // 17 event.
                    results[0] = "run_js";
                    results[1] = "持续记录可了解生理变化";

                    // 告诉calendar 模块运行js计算
                    AnalysisController.getInstance().getTrendManager().requestAnalysis(model, 17, true);
                }
            }
        }

        return results;
    }

    /**
     * Returns one word instead of a pair. It gives UNKNOWN with no records, and the abnormal word
     * when today's value is fever or too low. Otherwise it gives JS_RESULT_ERROR while requesting
     * an analysis with 18: with a null model and false when today has no record, or with the
     * record and true.
     */
    public String getJsResult() {
        String result = AnalysisStatus.UNKNOWN;
        // 获取所有体温记录
        List<TemperautreRecordModel> list = AnalysisController.getInstance().getTrendManager().getAllRecords();
        if (list != null && !list.isEmpty()) {
            Calendar date = Calendar.getInstance();
            TemperautreRecordModel model = AnalysisController.getInstance().getTrendManager().getRecordByDate(date);
            if (model == null) {
                result = JS_RESULT_ERROR;
                // 告诉calendar 模块运行js计算
                AnalysisController.getInstance().getTrendManager().requestAnalysis(model, 18, false);
            } else {
                float duration = model.getDuration();
                if (TemperatureManager.isFever(duration)) {
                    result = "不正常";
                } else if (TemperatureManager.isTooLow(duration)) {
                    result = "不正常";
                } else {
                    result = JS_RESULT_ERROR;
                    // 告诉calendar 模块运行js计算
                    AnalysisController.getInstance().getTrendManager().requestAnalysis(model, 18, true);
                }
            }
        }

        return result;
    }

    /**
     * Status words; UNKNOWN is the starting value in getJsResult.
     */
    public final static class AnalysisStatus {
        public static final String UNKNOWN = "未知";
        public static final String ABNORMAL = "不正常";
        public static final String PREGNANT = "怀孕";
        public static final String OVULATION = "排卵";
        public static final String NORMAL = "正常";
    }

    /**
     * Only the nullness of model matters: a null model returns the default unknown pair, and its
     * values are never read. Otherwise the saved value is split on ':'. If the status contains the
     * fever word and the timestamp is not today, the normal-temperature pair is returned. Example:
     * a saved "1700000000000:今天发烧" from an earlier day gives the normal pair, while the same
     * status saved today keeps the default.
     */
    public String[] buildAdviceForRecord(TemperautreRecordModel model) {
        String[] mTempStatus = new String[]{"今日体温未知", "记录体温可更精准预测经期哦~"};
        if (model == null) {
            return mTempStatus;
        }
        // 读取上次保存的分析结果
        String timeLastmodify = SharedPrefUtil.getString(ANALYSIS_KEY, AppContextHolder.getAppContext());
        if (!StringUtils.isEmpty(timeLastmodify)) {
            // 时间戳和本次状态
            String[] strings = timeLastmodify.split(":");
            // A value without ':' gives one element and is ignored.
            if (strings.length > 1) {
                String timeStamp = strings[0];
                String status = strings[1];


                // 上次是发烧且不是今天记录的，提示体温正常
                if (status.contains("发烧")) {
                    Calendar calendar = (Calendar) Calendar.getInstance().clone();
                    // A non-numeric timestamp makes Long.parseLong throw NumberFormatException,
                    // which is not caught here.
                    long lastRecordDay = Long.parseLong(timeStamp);
                    calendar.setTimeInMillis(lastRecordDay);

                    if (!CalendarHelper.isToday(calendar)) {
                        mTempStatus[0] = "体温正常";
                        mTempStatus[1] = "持续记录可更好观察健康";
                    }
                }
            }
        }

        return mTempStatus;
    }

}
