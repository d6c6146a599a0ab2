/*
 * Collects the days that carry love records, counts them over the menstrual and fertile windows,
 * turns each day into a chart item with a period type and a duration score, and gets pregnancy
 * rates from a script function. getLoveRecords is the shared source: it keeps only the records
 * whose love list is non-empty, and most counting, filtering and chart methods start from it. Rate
 * work is handed to ThreadUtil tasks and JsControl script callbacks that receive this manager.
 * Those tasks and callbacks read or write lastPregnancyRate, useCachedRate and todayPregnancyRate,
 * and getPregnancyRate returns the cached value at once instead of waiting for them.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.oblatia.app.common.util.CalendarDateUtil;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.main.AnalysisMainBaseHelper;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.CalendarBaseManager;
import com.velnenex.calendar.mananger.MenstrualManager;
import com.velnenex.calendar.mananger.ModeManager;
import com.velnenex.calendar.mananger.js.CalendarJsManager;
import com.velnenex.calendar.mananger.js.jsevaluator.interfaces.JsCallback;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.ChartModel;
import com.velnenex.calendar.model.LoveModel;
import com.velnenex.calendar.model.LovePregnancyRateModel;
import com.velnenex.calendar.model.LoveUploadModel;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.model.PregnancyModel;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.DateUtils;
import com.velnenex.calendar.util.js.JsControl;
import com.velnenex.calendar.view.ChartViewTypeModel;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 爱爱记录与怀孕几率管理
 */
public class LoveManagerCalendar extends CalendarBaseManager {

    private static final String TAG = "LoveManagerCalendar";

    public static final int TYPE_ONE = 1, TYPE_TWO = 2, TYPE_THREE = 3;

    /**
     * 怀孕几率等级对应的文字
     */
    public static final String[] RATE_LABELS = {"怀孕几率为零", "怀孕几率极低",
            "怀孕几率较低", "怀孕几率低", "怀孕几率中等", "怀孕几率高", "怀孕几率很高", "怀孕几率非常高"};
    /**
     * Levels 0 to 7 index RATE_LABELS, which holds eight labels; the bands in the comments are the
     * ones getRateLevel applies.
     */
    public static int RATE_LEVEL_0 = 0;  // 怀孕几率为零
    public static int RATE_LEVEL_1 = 1;  // 怀孕几率 1 => 1% ≤ 怀孕几率 ≤ 10%
    public static int RATE_LEVEL_2 = 2;  // 怀孕几率 2 => 11% ≤ 怀孕几率 ≤ 15%
    public static int RATE_LEVEL_3 = 3;  // 怀孕几率 3 => 16% ≤ 怀孕几率 ≤ 35%
    public static int RATE_LEVEL_4 = 4;  // 怀孕几率 4 => 36% ≤ 怀孕几率 ≤ 65%
    public static int RATE_LEVEL_5 = 5;  // 怀孕几率 5 => 66% ≤ 怀孕几率 ≤ 80%
    public static int RATE_LEVEL_6 = 6;  // 怀孕几率 6 => 81% ≤ 怀孕几率 ≤ 90%
    public static int RATE_LEVEL_7 = 7;  // 怀孕几率 7 => 91% ≤ 怀孕几率 ≤ 100%
    /**
     * Levels 8 to 10 come only from getPeriodLevel, which picks one by the advice type;
     * RATE_LABELS has no entry for them.
     */
    public static int RATE_LEVEL_8 = 8;
    public static int RATE_LEVEL_9 = 9;
    public static int RATE_LEVEL_10 = 10;
    /**
     * getCycleLabel indexes this array: advice type 101 gives 0, 102 gives 1, 103 gives 2, and any
     * other type gives 3.
     */
    public static final String[] CYCLE_LABELS = {"不建议性生活", "适当性生活", "避免性生活", "怀孕几率为0"};

    /**
     * The controller singleton, cached by the constructor; several methods still call
     * CalendarController.getInstance() directly, which reaches the same controller.
     */
    CalendarController calendarController;

    /**
     * 经期管理器
     */
    final MenstrualManager cycleManager;
    /**
     * 孕期、月生期状态管理器
     */
    private final ModeManager pregnancyStatusManager;

    /**
     * When true, and getPregnancyRate is called with isBackword false, lastPregnancyRate is
     * returned without scheduling a new calculation; a call with isBackword true resets it to
     * false.
     */
    private boolean useCachedRate = false;

    public List<CalendarRecordModel> loveRecords;

    int rateBackup;
    /**
     * The rate that getPregnancyRate hands back; a positive value is returned before anything else
     * is checked. It is set to 0 in pregnancy mode or when no menstrual start is found, and
     * setPregnancyRateCache also sets it.
     */
    int lastPregnancyRate;

    /**
     * getLoveRecords replaces this with a new list on every call and returns that same list, so a
     * caller's list stays as it was when the next call builds a fresh one.
     */
    private List<CalendarRecordModel> recordCache;

    private Context context;

    /**
     * cycleManager and pregnancyStatusManager are read from the controller once, so later calls
     * use the managers the controller held at construction time.
     */
    public LoveManagerCalendar(Context context) {
        super(context);
        this.context = context;
        calendarController = CalendarController.getInstance();
        cycleManager = calendarController.getMenstrualManager();
        pregnancyStatusManager = calendarController.getPeriodManager();
    }

    /**
     * 根据经期和记录信息，构造成分析数据对象
     *
     * @param records 记录，构造分析对象的依据
     * @return 成分析数据对象
     */
    public Object[] buildAnalysisResult(List<CalendarRecordModel> records) {
        // Slots 0 to 2 hold counts as Strings and slot 3 holds an Integer, so callers must read
        // them by type; unless a branch below fills them, the defaults "0", "0", "0" and -1 are
        // returned.
        Object[] result = new Object[4]; // 返回的结果;总次数，易孕期次数，易孕期内 loveMethod 不为1 的次数
        result[0] = "0"; // 总次数
        result[1] = "0"; // 易孕期
        result[2] = "0"; // 易孕期内 loveMethod 不为1
        result[3] = -1;//两次爱爱时间间隔
        // In record mode without cycle tracking, only slot 0 is filled, and it counts today's love
        // entries, not the whole list.
        if (CalendarController.getInstance().getModeManager().isRecordMode() && !CalendarController
                .getInstance().getMenstrualManager().isCycleEnabled()) {
            result[0] = String.valueOf(countLoveRecords(records));
        } else if (calendarController.getMenstrualManager().hasMenstrual() && records.size() > 0) {
            // The counting period runs from the menstrual manager's first start calendar up to the
            // current moment.
            Calendar endCalendar = calendarController.getMenstrualManager().getFirstStartCalendar();
            MenstrualModel period = new MenstrualModel(endCalendar, Calendar
                    .getInstance());
            // calculateFertileWindow may return null, for example while the period has not ended;
            // countLoveCount then returns "0" for slots 1 and 2.
            MenstrualModel easyPeriod = calculateFertileWindow(CalendarController.getInstance
                    ().getPregnancyManager().getPregnancyList());
            result[0] = countLoveCount(records, period, false);
            result[1] = countLoveCount(records, easyPeriod, false);
            result[2] = countLoveCount(records, easyPeriod, true);

            try{
                // Slot 3 is the average gap in days between love entries, using integer division:
                // 4 entries over 30 days gives 30 / 4 = 7. With no entries it stays -1, and any
                // exception here also leaves -1.
                int total = Integer.parseInt(result[0].toString());//爱爱总次数
                int day = CalendarHelper.getDayDifference(period.getStartCalendar(), period.getEndCalendar());//间隔天数
                result[3] = (total == 0) ? -1 : day / total;
            }catch (Exception e){

            }
        }
        return result;
    }

    /**
     * 获取所有含爱爱记录的记录
     *
     * @return 返回所有和爱爱相关的记录对象
     */
    @NonNull
    public List<CalendarRecordModel> getLoveRecords() {
        // Each call builds a new list; the timing log below measures the manager query and the
        // filtering.
        recordCache = new ArrayList<>();
        recordCache.clear();
        long currentTime = System.currentTimeMillis();
        List<CalendarRecordModel> recordModels = calendarController.getRecordManager().getLoveAnalysisList();
        if (recordModels != null && recordModels.size() != 0) {
            LogUtils.i("getRecordLists", "recordController getLoveAnalysisList2 size:" + recordModels.size());
            for (int i = 0; i < recordModels.size(); i++) {
                // A record is kept only if its love list has at least one entry; getLoveList() is
                // called without a null check, so every record must return a list.
                if (recordModels.get(i).getLoveList().size() > 0) {
                    recordCache.add(recordModels.get(i));
                }
            }
        }
        LogUtils.d(TAG, "Select love list uses " + (System.currentTimeMillis() - currentTime) + "ms");
        return recordCache;
    }

    /**
     * 获取当前时间之后的爱爱记录
     *
     * @return 当前时间之后的爱爱信息列表
     */
    public List<CalendarRecordModel> getFutureLoveRecords() {
        // A record is kept when its calendar is not before the date manager's today value, so an
        // equal instant counts as future; the whole Calendar instant is compared, not just the
        // date.
        List<CalendarRecordModel> result = new ArrayList<>();
        Calendar date = CalendarController.getInstance().getDateManager().getToday();
        for (CalendarRecordModel item : getLoveRecords()) {
            if (!item.getmCalendar().before(date)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Advice type 102 gives level 9 and 103 gives level 10; any other type, 101 included, gives
     * the default level 8.
     */
    public int getPeriodLevel() {
        int periodLevel = RATE_LEVEL_8;
        int type = calendarController.getPregnancyManager().getLoveAdviceType();
        if (102 == type) {
            periodLevel = RATE_LEVEL_9;
        } else if (103 == type) {
            periodLevel = RATE_LEVEL_10;
        }
        return periodLevel;
    }

    /**
     * Because getPregnancyRate(false) returns the cached rate, this level reflects the most recent
     * stored rate, mapped to 0 to 7 by getRateLevel.
     */
    public int getPregnancyRateLevel() {
        int rate = getPregnancyRate(false);
        return getRateLevel(rate);
    }

    /**
     * 根据当前的性行为记录，做出不同的提示！
     *
     * @return 性行为提示文字
     */
    public String getPregnancyRateText() {
        // In pregnancy mode the text is the sex-life advice label, otherwise the rate label.
        String text;
        if (CalendarController.getInstance().getModeManager().isPregnancyMode()) {
            text = getCycleLabel();
        } else {
            int rate = getPregnancyRate(false);
            text = getRateLabel(rate);
        }
        // This zero-rate check runs last, so it replaces the text in either mode.
        if (CalendarHelper.isPregnancyRateZero()) {
            text = "怀孕几率为0";
        }
        return text;
    }

    /**
     * 按照指定的顺序进行数据排序
     *
     * @param list 需要进行序列的数据
     * @param isUp 是否构造升序
     */
    public List<Integer> sortList(List<Integer> list, final boolean isUp) {
        // Sorts the given list in place and returns the same list object. For [3, 1, 2], isUp true
        // gives [1, 2, 3] and false gives [3, 2, 1]; a null element fails on unboxing.
        Collections.sort(list, new Comparator<Integer>() {
            /*
             * int compare(Object o1, Object o2) 返回一个基本类型的整型，
             * 返回负数表示：o1 小于o2，
             * 返回0 表示：o1和o2相等，
             * 返回正数表示：o1大于o2。
             */
            public int compare(Integer o1, Integer o2) {
                //升序
                if (isUp) {
                    if (o1 > o2) {
                        return 1;
                    }
                    // intValue() compares the numbers; == on two Integer objects would compare
                    // references and could report equal values as different.
                    if (o1.intValue() == o2.intValue()) {
                        return 0;
                    }
                    return -1;
                    //倒序
                } else {
                    if (o1 < o2) {
                        return 1;
                    }
                    if (o1.intValue() == o2.intValue()) {
                        return 0;
                    }
                    return -1;
                }
            }
        });

        return list;
    }

    /**
     * 获取当天所有的性行为记录
     */
    public List<CalendarRecordModel> getLoveRecordsOnDate(Calendar date) {
        // Returns an empty list unless menstrual data and a last menstrual record exist; the match
        // is by date only, so the time of day does not matter.
        List<CalendarRecordModel> loveRecords = new ArrayList<>();
        if (cycleManager.hasMenstrual() && cycleManager.getLastMenstrual() != null) {
            for (CalendarRecordModel item : getLoveRecords()) {
                if (CalendarHelper.isSameDate(date, item.getmCalendar())) {
                    loveRecords.add(item);
                }
            }
        }
        return loveRecords;
    }

    /**
     * 计算当前的易孕期；经期尚未结束或易孕期尚未开始时返回 null
     */
    private MenstrualModel calculateFertileWindow(List<PregnancyModel> pregnancies) {
        // Window derivation, for example: last start Mar 1, period duration 5, cycle 28. The
        // period ends Mar 5, and before that instant null is returned. The next start is Mar 29
        // (or now, if that has passed), 19 days earlier is Mar 10, and the window is Mar 10 to Mar
        // 19. The result is null while now is before the window start.
        Calendar now = Calendar.getInstance();
        if (!cycleManager.hasMenstrual()) return null;
        MenstrualModel fertileWindows = new MenstrualModel();
        fertileWindows.stopTrace();
        Calendar endCalendar = CalendarController.getInstance().getMenstrualManager().getLastStartCalendar(pregnancies);
        if (endCalendar == null) return null;
        Calendar startCalendar = (Calendar) endCalendar.clone();
        // The period's last day is its start plus duration minus 1, so a 5-day period starting Mar
        // 1 ends Mar 5.
        endCalendar.add(Calendar.DATE, cycleManager.getPeriodDuration() - 1);     //经期结束日
        Calendar endCalendar1 = (Calendar) endCalendar.clone();
        // Compares full instants, not dates, so the time of day on the end calendar affects this
        // check.
        if (now.before(endCalendar1)) return null;           //经期尚未结束，不计算
        startCalendar.add(Calendar.DAY_OF_YEAR, cycleManager.getCycleDays());    //下次经期开始日
        if (startCalendar.before(now)) startCalendar = (Calendar) now.clone();           //已过则从今天起算
        startCalendar.add(Calendar.DAY_OF_YEAR, -19);                //易孕期起始为其前19天
        Calendar startCalendar1 = (Calendar) startCalendar.clone();
        // If the window would begin before the period ends, it starts the day after. Duration 7
        // and cycle 21 from Mar 1 give a raw start of Mar 3, moved to Mar 8. The end is still
        // counted from the raw start (Mar 12), so the window gets shorter.
        if (startCalendar.before(endCalendar1)) {
            startCalendar1 = (Calendar) endCalendar1.clone();
            startCalendar1.add(Calendar.DAY_OF_YEAR, 1);                    //早于经期结束则从经期结束次日开始
        }
        fertileWindows.setStartCalendar((Calendar) startCalendar1.clone());

        startCalendar.add(Calendar.DAY_OF_YEAR, 9);          //易孕期为十天
        fertileWindows.setEndCalendar((Calendar) startCalendar.clone());

        // During a pregnancy the estimated conception day is 266 days before the due date; if that
        // day falls inside the window, the window is cut to end there.
        if (calendarController.getPregnancyManager().isPregnant()) {
            Calendar yuchan = calendarController.getPregnancyManager().getDueDate();
            if (yuchan != null) {
                yuchan = (Calendar) yuchan.clone();
                yuchan.add(Calendar.DAY_OF_YEAR,
                        -266); // 预产期前266天
                if (CalendarHelper.isBetweenInclusive(
                        fertileWindows.getStartCalendar(),
                        fertileWindows.getEndCalendar(), yuchan)) {
                    fertileWindows.setEndCalendar((Calendar) yuchan.clone());
                }
            }
        }
        // A window that has not begun yet is treated as absent, so callers count nothing for it.
        if (now.before(fertileWindows.getStartCalendar())) {
            fertileWindows = null;
        }
        return fertileWindows;
    }

    /**
     * 获取爱爱列表分析数据；
     * 完成后回调 callback
     *
     */
    public void loadLoveAnalysis(final AnalysisMainBaseHelper.Callback callback){
        // Records are gathered on the calling thread; CalcTask gets this manager, that list and
        // the callback, and ThreadUtil runs it.
        final List<CalendarRecordModel> records = getLoveRecords();
        ThreadUtil.runTask(context, true, "", new CalcTask(this,records,callback));
    }


    /**
     * 获取所在经期开始至指定日期的爱爱数据记录
     */
    public List<CalendarRecordModel> getLoveRecordsInCycle(Calendar clickCalendar) {
        // getMenstrualAt's result is used without a null check, so whenever hasMenstrual is true a
        // cycle must exist for clickCalendar; records from that cycle's start to clickCalendar are
        // kept, both ends included.
        List<CalendarRecordModel> matchedRecords = new ArrayList<>();
        if (cycleManager.hasMenstrual()) {
            MenstrualModel currentCycle = cycleManager.getMenstrualAt(clickCalendar);
            Calendar startCalendar = currentCycle.getStartCalendar();

            for (CalendarRecordModel item : getLoveRecords()) {
                if (CalendarHelper.isBetweenInclusive(startCalendar,
                        clickCalendar, item.getmCalendar())) {
                    matchedRecords.add(item);
                }
            }
        }
        return matchedRecords;
    }

    /**
     * 用于计算当前备孕几率的等级
     *
     * @param pregnancies 孕期信息
     * @return 返回1->10
     */
    public int calculatePregnancyRateIndex(Calendar currentCal, int type, List<PregnancyModel> pregnancies) {
        // Only type 1 checks states: if state 1 holds, the index stays 0. Otherwise pregnancy
        // states 2 to 5 give 1 to 4 and advice states 1 to 4 give 6 to 9, and the first match
        // wins. Type 3 always gives 5. Then 1 is added, so type 1 in state 3 returns 3, any other
        // type returns 1, and the top value is 10.
        int result = 0;
        if (type == 1) {
            if (!CalendarHelper.isPregnancyState(currentCal, 1, pregnancies)) {
                if (CalendarHelper.isPregnancyState(currentCal, 2, pregnancies)) {
                    result = 1;
                } else if (CalendarHelper.isPregnancyState(currentCal, 3, pregnancies)) {
                    result = 2;
                } else if (CalendarHelper.isPregnancyState(currentCal, 4, pregnancies)) {
                    result = 3;
                } else if (CalendarHelper.isPregnancyState(currentCal, 5, pregnancies)) {
                    result = 4;
                } else if (CalendarHelper.isAdviceState(currentCal, 1, pregnancies)) {
                    result = 6;
                } else if (CalendarHelper.isAdviceState(currentCal, 2, pregnancies)) {
                    result = 7;
                } else if (CalendarHelper.isAdviceState(currentCal, 3, pregnancies)) {
                    result = 8;
                } else if (CalendarHelper.isAdviceState(currentCal, 4, pregnancies)) {
                    result = 9;
                }
            }
        }
        if (type == 3) {
            result = 5;
        }
        result = result + 1; // 以1开始计数
        if (result > 10) {
            result = 10;
        }
        return result;
    }

    /**
     * 统计当天的总计次数
     *
     * @param records 当前记录
     */
    private int countLoveRecords(List<CalendarRecordModel> records) {
        // Only entries dated today are counted, and only in record mode; null records, null love
        // lists and null dates are skipped. The sum is love entries, not records, so one record
        // with three entries adds 3.
        int result = 0;
        if (records != null && CalendarController.getInstance().getModeManager().isRecordMode()) {
            Calendar now = CalendarController.getInstance().getDateManager().getToday();
            if (now != null) {
                for (int i = 0; i < records.size(); i++) {
                    CalendarRecordModel item = records.get(i);
                    if (item != null && item.getLoveList() != null
                            && item.getmCalendar() != null) {
                        if (DateUtils.isSameDay(now, item.getmCalendar())) {
                            result += item.getLoveList().size();
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 计算指定日期对应的易孕期区间
     *
     * @param pregnancies 孕期列表
     * @param calendar 当前时间
     * @return 易孕期区间模型
     */
    private MenstrualModel buildFertileModel(List<PregnancyModel> pregnancies, Calendar calendar) {
        // Like calculateFertileWindow, but it does not clamp to the period end and it looks ahead
        // for future dates. With last start Mar 1 and cycle 28, the next start is Mar 29. If that
        // has passed and calendar is after now, the base moves one cycle past now: today Apr 5
        // gives May 3, so the window is Apr 14 to Apr 23.
        Calendar now = Calendar.getInstance();
        MenstrualModel fertileWindows = null;
        if (cycleManager.hasMenstrual()) {
            fertileWindows = new MenstrualModel();
            fertileWindows.stopTrace();
            Calendar endCalendar = CalendarController.getInstance().getMenstrualManager().getLastStartCalendar(pregnancies);
            if (endCalendar == null) return null;
            Calendar startDate = (Calendar) endCalendar.clone();
            startDate.add(Calendar.DAY_OF_YEAR, cycleManager.getCycleDays());
            if (startDate.before(now)) {
                startDate = (Calendar) now.clone();
                if (calendar.after(now)) {
                    // now is changed here, but it is only used again to build the base date.
                    now.add(Calendar.DAY_OF_YEAR, cycleManager.getCycleDays());
                    startDate = (Calendar) now.clone();
                }
            }
            startDate.add(Calendar.DAY_OF_YEAR, -19);
            Calendar startCalendar = (Calendar) startDate.clone();
            fertileWindows.setStartCalendar(startCalendar);
            startDate.add(Calendar.DAY_OF_YEAR, 9);
            Calendar endTime = (Calendar) startDate.clone();
            fertileWindows.setEndCalendar(endTime);
            // When pregnancy records exist and DateUtils.daysBetween(calendar, preStart) is
            // positive, the window is rebuilt from the first pregnancy's start: 19 days before it
            // to 10 days before it.
            if (!calendarController.getPregnancyManager().isPregnancyListEmpty()) {// 有孕期记录时
                ArrayList<PregnancyModel> modilList = calendarController
                        .getPregnancyManager().getPregnancyList();
                Calendar preStart = modilList.get(0).getCalendarStart();
                Calendar preEnd = modilList.get(0).getCalendarYuchan();
                if (preStart != null && DateUtils.daysBetween(calendar, preStart) > 0) {
                    Calendar startCalendar2 = (Calendar) preStart
                            .clone();
                    startCalendar2.add(Calendar.DAY_OF_YEAR, -19);
                    fertileWindows
                            .setStartCalendar((Calendar) startCalendar2
                                    .clone());
                    startCalendar2.add(Calendar.DAY_OF_YEAR, 9);
                    fertileWindows.setEndCalendar((Calendar) startCalendar2
                            .clone());
                } else if (preEnd != null) {
                    DateUtils.daysBetween(preEnd, calendar);
                }
            }
        }
        return fertileWindows;
    }

    /**
     * 根据怀孕几率(0-100)获取等级
     *
     * @param count 怀孕几率
     */
    public int getRateLevel(int count) {
        // 0 and any value outside the listed bands give level 0; for example 50 falls in the 36 to
        // 65 band and gives level 4, and 120 gives level 0.
        int result = RATE_LEVEL_0;
        if (count != 0) {
            if (CalendarHelper.isInRange(1, 10, count)) {
                result = RATE_LEVEL_1;
            } else if (CalendarHelper.isInRange(11, 15, count)) {
                result = RATE_LEVEL_2; // 怀孕几率 2 => 11% ≤ 怀孕几率 ≤ 15%
            } else if (CalendarHelper.isInRange(16, 35, count)) {
                result = RATE_LEVEL_3;
            } else if (CalendarHelper.isInRange(36, 65, count)) {
                result = RATE_LEVEL_4; // 怀孕几率 4 => 36% ≤ 怀孕几率 ≤ 65%
            } else if (CalendarHelper.isInRange(66, 80, count)) {
                result = RATE_LEVEL_5; // 怀孕几率 5 => 66% ≤ 怀孕几率 ≤ 80%
            } else if (CalendarHelper.isInRange(81, 90, count)) {
                result = RATE_LEVEL_6; // 怀孕几率 6 => 81% ≤ 怀孕几率 ≤ 90%
            } else if (CalendarHelper.isInRange(91, 100, count)) {
                result = RATE_LEVEL_7; // 怀孕几率 7 => 91% ≤ 怀孕几率 ≤ 100%
            }
        }
        return result;
    }

    /**
     * 获取怀孕几率等级对应的文字
     */
    public String getRateLabel(int count) {
        // getRateLevel only returns 0 to 7, so the index always falls inside the eight-entry
        // array.
        int rateLable = getRateLevel(count);
        return RATE_LABELS[rateLable];
    }

    /**
     * 获取性生活建议文字
     */
    public String getCycleLabel() {
        int type = calendarController.getPregnancyManager().getLoveAdviceType();
        int index = 3;
        if (101 == type) {
            index = 0;
        } else if (102 == type) {
            index = 1;
        } else if (103 == type) {
            index = 2;
        }
        return CYCLE_LABELS[index];
    }

    /**
     * 构造备孕几率模型
     */
    @Nullable
    private Object buildPregnancyRateModel(Calendar calendar) {
        // Returns null when the rate is fixed at zero; the declared type is Object, so
        // calculateLocalPregnancyLimited casts it back to LovePregnancyRateModel.
        if (CalendarHelper.isPregnancyRateZero()) return null;
        LovePregnancyRateModel model = new LovePregnancyRateModel();

        Map<String, Object> userInfoMap = new HashMap<>();
        ArrayList<PregnancyModel> prms = CalendarController
                .getInstance().getPregnancyManager().getPregnancyList();
        // The period index is mapped to the script's code: 0 becomes 2, 1 stays 3, 3 becomes 4,
        // and any other index, 2 included, becomes 1. easyDay is computed from the raw index, not
        // from the mapped code.
        int period = CalendarHelper.getPeriodIndex(calendar);

        int totalParam = 3;
        switch (period) {
            case 0:
                totalParam = 2;
                break;
            case 1:
                break;
            case 3:
                totalParam = 4;
                break;
            default:
                totalParam = 1;
                break;
        }
        userInfoMap.put("period", totalParam);
        int easyDay = calculateEasyDay(calendar, period, prms);
        userInfoMap.put("easyDay", easyDay); // 以1为基准
        // userInfo is a JSON object with the keys period and easyDay, for example
        // {"period":3,"easyDay":4} for the fourth day of the fertile window.
        String userInfoStr = JSON.toJSONString(userInfoMap);
        model.setUserInfo(userInfoStr);

        List<LoveUploadModel> loveUploadModels = new ArrayList<>();
        // The day's love entries are sent only when menstrual data exists; otherwise lovesJson is
        // an empty array "[]".
        if (cycleManager.hasMenstrual()
                && cycleManager.getLastMenstrual() != null) {
            List<LoveModel> loveModels = calendarController.getRecordManager().getLoveList(calendar);
            for (LoveModel m : loveModels) {
                loveUploadModels.add(new LoveUploadModel(m));
            }
        }
        String lovesJson = JSON.toJSONString(loveUploadModels);
        model.setLoveJson(lovesJson);

        LogUtils.d(TAG, "handleCaculatePregnancyRate PREGNANCY_RATE period:" + totalParam);
        LogUtils.d(TAG, "handleCaculatePregnancyRate PREGNANCY_RATE easyDay:" + easyDay);
        LogUtils.d(TAG, "handleCaculatePregnancyRate PREGNANCY_RATE userInfoStr:" + userInfoStr);
        LogUtils.d(TAG, "handleCaculatePregnancyRate PREGNANCY_RATE lovesJson:" + lovesJson);
        return model;
    }

    /**
     * 按出现顺序获取列表中不重复的 period_type
     *
     * @param mChartModels 源列表
     */
    public List<Integer> getChartPeriodTypes(List<ChartModel> mChartModels) {
        // The map acts as a seen set, so types come out in first-seen order: period types [2, 2,
        // 1, 2, 3] give [2, 1, 3]. Null or empty input gives an empty list.
        HashMap<Integer, Boolean> typeMaps = new HashMap<>();
        List<Integer> types = new ArrayList<>();
        if (mChartModels == null || mChartModels.size() == 0) return types;
        for (ChartModel item : mChartModels) {
            if (typeMaps.get(item.period_type) == null) {
                types.add(item.period_type);
            }
            typeMaps.put(item.period_type, true);
        }
        return types;
    }

    /**
     * 计算易孕期第几天
     *
     * @param date        时间，为该记录的时间
     * @param period      时期类型
     * @param pregnancies 孕期，为目前怀孕情况
     * @return 易孕期第几天
     */
    public int calculateEasyDay(Calendar date, int period, List<PregnancyModel> pregnancies) {
        // Only period types 1 and 3 look at the window; any other type, or a date outside the
        // window, returns 1. Inside the window the result is getDaysBetween(start, date) + 1,
        // capped at 10, so a date three days after the start gives 4.
        int easyDay = 0;
        if (period == 1 || period == 3) {
            // 注意date在易孕期外，返回值为1
            MenstrualModel model = buildFertileModel(pregnancies, date);
            if (model != null) {
                Calendar calendar1 = model.getStartCalendar();
                Calendar calendar2 = model.getEndCalendar();
                if (CalendarHelper.isBetweenInclusive(calendar1, calendar2, date)) {
                    easyDay = CalendarHelper.getDaysBetween(calendar1, date);
                }
            }
        }
        easyDay = easyDay + 1; // 以1开始计数，而不是0；
        easyDay = easyDay > 10 ? 10 : easyDay;
        return easyDay;
    }

    /**
     * @param period       统计的时间区间
     * @param isAssistance 是否只统计 loveMethod 不为1 的记录
     * @return 对应区间内的次数
     */
    private String countLoveCount(List<CalendarRecordModel> calendarRecordModels, MenstrualModel period, boolean isAssistance) {
        // A null period gives "0". The result is a String so it can go straight into
        // buildAnalysisResult's slots. An exception in the loop is swallowed, and the count
        // reached so far is returned.
        int count = 0;
        if (period == null) return count + "";
        try {
            for (int i = 0; i < calendarRecordModels.size(); i++) {
                CalendarRecordModel crm = calendarRecordModels.get(i);
                boolean isInPeriod = CalendarHelper.isInPeriod(crm.getmCalendar(), period);
                if (isInPeriod) {
                    // In assistance mode each entry whose loveMethod is not 1 counts once;
                    // otherwise the whole love list size is added.
                    if (isAssistance) {
                        List<LoveModel> lms = crm.getLoveList();
                        for (LoveModel lm : lms) {
                            if (lm.loveMethod != 1) {
                                count++;
                            }
                        }
                    } else {
                        count += crm.getLoveList().size();
                    }
                }
            }
        } catch (Exception e) {
        }
        return count + "";
    }

    /**
     * 获取单月信息，该函数是list场景使用
     *
     * @return 列表构造对象
     */
    public List<ChartModel> getChartModels(Context mContext) {
        // The default range is the last 44 days up to now, 45 days in all. If a last menstrual
        // record exists and no later pregnancy reaches past its cycle, the range becomes that
        // cycle's start to its predicted end, cut back to today once that end has passed.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.add(Calendar.DAY_OF_YEAR, -44);
        Calendar endCalendar = Calendar.getInstance();
        Calendar now = (Calendar) Calendar.getInstance().clone();
        List<ChartModel> mChartModels = new ArrayList<>();
        try {
            List<CalendarRecordModel> recordModels = getLoveRecords();
            ArrayList<PregnancyModel> prms = calendarController.getPregnancyManager().getPregnancyList();
            //使用末次孕期信息；并排序
            PregnancyModel mPregnancyModels = null;
            if (prms != null && !prms.isEmpty()) {
                // Uses PregnancyModel's natural order on the list the pregnancy manager returned,
                // then takes the last element as the latest pregnancy.
                Collections.sort(prms);
                mPregnancyModels = prms.get(prms.size() - 1);
            }
            MenstrualModel menstrualModel = cycleManager.getLastMenstrual();
            boolean isPregnantDelay = false;
            if (menstrualModel != null) {
                Calendar startCalendarTemp = menstrualModel.getStartCalendar();
                startCalendarTemp = (Calendar) startCalendarTemp.clone();
                Calendar endCalendarTemp = (Calendar) startCalendarTemp.clone();
                endCalendarTemp.add(Calendar.DAY_OF_YEAR, cycleManager.getCycleDays());
                // 需要考虑是否开始怀孕
                if (mPregnancyModels != null) {
                    // A latest pregnancy ending on or after the predicted cycle end marks a
                    // pregnancy delay, which keeps the default 44-day range and later adds 15 more
                    // days.
                    isPregnantDelay = CalendarHelper.getDaysBetween(
                            endCalendarTemp, mPregnancyModels.getCalendarEnd()) >= 0;
                }
                // Example: start Mar 1, cycle 28, today Apr 10. The predicted end Mar 29 is past,
                // so the range is Mar 1 to Apr 10, 41 days; if today is Mar 20, it stays Mar 1 to
                // Mar 29, 29 days.
                if (CalendarHelper.getDaysBetween(Calendar.getInstance(),
                        endCalendarTemp) < 0 && !isPregnantDelay) {
                    endCalendarTemp = Calendar.getInstance();
                }
                if (!isPregnantDelay) {
                    startCalendar = startCalendarTemp;
                    endCalendar = endCalendarTemp;
                }
            }

            // Adding 1 makes the count include both ends, so Mar 1 to Mar 29 gives 29 items.
            int daysBetween = CalendarHelper.getDaysBetween(startCalendar, endCalendar) + 1;
            if (recordModels != null && recordModels.size() > 0) {
                LogUtils.i("getRecordLists", "recordController getLoveAnalysisList");

                List<CalendarRecordModel> recordlList = calendarController.getRecordManager()
                        .getLoveAnalysisList();
                for (int i = 0; i < daysBetween; i++) {
                    Calendar cal1 = (Calendar) startCalendar.clone();
                    cal1.add(Calendar.DAY_OF_YEAR, i);
                    CalendarRecordModel model1 = null;
                    // For each day, the first record on that date with a love record is used; the
                    // list is searched again for every day.
                    for (CalendarRecordModel item : recordlList) {
                        if ((CalendarHelper.isSameDate(item.getmCalendar(), cal1))
                                && item.hasLoveRecord()) {
                            model1 = item;
                            break;
                        }
                    }

                    if (model1 != null) {
                        ChartModel mChartModel = buildChartModelWithPregnancies(mContext, model1, null, prms);
                        mChartModels.add(mChartModel);
                        // A second item, built without the record, gives the day's duration score
                        // by date alone, so the protected-sex "1" or "3" on the record item does
                        // not hide it.
                        ChartModel duChart = buildChartModelWithPregnancies(mContext, null, (Calendar) model1.getmCalendar().clone(), prms);
                        String duration = duChart.mDuration;
                        mChartModel.setmEvaluateDuration(duration);
                    } else {
                        int size = mChartModels.size();
                        if (size > 0) {
                            size = size - 1;
                            // With no record, the date is the previous item's date plus one day;
                            // because each loop step adds exactly one item, this is the same day
                            // as cal1.
                            Calendar beforeTimeCalendar = (Calendar) mChartModels
                                    .get(size).mStartCalendar.clone();
                            beforeTimeCalendar.add(Calendar.DAY_OF_YEAR, 1);

                            ChartModel mChartModel = buildChartModelWithPregnancies(
                                    mContext, null,
                                    beforeTimeCalendar, prms);
                            mChartModels.add(mChartModel);
                        } else {
                            ChartModel mChartModel = buildChartModelWithPregnancies(
                                    mContext, null,
                                    cal1, prms);
                            mChartModels.add(mChartModel);
                        }
                    }
                }
            } else if (menstrualModel != null && !isPregnantDelay) {
                for (int i = 0; i < daysBetween; i++) {
                    Calendar cal1 = (Calendar) startCalendar.clone();
                    cal1.add(Calendar.DAY_OF_YEAR, i);
                    ChartModel mChartModel = buildChartModelWithPregnancies(
                            mContext, null,
                            cal1, prms);
                    mChartModels.add(mChartModel);
                }
            } else if (isPregnantDelay) {
                for (int i = 0; i < daysBetween; i++) {
                    Calendar cal1 = (Calendar) startCalendar.clone();
                    cal1.add(Calendar.DAY_OF_YEAR, i);
                    ChartModel mChartModel = buildChartModelWithPregnancies(
                            mContext, null,
                            cal1, prms);
                    mChartModels.add(mChartModel);
                }
            }

            // 追加之后15天的数据
            if (menstrualModel == null || isPregnantDelay) {
                Calendar cal3 = (Calendar) now.clone();
                if (mChartModels.size() > 0) { // 如果有记录
                    cal3.add(Calendar.DAY_OF_YEAR, 1);
                }
                int increaseDay = 15;
                for (int i = 0; i < increaseDay; i++) {
                    Calendar cal1 = (Calendar) cal3.clone();
                    cal1.add(Calendar.DAY_OF_YEAR, i);
                    ChartModel mChartModel = buildChartModelWithPregnancies(mContext, null, cal1, prms);
                    mChartModels.add(mChartModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mChartModels;
    }

    /**
     * 获取一段时间内的爱爱对象
     *
     * @param context    上下文
     * @param startCal   开始时间
     * @param endCal     结束时间
     * @return 列表对象
     */
    public List<ChartModel> getChartModelsInRange(Context context,
                                                           Calendar startCal,
                                                           Calendar endCal) {
        // Builds one item per day from startCal to endCal, both ends included (Mar 1 to Mar 7
        // gives 7 items); the loop does not run when endCal is before startCal. It follows
        // getChartModels but adds no menstrual range and no extra days.
        List<ChartModel> mChartModels = new ArrayList<>();
        try {
            List<CalendarRecordModel> recordModels = getLoveRecords();
            int daysBetween = DateUtils.daysBetween(startCal, endCal) + 1;

            if (recordModels != null && recordModels.size() > 0) {
                LogUtils.i("getRecordLists", "recordController getLoveAnalysisList");
                List<CalendarRecordModel> recordlList = calendarController.getRecordManager().getLoveAnalysisList();

                for (int i = 0; i < daysBetween; i++) {
                    Calendar cal1 = (Calendar) startCal.clone();
                    cal1.add(Calendar.DAY_OF_YEAR, i);
                    CalendarRecordModel model1 = null;
                    for (CalendarRecordModel item : recordlList) {
                        if ((CalendarHelper.isSameDate(item.getmCalendar(), cal1))
                                && item.hasLoveRecord()) {
                            model1 = item;
                            break;
                        }
                    }

                    // 构造列表对象
                    if (model1 != null) {
                        ChartModel mChartModel = buildChartModel(context, model1, null);
                        mChartModels.add(mChartModel);

                        // 构造时间对象
                        ChartModel du = buildChartModel(context, null, (Calendar) model1.getmCalendar().clone());
                        String duration = du.mDuration;
                        mChartModel.setmEvaluateDuration(duration);
                    } else {
                        int size = mChartModels.size();
                        if (size > 0) {
                            size = size - 1;
                            Calendar beforeTimeCalendar = (Calendar) mChartModels
                                    .get(size).mStartCalendar.clone();
                            beforeTimeCalendar.add(Calendar.DAY_OF_YEAR, 1);

                            ChartModel mChartModel = buildChartModel(
                                    context, null,
                                    beforeTimeCalendar);
                            mChartModels.add(mChartModel);
                        } else {
                            ChartModel mChartModel = buildChartModel(
                                    context, null,
                                    cal1);
                            mChartModels.add(mChartModel);
                        }
                    }
                }
            } else {
                for (int i = 0; i < daysBetween; i++) {
                    Calendar cal1 = (Calendar) startCal.clone();
                    cal1.add(Calendar.DAY_OF_YEAR, i);
                    ChartModel mChartModel = buildChartModel(
                            context, null,
                            cal1);
                    mChartModels.add(mChartModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mChartModels;
    }

    // ------------------------------------------计算了怀孕几率等逻辑----------------------------------------------

    public interface LoadJsCallBack {
        public void onLoadFinished();
    }

    /**
     * 计算怀孕几率
     *
     * @param calendar    当前最新时间，配合对象日期使用
     * @param pregCalType 孕期类型
     */
    public void calculatePregnancyRateAsync(Calendar calendar, int pregCalType) {
        // PregnancyRateTask gets this manager, the date and the type; an exception while
        // scheduling is printed and the rate is not calculated.
        try {
            ThreadUtil.addTask(context, "", new PregnancyRateTask(this, calendar,
                    pregCalType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 运行怀孕几率脚本，返回该时间怀孕的几率
     * @param model
     * @param calendar
     * @param pregnancyRateCalanderProType
     * @throws URISyntaxException
     */
    private void runPregnancyRateScript(LovePregnancyRateModel model, final Calendar calendar,
                                int pregnancyRateCalanderProType) throws URISyntaxException {
        // The script file text is loaded on every call, and its pregnancyOdds function receives
        // the userInfo JSON, the love JSON and "2"; PregnancyRateCallback keeps the calendar and
        // type to handle the result.
        String path = CalendarJsManager.getInstance(context).getScriptPath();
        PregnancyRateCallback callback = new PregnancyRateCallback(this, calendar, pregnancyRateCalanderProType);
        String text = CalendarJsManager.getInstance(context).loadScript(path);
        JsControl mJsControl = new JsControl();
        mJsControl.runScript(callback, text, "pregnancyOdds",
                new String[]{model.getUserInfo(), model.getLoveJson(),
                        "2",
                });
    }

    /**
     * 运行怀孕几率脚本，返回该时间怀孕的几率
     * @param model
     * @param calendar
     * @param pregnancyRateCalanderProType
     * @throws URISyntaxException
     */
    private void runPregnancyOddsScript(LovePregnancyRateModel model, final Calendar calendar,
                                int pregnancyRateCalanderProType, boolean isNowPregnancy) throws URISyntaxException {
        // The same script call as runPregnancyRateScript; only the callback differs, here
        // BeiyunRateCallback.
        String path = CalendarJsManager.getInstance(context).getScriptPath();
        BeiyunRateCallback callback = new BeiyunRateCallback(this, calendar, pregnancyRateCalanderProType);
        String text = CalendarJsManager.getInstance(context).loadScript(path);
        JsControl mJsControl = new JsControl();
        mJsControl.runScript(callback, text, "pregnancyOdds",
                new String[]{model.getUserInfo(), model.getLoveJson(),
                        "2",
                });
    }

    public interface OnCallBack {
        /**
         * Receives the chart type model after its rates are loaded, or unchanged when there is
         * nothing to load.
         */
        public void onChartLoaded(ChartViewTypeModel mChartViewTypeModel);
    }

    public void setPregnancyRateCache(int pregnancyRate, boolean cache) {
        // Changes the cached rate and the cache flag together, so getPregnancyRate sees both
        // values consistently.
        lastPregnancyRate = pregnancyRate;
        useCachedRate = cache;
    }

    /**
     * 获取怀孕几率，必要时在后台重新计算
     *
     * @param isBackword 为 true 时不使用缓存结果
     * @return 最近的怀孕几率
     */
    public int getPregnancyRate(boolean isBackword) {
        // Returns at once and never waits for a new calculation. Order of checks: a backward call
        // clears the cache flag; pregnancy mode gives 0; a forward call returns any positive
        // cached rate, and returns the cache when there are no records or the flag is set. No
        // menstrual start gives 0, and a start in the future returns the cache; otherwise
        // PregnancyHighestTask is scheduled.
        try {
            if (isBackword) setPregnancyRateCache(lastPregnancyRate, false);
            // 处于妈咪孕期时不进行怀孕几率计算
            if (pregnancyStatusManager.isPregnancyMode()) {
                lastPregnancyRate = 0;
                return 0;
            }

            if (!isBackword) {
                // 优先显示后台计算结果
                if (lastPregnancyRate > 0) {
                    LogUtils.d(TAG, "handleCaculatePregnancyRateHighest PREGNANCY_RATE 使用上次怀孕几率:" + lastPregnancyRate);
                    return lastPregnancyRate;
                }

                // 没有记录或使用缓存时不计算最新的怀孕几率
                List<CalendarRecordModel> records = getLoveRecords();
                if (records == null || records.size() == 0 || useCachedRate) {
                    return lastPregnancyRate;
                }
            }

            ArrayList<PregnancyModel> modilList = CalendarController.getInstance().getPregnancyManager().getPregnancyList();
            Calendar endCalendar = cycleManager.findLastStartCalendar(modilList, false);
            if (endCalendar == null) {
                LogUtils.d(TAG, "handleCaculatePregnancyRateHighest PREGNANCY_RATE\u65E0\u7ECF\u671F,\u4E0D\u8FDB\u884C\u8BA1\u7B97");
                lastPregnancyRate = 0;
                return 0;
            }

            // 最后一次经期在未来时不计算
            Calendar newendCalendar = (Calendar) endCalendar.clone();
            // A negative difference means the last menstrual start is after the current moment.
            int dayFromNow = CalendarHelper.getDayDifference(newendCalendar, Calendar.getInstance());
            if (dayFromNow < 0) {
                LogUtils.d(TAG, "handleCaculatePregnancyRateHighest PREGNANCY_RATE\u6700\u540E\u4E00\u6B21\u7ECF\u671F\u5728\u672A\u6765,\u4E0D\u8FDB\u884C\u8BA1\u7B97");
                return lastPregnancyRate;
            }

            // The value returned below is the one held before this task runs; a new rate only
            // shows up on a later call.
            ThreadUtil.addTask(context, "", new PregnancyHighestTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastPregnancyRate;
    }


    final void runMultiPregnancyOdds(JSONArray out, JSONArray outs, boolean isTemperature, ChartViewTypeModel mCType, OnCallBack onCallBack
    ) throws URISyntaxException {
        // PregnancyGroupCallback carries the chart model and the screen callback, so the multi-day
        // result can fill the chart.
        runMultiPregnancyScript(out, outs, isTemperature, new PregnancyGroupCallback(this, mCType, onCallBack));
    }


    private void runMultiPregnancyOddsScript(JSONArray out, JSONArray outs,
                                             boolean isTemperature) throws URISyntaxException {
        // SortedRateCallback gets only this manager; evaluateBeiYunGroupFun uses this path.
        runMultiPregnancyScript(out, outs, isTemperature, new SortedRateCallback(this));
    }


    private void runMultiPregnancyScript(JSONArray out, JSONArray outs,
                                         boolean isTemperature, JsCallback callback) throws URISyntaxException {
        String path = CalendarJsManager.getInstance(context).getScriptPath();
        String text = CalendarJsManager.getInstance(context).loadScript(path);
        JsControl mJsControl = new JsControl();
        // Both arrays are sent as JSON text to pregnancyOddsMulty, and the last argument is "2"
        // with temperature data and "1" without.
        mJsControl.runScript(callback, text, "pregnancyOddsMulty",
                new String[]{out.toString(), outs.toString(),
                        isTemperature ? "2" : "1"});
    }

    /**
     * 加载chart数据群组
     *
     * @param mCType
     * @param startCalendar 起始时间，为 null 时使用列表第一项的时间
     * @param endCalendar   结束时间
     * @param callBack
     */
    public void loadChartModel(ChartViewTypeModel mCType, Calendar startCalendar, Calendar endCalendar, OnCallBack callBack) {
        try {
            // Empty input or no menstrual data calls back at once, on the calling thread, with
            // mCType unchanged. Otherwise the work is handed to PregnancyRateRangeTask. An exception
            // here means the callback is never invoked.
            if (mCType == null || mCType.mChartDatas == null || mCType.mChartDatas.size() == 0) { // 列表为空
                if (callBack != null) callBack.onChartLoaded(mCType);
                return;
            }

            if (!CalendarController.getInstance().getMenstrualManager().hasMenstrual()) { // 无经期
                if (callBack != null) callBack.onChartLoaded(mCType);
                return;
            }
            List<ChartModel> mChartDatas = mCType.mChartDatas;
            // A null start is replaced by the first chart item's date; endCalendar goes to the
            // task as given, even when null.
            if(startCalendar == null) startCalendar = mChartDatas.get(0).mStartCalendar;
            ThreadUtil.addTask(context, "", new PregnancyRateRangeTask(this, startCalendar, endCalendar, mCType, callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据记录或日期生成列表对象；
     *
     * @param model       列表关联的记录
     * @param mStartCalDu 起始时间，没有记录时使用
     * @return 列表对象
     */
    public ChartModel buildChartModel(Context context, CalendarRecordModel model, Calendar mStartCalDu) {
        // Uses the pregnancy manager's list at the time of the call; getChartModels instead passes
        // one list for the whole range.
        ArrayList<PregnancyModel> pregnancyModels;
        pregnancyModels = CalendarController.getInstance().getPregnancyManager().getPregnancyList();
        return buildChartModelWithPregnancies(context, model, mStartCalDu, pregnancyModels);
    }

    /**
     * 根据record和日期获取列表item
     *
     * @param context            上下文
     * @param model
     * @param mStartCalender
     * @param pregnancyModels
     * @return
     */
    public ChartModel buildChartModelWithPregnancies(Context context, CalendarRecordModel model, Calendar mStartCalender, List<PregnancyModel> pregnancyModels) {
        // With a record, the date comes from the record and desc holds its love entry count;
        // without one, mStartCalender must be non-null because it is cloned.
        ChartModel result = new ChartModel();
        Calendar start = null;
        if (model != null) {
            start = (Calendar) model.getmCalendar().clone();
            String desc; // 爱了多少次
            desc = String.format("%d次爱爱", model.getLoveList().size());
            result.desc = desc;
        } else {
            start = (Calendar) mStartCalender.clone();
        }
        result.mStartCalendar = start;

        /*设置天类型*/
        if (CalendarHelper.isRecoveryPeriod(result.mStartCalendar))
            result.period_type = 5;
        else if (!CalendarController.getInstance().getMenstrualManager().hasMenstrual()
                && !CalendarController.getInstance().getModeManager().isPregnancyMode())
            result.period_type = -2;
        else
            result.period_type = CalendarHelper.getPeriodType(start, pregnancyModels);

        // year_calendar is derived from the same start date used for the type.
        result.year_calendar = CalendarDateUtil.getYearCalendar(start);

        /*计算时长*/
        if (result.period_type == 4) {    //孕期
            result.mDuration = "0";
        } else if (result.period_type == -2) {    //未知期
            result.mDuration = "0";
        } else if (model != null && model.hasLoveRecord() && model.hasSexWithMeasure()) {    //有爱爱记录, 发生做过保护
            result.mDuration = "1";
            if (model.ismSexingVitro()) {
                result.mDuration = "3";
            }
        } else if (result.period_type == 2) {    //月经期
            result.mDuration = "10";
        } else if (result.period_type == 0) {    //安全期
            result.mDuration = "15";
        } else if (result.period_type == 3) {    //排卵日
            result.mDuration = "90";
        } else if (CalendarHelper.isRecoveryPeriod(start)) {    //恢复期
            result.mDuration = "0";
        } else if (result.period_type != 2) {

            // Fertile days 1 to 5 give 35, 40, 55, 65 and 80, days 7 to 10 give 80, 75, 65 and 50,
            // and a day with no case leaves mDuration unset; for example day 4 gives "65".
            int day = calculateEasyDay(start, result.period_type, pregnancyModels); //易孕期第几天

            switch (day) {
                case 1:
                    result.mDuration = "35";
                    break;
                case 2:
                    result.mDuration = "40";
                    break;
                case 3:
                    result.mDuration = "55";
                    break;
                case 4:
                    result.mDuration = "65";
                    break;
                case 5:
                case 7:
                    result.mDuration = "80";
                    break;
                case 8:
                    result.mDuration = "75";
                    break;
                case 9:
                    result.mDuration = "65";
                    break;
                case 10:
                    result.mDuration = "50";
                    break;
                default:
                    break;
            }

        }
        return result;
    }

    /*List header时期名称和图标*/
    public Object[] getCycleDisplay(int type) {
        // Slot 0 holds the period name and slot 1 the transparent drawable; an unknown type leaves
        // both slots null.
        Object[] ob = new Object[2];
        String content = null;

        switch (type) {
            case 0:
                content = "安全期";
                break;
            case 1:
                content = "易孕期";
                break;
            case 2:
                content = "月经期";
                break;
            case -2:
                content = "未知期";
                break;
            case 3:
                content = "排卵日";
                break;
            case 5:
                content = "恢复期";
                break;
            case 4:
                content = "孕期";
                break;
            default:
                break;
        }

        if (content != null) {
            ob[0] = content;
            ob[1] = R.drawable.trans;
        }
        return ob;
    }


    /**
     * Loads the love analysis again (after the mode changed); nothing waits for the result.
     */
    public void loadData(int type, boolean force) {
        // Runs loadLoveAnalysis again with a callback that does nothing, so the work happens only
        // for its side effects in CalcTask.
        loadLoveAnalysis(new AnalysisMainBaseHelper.Callback() {
            @Override
            public void onResult(Object result) {
            }
        });
    }

    // The rate tasks and script callbacks of this package call these.

    /** Today's pregnancy rate, as the single-day script last gave it. */
    int todayPregnancyRate;

    /** The script input for the day (null when the rate is zero, see isPregnancyRateZero). */
    LovePregnancyRateModel calculateLocalPregnancyLimited(Calendar calendar) {
        // When buildPregnancyRateModel returns null, the cast still succeeds and null is returned.
        return (LovePregnancyRateModel) buildPregnancyRateModel(calendar);
    }

    /** Runs the single-day rate script; its callback posts the rate for the type. */
    void requestCaculatePregnancyRate(LovePregnancyRateModel model, Calendar calendar, int type)
            throws URISyntaxException {
        // The calendar and type go on to PregnancyRateCallback, which handles the script result.
        runPregnancyRateScript(model, calendar, type);
    }

    /** Runs the multi-day rate script; the highest rate is cached and posted. */
    void evaluateBeiYunGroupFun(JSONArray userInfos, JSONArray loves, boolean isTemperature)
            throws URISyntaxException {
        runMultiPregnancyOddsScript(userInfos, loves, isTemperature);
    }

    /** The chart callbacks of a screen; the screen drops them when it closes. */
    public OnCallBack listener;
    public OnCallBack chartBuilder;
}
