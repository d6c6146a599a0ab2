/*
 * Builds lifestyle summaries, each a LifeWayModel covering one date window with the sleep records
 * and habit tallies found in it, plus a one-line conclusion and an average sleep time.
 * getLifeWayModels picks the windows: none when no record has sleep or habit data, a single
 * trailing 60-day window when there is no menstrual list, and otherwise one window from the first
 * listed cycle start to now plus one per pair of neighbouring cycle starts. Every builder sets the
 * start and end first. Then filterSleepRecords and buildHabitModels read the shared record list
 * from CalendarController against that range, and fillModelSummary runs last because it reads both
 * lists.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;

import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.chart.ColumnModel;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.HabitModel;
import com.velnenex.calendar.model.LifeWayModel;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.util.DateUtil;
import com.velnenex.calendar.util.TimeUtil;
import com.velnenex.period.base.manager.SyManager;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LifeWayAnalysisManager extends SyManager {
    /**
     * Names of the six tracked habits (breakfast, fruit, water, exercise, walk, bowel movement).
     * Their index order must match the counts built in buildHabitModels and the entries of
     * habitIcons.
     */
    public static String[] habitNames = new String[]{"吃早饭", "吃水果", "喝水", "运动", "散步", "便便"};

    /**
     * One drawable per habit, indexed in step with habitNames; buildHabitModels reads it by the
     * same index, so it needs at least six entries.
     */
    public static int[] habitIcons = new int[]{
            R.drawable.trans,
            R.drawable.trans,
            R.drawable.trans,
            R.drawable.trans,
            R.drawable.trans,
            R.drawable.trans,
    };

    public LifeWayAnalysisManager(Context context) {
        super(context);
    }

    public List<LifeWayModel> getLifeWayModels() {
        List<LifeWayModel> listModels = new ArrayList<LifeWayModel>();
        // Early exit: with no sleep or habit entry anywhere, every window would summarise to
        // nothing, so an empty list is returned.
        boolean hasAnyRecord = hasAnyRecord();
        if (!hasAnyRecord) {
            return listModels;
        }
        List<MenstrualModel> listsMestrualModel = CalendarController.getInstance().getMenstrualManager().getMenstrualList();
        if (null == listsMestrualModel || listsMestrualModel.size() == 0) {
            // With no cycle data to split by, a single fixed window ending now is used instead.
            LifeWayModel meiming60Daymodel = buildLast60DaysModel();
            if (null != meiming60Daymodel) {
                listModels.add(meiming60Daymodel);
            }
            return listModels;
        }
        int length = listsMestrualModel.size();
        // Index 0 is treated as the current cycle, so its window runs from that cycle's start up
        // to the moment of the call.
        LifeWayModel meiminglasttime30DayModel = buildModelFromMenstrual(listsMestrualModel.get(0));
        listModels.add(meiminglasttime30DayModel);
        MenstrualModel lastModel;
        MenstrualModel currentModel;
        // Each entry is paired with the next one, which the code takes as the earlier cycle. The
        // window runs from the earlier start to the day before the later start. The last entry has
        // no partner, so N cycles give 1 + (N - 1) = N models; for example, 3 starts yield 3
        // windows.
        for (int li = 0; li < length; li++) {
            currentModel = listsMestrualModel.get(li);
            lastModel = null;
            int lastindex = li + 1;
            if (lastindex < length) {
                lastModel = listsMestrualModel.get(lastindex);
            }
            if (null != currentModel && null != lastModel) {
                listModels.add(buildModelBetween(currentModel.getStartCalendar(), lastModel.getStartCalendar()));
            }
        }
        // Sorted ascending by end time, so the current-cycle window, which ends now, comes last
        // and the oldest window comes first.
        listModels = sortModelsByEndTime(listModels);
        return listModels;
    }

    public LifeWayModel buildLast30DaysModel() {
        LifeWayModel model = new LifeWayModel();
        Calendar lastimecalendar30Day = Calendar.getInstance();
        // Minus 29 rather than 30, so that today plus the 29 days before it make 30 calendar days.
        lastimecalendar30Day.add(Calendar.DAY_OF_YEAR, -(30 - 1));
        // Calendar.MONTH is zero-based, so January logs as 0.
        LogUtils.e("LifeWay", "=== 往前推三十天的开始时间点.yue === " + lastimecalendar30Day.get(Calendar.MONTH));
        LogUtils.e("LifeWay", "=== 往前推三十天的开始时间点.ri === " + lastimecalendar30Day.get(Calendar.DAY_OF_MONTH));
        model.endCalendar = Calendar.getInstance();
        model.startCalendar = lastimecalendar30Day;
        model.sleepModels.clear();
        model.sleepModels.addAll(filterSleepRecords(model));
        model.habitModels.clear();
        model.habitModels.addAll(buildHabitModels(model));
        fillModelSummary(model);
        return model;
    }

    public LifeWayModel buildLast60DaysModel() {
        LifeWayModel model = new LifeWayModel();
        Calendar lastimecalendar60Day = Calendar.getInstance();
        // Unlike buildLast30DaysModel, the full 60 is subtracted, so the span touches 61 calendar
        // days counting today.
        lastimecalendar60Day.add(Calendar.DAY_OF_YEAR, -(60));
        model.endCalendar = Calendar.getInstance();
        model.startCalendar = lastimecalendar60Day;
        model.sleepModels.clear();
        model.sleepModels.addAll(filterSleepRecords(model));
        model.habitModels.clear();
        model.habitModels.addAll(buildHabitModels(model));
        fillModelSummary(model);
        return model;
    }

    public LifeWayModel buildModelFromMenstrual(MenstrualModel menstrualModel) {
        LifeWayModel model = new LifeWayModel();
        model.endCalendar = Calendar.getInstance();
        model.startCalendar = menstrualModel.getStartCalendar();
        model.sleepModels.clear();
        model.sleepModels.addAll(filterSleepRecords(model));
        model.habitModels.clear();
        model.habitModels.addAll(buildHabitModels(model));
        fillModelSummary(model);
        return model;
    }

    protected LifeWayModel buildModelBetween(Calendar endCalendar, Calendar startCalendar) {
        LifeWayModel model = new LifeWayModel();
        // The day is taken off the passed Calendar itself, not a copy, so the caller's object also
        // moves one day earlier. This keeps the later cycle's start day out of this window.
        endCalendar.add(Calendar.DAY_OF_MONTH, -1);
        model.endCalendar = endCalendar;
        model.startCalendar = startCalendar;
        model.sleepModels.clear();
        model.sleepModels.addAll(filterSleepRecords(model));
        model.habitModels.clear();
        model.habitModels.addAll(buildHabitModels(model));
        fillModelSummary(model);
        return model;
    }

    private void fillModelSummary(LifeWayModel model) {
        int count = sumHabitCounts(model.habitModels);
        boolean hasLifeWayData = true;
        // Only this branch writes isHasLifeWayData; the other paths leave whatever value
        // LifeWayModel already holds.
        if (model.sleepModels.size() == 0 && count == 0) {
            model.setLifeWayConclusion("未记录");
            model.averageSleepTime = "--";//平均睡眠
            hasLifeWayData = false;
            model.isHasLifeWayData = hasLifeWayData;
            return;
        }
        int sleepTime = averageSleepMinutes(model.sleepModels);
        // Hours are whole numbers from integer division: 420 minutes gives 7 and passes, while 419
        // gives 6 and fails. A good rating needs both at least 7 hours and at least 10 habit ticks
        // in the window.
        if (sleepTime / 60 >= 7 && count >= 10) {
            model.setLifeWayConclusion("生活习惯良好");
        } else if (model.sleepModels.size() > 0 && sleepTime / 60 < 5) {
            model.setLifeWayConclusion("请注意睡眠");
        } else {
            List<HabitModel> habitLists = new ArrayList<HabitModel>();
            habitLists.addAll(model.habitModels);
            // The copy is sorted ascending, so element 0 is the least-practised habit while the
            // model's own order is kept. Ties keep habitNames order because Collections.sort is
            // stable. buildHabitModels always returns five entries, so get(0) always finds one.
            habitLists = sortHabitsByCount(habitLists);
            model.setLifeWayConclusion("要经常" + habitLists.get(0).name);
        }
        if (model.sleepModels.size() == 0) {
            model.setAverageSleepTime("--");//平均睡眠
        } else {
            model.setAverageSleepTime(TimeUtil.formatMinutes(sleepTime));//平均睡眠
            // Only whole hours are stored here, e.g. 450 minutes becomes 7.
            model.setmAverageSleepTime(sleepTime / 60);
        }
    }

    /**
     * 将生活习惯总数
     */
    private int sumHabitCounts(List<HabitModel> lists) {
        int count = 0;
        for (HabitModel model : lists) {
            count += model.count;
        }
        return count;
    }

    /**
     * 计算传入的一段时间内的平均睡眠
     */
    private int averageSleepMinutes(List<CalendarRecordModel> lists) {
        if (null == lists || lists.size() == 0) {
            return 0;
        }
        // Divides by the number of records, not by the days in the window. Callers pass only
        // records with sleep, so this is an average per recorded night: 400, 450 and 410 minutes
        // give 1260 / 3 = 420. Integer division drops any remainder.
        int sumsleepTime = 0;
        for (CalendarRecordModel recordModel : lists) {
            sumsleepTime += TimeUtil.sumSleepMinutes(recordModel.getSleepingRecordModels());
        }
        return sumsleepTime / lists.size();
    }

    /**
     * 判断用户是否有睡眠或生活习惯记录
     */
    public boolean hasAnyRecord() {
        boolean hasRecord = false;
        List<CalendarRecordModel> lists = CalendarController.getInstance().getRecordManager().getRecordList();
        // The scan stops at the first record that has sleep or habit data.
        for (CalendarRecordModel model : lists) {
            if (model.hasSleepingRecord() || model.isExitHabitData()) {
                hasRecord = true;
                break;
            }
        }
        return hasRecord;
    }


    /**
     * 根据传入的开始日期和结束日期获取对应的睡眠时间集合
     */
    private List<CalendarRecordModel> filterSleepRecords(LifeWayModel model) {
        List<CalendarRecordModel> arrayList = new ArrayList<>();
        if (null == model) {
            return arrayList;
        }
        List<CalendarRecordModel> totalLists = CalendarController.getInstance().getRecordManager().getRecordList();
        int length = totalLists.size();
        for (int li = 0; li < length; li++) {
            CalendarRecordModel smodel = totalLists.get(li);
            // A record must fall inside the window and carry sleep data. Habit-only days are left
            // out, so they do not pull down the average in averageSleepMinutes.
            if (DateUtil.isInRange(smodel.getmCalendar(), model.startCalendar, model.endCalendar) && smodel.hasSleepingRecord()) {
                arrayList.add(smodel);
            }
        }
        return arrayList;
    }

    private List<HabitModel> buildHabitModels(LifeWayModel model) {
        List<HabitModel> lists = new ArrayList<HabitModel>();
        if (null == model) {
            return lists;
        }
        List<CalendarRecordModel> totalLists = CalendarController.getInstance().getRecordManager().getRecordList();
        List<CalendarRecordModel> listsHabitRecords = new ArrayList<CalendarRecordModel>();
        CalendarRecordModel item;
        int length = totalLists.size();
        for (int li = 0; li < length; li++) {
            item = totalLists.get(li);
            // Every in-range record is kept here, with or without habits; each flag below then
            // adds one for every day on which it is set.
            if (DateUtil.isInRange(item.getmCalendar(), model.startCalendar, model.endCalendar)) {
                listsHabitRecords.add(item);
            }
        }
        List<Integer> counts = new ArrayList<Integer>();
        int breakfast = 0, fruit = 0, drink = 0, sport = 0, sanbu = 0, poop = 0;
        for (CalendarRecordModel calendarRecordModel :
                listsHabitRecords) {
            if (calendarRecordModel.ismHabitBreakFast()) { //早餐
                breakfast++;
            }
            if (calendarRecordModel.ismHabitFruit()) { //吃水果
                fruit++;
            }
            if (calendarRecordModel.ismHabitDrink()) { //喝水
                drink++;
            }
            if (calendarRecordModel.ismHabitSport()) { //运动
                sport++;
            }
            if (calendarRecordModel.ismHabitSanbu()) { //散步
                sanbu++;
            }
            if (calendarRecordModel.ismHabitPoop()) { //便便
                poop++;
            }
        }
        // Added in habitNames order, so indices 0 to 5 line up with the names and icons read in
        // the loop below.
        counts.add(breakfast);
        counts.add(fruit);
        counts.add(drink);
        counts.add(sport);
        counts.add(sanbu);
        counts.add(poop);
        length = habitNames.length;
        HabitModel itemModel;
        // The walk setting decides which of the two movement habits is shown: when enabled,
        // exercise (index 3) is dropped, and otherwise walk (index 4) is dropped. Either way the
        // list holds five of the six habits.
        boolean isOpenMovement = CalendarController.getInstance().getSettingController().isWalkHabitEnabled();
        for (int li = 0; li < length; li++) {
            itemModel = new HabitModel();
            itemModel.name = habitNames[li];
            itemModel.count = counts.get(li);
            itemModel.icon = habitIcons[li];
            if (isOpenMovement) {
                if (li != 3) {
                    lists.add(itemModel);//只要不是运动就添加进去
                }
            } else {
                if (li != 4) {//只要不是散步就添加进去
                    lists.add(itemModel);
                }
            }
        }
        return lists;
    }

    /**
     * Sorts the given list in place, ascending by count, and returns that same list.
     */
    public static List<HabitModel> sortHabitsByCount(List<HabitModel> lists) {
        Collections.sort(lists, new Comparator<HabitModel>() {
            public int compare(HabitModel lhs, HabitModel rhs) {
                return Integer.valueOf(lhs.count).compareTo(Integer.valueOf(rhs.count));
            }
        });
        return lists;
    }


    public static List<LifeWayModel> sortModelsByEndTime(List<LifeWayModel> lists) {
        Collections.sort(lists, new Comparator<LifeWayModel>() {
            public int compare(LifeWayModel lhs, LifeWayModel rhs) {
                // Ascending, earliest end first; the list is sorted in place and returned.
                return Long.valueOf(lhs.endCalendar.getTimeInMillis()).compareTo(Long.valueOf(rhs.endCalendar.getTimeInMillis()));
            }
        });
        return lists;
    }

    public static ArrayList<ColumnModel> sortColumnsByTime(ArrayList<ColumnModel> lists) {
        // A null or empty list is returned as it is, without sorting.
        if (lists != null && !lists.isEmpty()) {
            Collections.sort(lists, new Comparator<ColumnModel>() {
                public int compare(ColumnModel o1, ColumnModel o2) {
                    return Long.valueOf(o1.calendar.getTimeInMillis()).compareTo(Long.valueOf(o2.calendar.getTimeInMillis()));
                }
            });
        }

        return lists;
    }
}
