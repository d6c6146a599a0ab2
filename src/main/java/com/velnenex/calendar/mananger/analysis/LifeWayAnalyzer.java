/*
 * Builds LifeWayModel summaries of sleep and daily habits over date windows, reading the records
 * held by CalendarController's record manager. getLifeWayModels picks the windows from the
 * menstrual models, or uses the last 60 days when there are none. Each build method fills a model
 * the same way: it sets the start and end, collects the sleep records in range, counts the habits
 * in range, and then calls fillConclusion to derive the conclusion text and the average sleep. The
 * static sort helpers order a list with a comparator and return the same list they sorted.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.chart.ColumnModel;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.HabitModel;
import com.velnenex.calendar.model.LifeWayModel;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.SleepFormatUtil;
import com.velnenex.period.base.manager.BaseManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Desc 生活方式分析类
 */
public class LifeWayAnalyzer extends BaseManager {
    /**
     * Holds one icon per entry of habitNames. buildHabits reads both arrays at the same index, so
     * they must keep the same length and order as the six counters it builds.
     */
    public static int[] habitIcons = {
            R.drawable.trans,
            R.drawable.trans,
            R.drawable.trans,
            R.drawable.trans,
            R.drawable.trans,
            R.drawable.trans};

    public static String[] habitNames = {"吃早饭", "吃水果", "喝水", "运动", "散步", "便便"};

    public LifeWayAnalyzer(Context context) {
        super(context);
    }

    /**
     * 根据经期构建生活方式
     *
     * @param menstrualModel  月经对象
     */
    public LifeWayModel buildLifeWay(MenstrualModel menstrualModel) {
        LifeWayModel model = new LifeWayModel();
        model.endCalendar = Calendar.getInstance();
        // The window runs from the given period's start to the current moment.
        model.startCalendar = menstrualModel.getStartCalendar();
        model.sleepModels.clear();
        model.sleepModels.addAll(getSleepRecords(model));
        model.habitModels.clear();
        model.habitModels.addAll(buildHabits(model));

        fillConclusion(model);
        return model;
    }

    /**
     * 生活方式主方法
     */
    public List<LifeWayModel> getLifeWayModels() {
        List<LifeWayModel> list = new ArrayList<LifeWayModel>();
        // When no record has sleep or habit data, the list is empty even if menstrual models
        // exist.
        if (!hasRecords()) {
            return list;
        }
        List<MenstrualModel> mList = CalendarController.getInstance().getMenstrualManager().getMenstrualModels();
        if (mList == null || mList.size() == 0) {
            LifeWayModel rLifeWay = buildRecentLifeWay();
            if (rLifeWay != null) {
                list.add(rLifeWay);
            }
            return list;
        }
        int size = mList.size();
        int i = 0;
        // The first menstrual model gets a window that ends now; the loop then adds one window for
        // each neighbouring pair.
        list.add(buildLifeWay(mList.get(0)));
        while (i < size) {
            MenstrualModel parent = mList.get(i);
            MenstrualModel child = null;
            // The pre-increment moves i to the next index, so the last model has no child and adds
            // nothing. With three models the loop adds windows for pairs 0-1 and 1-2, which gives
            // three models in total counting the first.
            if (++i < size) {
                child = mList.get(i);
            }
            if (parent != null && child != null) {
                // The child's start becomes the window start, and the parent's start becomes the
                // end after being moved back one day.
                list.add(buildLifeWayForRange(parent.getStartCalendar(), child.getStartCalendar()));
            }
        }
        sortLifeWays(list);
        return list;
    }

    /**
     * 构建最近的生活方式
     */
    public LifeWayModel buildRecentLifeWay() {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.add(Calendar.DAY_OF_YEAR, -60);
        LifeWayModel maybeModel = new LifeWayModel();
        maybeModel.endCalendar = Calendar.getInstance();
        maybeModel.startCalendar = startCalendar;
        maybeModel.sleepModels.clear();
        maybeModel.sleepModels.addAll(getSleepRecords(maybeModel));
        maybeModel.habitModels.clear();
        maybeModel.habitModels.addAll(buildHabits(maybeModel));
        fillConclusion(maybeModel);
        return maybeModel;
    }

    /**
     * 构建三十天的方法
     */
    public LifeWayModel buildThirtyDayLifeWay() {
        Calendar startCalendar = Calendar.getInstance();
        // Starting 29 days back makes today the thirtieth date of the window.
        startCalendar.add(Calendar.DAY_OF_YEAR, -29);
        LogUtils.logWarn("Haoyang", "=== 往前推三十天的开始时间点.yue === " + startCalendar.get(Calendar.MONTH));
        LogUtils.logWarn("Haoyang", "=== 往前推三十天的开始时间点.ri === " + startCalendar.get(Calendar.DAY_OF_MONTH));
        LifeWayModel maybeModel = new LifeWayModel();
        maybeModel.endCalendar = Calendar.getInstance();
        maybeModel.startCalendar = startCalendar;
        maybeModel.sleepModels.clear();
        maybeModel.sleepModels.addAll(getSleepRecords(maybeModel));
        maybeModel.habitModels.clear();
        maybeModel.habitModels.addAll(buildHabits(maybeModel));
        fillConclusion(maybeModel);
        return maybeModel;
    }

    /**
     * 构建区域的生活方式
     *
     * @param startCalendar 开始时间
     * @param endCalendar   结束时间
     */
    protected LifeWayModel buildLifeWayForRange(Calendar endCalendar, Calendar startCalendar) {
        LifeWayModel maybeModel = new LifeWayModel();
        // The end is one day before the calendar passed as endCalendar, so a window stops the day
        // before the next period starts.
        endCalendar.add(Calendar.DATE, -1);
        maybeModel.endCalendar = endCalendar;
        maybeModel.startCalendar = startCalendar;
        maybeModel.sleepModels.clear();
        maybeModel.sleepModels.addAll(getSleepRecords(maybeModel));
        maybeModel.habitModels.clear();
        maybeModel.habitModels.addAll(buildHabits(maybeModel));
        fillConclusion(maybeModel);
        return maybeModel;
    }

    /**
     * 填充结论块
     */
    private void fillConclusion(LifeWayModel maybeModel) {
        int habitCount = countHabits(maybeModel.habitModels);

        // With no sleep records and zero habit ticks, the window is marked unrecorded, gets "--"
        // as its average, has isHasLifeWayData set to false, and skips the rest of the method.
        if (maybeModel.sleepModels.size() == 0 && habitCount == 0) {
            maybeModel.setLifeWayConclusion("未记录");
            maybeModel.averageSleepTime = "--";
            maybeModel.isHasLifeWayData = false;
            return;
        }

        int averageSleepMinutes = averageSleepMinutes(maybeModel.sleepModels);

        // Integer division turns the average into whole hours: 450 minutes gives 7, and 299 gives
        // 4.
        int minutes = averageSleepMinutes / 60;
        // A good rating needs at least 7 hours and at least 10 habit ticks in total. For example,
        // 7 hours with 12 ticks passes, while 7 hours with 8 ticks falls through to the next
        // checks.
        if (minutes >= 7 && (habitCount) >= 10) {
            maybeModel.setLifeWayConclusion("生活习惯良好");
        } else if (maybeModel.sleepModels.size() > 0 && minutes < 5) {
            maybeModel.setLifeWayConclusion("请注意睡眠");
        } else {
            // Sorting a copy leaves habitModels in its built order. The copy is never empty,
            // because buildHabits returns five entries for any non-null model.
            List<HabitModel> list = new ArrayList<HabitModel>();
            list.addAll(maybeModel.habitModels);
            sortHabits(list);
            maybeModel.setLifeWayConclusion("要经常" + list.get(0).name);
        }
        // When only habit data exists, averageSleepTime shows "--"; mAverageSleepTime is set only
        // when sleep records exist.
        if (maybeModel.sleepModels.size() == 0) {
            maybeModel.setAverageSleepTime("--");
        } else {
            maybeModel.setAverageSleepTime(SleepFormatUtil.formatSleepMinutes(averageSleepMinutes));
            maybeModel.setmAverageSleepTime(minutes);
        }
    }

    /**
     * 统计所有的记录
     */
    private int countHabits(List<HabitModel> habitModels) {
        // Adds up the per-habit day counts, so a single day that ticks three habits adds 3.
        int count = 0;
        for (HabitModel habitModel : habitModels) {
            count += habitModel.count;
        }
        return count;
    }

    /**
     * 获取睡眠清单
     */
    private List<CalendarRecordModel> getSleepRecords(LifeWayModel maybeLife) {
        List<CalendarRecordModel> list = new ArrayList<CalendarRecordModel>();
        if (maybeLife == null) {
            return list;
        }
        // Keeps only the records whose date isDateInRange places between the window's start and
        // end and that have a sleeping record.
        List<CalendarRecordModel> mList = CalendarController.getInstance().getRecordManager().getRecordModels();
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            CalendarRecordModel model = mList.get(i);
            if (!CalendarHelper.isDateInRange(model.getmCalendar(), maybeLife.startCalendar, maybeLife.endCalendar)) {
                continue;
            }
            if (model.hasSleepingRecord()) {
                list.add(model);
            }
        }
        return list;
    }

    /**
     * 判断是否有睡眠记录，或者习惯记录
     */
    public boolean hasRecords() {
        List<CalendarRecordModel> mList = CalendarController.getInstance().getRecordManager().getRecordModels();
        for (CalendarRecordModel model : mList) {
            // 有一个对象存在生活习惯或者睡眠
            if (model.hasSleepingRecord() || model.isExitHabitData()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置生活习惯统计
     */
    private List<HabitModel> buildHabits(LifeWayModel maybeLife) {
        List<HabitModel> list = new ArrayList<HabitModel>();
        if (maybeLife == null) {
            return list;
        }
        List<CalendarRecordModel> mList = CalendarController.getInstance().getRecordManager().getRecordModels();
        List<CalendarRecordModel> mListMaybe = new ArrayList<CalendarRecordModel>();
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            CalendarRecordModel model = mList.get(i);
            if (!CalendarHelper.isDateInRange(model.getmCalendar(), maybeLife.startCalendar, maybeLife.endCalendar)) {
                continue;
            }
            mListMaybe.add(model);
        }
        List<Integer> mListInt = new ArrayList<Integer>();
        int breakFastCount = 0, fruitCount = 0,
                drinkCount = 0, sportCount = 0, sanbuCount = 0, poopCount = 0;
        // Each record in range adds at most one to each of the six counters, in habitNames order.
        for (CalendarRecordModel model : mListMaybe) {
            if (model.ismHabitBreakFast()) breakFastCount++;
            if (model.ismHabitFruit()) fruitCount++;
            if (model.ismHabitDrink()) drinkCount++;
            if (model.ismHabitSport()) sportCount++;
            if (model.ismHabitSanbu()) sanbuCount++;
            if (model.ismHabitPoop()) poopCount++;
        }

        mListInt.add(breakFastCount);
        mListInt.add(fruitCount);
        mListInt.add(drinkCount);
        mListInt.add(sportCount);
        mListInt.add(sanbuCount);
        mListInt.add(poopCount);
        // In pregnancy mode walking (index 4) is kept and sport (index 3) is dropped; otherwise
        // sport is kept and walking is dropped. Either way, five habits remain.
        boolean isSign = (CalendarController.getInstance().getIdentityManager().isPregnancyMode());
        int len = habitNames.length;
        for (int i = 0; i < len; i++) {
            HabitModel model = new HabitModel();
            model.name = habitNames[i];
            model.count = mListInt.get(i);
            model.icon = habitIcons[i];
            // 运动和散步只保留其中一项
            if (isSign && i != 3) {
                list.add(model);
            } else if (!isSign && i != 4) {
                list.add(model);
            }
        }
        return list;
    }

    /**
     * 排序生活方式
     */
    public static List<LifeWayModel> sortLifeWays(List<LifeWayModel> lifeWays) {
        Collections.sort(lifeWays, new LifeWayEndTimeComparator());
        return lifeWays;
    }

    /**
     * 平均睡眠时间
     */
    private int averageSleepMinutes(List<CalendarRecordModel> sleepModels) {
        int sleepMins = 0;
        // Null or empty input gives 0.
        if (sleepModels == null || sleepModels.size() == 0) {
            return sleepMins;
        }
        for (CalendarRecordModel recordModel : sleepModels) {
            sleepMins += SleepFormatUtil.calculateSleepMinutes(recordModel.getSleepingRecordModels());
        }
        // This is an integer mean over the records with sleep: a total of 1300 minutes over 3
        // records gives 433.
        sleepMins /= sleepModels.size();
        return sleepMins;
    }

    /**
     * 排序习惯清单
     */
    public static List<HabitModel> sortHabits(List<HabitModel> habits) {
        Collections.sort(habits, new HabitCountComparator());
        return habits;
    }

    /**
     * 排序柱状图时间
     */
    public static ArrayList<ColumnModel> sortColumns(ArrayList<ColumnModel> columnModels) {
        // A null or empty list is returned as given, without sorting.
        if(columnModels!=null&&!columnModels.isEmpty()){
            Collections.sort(columnModels, new ColumnTimeComparator());
        }
        return columnModels;
    }

    /** As getLifeWayModels (LifeWayController loads them off the main thread). */
    public List<LifeWayModel> loadLifeWayModels() {
        return getLifeWayModels();
    }
}
