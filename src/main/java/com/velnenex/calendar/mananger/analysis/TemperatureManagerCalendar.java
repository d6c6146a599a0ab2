/*
 * Turns the user's stored body-temperature records into analysis results for the calendar screens.
 * Records are loaded from the record controller into a cached list whose first entry the class
 * treats as the newest. A window of readings is then chosen by mode (ten-day, post-birth,
 * post-pregnancy or ordinary cycles), serialised to JSON and run through a JavaScript analysis,
 * whose state string becomes an EventBus TempEventModel or an AnalysisPopEvent popup. Alongside it
 * sit a Java-only status heuristic, chart data, home popup models and tip text pairs. The cache
 * must be loaded before getRecordByDate is used, and the dontHandleAgain flag ties
 * buildTemperatureJson to the script callback within one run.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velnenex.app.common.util.WeekDayUtil;
import com.velnenex.calendar.R;
import com.velnenex.calendar.api.ApiEndpoints;
import com.velnenex.calendar.controller.AnalysisManagerHolder;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.event.AnalysisPopEvent;
import com.velnenex.calendar.mananger.CalendarBaseManager;
import com.velnenex.calendar.mananger.js.CalendarJsManager;
import com.velnenex.calendar.mananger.js.jsevaluator.callback.JsCallback;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.LoveModel;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.model.PregnancyModel;
import com.velnenex.calendar.model.RCVDataModel;
import com.velnenex.calendar.model.ShowPopModel;
import com.velnenex.calendar.model.TempEventModel;
import com.velnenex.calendar.model.TemperatureAnalysisModel;
import com.velnenex.calendar.model.TemperatureJsDataModel;
import com.velnenex.calendar.model.TemperatureJsModel;
import com.velnenex.calendar.model.TemperautreRecordModel;
import com.velnenex.calendar.util.CalendarUtil;
import com.velnenex.calendar.util.DateFormatter;
import com.velnenex.calendar.util.DateUtil;
import com.velnenex.calendar.util.js.JsControl;
import com.velnenex.framework.util.Base64Utils;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.sdk.core.StringUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 体温数据管理类
 */
public class TemperatureManagerCalendar extends CalendarBaseManager {
    /**体温记录状态：正常体温*/
    private static final String STATE_NORMAL = "正常";
    /**体温记录状态：未排卵*/
    private static final String STATE_NOT_OVULATED = "未排卵";
    /**体温记录状态：排卵*/
    private static final String STATE_OVULATION = "排卵";
    /**体温记录状态：疑似流产*/
    private static final String STATE_SUSPECTED_MISCARRIAGE = "疑似流产";
    /**体温记录状态：疑似怀孕*/
    private static final String STATE_SUSPECTED_PREGNANCY = "疑似怀孕";
    /** 首页弹框分析类型：非备孕身份 */
    private static final int STATUS_CODE_OVULATION_ALT = 1;
    /** 首页弹框分析类型：备孕身份 */
    private static final int STATUS_CODE_PREGNANCY_ALT = 2;
    /** 首页弹框分析类型：孕期模式 */
    private static final int STATUS_CODE_EXTRA = 3;

    /** 目前体温状态的码值 正常 */
    private static final int STATUS_CODE_NORMAL = 0;
    /** 目前体温状态的码值 未排卵 */
    private static final int STATUS_CODE_NOT_OVULATED = 1;
    /** 目前体温状态的码值 不正常体温 */
    private static final int STATUS_CODE_ABNORMAL = 2;
    /** 目前体温状态的码值 怀孕期体温 */
    private static final int STATUS_CODE_PREGNANT = 3;
    /** 目前体温状态的码值 未知体温 */
    private static final int STATUS_CODE_UNKNOWN = 4;

    public static final int TIP_TYPE_DETAILED = 17;//详细分析，结果以两行文案的事件发出
    public static final int TIP_TYPE_SIMPLE = 18;//简单分析，结果以单个状态文案的事件发出


    /**
     * Tip ids passed to buildTipUrl, which picks a title and key per id and embeds the id in the
     * detail URL; buildPopModel uses the first for a fever reading and the second once the fever
     * has lasted 3 or more days.
     */
    public static final int TIP_ID_FEVER_PREVENTION = 45259;
    public static final int TIP_ID_FEVER_REDUCTION  = 45261;
    /**
     * Cache rebuilt as a fresh list by every loadTemperatureRecords call; getRecordByDate and
     * getLatestRecord read it directly, and it stays null until the first load, so getRecordByDate
     * must not run before one.
     */
    private List<TemperautreRecordModel> records;
    /**
     * Singleton captured once at construction and used for mode, menstrual, pregnancy, reminder
     * and record queries throughout the class.
     */
    private CalendarController calendarController;

    private Context context;

    /**
     * Reset to false at the start of runTemperatureAnalysis and set to true by
     * buildTemperatureJson when it has already posted an unknown result, so the script callback of
     * that same run returns without posting.
     */
    private boolean dontHandleAgain = false;   //置为true表示不再处理JS返回的结果

    /**
     * The context is kept for string resources, the script manager and period-type lookups in
     * buildChartData.
     */
    public TemperatureManagerCalendar(Context context) {
        super(context);
        this.context = context;
        calendarController = CalendarController.getInstance();
    }

    private SimpleDateFormat dateFormat;
    /**
     * Created on first use and then reused; in the shown code it formats dates only for log output
     * in getTemperatureData.
     */
    private SimpleDateFormat getDateFormat(){
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }
        return dateFormat;
    }

    /**
     * Returns -2 when no temperature record exists, -3 when the first loaded record (taken as the
     * newest) lies more than 30 days from now by DateUtil.getDaysBetween, and 0 otherwise; the
     * records cache is reloaded as a side effect.
     */
    public int checkRecordState() {
        List<TemperautreRecordModel> records = loadTemperatureRecords();
        if (records.size() == 0) {
            return -2;
        }
        if (DateUtil.getDaysBetween(records.get(0).mStartCalendar, Calendar.getInstance()) > 30) {
            return -3;
        }
        return 0;
    }

    /**
     * 获取体温状态描述
     * @param state 体温状态，只有未排卵，疑似流产，疑似怀孕这三个状态有描述
     */
    private String getStateTip(String state){
        String s = null;
        // Comparisons here are exact and untrimmed, so state must already equal one of the
        // constants; every other value, including normal and ovulation, leaves s null.
        if (state.equals(STATE_NOT_OVULATED)) {
            s = "出现未排卵体温了哦~";
        } else if (state.equals(STATE_SUSPECTED_MISCARRIAGE)) {
            s = "出现不正常体温！";
        } else if (state.equals(STATE_SUSPECTED_PREGNANCY)) {
            s = "出现怀孕体温了哦~";
        }
        return s;
    }

    private boolean isAbnormalState(String state){
        // Trims before comparing, so script output with surrounding whitespace still matches;
        // state must not be null or trim throws. Normal, ovulation and any unrecognised string
        // count as not abnormal.
        return STATE_NOT_OVULATED.equals(state.trim()) || STATE_SUSPECTED_PREGNANCY.equals(state.trim()) || STATE_SUSPECTED_MISCARRIAGE.equals(state.trim());
    }


    /**
     * 按分析类型把JS结果转成体温事件发出
     */
    private void postTempEvent(int tipType, String state,TemperautreRecordModel model){

        // Detailed type: each known state maps to a title and a suggestion line; an unrecognised
        // state still posts an event, carrying the js_result_error placeholder in both lines.
        if(tipType == TIP_TYPE_DETAILED){
            String[] text = new String[2];
            if(state.equals(STATE_NORMAL)){
                text[0] = "体温正常";
                text[1] = "持续记录可更好观察健康";
            }else if(state.equals(STATE_NOT_OVULATED)){
                text[0] = "疑似还未排卵体温";
                text[1] = "建议咨询相关主治医生~";
            }else if(state.equals(STATE_SUSPECTED_PREGNANCY)){
                text[0] = "疑似怀孕体温";
                text[1] = "建议使用早孕试纸进行测试";
            }else if(state.equals(STATE_SUSPECTED_MISCARRIAGE)){
                text[0] = "体温不正常";
                text[1] = "建议咨询相关主治医生~";
            }else if(state.equals(STATE_OVULATION)){
                text[0] = "排卵体温";
                // The ovulation suggestion reads prepare-pregnancy mode when the result is posted,
                // not when the analysis was started.
                if (CalendarController.getInstance().getModeController().isPreparePregnancyMode()){
                    text[1] = "把握时机，迎接好孕~";
                }else{
                text[1] = "持续记录可改善经期预测哦~";}
            } else{
                text[0] = "js_result_error";
                text[1] = "js_result_error";
            }
            TempEventModel event = new TempEventModel(tipType, text, model);
            EventBus.getDefault().post(event);
        }else if(tipType == TIP_TYPE_SIMPLE){
            String content;
            if(state.equals(STATE_NORMAL)||state.equals(STATE_NOT_OVULATED)){
                content = "正常";
            }else if(state.equals("排卵")){
                content = "排卵";
            }else if(state.equals(STATE_SUSPECTED_PREGNANCY)){
                content = "怀孕";
            }else if(state.equals(STATE_SUSPECTED_MISCARRIAGE)){
                content = "不正常";
            } else{
                content = "未知";
            }
            TempEventModel event = new TempEventModel(tipType, content, model);
            EventBus.getDefault().post(event);
        }
    }
    /**
     * 运行体温分析JS，并把结果转成事件或首页弹框
     * isSupriseUI 只影响传给JS的数据组装
     */
    public void runTemperatureAnalysis(final TemperautreRecordModel model, final int tipType, final boolean isSupriseUI){
        // Cleared before buildTemperatureJson runs below, because that call may set it again to
        // drop this run's script result; clearing it afterwards would let a pre-screened run post
        // twice.
        dontHandleAgain = false;
        String jsPath = CalendarJsManager.getInstance(context).getTempJsPath();
        String js = CalendarJsManager.getInstance(context).loadJs(jsPath);
        // Content that does not end with a closing brace is treated as an incomplete script, and
        // the bundled temperatureAnalysis.js is loaded in its place.
        if (!js.endsWith("}")) {
            js = CalendarJsManager.getInstance(context).loadJs("temperatureAnalysis.js");
        }
        JsCallback callback = new JsCallback(){

            @Override
            public void onResult(final String calculateState) {
                LogUtils.e("TemperatureLog", "==== 体温js算法结果 === " + calculateState);
                LogUtils.e("TemperatureLog", "==== 体温js算法结果isDontHandleAgain === " + dontHandleAgain);
                // Empty script output, or a run that buildTemperatureJson already answered,
                // produces no event.
                if (StringUtil.isEmpty(calculateState) || dontHandleAgain){
                    return;
                }

                // Types 17 and 18 come from the analysis screens and become TempEventModel events;
                // the popup codes 1, 2 and 3 come from buildPopModel and become an
                // AnalysisPopEvent instead.
                if(tipType == TIP_TYPE_DETAILED || tipType == TIP_TYPE_SIMPLE){
                    postTempEvent(tipType, calculateState,model);
                }else{
                    ShowPopModel pop = null;
                    String tip = "";
                    String uriDirect = "";
                    String rightText = null;
                    int jumpCode = -1;
                    // Not-ovulated, suspected-miscarriage and suspected-pregnancy results point
                    // the popup to the temperature analysis page with a view-analysis button.
                    if (isAbnormalState(calculateState)){
                        pop = new ShowPopModel();
                        tip = getStateTip(calculateState);
                        rightText = "查看分析";
                    }else{
                        pop = new ShowPopModel();
                        // Code 1 (non-prepare identity) with another record 1 to 2 days before
                        // this one, as hasRecordWithin measures it, suggests the identity setting
                        // through the profile page.
                        if (tipType == STATUS_CODE_OVULATION_ALT && hasRecordWithin(model, 2)){
                            tip = "备孕身份下有排卵试纸和白带功能哦~";
                            rightText = "设置";
                            uriDirect = buildProfileUrl ();
                        }

                    }

                    // The final fillPopModel call writes the local tip, uriDirect, jumpCode and
                    // rightText onto pop only while pop.isShow() is false, so the branches below
                    // decide the popup content by overwriting these locals.
                    if (pop != null) {
                        if (!StringUtil.isEmpty(tip) && isAbnormalState(calculateState)) {
                            pop.setTip(tip);
                            pop.setUriDirect("/record/analyze/temperature");
                            pop.setRightText(rightText);
                        }
                        if (tipType == STATUS_CODE_OVULATION_ALT) {
                            LogUtils.e("TemperatureLog", "==== showPopModel == " + pop.getTip());

                            // The one-sided spacing test runs first, so a neighbour within 2 days
                            // wins over the both-side gap test. Example: records on days 10, 8 and
                            // 5 with this one on day 8 give gaps of 2 and 3; both tests pass, and
                            // the identity tip is chosen.
                            if (!pop.isShow()) {
                                if (isNearOvulation(model, 2, false)) {
                                    // 备孕设置弹框
                                    tip = "备孕身份下有排卵试纸和白带功能哦~";
                                    rightText = "设置";
                                    uriDirect = buildProfileUrl ();
                                } else if (isNearOvulation(model, 2, true)) {
                                    // 改善预测
                                    tip = "改善经期预测中";
                                    jumpCode = 1;
                                }
                            }

                        } else if (tipType == STATUS_CODE_PREGNANCY_ALT){
                            // Code 2 (prepare-pregnancy identity): when pop is not shown, any
                            // result leads to a keep-recording prompt that links to the analysis
                            // page.
                            if (!pop.isShow()) {
                                // 继续记录弹框
                                tip = "请持续记录哦~";
                                uriDirect = "/record/analyze/temperature";
                                rightText = "查看分析";
                            }
                        }
                        // Posted with event type 2; code 3 from pregnancy mode reaches this point
                        // with the abnormal-state text only, otherwise with an empty tip.
                        EventBus.getDefault().post(new AnalysisPopEvent(2, fillPopModel (pop, tip, "", uriDirect, jumpCode, rightText)));
                    }
                }
            }
        };
        JsControl control = new JsControl();
        String mJson = buildTemperatureJson(tipType, model, isSupriseUI);
        // The script's calculateAndroid entry receives the JSON as its single argument; the popup
        // built in onResult is posted as an event rather than returned, so buildPopModel cannot
        // include it.
        control.runScript(callback, js, "calculateAndroid", new String[]{mJson});

    }



    /**
     * 取从今天往前推10天内的体温记录，无体温但有爱爱记录的日期也加入
     */
    public TemperatureJsDataModel getTenDayTemperatures() {
        List<TemperautreRecordModel> temperatures = new ArrayList<>();
        Calendar toDay = DateUtil.getDayStart(Calendar.getInstance());
        Calendar startCalendar = (Calendar) toDay.clone();
        // Moves back 9 days so the window, today included, spans 10 days; a lenient Calendar rolls
        // a day-of-year below 1 back into the previous year.
        startCalendar.set(Calendar.DAY_OF_YEAR, toDay.get(Calendar.DAY_OF_YEAR) - (10 - 1));

        //开始日期与结束日期之间的间隔天数
        int mDaySpaceTime = DateUtil.getDayDiff(startCalendar, toDay) + 1;

        //1、先获取这十天里面的体温记录
        LogUtils.e("TemperatureLog", "=== 间隔天数 === " + mDaySpaceTime);
        // The first pass uses the start day itself and each later pass steps one day, so with 10
        // passes the loop ends on today.
        for (int i = 0; i < mDaySpaceTime; i++) {
            if (i >= 1){
                startCalendar.add(Calendar.DATE, 1);
            }
            TemperautreRecordModel temperautreRecordModel = getRecordByDate(startCalendar);
            if(temperautreRecordModel != null) {
                temperatures.add(temperautreRecordModel);
            } else if (hasLoveRecord (startCalendar)){
                TemperautreRecordModel m = new TemperautreRecordModel();
                m.mDuration = "";
                m.mStartCalendar = (Calendar) startCalendar.clone();
                temperatures.add(m);
            }
        }

        LogUtils.e("TemperatureLog", "-----------------------------------------");
        LogUtils.e("TemperatureLog", "=== tenDays Count === " + temperatures.size());
        LogUtils.e("TemperatureLog", "-----------------------------------------");
        TemperatureJsDataModel temperatureJsDataModel = new TemperatureJsDataModel();
        temperatureJsDataModel.temperatures.addAll(temperatures);
        return temperatureJsDataModel;
    }
    /**
     * 正常经期或者备孕期间传给JS的结构体
     */
    private TemperatureJsDataModel buildPeriodTemperatures(){
        TemperatureJsDataModel temperatureJsDataModel = new TemperatureJsDataModel();
        List<TemperautreRecordModel> temperatures = new ArrayList<>();
        // With period history the window runs from the first entry of getMenstrualList, treated as
        // the latest period, up to today; without history it covers the last 50 days.
        if (calendarController.getMenstrualController().hasMenstrualRecords()){
            //有经期记录：从最近一次经期开始日取到今天
            temperatureJsDataModel.periodes.addAll(calendarController.getMenstrualController().getMenstrualList());
            Calendar dayStartCalendar = temperatureJsDataModel.periodes.get(0).getStartCalendar();
            int days = DateUtil.getDayDiff(dayStartCalendar, Calendar.getInstance());
            // Inclusive day count: a period that started 3 days ago gives days 3 and dayCount 4,
            // so today is the last day visited.
            int dayCount = days + 1;
            for (int i = 0; i < dayCount; i++) {
                if (i >= 1){
                    dayStartCalendar.add(Calendar.DATE, 1);
                }
                TemperautreRecordModel temperautreRecordModel = getRecordByDate(dayStartCalendar);
                // A day with no temperature is still sent when it has a love record or is the
                // start or end day of any listed period, letting the script place cycle
                // boundaries; such entries carry an empty mDuration.
                if (temperautreRecordModel == null){  //不在体温记录的时间里
                    if (hasLoveRecord (dayStartCalendar)){  //有爱爱记录
                        temperautreRecordModel = createEmptyRecord (dayStartCalendar);
                    } else if (isDateInPeriodStart (temperatureJsDataModel.periodes, dayStartCalendar)){
                        temperautreRecordModel = createEmptyRecord (dayStartCalendar);
                    }else if(isDateInPeriodEnd (temperatureJsDataModel.periodes, dayStartCalendar)){
                        temperautreRecordModel = createEmptyRecord (dayStartCalendar);
                    }
                }
                if (temperautreRecordModel != null){
                    temperatures.add(temperautreRecordModel);
                }
            }
            temperatureJsDataModel.temperatures.addAll(temperatures);
        } else{
            //无经期记录：取最近50天
            Calendar toDay = DateUtil.getDayStart(Calendar.getInstance());
            Calendar startCalendar = (Calendar) toDay.clone();
            // Same start computation as the ten-day window, moving 49 days back for a 50-day span
            // that includes today.
            startCalendar.set(Calendar.DAY_OF_YEAR, toDay.get(Calendar.DAY_OF_YEAR) - (50 - 1));
            //开始日期与结束日期之间的间隔天数
            int mDaySpaceTime = DateUtil.getDayDiff(startCalendar, toDay) + 1;

            for (int i = 0; i < mDaySpaceTime; i++) {
                if (i >= 1) {
                    startCalendar.add(Calendar.DATE, 1);
                }
                TemperautreRecordModel temperautreRecordModel = getRecordByDate(startCalendar);
                // With no period list in this branch, only love records create placeholder
                // entries.
                if (temperautreRecordModel == null && hasLoveRecord(startCalendar)){
                    temperautreRecordModel = new TemperautreRecordModel ();
                    temperautreRecordModel.mStartCalendar = (Calendar) startCalendar.clone();
                    temperautreRecordModel.mDuration = "";
                }
                if (temperautreRecordModel != null){
                    temperatures.add(temperautreRecordModel);
                }
            }
            temperatureJsDataModel.temperatures.addAll(temperatures);
        }

        return temperatureJsDataModel;
    }

    private TemperautreRecordModel createEmptyRecord(Calendar startCalendar){
        // Placeholder record: the calendar is cloned so the caller's loop calendar can keep
        // advancing without moving this entry, and the empty mDuration makes buildTemperatureJson
        // skip it when it counts real readings.
        TemperautreRecordModel temperautreRecordModel = new TemperautreRecordModel();
        temperautreRecordModel.mStartCalendar  = (Calendar) startCalendar.clone();
        temperautreRecordModel.mDuration = "";
        return temperautreRecordModel;
    }

    /**
     * 孕期结束后有经期记录时，从孕期结束后的首次经期开始日取到今天
     */
    private TemperatureJsDataModel getLastPeriodTemperatures() {
        List<TemperautreRecordModel> temperatures = new ArrayList<>();

        Calendar endCalendar = calendarController.getPregnancyController().getPregnancyEndCalendar ();
        // Periods recorded after the pregnancy end; the window starts at the first of them, or at
        // the pregnancy end itself when the list is empty.
        List<MenstrualModel> babyMenstruals = calendarController.getMenstrualController().getMenstrualsAfter (endCalendar);
        Calendar startDateCalendar = endCalendar;
        if (babyMenstruals != null && !babyMenstruals.isEmpty ()) {
            startDateCalendar = babyMenstruals.get(0).getStartCalendar ();
        }
        int days = DateUtil.getDayDiff(startDateCalendar, Calendar.getInstance());
        // Inclusive count, as in the other window builders, so the loop reaches today.
        int dayCount = days + 1;

        for (int i = 0; i < dayCount; i++) {
            if (i >= 1){
                startDateCalendar.add(Calendar.DATE, 1);
            }
            TemperautreRecordModel temperautreRecordModel = getRecordByDate (startDateCalendar);
            // Same placeholder rule as the ordinary window: love records and the start or end day
            // of any post-pregnancy period.
            if (temperautreRecordModel == null){
                if (hasLoveRecord (startDateCalendar)){
                    temperautreRecordModel = createEmptyRecord (startDateCalendar);
                } else if (isDateInPeriodStart (babyMenstruals, startDateCalendar)){
                    temperautreRecordModel = createEmptyRecord (startDateCalendar);
                }else if(isDateInPeriodEnd (babyMenstruals, startDateCalendar)){
                    temperautreRecordModel = createEmptyRecord (startDateCalendar);
                }
            }
            if (temperautreRecordModel != null){
                temperatures.add (temperautreRecordModel);
            }
        }
        TemperatureJsDataModel temperatureJsDataModel = new TemperatureJsDataModel();
        // The post-pregnancy periods go to the JSON builder, which marks menstruation start and
        // end from the first of them.
        temperatureJsDataModel.periodes.addAll(babyMenstruals);
        temperatureJsDataModel.temperatures.addAll(temperatures);
        return temperatureJsDataModel;
    }

    /**
     * 孕期结束日之后是否有经期记录
     */
    public boolean hasPeriodRecords(){
        // Decides, in getTemperatureData, between the recorded-period window and the
        // estimated-cycle window after a pregnancy.
        Calendar endCalendar = calendarController.getPregnancyController().getPregnancyEndCalendar ();
        List<MenstrualModel> babyMenstruals = calendarController.getMenstrualController().getMenstrualsAfter (endCalendar);
        return !babyMenstruals.isEmpty();
    }


    /**
     * 根据当前身份状态（辣妈、孕期结束、正常经期/备孕）组装传给JS的体温数据
     */
    public TemperatureJsDataModel getTemperatureData() {
        TemperatureJsDataModel temperatureJsDataModel = new TemperatureJsDataModel();
        //用于保存经期开始或者结束的体温记录
        List<TemperautreRecordModel> periodStartLists = new ArrayList<>();
        //判断是不是孕期转经期或者备孕期间
        Calendar calendarDate = calendarController.getReminderManager().getBabyBirthday();
        LogUtils.log("TemperatureLog","==== babyCalendar === "+(calendarDate == null ? "null" : DateFormatter.getInstance().format("yyyy-MM-dd", calendarDate.getTime())));
        // A birthday stored as zero milliseconds counts as no birthday, so such users fall through
        // to the pregnancy-ended or ordinary branch.
        if (calendarDate != null && calendarDate.getTimeInMillis () != 0){
            //辣妈转经期/备孕
            LogUtils.log("TemperatureLog","---   辣妈转 -> 经期/备孕期间 ---");
             temperatureJsDataModel = getBabyTemperatureData();
        } else if (calendarController.getPregnancyController ().isPregnancyEnded ()){
            LogUtils.log("TemperatureLog","---   孕期转 -> 经期/备孕 ---");
            //孕期转经期/备孕 :额外判断孕期结束日之后是否有经期记录
            if (hasPeriodRecords()){  //有经期记录
                LogUtils.log("TemperatureLog","--- 如果是孕期结束日之后有经期数据 ---");
                temperatureJsDataModel = getLastPeriodTemperatures();
            } else{  //无经期记录
                LogUtils.log("TemperatureLog","--- 经期结束日之后没有经期数据 ---");
                //endCalendar是孕期结束的时间，按经期天数往前推出上一个经期的开始时间
                Calendar endCalendar = DateUtil.getDayStart(calendarController.getPregnancyController().getPregnancyEndCalendar());
                LogUtils.log("TemperatureLog","--- lastPreganyCalendar = "+DateFormatter.getInstance().format("yyyy-MM-dd", endCalendar.getTime()));
                int duration = calendarController.getMenstrualController().getPeriodDuration();
                Calendar startCalendar = (Calendar) endCalendar.clone();
                // Start = end − duration + 1; with duration 5 the notional period starts 4 days
                // before the end day, so both days lie inside it.
                startCalendar.set(Calendar.DAY_OF_YEAR, startCalendar.get(Calendar.DAY_OF_YEAR) - duration + 1);
                LogUtils.log("TemperatureLog","--- lastMenstrualCalendar = "+getDateFormat().format(startCalendar.getTime()));
                // Having both calendars set on the model is what makes buildTemperatureJson
                // compute predicted menstruation flags instead of reading recorded periods.
                temperatureJsDataModel.endCalendar = endCalendar;
                temperatureJsDataModel.startCalendar = startCalendar;

                int circle = calendarController.getMenstrualController().getCycleLength();
                int di = 0; //预估的月经周期数
                //孕期结束日到今天的天数
                int di_end = DateUtil.getDayDiff(endCalendar, Calendar.getInstance());
                LogUtils.e("TemperatureLog","--- 上一个孕期到现在的时间 === "+di_end);
                Calendar predicationEnd = null;
                Calendar contemporary = (Calendar) endCalendar.clone();//孕期最后一天的时间
                // When today is the end day, the loop below starts at the following day, so the
                // end day's own reading is added here.
                if (di_end == 0){
                    LogUtils.e("TemperatureLog","=== 今天是孕期结束日 ===");
                    TemperautreRecordModel temperautreRecordModel = getRecordByDate (contemporary);
                    if (temperautreRecordModel != null) {
                        periodStartLists.add(temperautreRecordModel);
                    }
                }
                // contemporary is moved forward before each lookup, so the loop visits end+1
                // through end+di_end+1, di_end+1 days in all.
                for (int i = 0; i <= di_end; i++) {//从孕期最后一天到现在
                    contemporary.add(Calendar.DAY_OF_MONTH,1);
                    TemperautreRecordModel temperautreRecordModel = getRecordByDate (contemporary);
                    if (temperautreRecordModel == null ){  //不在体温记录的时间里
                        if (hasLoveRecord (contemporary)) {  //有爱爱记录
                            temperautreRecordModel = createEmptyRecord(contemporary);
                            LogUtils.e("TemperatureLog", "=== 爱爱时间 === " + getDateFormat().format(contemporary.getTime()));
                        } else{
                            Calendar day = (Calendar) contemporary.clone();
                            Calendar predicationStartCalendar_clone = (Calendar) temperatureJsDataModel.startCalendar.clone();
                            LogUtils.e("TemperatureLog", "-- predictionStart === "+getDateFormat().format(predicationStartCalendar_clone.getTime()));
                            //判断日期在第几个月经周期
                            di = (DateUtil.getDayDiff(predicationStartCalendar_clone, day)) / circle;
                            LogUtils.e("TemperatureLog", "=== di === "+di);
                            if (di >= 0) {
                                //系统算出来的最后一个月经开始的日期
                                predicationStartCalendar_clone.add(Calendar.DAY_OF_YEAR, circle * di); //周期
                                LogUtils.e("TemperatureLog", "-- 经期最后开始predictionStart === "+getDateFormat().format(predicationStartCalendar_clone.getTime()));
                                //系统算出来的最后一个月经结束的日期
                                predicationEnd = (Calendar) predicationStartCalendar_clone.clone ();
                                predicationEnd.add(Calendar.DAY_OF_YEAR, duration - 1);//结束那天是duration-1
                                LogUtils.e("TemperatureLog", "-- 经期最后结束predicationEnd === "+getDateFormat().format(predicationEnd.getTime()));
                                // Only the predicted first and last day of each projected period
                                // get placeholders; other days without a reading or love record
                                // are left out of the list.
                                if (DateUtil.isSameDay(day, predicationStartCalendar_clone)
                                        ||DateUtil.isSameDay(day, predicationEnd)) {  //是预估的第di个月经周期开始日或结束日
                                    temperautreRecordModel = createEmptyRecord (contemporary);
                                }
                            }
                        }
                    }
                    if(temperautreRecordModel != null){
                        periodStartLists.add(temperautreRecordModel);
                    }
            }
                LogUtils.e("TemperatureLog","-----------------------------------------");
                LogUtils.e("TemperatureLog","=== periodStartLists Count === "+periodStartLists.size());
                LogUtils.e("TemperatureLog", "-----------------------------------------");
                temperatureJsDataModel.temperatures.addAll(periodStartLists);
            }
        }else{
            LogUtils.log("TemperatureLog","--- 正常的经期或者备孕期 ---");
            temperatureJsDataModel = buildPeriodTemperatures();
        }

        return temperatureJsDataModel;
    }

    /**
     * Linear scan that returns true at the first period whose start falls on the same day; the
     * list must not be null, and an empty list gives false.
     */
    private boolean isDateInPeriodStart(List<MenstrualModel> babyMenstruals, Calendar startDateCalendar){
        boolean result = false;
        for (MenstrualModel m : babyMenstruals){
            result = DateUtil.isSameDay(startDateCalendar, m.getStartCalendar());
            if (result){
                break;
            }
        }
        return result;
    }

    /**
     * Same scan as isDateInPeriodStart, matched against each period's end day.
     */
    private boolean isDateInPeriodEnd(List<MenstrualModel> babyMenstruals, Calendar startDateCalendar){
        boolean result = false;
        for (MenstrualModel m : babyMenstruals){
            result = DateUtil.isSameDay(startDateCalendar, m.getEndCalendar());
            if (result){
                break;
            }
        }
        return result;
    }

    /**
     * 判断该天是否有爱爱记录
     */
    private boolean hasLoveRecord(Calendar calendar){
        // A null and an empty list from getLoveRecords both count as no love record.
        List<LoveModel> list = calendarController.getRecordController ().getLoveRecords (calendar);
        return list != null && !list.isEmpty ();
    }

    /**
     * 获取当天的体温记录，没有则返回null
     */
    public TemperautreRecordModel getRecordByDate(Calendar calendar) {
        // Reads the records field, so loadTemperatureRecords must have run first;
        // buildTemperatureJson and getBabyTemperatureData both load before looking days up. When
        // several records share a date, the first in list order is returned.
        TemperautreRecordModel result = null;
        for(TemperautreRecordModel item : records){
            if(DateUtil.isSameDay(item.mStartCalendar, calendar)){
                result = item;
                break;
            }
        }

        return result;
    }

    /**
     * 辣妈身份：从宝宝出生日（或之后最近一次经期开始日）到今天的体温数据
     */
    public TemperatureJsDataModel getBabyTemperatureData() {
        //辣妈转经期/备孕
        Calendar calendarDate = calendarController.getReminderManager().getBabyBirthday();  // 宝宝出生时间
        // Assumes a non-null birthday; getTemperatureData only calls this after checking it, and
        // format would fail on null.
        LogUtils.e("TemperatureLog","=== 宝宝出生时间 === "+DateFormatter.getInstance().format("yyyy-MM-dd", calendarDate.getTime()));
        //宝宝出生后的经期记录
        List<MenstrualModel> babyMenstruals = calendarController.getMenstrualController().getMenstrualsAfter (calendarDate);
        LogUtils.e("TemperatureLog","=== 辣妈时候babyMenstruals.Size === "+babyMenstruals.size());
        List<TemperautreRecordModel> temperatures = new ArrayList<>();
        // Refreshes the records cache that getRecordByDate reads in the loop below.
        loadTemperatureRecords ();
        Calendar startDateCalendar = calendarDate;
        // The window starts at the first period after the birth, or at the birthday itself when
        // none has been recorded.
        if (babyMenstruals != null && !babyMenstruals.isEmpty ()) {
            startDateCalendar = babyMenstruals.get(0).getStartCalendar ();
        }
        int days = DateUtil.getDayDiff(startDateCalendar, Calendar.getInstance());
        int dayCount = days + 1;
        LogUtils.e("TemperatureLog", "==== 今天到宝宝出生日/最近一次经期开始日的天数 === "+dayCount);
        // A clone is advanced, so startDateCalendar itself keeps its value while the loop walks to
        // today.
        Calendar bc = (Calendar) startDateCalendar.clone();
        for (int i = 0; i < dayCount; i++){
            if (i >= 1){
                bc.add(Calendar.DAY_OF_YEAR,1);
            }
            TemperautreRecordModel temperautreRecordModel = getRecordByDate (bc);
            if (temperautreRecordModel == null){  //不在体温记录的时间里
                if (hasLoveRecord (bc)) {
                    temperautreRecordModel = createEmptyRecord(bc);
                } else if (isDateInPeriodStart (babyMenstruals, bc)){
                    temperautreRecordModel = createEmptyRecord (bc);
                }else if(isDateInPeriodEnd (babyMenstruals, bc)){
                    temperautreRecordModel = createEmptyRecord (bc);
                }
            }
            if (temperautreRecordModel != null){
                temperatures.add(temperautreRecordModel);
            }
        }
        LogUtils.e("TemperatureLog", "=== temperatures.size = "+temperatures.size());
        TemperatureJsDataModel temperatureJsDataModel = new TemperatureJsDataModel();
        // All post-birth periods are attached, though buildTemperatureJson in mode 3 compares
        // entries only with the first of them.
        temperatureJsDataModel.periodes.addAll(babyMenstruals);
        temperatureJsDataModel.temperatures.addAll(temperatures);
        return temperatureJsDataModel;
    }

    /**
     * 把处理好的体温转Json数据，传给JS文件
     * @return 传给JS页面的体温Json
     */
    public String buildTemperatureJson(final int tipType,final TemperautreRecordModel model, final boolean isUI){
        List<TemperautreRecordModel> temperatures;
        long t = System.currentTimeMillis();
        // Loaded first because every window builder below looks days up through getRecordByDate.
        loadTemperatureRecords();
        int cycleType = CalendarController.getInstance().getModeController().getMode();
        TemperatureJsDataModel baby = null;
        //是否传入的是10天体温记录
        if (cycleType == 1){
            baby = getTenDayTemperatures ();
        }else if (cycleType == 3){
            baby = getBabyTemperatureData();
        }else {
            baby = getTemperatureData ();
        }
        temperatures = baby.temperatures;
        List<MenstrualModel> menstrualModels = baby.periodes;
        //mode：0.正常周期 1.10天体温模式
        //需要传入JS的体温数据结构
        TemperatureJsModel temperatureJsModel = new TemperatureJsModel();
        // The script distinguishes only mode 1 from every other mode; in mode 1 the pregnancy due
        // date is sent, so getDueDateCalendar must not return null then.
        temperatureJsModel.mode = cycleType == 1? 1 : 0;
        if (temperatureJsModel.mode == 0) {
        temperatureJsModel.duedate = "";
        } else if (temperatureJsModel.mode == 1) {
            Date date = calendarController.getPregnancyController().getDueDateCalendar().getTime();
            temperatureJsModel.duedate = DateFormatter.getInstance().format("yyyy-MM-dd", date);
        }
        temperatureJsModel.circle = calendarController.getMenstrualController().getCycleLength();
        temperatureJsModel.duration = calendarController.getMenstrualController().getPeriodDuration();
        List<TemperatureJsModel.TemperatureDiariesModel> temperatureDiariesModels = new ArrayList<>();
        // Sorted ascending by date in place, so the diaries reach the script oldest first
        // whichever builder produced the list.
        Collections.sort(temperatures, new Comparator<TemperautreRecordModel>() {
            @Override
            public int compare(TemperautreRecordModel o1, TemperautreRecordModel o2) {
                return o1.mStartCalendar.compareTo(o2.mStartCalendar);//升序
            }
        });
        for (TemperautreRecordModel model1 : temperatures){
            TemperatureJsModel.TemperatureDiariesModel TemperatureDiariesModle = new TemperatureJsModel.TemperatureDiariesModel();
            TemperatureDiariesModle.date = DateFormatter.getInstance().format("yyyy-MM-dd", model1.mStartCalendar.getTime());
            // The love flag is looked up again per entry, so real readings taken on love days are
            // flagged too, not only the placeholders.
            List<LoveModel> mLoveModels = calendarController.getRecordController ().getLoveRecords(model1.mStartCalendar);
            TemperatureDiariesModle.is_made_love = mLoveModels != null && !mLoveModels.isEmpty ();
            TemperatureDiariesModle.temperature = model1.mDuration;
            // The ten-day window never carries period information, so both menstruation flags are
            // false.
            if (cycleType == 1){ //10天模式，不会传经期过去
                TemperatureDiariesModle.is_menstruation_began = false;
                TemperatureDiariesModle.is_menstruation_finished = false;
            } else if (cycleType == 3){ //辣妈转经期/备孕
                // Post-birth mode matches entries only against the first listed period's start and
                // end days.
                if (menstrualModels.isEmpty ()){
                    TemperatureDiariesModle.is_menstruation_began = false;
                    TemperatureDiariesModle.is_menstruation_finished = false;
                }else {
                    MenstrualModel menstrualModel = menstrualModels.get(0);
                    TemperatureDiariesModle.is_menstruation_began = DateUtil.isSameDay(menstrualModel.getStartCalendar(), model1.mStartCalendar);
                    TemperatureDiariesModle.is_menstruation_finished = DateUtil.isSameDay(menstrualModel.getEndCalendar(), model1.mStartCalendar);
                }
            } else{
                // These calendars are set only by the estimated branch of getTemperatureData, so
                // here menstruation flags come from cycle arithmetic rather than records.
                if (baby.startCalendar != null && baby.endCalendar != null) { //孕期结束后没有经期记录，按预估经期计算
                    Calendar calendar = DateUtil.getDayStart (model1.mStartCalendar);
                    //判断日期在第几个月经周期
                    Calendar predicationStart = DateUtil.getDayStart (baby.startCalendar);
                    LogUtils.e("TemperatureLog", "-- predictionStart === "+DateFormatter.getInstance().format("yyyy-MM-dd", predicationStart.getTime()));
                    // Example: cycle 28, duration 5, an entry 60 days after the notional start: i
                    // = 60 / 28 = 2, predicted start = start + 56 and predicted end = start + 60,
                    // so the entry is flagged as menstruation finished. Entries in the first cycle
                    // give i = 0 and no flags.
                    int i = (DateUtil.getDayDiff(predicationStart, calendar)) / temperatureJsModel.circle;
                    LogUtils.e("TemperatureLog", "=== di === "+i);
                    if (i <= 0) {
                        TemperatureDiariesModle.is_menstruation_began = false;
                        TemperatureDiariesModle.is_menstruation_finished = false;
                    }else {
                        //系统算出来的最后一个月经开始的日期
                        predicationStart.add(Calendar.DAY_OF_YEAR, i * temperatureJsModel.circle); //周期
                        LogUtils.e("TemperatureLog", "-- 经期最后开始predictionStart === "+DateFormatter.getInstance().format("yyyy-MM-dd", predicationStart.getTime()));
                        //系统算出来的最后一个月经结束的日期
                        Calendar predicationEnd = (Calendar) predicationStart.clone ();
                        predicationEnd.add(Calendar.DAY_OF_YEAR, temperatureJsModel.duration - 1);//结束那天是duration-1
                        LogUtils.e("TemperatureLog", "-- 经期最后结束predicationEnd === "+DateFormatter.getInstance().format("yyyy-MM-dd", predicationEnd.getTime()));

                        TemperatureDiariesModle.is_menstruation_began = DateUtil.isSameDay(predicationStart, model1.mStartCalendar);
                        TemperatureDiariesModle.is_menstruation_finished = DateUtil.isSameDay(predicationEnd, model1.mStartCalendar);
                    }
                }else{
                    // Ordinary mode marks flags only against the first period in the list, and all
                    // flags are false without periods.
                    if (menstrualModels.isEmpty ()) {
                        TemperatureDiariesModle.is_menstruation_began = false;
                        TemperatureDiariesModle.is_menstruation_finished = false;
                    } else {
                        MenstrualModel menstrualModel = menstrualModels.get(0);
                        TemperatureDiariesModle.is_menstruation_began = DateUtil.isSameDay(menstrualModel.getStartCalendar(), model1.mStartCalendar);
                        TemperatureDiariesModle.is_menstruation_finished = DateUtil.isSameDay(menstrualModel.getEndCalendar(), model1.mStartCalendar);
                    }
                }
            }
            temperatureDiariesModels.add(TemperatureDiariesModle);
        }
        temperatureJsModel.diaries = temperatureDiariesModels;
        // Only the detailed, non-UI analysis is pre-screened: when no entry exists, or every entry
        // with a reading is above 37.29, an unknown result is posted directly, and dontHandleAgain
        // makes the callback drop the script's answer.
        if(!isUI && tipType == TIP_TYPE_DETAILED){//只处理详细体温分析
            LogUtils.e("TemperatureLog", "=== jsModel.diaries === "+temperatures.size());
            if (temperatures == null || temperatures.isEmpty()){ //无体温记录
                String[] text = new String[2];
                text[0] = "体温未知";
                text[1] = "持续记录可了解生理变化";
                TempEventModel event = new TempEventModel(tipType, text, model);
                EventBus.getDefault().post(event);
                dontHandleAgain = true;
            } else { //有体温记录
                List<TemperautreRecordModel> cout = new ArrayList<>();
                int infiniteLarge = 0;
                for (TemperautreRecordModel items : temperatures) {
                    LogUtils.e("TemperatureLog", "=== 体温 == " + items.mDuration);
                    // Placeholders with an empty mDuration are skipped; a non-numeric reading
                    // would make Float.parseFloat throw NumberFormatException.
                    if (!StringUtil.isEmpty(items.mDuration)) {
                        cout.add(items);
                        float duration = Float.parseFloat(items.mDuration);
                        if (duration > 37.29F) {
                            infiniteLarge += 1;
                        }
                    }
                }
                LogUtils.e("TemperatureLog", "==== 高温的数量 === " + infiniteLarge);
                // Example: readings 37.5 and 37.6 plus one placeholder give cout size 2 and
                // infiniteLarge 2, so the result is unknown; one reading at 36.8 among them would
                // let the script decide.
                if (cout.isEmpty() || cout.size() == infiniteLarge) {//没有有效体温 或者都是高温
                    String[] text = new String[2];
                    text[0] = "体温未知";
                    text[1] = "持续记录可了解生理变化";
                    TempEventModel event = new TempEventModel(tipType, text, model);
                    EventBus.getDefault().post(event);
                    dontHandleAgain = true;
                }
            }
        }
        // Serialised with fastjson; the script reads mode, duedate, circle, duration and diaries
        // from this object.
        String json = JSON.toJSONString(temperatureJsModel);
        LogUtils.e("TemperatureLog", "=== Json === "+json);
        LogUtils.e("TemperatureLog", "==== 整个过程耗时 === "+(System.currentTimeMillis()-t));
        return json;
    }

    /**
     * 加载体温记录
     */
    public List<TemperautreRecordModel> loadTemperatureRecords(){
        // A new list replaces the cache on each call, so lists returned earlier are not changed by
        // later loads; the order is whatever getAllRecords returns.
        records = new ArrayList<>();
        records.clear();
        List<CalendarRecordModel> itemList = calendarController.getRecordController ().getAllRecords ();
        int size = itemList.size();
        if(size == 0){
            return records;
        }
        for(int i = 0; i < size; i++){
            // Records without a temperature come back as null from toTemperatureRecord and are
            // dropped, so the cache holds only readings.
            TemperautreRecordModel temperatureRecordModel = toTemperatureRecord(itemList.get(i));
            if(temperatureRecordModel != null){
                records.add(temperatureRecordModel);
            }
        }
        return records;
    }

    public TemperautreRecordModel toTemperatureRecord(CalendarRecordModel data){
        TemperautreRecordModel temperautreRecordModel = null;
        // Null input or a record with no temperature yields null. The calendar is cloned so date
        // arithmetic on the result leaves the source record's calendar unchanged, and the
        // temperature string is copied as is into mDuration.
        if(data != null && !data.isTemperatureEmpty()){
            temperautreRecordModel = new TemperautreRecordModel();
            temperautreRecordModel.mStartCalendar = (Calendar) data.getmCalendar().clone();
            temperautreRecordModel.mDuration = data.getmTemperature();
        }
        return temperautreRecordModel;
    }

    /**
     * 按与最近一次经期结束日的天数差筛选体温记录，结果缓存在字段中
     */
    public List<TemperautreRecordModel> periodRecords ;
    private List<TemperautreRecordModel> getRecordsDuringPeriod(){
        try{
            // Collects records lying after the latest period's end day, scanning from the front
            // and stopping at the first record that is not after it, which relies on the list
            // being newest first. The list is built once into periodRecords, and no method in this
            // class resets it.
            if(periodRecords == null){
                periodRecords = new ArrayList<TemperautreRecordModel>();
                if(calendarController.getMenstrualController().hasMenstrualRecords()){
                    // The first entry of getMenstrualList is treated as the latest period.
                    MenstrualModel latestMenstrualRecord = calendarController.getMenstrualController().getMenstrualList().get(0);
                    Calendar endCalendar = latestMenstrualRecord.getEndCalendar();
                    List<TemperautreRecordModel> temperautreRecordModels = loadTemperatureRecords();
                    for(int i = 0; i < temperautreRecordModels.size(); i++){
                        TemperautreRecordModel item = temperautreRecordModels.get(i);
                        int duration = DateUtil.getDaysBetween(endCalendar, item.mStartCalendar);

                        if(duration <= 0){
                            break;
                        }else{
                            periodRecords.add(item);
                        }
                    }
                }

            }

        }catch(Exception e){
            // Any exception is printed, and the list filled so far is still returned.
            e.printStackTrace();
        }

        return periodRecords;
    }


    /**按与最近一次经期开始日前14天的天数差筛选体温记录，结果缓存在字段中*/
    private List<TemperautreRecordModel> preCycleRecords ;
    private List<TemperautreRecordModel> getRecordsBeforeCycle(){
        try{
            // Same scan as getRecordsDuringPeriod with the cut-off moved to 14 days before the
            // latest period's start: records after that day are collected until the first one on
            // or before it. Built once into preCycleRecords and not reset in this class.
            if(preCycleRecords == null){
                preCycleRecords = new ArrayList<TemperautreRecordModel>();
                if(calendarController.getMenstrualController().hasMenstrualRecords()){
                    MenstrualModel latestMenstrualRecord = calendarController.getMenstrualController().getMenstrualList().get(0);
                    Calendar startCalendar = latestMenstrualRecord.getStartCalendar();
                    startCalendar.add(Calendar.DAY_OF_YEAR, -14);
                    List<TemperautreRecordModel> temperautreRecordModels = loadTemperatureRecords();
                    for(int i = 0; i < temperautreRecordModels.size(); i++){
                        TemperautreRecordModel item = temperautreRecordModels.get(i);
                        int duration = DateUtil.getDaysBetween(startCalendar, item.mStartCalendar);
                        if(duration <= 0){
                            break;
                        }else{
                            preCycleRecords.add(item);
                        }
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return preCycleRecords;
    }

    /**
     * 获取最近一条体温记录
     */
    public TemperautreRecordModel getLatestRecord(){
        // Loads only when the cache is null or empty, so a non-empty cache is reused as is; the
        // first entry, treated as the newest, is returned.
        if(records == null || records.size() == 0){
            loadTemperatureRecords();
        }

        if(records.size() > 0){
            return records.get(0);
        }else{
            return null;
        }
    }

    private boolean isContinuousRecords(List<TemperautreRecordModel> records){
        boolean result = false;
        // True unless some pair of neighbouring records is more than 3 days apart by
        // DateUtil.getDaysBetween; empty and one-element lists count as continuous.
        for(int i = 0; i < records.size(); i++){
            if(i > 0){
                TemperautreRecordModel item = records.get(i);
                int duration = DateUtil.getDaysBetween(records.get(i - 1).mStartCalendar, item.mStartCalendar);
                if(duration > 3){
                    return result;
                }
            }
        }
        return true;
    }

    /**高温开始日前3天到后4天内是否有记录*/
    private boolean hasRecordNearHighTemp(){
        boolean result = false;
        List<TemperautreRecordModel> records = getRecordsDuringPeriod();
        Calendar highTempStart  = null;
        // Walks the post-period records from the end of the list (the oldest, for a newest-first
        // list) and takes the first record inside the isNormalTemp band as the anchor; without one
        // the method returns false.
        for(int i = 0; i < records.size(); i++){
            TemperautreRecordModel item = records.get(records.size() - 1 - i);
            float duration = item.getDuration();
            if(isNormalTemp(duration)){
                highTempStart = (Calendar) item.mStartCalendar.clone();
                break;
            }
        }

        if(highTempStart != null){
            Calendar sensitivePeriodStart = (Calendar) highTempStart.clone();
            sensitivePeriodStart.add(Calendar.DAY_OF_YEAR, -3);

            Calendar sensitivePeriodEnd = (Calendar) highTempStart.clone();
            sensitivePeriodEnd.add(Calendar.DAY_OF_YEAR, 4);
            // Checks every record of the analysis holder's record manager, not only temperature
            // readings, against the window from 3 days before to 4 days after the anchor, using
            // getDaysBetween from its start (>= 0) and from its end (<= 0).
            List<CalendarRecordModel> calendarRecords = AnalysisManagerHolder.getInstance().getRecordManager().getRecords();
            for(int i = 0; i < calendarRecords.size(); i ++){
                if(DateUtil.getDaysBetween(sensitivePeriodStart, calendarRecords.get(i).getmCalendar()) >= 0
                        && DateUtil.getDaysBetween(sensitivePeriodEnd, calendarRecords.get(i).getmCalendar()) <= 0){
                    result = true;
                    break;
                }
            }

        }

        return result;
    }

    /**高温记录足够多，且其中出现超过3条的连续非高温记录*/
    private boolean hasHighTempPattern(){
        boolean result = false;
        List<TemperautreRecordModel> records = getRecordsDuringPeriod();
        // Needs more than 20 post-period records with at least 15 inside the isNormalTemp band
        // before looking for a run of more than 3 consecutive out-of-band records.
        if(records.size() > 20){
            int highTempCount = 0;  //高温记录数量
            for(int i = 0; i < records.size(); i++){
                if(isNormalTemp(records.get(i).getDuration())){
                    highTempCount++;
                }
            }

            if(highTempCount >= 15){
                int maxFlat = 0;
                // An in-band record resets the run unless the run already exceeds 3, which ends
                // the scan; a long run at the end of the list also counts because maxFlat is
                // checked after the loop. Example: 16 in-band then 4 out-of-band records give
                // maxFlat 4 and true.
                for(int i = 0; i < records.size(); i++){
                    if(isNormalTemp(records.get(i).getDuration())){
                        if(maxFlat > 3){
                            break;
                        }else{
                            maxFlat = 0;
                        }
                    }else{
                        maxFlat++;
                    }
                }

                if(maxFlat > 3){
                    result = true;
                }
            }

        }

        return result;
    }

    /**前16条体温都是高温*/
    private boolean isSustainedHighTemp(){
        List<TemperautreRecordModel> records = getRecordsDuringPeriod();
        // False with fewer than 16 post-period records; otherwise true only when the first 16 (the
        // newest, for a newest-first list) all lie inside the isNormalTemp band.
        if(records.size() >= 16){
            for(int i = 0; i < 16; i++){
                if(!isNormalTemp(records.get(i).getDuration())){
                    return false;
                }
            }
            return true;
        }else{
            return false;
        }
    }

    /**预计经期将至，且之前的记录连续且没有高温*/
    private boolean isNearExpectedPeriod(){
        boolean nearExpectedPeriod = false;
        if(calendarController.getMenstrualController().hasMenstrualRecords()){
            MenstrualModel latestMenstrualRecord = calendarController.getMenstrualController().getMenstrualList().get(0);
            Calendar startCalendar = latestMenstrualRecord.getStartCalendar();
            // The period counts as near when more than cycleLength − 14 days have passed since the
            // latest start (over 14 days for a 28-day cycle), or when start plus one cycle lies at
            // most 14 days from now by getDaysBetween.
            if(DateUtil.getDaysBetween(startCalendar, Calendar.getInstance()) > calendarController.getMenstrualController().getCycleLength() - 14){
                nearExpectedPeriod = true;
            }else{
                Calendar calendar = DateUtil.addDays(startCalendar, calendarController.getMenstrualController().getCycleLength());
                if(DateUtil.getDaysBetween(Calendar.getInstance(), calendar) <= 14){
                    nearExpectedPeriod = true;
                }
            }
        }

        if(nearExpectedPeriod){
            List<TemperautreRecordModel> records = getRecordsBeforeCycle();
            // Also needs more than 7 records after the 14-days-before-start cut-off, with no gap
            // above 3 days and none inside the isNormalTemp band.
            if(records.size() > 7 && isContinuousRecords(records) && hasNoHighTemp(records)){
                return true;
            }
        }

        return false;
    }

    private boolean hasNoHighTemp(List<TemperautreRecordModel> records){
        boolean result = false;
        // True when no record lies inside the isNormalTemp band, and true for an empty list.
        for(int i = 0; i < records.size(); i++){
            if(isNormalTemp(records.get(i).getDuration())){
                return result;
            }
        }
        result = true;
        return result;
    }

    private boolean isNormalTemp(float duration){
        // Open interval (36.7, 37.3): both ends are excluded, so 37.3 itself falls outside.
        // hasHighTempPattern, isSustainedHighTemp, hasNoHighTemp, hasRecordNearHighTemp and
        // countHighTempDays all count with this band.
        return (duration > 36.7F && duration < 37.3F);
    }

    /**
     * 从今天往前连续记录里高体温的记录天数，遇到经期日停止
     */
    public int countHighTempDays(){
        int days = 0;
        List<TemperautreRecordModel> records = loadTemperatureRecords();
        LogUtils.e("TemperatureLog", "=== list === "+records.size());
        // Counts only when the first record is dated today; otherwise the result is 0.
        if(records.size() != 0 && DateUtil.isSameDay(records.get(0).mStartCalendar, Calendar.getInstance())){
            int count = records.size();

            // Position i is compared with the day i days before today, so after a gap the later
            // records no longer line up and are not counted, though the loop goes on. Example:
            // records for today, yesterday and three days ago: index 2 is checked against two days
            // ago and does not match.
            for(int i = 0; i < count; i++){
                TemperautreRecordModel item = records.get(i);
                Calendar copyCalendar = (Calendar) Calendar.getInstance().clone();
                copyCalendar.add(Calendar.DAY_OF_YEAR, 0 - i);
                // The scan stops at the first day that isMenstrualDay reports as a period day, so
                // readings before the current or latest period never count.
                if(CalendarController.getInstance().getMenstrualController().isMenstrualDay(copyCalendar)) {
                    break;
                }
                if(DateUtil.isSameDay(item.mStartCalendar, copyCalendar)){
                    if(isNormalTemp(item.getDuration())){
                        days++;
                    }
                }
            }
        }
        return days;
    }

    public Object[] getTemperatureStatus(){
        // Returns the four-slot array from buildStatusInfo or the fever array; getTipTexts and
        // applyStatusTip switch on slot 3.
        return computeTemperatureStatus();
    }

    public int getIconAngle(int iconType){
        // iconType must be 0 to 6: types 4 to 6 map to 0, and any other value throws
        // ArrayIndexOutOfBoundsException.
        int[] angles = {45, 225, 315, 135, 0, 0, 0};
        return angles[iconType];
    }

    /**
     * 0.正常体温，1.未排卵体温，2.不正常体温，3.怀孕期体温
     */
    private Object[] computeTemperatureStatus(){
        List<TemperautreRecordModel> records = loadTemperatureRecords();
        if(records.size() == 0){
            return buildStatusInfo(STATUS_CODE_UNKNOWN);
        }

        if(records.size() >= 0){
            Calendar calendarCopy = (Calendar) Calendar.getInstance().clone();
            // A first record dated today above 37.29 short-circuits everything with a fever array
            // whose slot 3 is 2, which getTipTexts and applyStatusTip treat as the abnormal code.
            if(DateUtil.getDaysBetween(records.get(0).mStartCalendar, calendarCopy) == 0
                    && records.get(0).getDuration() > 37.29F){
                return new Object[]{"发烧", "发烧了，赶紧去医院看看！", R.drawable.trans, 2};
            }
        }

        if(calendarController.getModeController().isPregnancyMode()){
            // Pregnancy mode is abnormal only when getPregnancyState() returns 101 and there are
            // at least three records. The third must be dated two days ago, and getDaysBetween
            // from it to the pregnancy start must be at most 0. All three newest readings must
            // also be below 36.7. Otherwise the status is normal.
            if(calendarController.getPregnancyController().getPregnancyState() == 101 && records.size() >= 3){
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, -2);
                if(DateUtil.getDaysBetween(records.get(2).mStartCalendar, calendar) == 0 && DateUtil.getDaysBetween(records.get(2).mStartCalendar, calendarController.getPregnancyController().getPregnancyStartCalendar())<= 0
                        && (records.get(0).getDuration() < 36.7F)
                        && (records.get(1).getDuration() < 36.7F)
                        && (records.get(2).getDuration() < 36.7F)){
                    return buildStatusInfo(STATUS_CODE_ABNORMAL);
                }
            }
            return buildStatusInfo(STATUS_CODE_NORMAL);
        }else{
            MenstrualModel latest_end = null;
            if(calendarController.getMenstrualController().hasMenstrualRecords()){
                latest_end = calendarController.getMenstrualController().getMenstrualList().get(0);  //上一次经期
            }
            int days = 0;
            // No period history leaves nothing to measure against, so the status is normal.
            if(latest_end == null){
                return buildStatusInfo(STATUS_CODE_NORMAL);
            }else{
                days = DateUtil.getDaysBetween(latest_end.getEndCalendar(), Calendar.getInstance());  //现在距离上次经期结束过去多少天
            }

            // No day has passed since the latest period ended by getDaysBetween, so the status is
            // normal.
            if(days <= 0){
                return buildStatusInfo(STATUS_CODE_NORMAL);
            }
            List<TemperautreRecordModel> periodRecords = getRecordsDuringPeriod();
            // Having no record after that end gives unknown rather than normal.
            if(periodRecords.size() == 0){
                return buildStatusInfo(STATUS_CODE_UNKNOWN);
            }else{
                // The full heuristic needs more than 16 days since the period ended and at least
                // 12 post-period records. It also needs more than one record per three days (over
                // 10 for 30 days) and no gap above 3 days. Pregnant is possible only when
                // isSustainedHighTemp holds and hasRecordNearHighTemp finds a record. Other cases
                // fall through abnormal pattern, then near-expected-period, then normal.
                if(days > 16 && periodRecords.size() >= 12 && periodRecords.size() > days/3 && isContinuousRecords(getRecordsDuringPeriod())){
                    if(isSustainedHighTemp()){
                        if(hasRecordNearHighTemp()){
                            return buildStatusInfo(STATUS_CODE_PREGNANT);
                        }else if(hasHighTempPattern()){
                            return buildStatusInfo(STATUS_CODE_ABNORMAL);
                        }else if(isNearExpectedPeriod()){
                            return buildStatusInfo(STATUS_CODE_NOT_OVULATED);
                        }else{
                            return buildStatusInfo(STATUS_CODE_NORMAL);
                        }
                    }else{
                        if(hasHighTempPattern()){
                            return buildStatusInfo(STATUS_CODE_ABNORMAL);
                        }else if(isNearExpectedPeriod()){
                            return buildStatusInfo(STATUS_CODE_NOT_OVULATED);
                        }else{
                            return buildStatusInfo(STATUS_CODE_NORMAL);
                        }
                    }
                }else{
                    // Too few or too sparse records skip the pattern checks and leave only the
                    // near-expected-period test.
                    if(isNearExpectedPeriod()){
                        return buildStatusInfo(STATUS_CODE_NOT_OVULATED);
                    }else{
                        return buildStatusInfo(STATUS_CODE_NORMAL);
                    }
                }
            }
        }
    }

    private Object[] buildStatusInfo(int code){
        // Slots: 0 title, 1 description, 2 drawable id, 3 status code. In pregnancy mode slot 3 is
        // always 4, whatever the code, so getTipTexts shows slots 0 and 1 as they are and
        // applyStatusTip sets nothing.
        Object[] bs = new Object[4];
        if(calendarController.getModeController().isPregnancyMode()){
            bs[3] = STATUS_CODE_UNKNOWN;
            switch(code){
                case STATUS_CODE_ABNORMAL:
                    bs[0] = "体温不正常";
                    bs[1] = "建议咨询相关主治医生~";
                    bs[2] = R.drawable.trans;
                    break;
                case STATUS_CODE_NORMAL:
                    bs[0] = "体温正常";
                    bs[1] = "持续记录可更好观察健康~";
                    bs[2] = R.drawable.trans;
                    break;
                default:
                    bs[0] = "未知体温";
                    bs[1] = "记录体温可更好观察健康";
                    bs[2] = R.drawable.trans;
                    break;
            }
        }else{
            switch(code){
                case STATUS_CODE_NORMAL:
                    bs[0] = "正常体温";
                    bs[1] = "体温很正常哦~";
                    bs[2] = R.drawable.trans;
                    bs[3] = STATUS_CODE_NORMAL;
                    break;
                case STATUS_CODE_NOT_OVULATED:
                    bs[0] = "未排卵体温";
                    bs[1] = "持续低温，没有形成高低温双相变化！";
                    bs[2] = R.drawable.trans;
                    bs[3] = STATUS_CODE_NOT_OVULATED;
                    break;
                case STATUS_CODE_ABNORMAL:
                    bs[0] = "不正常体温";
                    bs[1] = "体温在持续升高一段时间后突然下降了！";
                    bs[2] = R.drawable.trans;
                    bs[3] = STATUS_CODE_ABNORMAL;
                    break;
                case STATUS_CODE_PREGNANT:
                    bs[0] = "孕期体温";
                    bs[1] = "体温持续升高可能怀孕了哦！";
                    bs[2] = R.drawable.trans;
                    bs[3] = STATUS_CODE_PREGNANT;
                    break;
                // Outside pregnancy mode slot 3 repeats the code, except unknown, which becomes 6
                // and maps to the unknown texts in getTipTexts.
                default:
                    bs[0] = "未知体温";
                    bs[1] = "没有体温记录哦！";
                    bs[2] = R.drawable.trans;
                    bs[3] = 6;
                    break;
            }
        }

        return bs;
    }

    public RCVDataModel buildChartData(Context context){
        RCVDataModel result = new RCVDataModel();
        try{
            List<TemperatureAnalysisModel> dataModels = new ArrayList<TemperatureAnalysisModel>();
            List<CalendarRecordModel> records = calendarController.getRecordController ().getAllRecords ();
            if(records == null || records.size() == 0){
                return result;
            }

            Calendar copyCalendar = (Calendar) Calendar.getInstance().clone();
            int size = records.size();
            // The chart starts at the pregnancy start, or 60 days ago when there is none, and ends
            // today; days is inclusive, giving 61 points for the fallback.
            Calendar menstrualCalendar = CalendarController.getInstance().getPregnancyController().getPregnancyStartCalendar();
            if(menstrualCalendar != null){
                menstrualCalendar = (Calendar) menstrualCalendar.clone();
            }else{
                menstrualCalendar = Calendar.getInstance();
                menstrualCalendar.add(Calendar.DAY_OF_YEAR, -60);
            }
            int days = DateUtil.getDaysBetween(menstrualCalendar, Calendar.getInstance()) + 1;
            CalendarRecordModel temp;
            ArrayList<PregnancyModel> pregnancyModelList = CalendarController.getInstance().getPregnancyController().getPregnancyList();
            for(int i = 0; i < days; i++){
                Calendar calendar = (Calendar) menstrualCalendar.clone();
                calendar.add(Calendar.DAY_OF_YEAR, i);
                temp = null;

                // A linear search per day, so the cost grows with days × records; the first
                // same-day record that has a temperature is used.
                for(CalendarRecordModel item : records){
                    if(DateUtil.isSameDay(item.getmCalendar(), calendar) && !item.isTemperatureEmpty()){
                        temp = item;
                        break;
                    }
                }

                if(temp != null){
                    TemperatureAnalysisModel dataModel = new TemperatureAnalysisModel();
                    dataModel.values = StringUtil.toFloat(temp.getmTemperature());
                    dataModel.lables = DateFormatter.getInstance().format("M/d", temp.getmCalendar().getTime());
                    dataModel.booleansEmpty = false;
                    dataModel.week_day = WeekDayUtil.getWeekDay(temp.getmCalendar());
                    dataModel.peroid_types = DateUtil.getPeriodType(this.context,temp.getmCalendar(),pregnancyModelList);
                    dataModel.timestamp = temp.getmCalendar().getTimeInMillis();
                    dataModels.add(dataModel);
                }else{
                    // A day without a reading repeats the previous point's value and is flagged
                    // empty, keeping the curve continuous without inventing new values.
                    int dataSize = dataModels.size();
                    if(dataSize > 0){
                        float beforeValue = dataModels.get(dataSize - 1).values;  //取前一天数据
                        TemperatureAnalysisModel dataModel = new TemperatureAnalysisModel();
                        dataModel.values = beforeValue;
                        dataModel.lables = DateFormatter.getInstance().format("M/d", calendar.getTime());
                        dataModel.booleansEmpty = true;
                        dataModel.week_day = WeekDayUtil.getWeekDay(calendar);
                        dataModel.peroid_types = DateUtil.getPeriodType(this.context,calendar,pregnancyModelList);
                        dataModel.timestamp = calendar.getTimeInMillis();
                        dataModels.add(dataModel);
                    }else{
                        DateUtil.getDaysBetween(menstrualCalendar, Calendar.getInstance());
                        if(temp != null){
                            if(DateUtil.getDaysBetween(temp.getmCalendar(), menstrualCalendar) <= 0){
                                TemperatureAnalysisModel dataModel = new TemperatureAnalysisModel();
                                dataModel.values = StringUtil.toFloat(temp.getmTemperature());
                                dataModel.lables = DateFormatter.getInstance().format("M/d", temp.getmCalendar().getTime());
                                dataModel.booleansEmpty = false;
                                dataModel.week_day = WeekDayUtil.getWeekDay(temp.getmCalendar());
                                dataModel.peroid_types = DateUtil.getPeriodType(this.context,temp.getmCalendar(),pregnancyModelList);
                                dataModel.timestamp = temp.getmCalendar().getTimeInMillis();
                                dataModels.add(dataModel);
                            }
                        }else{
                            // Days before the first real reading get a flat 36.5 placeholder
                            // flagged empty.
                            TemperatureAnalysisModel dataModel = new TemperatureAnalysisModel();
                            dataModel.values = 36.5F;
                            dataModel.lables = DateFormatter.getInstance().format("M/d", calendar.getTime());
                            dataModel.booleansEmpty = true;
                            dataModel.week_day = WeekDayUtil.getWeekDay(calendar);
                            dataModel.peroid_types = DateUtil.getPeriodType(this.context,calendar,pregnancyModelList);
                            dataModel.timestamp = calendar.getTimeInMillis();
                            dataModels.add(dataModel);
                        }
                    }
                }
            }

            int dataSize = dataModels.size();
            result.booleansEmpty  = new Boolean[dataSize];
            result.lables     = new String[dataSize];
            result.values     = new Float[dataSize];
            result.week_day   = new String[dataSize];
            result.peroid_types   = new Integer[dataSize];
            result.special_day   = new Integer[dataSize];
            result.timestamp  = new long[dataSize];
            result.unit = "℃";
            result.circleUnit = "日";


            // max and min start at 0 and 100 so the first point sets both; placeholder and
            // repeated values are included in the range.
            float max = 0;
            float min = 100;
            for(int i = 0; i < dataModels.size(); i++){
                TemperatureAnalysisModel dataModel = dataModels.get(i);
                result.booleansEmpty[i] = dataModel.booleansEmpty;
                result.lables[i] = dataModel.lables;
                result.values[i] = dataModel.values;
                if(dataModel.values > max){
                    max = dataModel.values;
                }

                if(dataModel.values < min){
                    min = dataModel.values;
                }
                result.week_day[i] = dataModel.week_day;
                result.peroid_types[i] = dataModel.peroid_types;
                // Period type 3 is moved into special_day and drawn as type 1 on the curve; every
                // other day gets special_day -2.
                if (result.peroid_types[i].intValue() == 3){
                    result.special_day[i] = result.peroid_types[i];
                    result.peroid_types[i] = 1;
                }else{
                    result.special_day[i] = -2;
                }
                if (result.peroid_types[i].intValue() == -2){ // 有一天的经期类型为空
                    result.isShowNone = true;
                }
                result.timestamp[i] = dataModel.timestamp;
            }
            result.minValue = min;
            result.maxValue = max;
        }catch(Exception e){
            // Any exception leaves result as filled so far, and its arrays stay null if the
            // failure happens before they are allocated.
            e.printStackTrace();
        }

        return result;
    }

    public boolean hasCurrentRecord(){
        // True when getLatestRecord finds any record; the cache is reloaded only when it is empty.
        boolean result = false;

        TemperautreRecordModel record = getLatestRecord();
        if(record != null){
            result = true;
        }

        return result;
    }

    /**
     * 返回是否仅有一条体温记录
     */
    public boolean isSingleRecord(){
        // getLatestRecord may reuse the cache, but the size check always reloads, so the count
        // reflects getAllRecords at call time.
        return getLatestRecord() != null && loadTemperatureRecords().size() == 1;
    }


    /**
     * 是否有体温记录的时间落在当前经期范围之内
     */
    public  boolean hasRecordInPeriod(){
        boolean resultValue = false;
        Calendar[] calendars = CalendarController.getInstance().getMenstrualController().getCurrentPeriodRange();
        // Needs a two-element range with both ends set; any other shape returns false. A record
        // counts when compareDay from the range start is >= 0 and from the range end is <= 0, and
        // the scan stops at the first such record.
        if (calendars.length == 2 && null != calendars[0] && null != calendars[1]) {
            List<TemperautreRecordModel> list = loadTemperatureRecords();
            if (null != list && list.size() > 0) {
                for (TemperautreRecordModel m : list) {
                    if (null != m && null != m.mStartCalendar) {
                        Calendar temp = m.mStartCalendar;
                        long calLong = CalendarUtil.compareDay(calendars[0],temp);
                        long calLong2 = CalendarUtil.compareDay(calendars[1],temp);
                        if (calLong >=0 && calLong2<=0){
                            resultValue = true;
                            break;
                        }
                    }
                }
            }
        }

        return resultValue;
    }


    public String getTempLevelLabel(Context context, double in, boolean useInFemale){
        // Bands: below 36 low, 36 up to 37.3 normal, 37.3 up to 38 low fever, 38 and above high
        // fever; 37.3 gives low fever and 37.29 normal. NaN fails every comparison and stays
        // normal.
        String type = "（正常）";
        try{
            if(in < 36){
                type = "（低温）";
            }else if(in >= 37.3 && in < 38){
                type = "（低烧）";
            }else if(in >= 38){
                type = "（高烧）";
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return type;
    }




    /**
     * 体温首页创建弹框Model
     */
    public ShowPopModel buildPopModel(TemperautreRecordModel temperautreRecordModel){
        // Returns null when no popup applies and a filled model for the synchronous cases. Paths
        // that call runTemperatureAnalysis get a model with an empty tip, and the real popup is
        // posted from the script callback as an AnalysisPopEvent.
        if (temperautreRecordModel == null || context == null){
            return null;
        }
        String h5Url = "";
        ShowPopModel showPopModel = new ShowPopModel();
        float duration =  temperautreRecordModel.getDuration();
        String tip = "";
        String uriDirect = "";
        String rightText = null;
        int jumpCode = -1;
        // Outside pregnancy mode, a single record and several records take different paths; with
        // one record only a reading dated today produces a popup.
        if (!calendarController.getModeController().isPregnancyMode()) { //非孕期模式
            if (isSingleRecord ()){  //一条记录
                if (!DateUtil.isToday (temperautreRecordModel.mStartCalendar)){
                    return null;
                }
                if (isFever (duration)){ //高温弹框
                    tip = context.getResources().getString(R.string.temperature_home_content_high);
                    String rightText1 = context.getResources().getString(R.string.look_tip);
                    // Fever on the only reading: the fever tip links to the prevention tip page
                    // with a look-tip button.
                    return fillPopModel (showPopModel, tip, "", buildTipUrl(TIP_ID_FEVER_PREVENTION),  rightText1);

                } else if (isLowTemp (duration)){ //低温弹弹
                    tip = context.getResources().getString(R.string.temperature_home_content_low);
                    return fillPopModel (showPopModel, tip, "", "");

                } else{  //正常弹框
                    // A normal single reading shows identity-specific text; prepare-pregnancy
                    // identity adds the guide link through h5Url and a view-guide button.
                    if (!calendarController.getModeController().isPreparePregnancyMode()){
                        tip = context.getResources().getString(R.string.temperature_home_content_not_prepare_pregnancy_normal);
                    } else{
                        tip = context.getResources().getString(R.string.temperature_home_content_prepare_pregnancy_normal);
                        rightText = "查看攻略";
                        h5Url = ApiEndpoints.PREPARE_PREGNANCY_GUIDE.getUrl ();
                    }
                }
            } else { //多条记录

                // Several records with a fever reading: a backfilled reading falls back to
                // buildPregnancyPopModel, while today's reading gets the fever tip.
                if (isFever (duration)){ //高温弹框
                    if (!DateUtil.isToday (temperautreRecordModel.mStartCalendar)){
                        return buildPregnancyPopModel (showPopModel, temperautreRecordModel);
                    }
                    tip = context.getResources().getString(R.string.temperature_home_content_high);
                    String rightText1 = context.getResources().getString(R.string.look_tip);
                    String tipId = buildTipUrl(TIP_ID_FEVER_PREVENTION);
                    // Example: fever readings today, yesterday and the day before, then a normal
                    // one, give count 3, so the text names 3 days and links to the reduction tip.
                    int count = countConsecutiveFever(temperautreRecordModel);
                    if(count >= 3){
                        tip = "已持续发烧" + count + "天了，如何降温？";
                        tipId = buildTipUrl(TIP_ID_FEVER_REDUCTION);
                    }

                    return fillPopModel (showPopModel, tip, "", tipId,  rightText1);

                } else if (isLowTemp (duration)){ //低温弹弹
                    // A backfilled low reading takes the same spacing-based prompt as a backfilled
                    // fever.
                    if (!DateUtil.isToday (temperautreRecordModel.mStartCalendar)){
                        return buildPregnancyPopModel (showPopModel, temperautreRecordModel);
                    }
                    tip = context.getResources().getString(R.string.temperature_home_content_low);
                    return fillPopModel (showPopModel, tip, "", "");

                } else{  //正常弹框
                    // Normal reading, non-prepare identity: a backfilled reading is judged by its
                    // spacing to neighbouring records, and today's reading goes to the script with
                    // code 1.
                    if (!calendarController.getModeController().isPreparePregnancyMode()){ //非备孕身份
                        if (!DateUtil.isToday (temperautreRecordModel.mStartCalendar)){
                            LogUtils.e("TemperatureLog", "=== 非备孕 且是补记得温度 ====");
                            //非备孕 且是补记得温度
                            if (isNearOvulation(temperautreRecordModel, 2, false)){
                                tip = "备孕身份下有排卵试纸和白带功能哦~";
                                rightText = "设置";
                                uriDirect = buildProfileUrl ();
                            } else if (isNearOvulation(temperautreRecordModel, 2, true)){
                                tip = "改善经期预测中";
                                jumpCode = 1;
                            }
                        } else {
                            runTemperatureAnalysis(temperautreRecordModel, STATUS_CODE_OVULATION_ALT, true);
                        }
                    } else{//备孕身份
                        // Prepare-pregnancy identity: a backfilled normal reading gives null, and
                        // today's reading goes to the script with code 2.
                        if (!DateUtil.isToday (temperautreRecordModel.mStartCalendar)){
                            return null; //补记的体温不弹框提示
                        }
                        if (isNormalTemperature (duration)){
                            LogUtils.e("TemperatureLog", "==== isNormal ==== ");
                            runTemperatureAnalysis(temperautreRecordModel, STATUS_CODE_PREGNANCY_ALT, true);
                        } else{
                            LogUtils.e("TemperatureLog", "==== un isNormal ==== ");
                            tip = "请持续记录哦~";
                            rightText = context.getResources().getString(R.string.look_analysis);
                            uriDirect = "/record/analyze/temperature";
                        }
                    }
                }
            }
        } else{
            // Pregnancy mode reacts only to today's reading: fever and low are answered at once,
            // and a normal reading goes to the script with code 3.
            if (!DateUtil.isToday (temperautreRecordModel.mStartCalendar)){
                return null;
            }
            if (isFever (duration)){ //高温弹框
                tip = context.getResources().getString(R.string.temperature_home_content_high);
                String rightText1 = context.getResources().getString(R.string.look_tip);
                return fillPopModel (showPopModel, tip, "", buildTipUrl(TIP_ID_FEVER_PREVENTION),  rightText1);

            } else if (isLowTemp (duration)){ //低温弹弹
                tip = context.getResources().getString(R.string.temperature_home_content_low);
                return fillPopModel (showPopModel, tip, "", "");
            } else { // 正常弹框
                runTemperatureAnalysis(temperautreRecordModel, STATUS_CODE_EXTRA, true);
            }
        }
        // Writes whatever the branches left in the locals; h5Url is non-empty only in the
        // single-record prepare-pregnancy case, and the script paths leave every text empty.
        fillPopModel (showPopModel, tip, h5Url, uriDirect, jumpCode, rightText);
        return showPopModel != null ? showPopModel : null;
    }

    /**
     * 构建备孕提示
     */
    private ShowPopModel buildPregnancyPopModel(ShowPopModel showPopModel, TemperautreRecordModel temperautreRecordModel){
        // Prepare-pregnancy users get no prompt for backfilled readings. Otherwise a neighbour 1
        // to 2 days away suggests the identity setting. Failing that, a gap above 2 days on either
        // side shows the prediction prompt with jump code 1, and with neither the method returns
        // null.
        if (calendarController.getModeController().isPreparePregnancyMode()) { //备孕身份
            return null;
        }
        if (isNearOvulation(temperautreRecordModel, 2, false)){
            fillPopModel (showPopModel, " 备孕身份下有排卵试纸和白带功能哦~",
                    "", buildProfileUrl (), -1,"设置");
        } else if (isNearOvulation(temperautreRecordModel, 2, true)){
            // 改善预测
            fillPopModel (showPopModel, "改善经期预测中", "", "", 1);
        } else {
            return null;
        }
        return showPopModel != null ? showPopModel : null;
    }

    private ShowPopModel fillPopModel(ShowPopModel showPopModel, String tip, String h5Url, String uriDirect){
        // The overloads default jumpCode to -1 and rightText to null before reaching the full
        // version.
        return fillPopModel (showPopModel, tip, h5Url, uriDirect, -1);
    }

    private ShowPopModel fillPopModel(ShowPopModel showPopModel, String tip, String h5Url, String uriDirect, String rightText){
        return fillPopModel (showPopModel, tip, h5Url, uriDirect, -1, rightText);
    }

    private ShowPopModel fillPopModel(ShowPopModel showPopModel, String tip, String h5Url, String uriDirect, int jumpCode){
        return fillPopModel (showPopModel, tip, h5Url, uriDirect,jumpCode, null);
    }

    private ShowPopModel fillPopModel(ShowPopModel showPopModel, String tip, String h5Url, String uriDirect,
                                      int jumpCode, String rightText){
        // A null model is replaced with a new one, so callers must use the returned model rather
        // than their argument.
        if (showPopModel == null){
            showPopModel = new ShowPopModel ();

        }
        // A model whose isShow() is true is returned unchanged, so nothing written here replaces
        // content already marked as shown.
        if(!showPopModel.isShow()) {
            showPopModel.setTip(tip);
            showPopModel.setUriDirect(uriDirect);
            showPopModel.setH5Url(h5Url);
            showPopModel.setJumpCode(jumpCode);
            showPopModel.setRightText(rightText);
        }
        return showPopModel;
    }

    /**
     * 生成贴士详情页的跳转地址
     */
    @NonNull
    private String buildTipUrl(int tipId) {
        String title = "";
        String keys = "";
        // Each known tip id has its own title and key; any other id leaves both empty but still
        // builds a URL.
        switch (tipId){
            case TIP_ID_FEVER_PREVENTION:
                title = "如何预防发烧";
                keys = "878e68eca536c01e8a8ca2554d03e240ca258a62";
                break;
            case TIP_ID_FEVER_REDUCTION:
                title = "如何正确降温";
                keys = "0502f39fd99d616560d1618b82ed6059c018b95c";
                break;
        }
        JSONObject extraData = new JSONObject();
        extraData.put("tipId",tipId);
        extraData.put("title",title);
        extraData.put("url", ApiEndpoints.TIP_DETAIL.getUrl()+"?tips_id="+tipId+"&keys="+keys+"&state=0");
        extraData.put("thumbnail","");
        extraData.put("source","");
        extraData.put("shareContent","");
        // The JSON is Base64-encoded using the platform default charset and appended as the params
        // query value of the tip detail route.
        return  "/yunqi/tip/detail?params="+new String(Base64Utils.encode(extraData.toString().getBytes()));
    }

    /**
     * 生成个人资料页（备孕身份设置）的跳转地址
     */
    @NonNull
    private String buildProfileUrl() {
        // Same params encoding as buildTipUrl, carrying only mode 2 for the profile route.
        JSONObject extraData = new JSONObject();
        extraData.put("mode",2);
        return  "/user/profile?params="+new String(Base64Utils.encode(extraData.toString().getBytes()));
    }


    /**
     * 体温状态为未排卵、不正常或怀孕时，设置对应提示
     */
    private ShowPopModel applyStatusTip(ShowPopModel showPopModel){
        // A null model is returned as null; normal and unknown codes, and pregnancy mode (where
        // slot 3 is always 4), leave the model untouched.
        if(showPopModel != null){
            Object[] temperatureStatus = getTemperatureStatus();
            if(temperatureStatus != null && temperatureStatus.length >= 4){
                String tip = "";
                switch((Integer) temperatureStatus[3]){
                    case STATUS_CODE_NOT_OVULATED:
                        tip = "[体温] 出现未排卵体温，快去查看体温曲线~";
                        break;
                    case STATUS_CODE_ABNORMAL:
                        tip = "[体温] 出现不正常体温，快去查看体温曲线~";
                        break;
                    case STATUS_CODE_PREGNANT:
                        tip = "[体温] 出现怀孕体温，快去查看体温曲线~";
                        break;
                }

                if(!StringUtil.isEmpty(tip)){
                    showPopModel.setTip(tip);
                    showPopModel.setUriDirect("/record/analyze/temperature");
                }
            }
        }

        return showPopModel;
    }

    /**
     * 统计连续发烧的天数
     */
    private int countConsecutiveFever(TemperautreRecordModel temperautreRecordModel){
        // Walks the list in order, comparing each record with the previous one in the chain, which
        // starts at the given record. A gap of 0 days (the record itself) or 1 day continues the
        // run and counts feverish readings. A non-fever reading or a longer gap stops it.
        List<TemperautreRecordModel> temList = loadTemperatureRecords();
        if (temperautreRecordModel == null || temList == null || temList.size() == 0){
            return 0;
        }
        int count = 0;
        for (TemperautreRecordModel temperautreRecordModel1 : temList){
            // A record newer than the given one gives a negative gap and stops the scan at once,
            // so the count begins at the given record only when it is the first in the list.
            int days  = DateUtil.getDayDiff(temperautreRecordModel1.mStartCalendar, temperautreRecordModel.mStartCalendar);
            if (days ==0 || days == 1){ //距离上一天，日期连续
                if (isFever (temperautreRecordModel1.getDuration ())){
                    count++;
                } else {
                    break;
                }
            } else {
                break;
            }
            temperautreRecordModel = temperautreRecordModel1;
        }
        return count;
    }
    /**
     * days天内是否有其他体温记录
     */
    private boolean hasRecordWithin(TemperautreRecordModel temperautreRecordModel, int days){
        List<TemperautreRecordModel> temList = loadTemperatureRecords();
        if (temperautreRecordModel == null || temList == null || temList.size() == 0){
            return false;
        }
        boolean isHasRecord = false;
        for (TemperautreRecordModel temperautreRecordModel1 : temList){
            // True when some record lies 1 to days days before the given one; same-day and later
            // records are ignored. Example: for a record on day 8 and days 2, a record on day 7 or
            // 6 qualifies, while one on day 5 does not.
            int daysCut  = DateUtil.getDayDiff(temperautreRecordModel1.mStartCalendar, temperautreRecordModel.mStartCalendar);
            isHasRecord = daysCut <= days && daysCut > 0;
            if (isHasRecord){
                break;
            }
        }
        return isHasRecord;
    }

    /**
     * 判断该记录与左右相邻记录的间隔天数
     * @param offset 建议用 2
     * @param bothSide true 时任一边相距超过offset即返回true，false 时任一边相距在(0, offset]内即返回true
     */
    private boolean isNearOvulation(TemperautreRecordModel temperautreRecordModel, int offset, boolean bothSide){
        List<TemperautreRecordModel> tmpList = loadTemperatureRecords();
        boolean isNearOvulationDays = false;
        if (temperautreRecordModel == null || tmpList == null || tmpList.size() == 0 ){
            return isNearOvulationDays;
        }
        int leftDays = 0, rightDays = 0;
        for (TemperautreRecordModel temperautreRecordModel1 : tmpList){
            // For a newest-first list, rightDays ends as the negative gap to the nearest later
            // record, and leftDays as the gap to the first earlier record, where the scan stops. A
            // side with no neighbour stays 0, which neither test below accepts.
            int days  = DateUtil.getDayDiff(temperautreRecordModel1.mStartCalendar, temperautreRecordModel.mStartCalendar);
            if (days > 0){
                leftDays = days;
                break;
            }
            if (days < 0){
                rightDays = days;
            }
        }
        LogUtils.e("TemperatureLog", "=== 距离左边的天数 === "+leftDays);
        LogUtils.e("TemperatureLog", "=== 距离右边的天数 === "+rightDays);
        // Example: records on days 10, 8 and 5 with the given one on day 8 give right −2 and left
        // 3; the both-side test passes on 3 > 2 and the one-sided test passes on 2, so both modes
        // return true.
        if (bothSide){
            if (Math.abs (leftDays) > offset || Math.abs (rightDays) > offset){
                isNearOvulationDays = true;
            }
        }else{
            if ((Math.abs (leftDays) <= offset && Math.abs (leftDays) >0)
                    || (Math.abs (rightDays) <= offset && Math.abs (rightDays) >0)){
                isNearOvulationDays = true;
            }
        }
        return isNearOvulationDays;
    }

    /**
     * 是否是发烧
     */
    public static boolean isFever(float tem){
        // Strictly above TemperautreRecordModel.HEIGHT; a reading equal to it is not a fever.
        return tem > TemperautreRecordModel.HEIGHT;
    }

    /**
     * 是否是低温
     */
    public static boolean isLowTemp(float tem){
        // Strictly below TemperautreRecordModel.LOW; a reading equal to it is not low.
        return tem < TemperautreRecordModel.LOW;
    }

    /**
     * 判断体温是否正常
     */
    public boolean isNormalTemperature(float tem){
        // Both limits belong to the normal band, since neither strict test accepts them.
        return !isFever(tem) && !isLowTemp(tem);
    }

    public String[] getTipTexts(Context context){
        String[] result = new String[2];
        List<TemperautreRecordModel> records = loadTemperatureRecords();
        // Without any reading inside the current period range, both texts are unknown.
        if(hasRecordInPeriod()){
            TemperautreRecordModel model = null;
            boolean isToday = false;
            if (records != null && records.size() > 0){
                // Only a first record dated today is used; an older newest record sends the method
                // to the status lookup.
                isToday = CalendarUtil.compareDay(records.get(0).mStartCalendar, Calendar.getInstance()) == 0;
                if (isToday){  //当前显示的体温是否是今天的
                    model = records.get(0);
                }
            }

            // A normal reading today, or none today, is described by the status code from
            // getTemperatureStatus. Code 4 copies the status array's own texts (pregnancy mode),
            // and 6 or any other code gives the unknown pair.
            if(model == null || isNormalTemperature(model.getDuration())){
                Object[] temperatureStatus = getTemperatureStatus();
                if(temperatureStatus != null && temperatureStatus.length >= 4){
                    switch((Integer) temperatureStatus[3]){
                        case STATUS_CODE_NORMAL:
                            setTipTexts(result, "体温正常", "持续记录可更好观察健康");
                            break;
                        case STATUS_CODE_NOT_OVULATED:
                            setTipTexts(result, "疑似还未排卵体温", "建议咨询相关主治医生~");
                            break;
                        case STATUS_CODE_ABNORMAL: //为不正常体温
                            setTipTexts(result, "体温不正常", "建议咨询相关主治医生~");
                            break;
                        case STATUS_CODE_PREGNANT:
                            setTipTexts(result, "疑似怀孕体温", "建议使用早孕试纸进行测试");
                            break;
                        case STATUS_CODE_UNKNOWN:
                            setTipTexts(result, (String) temperatureStatus[0],  (String) temperatureStatus[1]);
                            break;
                        case 6:
                            setTipTexts(result, "体温未知", "记录体温可更好观察健康");
                            break;
                        default:
                            setTipTexts(result, "体温未知", "记录体温可更好观察健康");
                    }
                }
            }else{  //则是异常体温
                // An out-of-band reading today is either a fever or low, so one of the two texts
                // below is always set.
                float duration = model.getDuration();
                if (TemperatureManagerCalendar.isFever (duration)){
                    setTipTexts(result, "今天发烧", "请及时治疗");
                } else if (TemperatureManagerCalendar.isLowTemp (duration)){
                    setTipTexts (result,"今天体温过低"
                            , "建议咨询相关主治医生~");
                }
            }
        }else{
            setTipTexts(result, "体温未知", "记录体温可更好观察健康");
        }

        return result;
    }

    private void setTipTexts(Object[] result, String title, String content){
        // Null arrays and arrays shorter than two are left as they are.
        if(result != null && result.length >= 2){
            result[0] = title;
            result[1] = content;
        }
    }

    /** True once a result was already handled (or made moot) for the current run; later JS results are ignored. */
    public boolean isDontHandleAgain() {
        return dontHandleAgain;
    }

    // The steps of the temperature script callback under the names TemperatureJsCallback calls.

    void handleSuggestionMatch(int tipType, String state, TemperautreRecordModel model) {
        // Each package-private method below only forwards to the private step with the same role,
        // so code in the package runs exactly the logic that runTemperatureAnalysis's callback
        // uses.
        postTempEvent(tipType, state, model);
    }

    boolean hasPredictionTip(String state) {
        // Same trimmed comparison as isAbnormalState, so whitespace around the state string is
        // accepted.
        return isAbnormalState(state);
    }

    String getPredictionTip(String state) {
        return getStateTip(state);
    }

    boolean hasActivityTip(TemperautreRecordModel model, int days) {
        // Same 1-to-days-earlier rule as hasRecordWithin, which reloads the records cache on each
        // call.
        return hasRecordWithin(model, days);
    }

    boolean shouldNotifyActivity(TemperautreRecordModel model, int offset, boolean bothSide) {
        // Same spacing test as isNearOvulation, including the zero-neighbour case that neither
        // mode accepts.
        return isNearOvulation(model, offset, bothSide);
    }

    String getSettingUri() {
        return buildProfileUrl();
    }

    ShowPopModel buildNoticePopModel(ShowPopModel showPopModel, String tip, String h5Url, String uriDirect,
                                     int jumpCode, String rightText) {
        // Same write-unless-shown rule as fillPopModel, including replacing a null model with a
        // new one.
        return fillPopModel(showPopModel, tip, h5Url, uriDirect, jumpCode, rightText);
    }
}
