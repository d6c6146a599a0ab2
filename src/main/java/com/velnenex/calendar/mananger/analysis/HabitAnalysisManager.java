/*
 * Builds habit statistics for the analysis screens from calendar records held by the CycleManager
 * of the CalendarController singleton. Range filters (last N days, a year, a month) narrow the
 * records. countHabits then turns them into five per-habit totals, and buildHabitWeekModels turns
 * them into per-day kept/not-kept rows. getHabitModels and getSampleHabitModels join those results
 * with the parallel HABIT_NAMES and HABIT_ICONS arrays by index. A second path reads a rolling
 * 30-day window to derive a percentage score, feedback text and the two habit names chosen by
 * sorting. Most methods catch any exception and return an empty or partly filled result instead of
 * throwing.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;

import com.oblatia.framework.util.DateUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.CalendarBaseManager;
import com.velnenex.calendar.model.AnalysisModel;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.HabitModel;
import com.velnenex.calendar.model.HabitWeekModel;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.DateFormatUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class HabitAnalysisManager extends CalendarBaseManager {

    /**
     * Singleton controller whose CycleManager supplies every real record and whose PeriodManager
     * decides the sport/walk swap in getRecentHabitCount.
     */
    private CalendarController calendarController;
    private Context context;
    /**
     * Six labels used only by the summary methods, with walk at index 4; index i must line up with
     * the counts array built there, so reordering one means reordering the other.
     */
    private String[] habitLabels = {"早饭", "水果", "喝水", "运动", "散步", "便便"};
    /**
     * Five display names; HABIT_ICONS and the list from countHabits share this index order
     * (breakfast, fruit, drink, sport, poop), and the HabitModel builders read all three with the
     * same i.
     */
    public static String[] HABIT_NAMES = {"早饭", "水果", "喝水", "运动", "排便"};
    public static int[] HABIT_ICONS = {R.drawable.yima_button_eat_on, R.drawable.yima_button_fruit_on, R.drawable.yima_button_drink_on, R.drawable.yima_button_sport_on, R.drawable.yima_button_bian_on};
    /**
     * Filled once by getOrCreateRecords and afterwards returned as the same list object, so every
     * caller shares it.
     */
    private List<CalendarRecordModel> cachedRecords = new ArrayList();
    public static int TYPE_RECENT = 1; // 最近
    /** The "last 7 days" choice of the habit time picker (same as TYPE_RECENT). */
    public static int TYPE_WEEK = TYPE_RECENT;
    /**
     * The range types are public static but not final; the range methods compare the type argument
     * against their current values, and any other number ends in an empty result.
     */
    public static int TYPE_MONTH = 2;
    public static int TYPE_YEAR = 3;
    public static int TYPE_ALL = 4;

    /**
     * Keeps the context and caches the CalendarController singleton used by every record lookup.
     */
    public HabitAnalysisManager(Context context) {
        super(context);
        this.context = context;
        calendarController = CalendarController.getInstance();
    }

    /**
     * Fetches the user's records from the CycleManager on each call; nothing is cached here.
     */
    public List<CalendarRecordModel> getRecords() {
        return calendarController.getCycleManager().getAllRecords();
    }

    /**
     * Keeps records whose calendar YEAR field equals year, in input order; an exception stops the
     * loop, but the records gathered so far are still returned.
     */
    public List<CalendarRecordModel> filterByYear(int year, List<CalendarRecordModel> records) {
        List<CalendarRecordModel> models = new ArrayList<>();
        try {
            Calendar yearCalendar = Calendar.getInstance();
            yearCalendar.set(Calendar.YEAR, year);
            int cycleCiYear;
            for (CalendarRecordModel recordModel : records) {
                cycleCiYear = yearCalendar.get(Calendar.YEAR);
                int recordYear = recordModel.getmCalendar().get(Calendar.YEAR);
                if (cycleCiYear == recordYear) {
                    models.add(recordModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return models;
    }

    /**
     * Keeps records that CalendarHelper.isBetweenInclusive places between the start and last-day
     * calendars of the given month; an exception returns whatever was gathered before it.
     */
    public List<CalendarRecordModel> filterByMonth(int year, int month, List<CalendarRecordModel> records) {
        List<CalendarRecordModel> models = new ArrayList<>();
        try {
            Calendar startCalendar = CalendarHelper.getMonthStart(year, month);
            Calendar endCalendar = CalendarHelper.getMonthLastDay(year, month);
            for (CalendarRecordModel model : records) {
                if (CalendarHelper.isBetweenInclusive(startCalendar, endCalendar, model.getmCalendar())) {
                    models.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return models;
    }

    /**
     * Keeps records dated on or after midnight at the start of the earliest of the last days
     * calendar days, counting today as one of them.
     */
    public List<CalendarRecordModel> filterLastDays(int days, List<CalendarRecordModel> records) {
        List<CalendarRecordModel> models = new ArrayList<>();
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // With days = 7 the shift is -6, so if today is the 10th the cutoff is the 4th at
            // 00:00 and seven calendar days pass; there is no upper bound, so later-dated records
            // pass too.
            calendar.add(Calendar.DAY_OF_YEAR, -days + 1);
            for (CalendarRecordModel model : records) {
                // Inclusive comparison: a record exactly at the cutoff is kept.
                if (!model.getmCalendar().before(calendar)) {
                    models.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return models;
    }


    /**
     * Returns five totals in HABIT_NAMES order. A record adds one to each habit it has, so each
     * total can reach records.size(); an empty list gives five zeros.
     */
    public List<Integer> countHabits(List<CalendarRecordModel> records) {
        List<Integer> habitCounts = new ArrayList<>();
        int breakFastCount = 0;
        int fruitCount = 0;
        int drinkCount = 0;
        int sportCount = 0;
        int poopCount = 0;
        for (CalendarRecordModel model : records) {
            if (model.ismHabitBreakFast()) {
                breakFastCount++;
            }
            if (model.ismHabitFruit()) {
                fruitCount++;
            }
            if (model.ismHabitDrink()) {
                drinkCount++;
            }
            if (model.ismHabitSport()) {
                sportCount++;
            }
            if (model.ismHabitPoop()) {
                poopCount++;
            }
        }
        habitCounts.add(breakFastCount);
        habitCounts.add(fruitCount);
        habitCounts.add(drinkCount);
        habitCounts.add(sportCount);
        habitCounts.add(poopCount);
        return habitCounts;
    }

    /**
     * Formats the date of the list's final element, which is the latest date only when the list is
     * ascending; an empty list makes the lookup throw, which is caught and yields an empty string.
     */
    public String getLastDateText(List<CalendarRecordModel> records) {
        try {
            Calendar c = records.get(records.size() - 1).getmCalendar();
            return DateFormatUtil.getInstance().format("yyyy年M月d日", c);
        } catch (Exception e) {
            e.getStackTrace();
        }
        return "";
    }

    /**
     * Returns one entry per day of the month, in ascending day order. Each entry is either the
     * user's record for that day or a blank model carrying only the day's calendar, so a 30-day
     * month always yields 30 entries.
     */
    public List<CalendarRecordModel> getMonthRecords(int year, int month, List<CalendarRecordModel> records) {
        List<CalendarRecordModel> mothRecords = new ArrayList<>();
        try {
            Calendar calendar = CalendarHelper.getMonthLastDay(year, month);
            int days = CalendarHelper.getDaysInMonth(year, month);
            for (int i = 0; i < days; i++) {
                CalendarRecordModel src;
                CalendarRecordModel model = new CalendarRecordModel();
                model.setmCalendar((Calendar) calendar.clone());
                src = model;
                for (CalendarRecordModel record : records) {
                    // When several records fall on the same day, the last one in the list wins,
                    // because the loop does not stop at the first match.
                    if (DateUtils.isSameDay(calendar, record.getmCalendar())) {
                        src = record;
                    }
                }
                mothRecords.add(src);
                calendar.add(Calendar.DAY_OF_YEAR, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list is built newest-first by walking back from the last day, so reversing it puts
        // day 1 first; the reverse also runs after a caught exception, on whatever was collected.
        Collections.reverse(mothRecords);
        return mothRecords;
    }

    /**
     * Returns seven entries, today and the six days before it, in ascending order; days without a
     * record get a blank model holding a clone of that day's calendar.
     */
    public List<CalendarRecordModel> getWeekRecords(List<CalendarRecordModel> records) {
        List<CalendarRecordModel> weekRecords = new ArrayList<>();
        try {
            Calendar calendar = Calendar.getInstance();
            // Only clock fields are adjusted; matching goes through DateUtils.isSameDay, so the
            // time left on each placeholder does not affect which record is picked.
            calendar.set(Calendar.HOUR, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            for (int i = 0; i < 7; i++) {
                CalendarRecordModel src;
                CalendarRecordModel model = new CalendarRecordModel();
                model.setmCalendar((Calendar) calendar.clone());
                src = model;
                for (CalendarRecordModel record : records) {
                    if (DateUtils.isSameDay(calendar, record.getmCalendar())) {
                        src = record;
                    }
                }
                weekRecords.add(src);
                calendar.add(Calendar.DAY_OF_YEAR, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.reverse(weekRecords);
        return weekRecords;
    }


    /**
     * 将指定周期的习惯数据，转换为HabitWeekModel
     *
     * @param records 记录数据
     * @return 按习惯分组的二维列表
     */
    public List<List<HabitWeekModel>> buildHabitWeekModels(List<CalendarRecordModel> records) {
        List<List<HabitWeekModel>> habitWeekRecordModels = new ArrayList();
        // Null or empty input gives an empty outer list. The HabitModel builders see its size
        // below five and then leave every habit without week rows.
        if (records == null || records.size() <= 0) {
            return habitWeekRecordModels;
        }

        try {
            // 习惯的状态集合
            List<HabitWeekModel> carBreakFastStates = new ArrayList<>();
            List<HabitWeekModel> fruitStates = new ArrayList<>();
            List<HabitWeekModel> drinkStates = new ArrayList<>();
            List<HabitWeekModel> sportStates = new ArrayList<>();
            List<HabitWeekModel> poopStates = new ArrayList<>();
            for (CalendarRecordModel recordModel : records) {
                // The weekend flag is computed once per record and shared by all five habit
                // entries of that day.
                boolean isRest = CalendarHelper.isWeekend(recordModel.getmCalendar());
                if (recordModel.ismHabitBreakFast()) {
                    carBreakFastStates.add(new HabitWeekModel(1, isRest));
                } else {
                    carBreakFastStates.add(new HabitWeekModel(0, isRest));
                }
                if (recordModel.ismHabitFruit()) {
                    fruitStates.add(new HabitWeekModel(1, isRest));
                } else {
                    fruitStates.add(new HabitWeekModel(0, isRest));
                }
                if (recordModel.ismHabitDrink()) {
                    drinkStates.add(new HabitWeekModel(1, isRest));
                } else {
                    drinkStates.add(new HabitWeekModel(0, isRest));
                }
                if (recordModel.ismHabitSport()) {
                    sportStates.add(new HabitWeekModel(1, isRest));
                } else {
                    sportStates.add(new HabitWeekModel(0, isRest));
                }
                if (recordModel.ismHabitPoop()) {
                    poopStates.add(new HabitWeekModel(1, isRest));
                } else {
                    poopStates.add(new HabitWeekModel(0, isRest));
                }
            }
            // The outer order matches HABIT_NAMES, so the builders can attach row list i to habit
            // i; inside each list, entries follow the input record order.
            habitWeekRecordModels.add(carBreakFastStates);
            habitWeekRecordModels.add(fruitStates);
            habitWeekRecordModels.add(drinkStates);
            habitWeekRecordModels.add(sportStates);
            habitWeekRecordModels.add(poopStates);
        } catch (Exception e) {
            e.getStackTrace();
        }
        return habitWeekRecordModels;
    }

    /**
     * 计算最近30天的习惯情况，得到习惯百分比
     *
     * @return 习惯百分比
     */
    public int getHabitPercent(boolean isCategoryHicare) {
        List<CalendarRecordModel> list = getRecentRecords();
        int habitCount = 0;
        for (CalendarRecordModel model : list) {
            habitCount += model.getHabitCount(isCategoryHicare);
        }
        if (habitCount == 0) {
            return 0;
        }
        // The product is integer-multiplied before the division by a double; for example, 75 habit
        // hits give 7500 / 30 = 250, then 250 / 5 = 50 percent. Results above 100 are capped
        // below.
        int percent = (int) Math.round(100 * habitCount / (double) 30 / 5);
        if (percent > 100) {
            percent = 100;
        }
        return percent;
    }

    /**
     * 根据得分生成评价
     *
     * @return 依次为状况描述、建议语和等级（1~4）
     */
    public String[] getScoreFeedback(int score, boolean isCategoryHicare) {
        String[] feedback = new String[3];
        String praise = isCategoryHicare ? "！" : "";
        String acknowledge = isCategoryHicare ? "√" : "";
        // Every int falls into exactly one band, so all three slots are always filled; for
        // example, 72 gives "状况较好" plus the marker, the third tip and level "3".
        if (score < 60) {
            feedback[0] = "不良" + praise;
            feedback[1] = "从现在开始培养起来吧！";
            feedback[2] = "1";
        } else if (score >= 60 && score < 70) {
            feedback[0] = "状况正常" + acknowledge;
            feedback[1] = "你已经有基础了，加把劲！";
            feedback[2] = "2";
        } else if (score >= 70 && score < 85) {
            feedback[0] = "状况较好" + acknowledge;
            feedback[1] = "你做得很好，但可以更好！";
            feedback[2] = "3";
        } else if (score >= 85) {
            feedback[0] = "状况良好" + acknowledge;
            feedback[1] = "你有很好的生活习惯哦";
            feedback[2] = "4";
        }
        return feedback;
    }

    /**
     * Returns the user's records inside a rolling 30-day window ending now; any exception yields
     * the records collected so far.
     */
    public List<CalendarRecordModel> getRecentRecords() {
        List<CalendarRecordModel> recentRecords = new ArrayList<CalendarRecordModel>();
        try {
            List<CalendarRecordModel> records = getRecords();
            Calendar beginCalendar = Calendar.getInstance();
            // Subtracts 29 days from the current moment without clearing the time, and before() is
            // strict. A record on that boundary day is therefore kept only if its time is later
            // than the current clock time.
            beginCalendar.add(Calendar.DAY_OF_YEAR, -30 + 1);
            for (CalendarRecordModel model : records) {
                if (beginCalendar.before(model.getmCalendar())) {
                    recentRecords.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recentRecords;
    }

    /**
     * 五个习惯各出现几次
     *
     * @return 五个int，依次为早餐、水果、喝水、运动和排便的记录数。
     */
    public List<Integer> getRecentHabitCounts() {
        List<CalendarRecordModel> records = getRecentRecords();

        int carBreakFastCount = 0;
        int fruitCount = 0;
        int drinkCount = 0;
        int sportCount = 0;
        int poopCount = 0;
        List<Integer> habitCounts = new ArrayList<Integer>();
        // Same counting as countHabits but over the 30-day window; a record with several habits
        // adds to several totals.
        for (CalendarRecordModel model : records) {
            if (model.ismHabitBreakFast()) {
                carBreakFastCount++;
            }
            if (model.ismHabitFruit()) {
                fruitCount++;
            }
            if (model.ismHabitDrink()) {
                drinkCount++;
            }
            if (model.ismHabitSport()) {
                sportCount++;
            }
            if (model.ismHabitPoop()) {
                poopCount++;
            }
        }
        habitCounts.add(carBreakFastCount);
        habitCounts.add(fruitCount);
        habitCounts.add(drinkCount);
        habitCounts.add(sportCount);
        habitCounts.add(poopCount);

        return habitCounts;
    }

    /**
     * 最近30天的习惯记录排序后，取前两个习惯名称
     *
     * @return 得分不低于95或无数据时"note"为提示语，否则"habit"为两个习惯名称
     * @see AnalysisModel
     */
    public HashMap<String, Object> getHabitSummary(boolean isCategoryHicare) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // The percentage is recomputed from the same 30-day records that are read again below.
        if (getHabitPercent(isCategoryHicare) >= 95) {
            hashMap.put("note", "你做得很好，继续保持！");
            return hashMap;
        }
        List<CalendarRecordModel> records = getRecentRecords();
        if (records.size() == 0) {
            hashMap.put("note", "暂无数据");
            return hashMap;
        }
        int carBreakFastCount = 0;
        int fruitCount = 0;
        int drinkCount = 0;
        int sportCount = 0;
        int sanbuCount = 0;
        int poopCount = 0;
        // Each kept day adds 20; because the weight is the same for every habit, the relative
        // order of the totals matches plain day counts.
        for (CalendarRecordModel model : records) {
            if (model.ismHabitBreakFast()) {
                carBreakFastCount += 20;
            }
            if (model.ismHabitFruit()) {
                fruitCount += 20;
            }
            if (model.ismHabitDrink()) {
                drinkCount += 20;
            }
            if (model.ismHabitSport()) {
                sportCount += 20;
            }
            if (model.ismHabitSanbu()) {
                sanbuCount += 20;
            }
            if (model.ismHabitPoop()) {
                poopCount += 20;
            }
        }
        List<AnalysisModel> mAnalysises = new ArrayList<AnalysisModel>();
        int[] counts = {carBreakFastCount, fruitCount, drinkCount, sportCount, sanbuCount, poopCount};
        for (int i = 0; i < habitLabels.length; i++) {
            AnalysisModel model = new AnalysisModel();
            model.name = habitLabels[i];
            // The weighted total is stored in the icon field, the only number set on the model
            // before sorting.
            model.icon = counts[i];
            // Hicare drops index 3 (sport) and the other category drops index 4 (walk), so five
            // candidates always remain and both reads after sorting have elements.
            if (isCategoryHicare) {
                if (i != 3) {
                    mAnalysises.add(model);
                }
            } else {
                if (i != 4) {
                    mAnalysises.add(model);
                }
            }
        }
        // The order comes from CalendarBaseManager.sortAnalysisModels; the names now at positions
        // 0 and 1 go into the "habit" entry.
        CalendarBaseManager.sortAnalysisModels(mAnalysises);
        hashMap.put("habit", new String[]{mAnalysises.get(0).name, mAnalysises.get(1).name});
        return hashMap;
    }

    /**
     * Works like getHabitSummary, except the 95 threshold is tested on the caller's score instead
     * of a recomputed getHabitPercent.
     */
    public HashMap<String, Object> getHabitSummaryForScore(boolean isCategoryHicare, int score) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        if (score >= 95) {
            hashMap.put("note", "你做得很好，继续保持！");
            return hashMap;
        }
        List<CalendarRecordModel> records = getRecentRecords();
        if (records.size() == 0) {
            hashMap.put("note", "暂无数据");
            return hashMap;
        }
        int carBreakFastCount = 0;
        int fruitCount = 0;
        int drinkCount = 0;
        int sportCount = 0;
        int sanbuCount = 0;
        int poopCount = 0;
        for (CalendarRecordModel model : records) {
            if (model.ismHabitBreakFast()) {
                carBreakFastCount += 20;
            }
            if (model.ismHabitFruit()) {
                fruitCount += 20;
            }
            if (model.ismHabitDrink()) {
                drinkCount += 20;
            }
            if (model.ismHabitSport()) {
                sportCount += 20;
            }
            if (model.ismHabitSanbu()) {
                sanbuCount += 20;
            }
            if (model.ismHabitPoop()) {
                poopCount += 20;
            }
        }
        List<AnalysisModel> mAnalysises = new ArrayList<AnalysisModel>();
        int[] counts = {carBreakFastCount, fruitCount, drinkCount, sportCount, sanbuCount, poopCount};
        for (int i = 0; i < habitLabels.length; i++) {
            AnalysisModel model = new AnalysisModel();
            model.name = habitLabels[i];
            model.icon = counts[i];
            if (isCategoryHicare) {
                if (i != 3) {
                    mAnalysises.add(model);
                }
            } else {
                if (i != 4) {
                    mAnalysises.add(model);
                }
            }
        }
        CalendarBaseManager.sortAnalysisModels(mAnalysises);
        hashMap.put("habit", new String[]{mAnalysises.get(0).name, mAnalysises.get(1).name});
        return hashMap;
    }

    /**
     * Returns the records of one range. The type picks the filter, year feeds the year range, and
     * yearMonth with month feed the month range; an unmatched type or any exception gives an empty
     * list.
     */
    public List<CalendarRecordModel> getRecordsByType(int type, int year, int yearMonth, int month) {
        List<CalendarRecordModel> records = new ArrayList();
        try {

            List<CalendarRecordModel> allRecords = getRecords();
            // TYPE_WEEK holds this same value, so it also lands here and gets the seven-day
            // filter.
            if (type == TYPE_RECENT) {
                records = filterLastDays(7, allRecords);
            } else if (type == TYPE_YEAR) {
                records = filterByYear(year, allRecords);
            } else if (type == TYPE_MONTH) {
                records = filterByMonth(yearMonth, month, allRecords);
            } else if (type == TYPE_ALL) {
                // Reads the full list from the CycleManager again, so the allRecords fetched above
                // goes unused on this branch.
                records = calendarController.getCycleManager().getAllRecords();
            }
        } catch (Exception e) {
            e.getStackTrace();
            return new ArrayList<>();
        }
        return records;
    }

    /**
     * Assembles the HabitModel list the same way as getHabitModels, but over the records from
     * getOrCreateRecords rather than the user's own records.
     */
    public List<HabitModel> getSampleHabitModels(int type, int year, int yearMonth, int month) {
        try {
            List<CalendarRecordModel> allRecords = getOrCreateRecords();
            List<Integer> habitCounts = new ArrayList();
            List<List<HabitWeekModel>> habitWeekModels = new ArrayList<>();
            if (type == TYPE_RECENT) {
                habitCounts = countHabits(filterLastDays(7, allRecords));
                // Week rows are built only for the recent and month ranges; year and all leave
                // habitWeekModels empty, so no HabitModel gets rows.
                habitWeekModels = buildHabitWeekModels(getWeekRecords(allRecords));
            } else if (type == TYPE_YEAR) {
                habitCounts = countHabits(filterByYear(year, allRecords));
            } else if (type == TYPE_MONTH) {
                habitCounts = countHabits(filterByMonth(yearMonth, month, allRecords));
                habitWeekModels = buildHabitWeekModels(getMonthRecords(yearMonth, month, allRecords));
            } else if (type == TYPE_ALL) {
                habitCounts = countHabits(allRecords);
            }

            List<HabitModel> habitModels = new ArrayList<>();
            if (habitCounts == null) {
                return habitModels;
            }

            int length = HABIT_NAMES.length;
            for (int i = 0; i < length; i++) {
                HabitModel model = new HabitModel();
                model.name = HABIT_NAMES[i];
                // Reads counts at indexes 0 to 4. An unmatched type leaves habitCounts empty, so
                // get(0) throws and the catch returns an empty list.
                model.count = habitCounts.get(i);
                model.icon = HABIT_ICONS[i];
                // Rows are attached only when all five habit lists are present; an empty record
                // range skips them.
                if (habitWeekModels.size() >= length) {
                    model.habitWeekRecordModels = habitWeekModels.get(i);
                }
                habitModels.add(model);
            }

            return habitModels;
        } catch (Exception e) {
            e.getStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Builds five HabitModel entries (name, count, icon and optional per-day rows) for the chosen
     * range from the user's records; its branches and index rules are the same as
     * getSampleHabitModels.
     */
    public List<HabitModel> getHabitModels(int type, int year, int yearMonth, int month) {
        try {
            List<CalendarRecordModel> allRecords = getRecords();
            List<Integer> habitCounts = new ArrayList();
            List<List<HabitWeekModel>> habitWeekModels = new ArrayList<>();
            if (type == TYPE_RECENT) {
                habitCounts = countHabits(filterLastDays(7, allRecords));
                habitWeekModels = buildHabitWeekModels(getWeekRecords(allRecords));
            } else if (type == TYPE_YEAR) {
                habitCounts = countHabits(filterByYear(year, allRecords));
            } else if (type == TYPE_MONTH) {
                habitCounts = countHabits(filterByMonth(yearMonth, month, allRecords));
                habitWeekModels = buildHabitWeekModels(getMonthRecords(yearMonth, month, allRecords));
            } else if (type == TYPE_ALL) {
                habitCounts = countHabits(allRecords);
            }

            List<HabitModel> habitModels = new ArrayList<>();
            if (habitCounts == null) {
                return habitModels;
            }

            int length = HABIT_NAMES.length;
            for (int i = 0; i < length; i++) {
                HabitModel model = new HabitModel();
                model.name = HABIT_NAMES[i];
                model.count = habitCounts.get(i);
                model.icon = HABIT_ICONS[i];
                if (habitWeekModels.size() >= length) {
                    model.habitWeekRecordModels = habitWeekModels.get(i);
                }
                habitModels.add(model);
            }

            return habitModels;
        } catch (Exception e) {
            e.getStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Sums five habit totals over the 30-day window; for example, 10 breakfast, 4 fruit, 20 drink,
     * 3 sport-or-walk and 8 poop days give 45.
     */
    public int getRecentHabitCount() {
        List<CalendarRecordModel> records = getRecentRecords();

        int carBreakFastCount = 0;
        int fruitCount = 0;
        int drinkCount = 0;
        int sportCount = 0;
        int poopCount = 0;
        for (CalendarRecordModel model : records) {
            if (model.ismHabitBreakFast()) {
                carBreakFastCount++;
            }
            if (model.ismHabitFruit()) {
                fruitCount++;
            }
            if (model.ismHabitDrink()) {
                drinkCount++;
            }
            // The fourth total counts walk days when the period manager reports the Hicare
            // category and sport days otherwise; the category is read again for every record.
            if (calendarController.getPeriodManager().isCategoryHicare() ? model.ismHabitSanbu() : model.ismHabitSport()) {
                sportCount++;
            }
            if (model.ismHabitPoop()) {
                poopCount++;
            }
        }

        return carBreakFastCount + fruitCount + drinkCount + sportCount + poopCount;
    }

    /**
     * 查询多少年有数据
     */
    public int getRecordYearCount() {
        List<CalendarRecordModel> records = calendarController.getCycleManager().getAllRecords();
        if (records.size() <= 0) {
            // Without user records, the count comes from the chart manager's getOrCreateRecords
            // instead.
            records = AnalysisController.getInstance().getChartManager().getOrCreateRecords();
        }
        // Only the keys matter: each distinct year adds one, so records spread over two years give
        // 2 however many fall in each year.
        Map<Integer, String> map = new HashMap<Integer, String>();
        for (int i = 0; i < records.size(); i++) {
            int year = records.get(i).getmCalendar().get(Calendar.YEAR);
            map.put(year, "");
        }
        return map.size();
    }

    // 无缓存时生成150天的随机习惯数据
    public List<CalendarRecordModel> getOrCreateRecords() {
        if (cachedRecords != null && cachedRecords.size() > 0) {
            return cachedRecords;
        }
        Calendar calendar = Calendar.getInstance();
        // Walks back from the current moment one day per record, so entry 0 is today and entry 149
        // is 149 days earlier, newest first.
        for (int i = 0; i < 150; i++) {
            CalendarRecordModel model = new CalendarRecordModel();
            model.setmCalendar((Calendar) calendar.clone());
            // nextInt(25) gives a value from 0 to 24; resetHabit runs after setmHabit, so it sees
            // that random value.
            model.setmHabit(new Random().nextInt(25));
            model.resetHabit();
            cachedRecords.add(model);
            calendar.add(Calendar.DAY_OF_YEAR, -1);
        }
        return cachedRecords;
    }

    /**
     * Returns the same list as getRecords.
     */
    public List<CalendarRecordModel> getHabitRecords() {
        return getRecords();
    }

    /**
     * The user's own records (not the generated example ones).
     */
    public List<CalendarRecordModel> getRecordModels() {
        return getRecords();
    }

    /**
     * The records of the chosen range: type selects recent days, a year, a month or all.
     */
    public List<CalendarRecordModel> queryHabitRecords(int type, int year, int yearMonth, int month) {
        return getRecordsByType(type, year, yearMonth, month);
    }

    /**
     * The recent days kept of each habit in HabitAnalysisOneActivity's order: breakfast, fruit,
     * drink, sport, walk, poop.
     */
    public List<Integer> getHabitCounts() {
        // getRecentHabitCounts returns a fresh list of five; inserting the walk count at index 4
        // shifts poop to index 5, giving six entries in habitLabels order.
        List<Integer> counts = getRecentHabitCounts();
        int sanbuCount = 0;
        // Reads the recent records a second time to count walk days, which getRecentHabitCounts
        // does not count.
        for (CalendarRecordModel model : getRecentRecords()) {
            if (model.ismHabitSanbu()) {
                sanbuCount++;
            }
        }
        counts.add(4, sanbuCount);
        return counts;
    }
}
