/*
 * Keeps the user's pregnancy records for a calendar and answers date questions about them. One
 * shared instance holds a cached list loaded from PregnancyDb. Every read goes through
 * getPregnancies, which hands out cloned records, so callers edit a copy. Every change is written
 * back through saveToStorage, which first queues the affected days with SyncManager, then rewrites
 * the whole list in the database, then empties the cache so the next read reloads from storage.
 * The query methods derive start day, due day (start plus 280 days), day counts, week/day text,
 * stage codes and month maps from that list, and the members at the end forward to them under
 * other names.
 */
package com.velnenex.calendar.mananger;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.oblatia.app.common.dbold.BaseDatabase;
import com.oblatia.app.common.support.UserManager;
import com.oblatia.app.common.util.ListUtils;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.db.PregnancyDb;
import com.velnenex.calendar.model.PregnancyModel;
import com.velnenex.calendar.sync.DescendingCalendarComparator;
import com.velnenex.calendar.sync.PregnancySyncHelper;
import com.velnenex.calendar.sync.SyncManager;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.DateFormatUtil;
import com.velnenex.calendar.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.PeriodType;

/**
 * Built only through getInstance. The cached list field is the only mutable state that methods
 * share, apart from the database handle.
 */
public class PregnancyManager {

    /**
     * Number of days after the start that closes the window in isInMiddlePregnancy (294 days is 42
     * weeks).
     */
    public static final int OVERDUE_DAYS = 294;
    /**
     * Days added to a start to give a due day in getDueDate, getValidStartDate and
     * getOpenCalendarFor (280 days is 40 weeks).
     */
    public static final int FULL_TERM_DAYS = 280;
    public static final int VIABLE_DAYS = 266;
    /**
     * Set on the first getInstance call and never reset in this class.
     */
    private static PregnancyManager instance;
    private String logTag = "PregnancyManager";
    /**
     * Stored, but the database and getContext() use AppContextProvider rather than this field.
     */
    private Context context;
    private PregnancyDb pregnancyDb;
    /**
     * Cache of the stored records. Null or empty means "load from the database on next read". It
     * is never returned to callers; getPregnancies hands out clones.
     */
    private ArrayList<PregnancyModel> pregnancies;

    private PregnancyManager(Context context) {
        // A null argument falls back to the application context.
        if (context == null) {
            this.context = getContext();
        } else {
            this.context = context;
        }
        // The database is always opened with the application context, whatever context was passed
        // in.
        pregnancyDb = new PregnancyDb(getContext());
    }

    /**
     * 返回当前的日序号
     *
     * @return 从怀孕开始到今日的日序号，没有记录怀孕开始时间，返回-1
     */
    private int getCurrentDayCount() {
        // Gives -1 when there is no record or today lies before the earliest start.
        return getDaysSinceStartAt(Calendar.getInstance());
    }

    private Calendar getDefaultYuchanDate() {
        Calendar yuchanDefault = Calendar.getInstance();
        // Fallback due day of today plus 30 days. getEarliestYuchanDate and
        // getUnclosedEndDateBefore return it, and getStartDateForYuchan derives a start from it.
        yuchanDefault.add(Calendar.DAY_OF_YEAR, 30);    //30天后
        return yuchanDefault;
    }

    /**
     * 返回PregnancyManager对象，注意，该对象采用单例模式。该类实例初始化时没用到Context，可以无context情况下获取
     */
    public static PregnancyManager getInstance(Context context) {
        // Lazy creation without locking. Only the first caller's context argument is ever used;
        // later arguments are ignored.
        if (instance == null) {
            instance = new PregnancyManager(context);
        }
        return instance;
    }

    /**
     * Adds an open record whose end also serves as its due day. A stored record that clashes with
     * it is dropped, the list is saved, and the reloaded result is logged.
     */
    private void addPregnancyRecord(Calendar s, Calendar e) {
        PregnancyModel model1 = new PregnancyModel();
        model1.setCalendarStart(s);
        model1.setCalendarEnd(e);
        model1.setCalendarYuchan(e);
        model1.setbOpen(true);
        ArrayList<PregnancyModel> pregnancies = getPregnancies();
        for (PregnancyModel model : pregnancies) {
            // Conflict test, reading getDayDifference(a, b) as days from a to b, as
            // getDaysSinceStartAt does. A clash is when the new start or the new end falls inside
            // an existing record's start..end, bounds included. Example: existing days 0..280 and
            // new start at day 100 clash.
            if ((CalendarHelper.getDayDifference(model.getCalendarStart(), model1.getCalendarStart()) >= 0 && CalendarHelper.getDayDifference(model.getCalendarEnd(), model1.getCalendarStart()) <= 0)
                    || (CalendarHelper.getDayDifference(model.getCalendarStart(), model1.getCalendarEnd()) >= 0 && CalendarHelper.getDayDifference(model.getCalendarEnd(), model1.getCalendarEnd()) <= 0)) {
                LogUtils.logInfoFormatted(logTag, "孕期冲突，删除之");
                // Only the first clashing record is removed. The break is needed because removing
                // from a list inside its for-each would throw ConcurrentModificationException on
                // the next step.
                pregnancies.remove(model);
                break;
            }
        }
        pregnancies.add(model1);
        // Sends the new record's start, end and due day to sync, writes the full list and empties
        // the cache.
        savePregnancyList(model1, pregnancies);


        // The save emptied the cache, so this getPregnancies call reloads from the database and
        // the log shows what was actually stored.
        for (PregnancyModel model : getPregnancies()) {
            LogUtils.logInfoFormatted(logTag, "添加后数据为：" + model.getCalendarStart().getTime().toLocaleString() + "---" + model.getCalendarEnd().getTime().toLocaleString() + "--状态为：" + model.isbOpen());
        }
    }

    /**
     * Counts days from the earliest stored start to needTime. No start, a day before the start, or
     * any exception all give -1. Example: needTime three days after the start gives 3.
     */
    private int getDaysSinceStartAt(Calendar needTime) {
        try {
            Calendar start = getPregnancyStartDate();
            if (start == null) {
                LogUtils.logInfoFormatted(logTag, "找不到怀孕开始日");
                return -1;
            }
            // 日序号
            int daysPast = CalendarHelper.getDayDifference(start, needTime);
            // 当前日序号 <0
            if (daysPast < 0) {
                return -1;
            }
            return daysPast;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 判断第一条孕期记录是否仍然有效
     */
    public boolean isPregnancyActive() {
        // Starts as true, so an empty list or an exception before any branch yields true.
        boolean isActive = true;
        try {
            List<PregnancyModel> pregnancies = getPregnancies();
            if (pregnancies != null && pregnancies.size() > 0) {
                // Only the first record in storage order is examined, not the newest by date.
                PregnancyModel firstPregnancy = pregnancies.get(0);

                // 预产期到了或未保存预产期
                if (firstPregnancy.getCalendarEnd() == null || DateUtils.daysBetween(firstPregnancy.getCalendarEnd(), Calendar.getInstance()) < 0) {
                    isActive = false;
                } else {
                    int pregnancyDay = DateUtils.daysBetween(firstPregnancy.getCalendarStart(), firstPregnancy.getCalendarEnd());
                    // When the record spans under 197 days from start to end, the result stays
                    // true. Otherwise it is true only when the baby is marked as born, and false
                    // in every other case.
                    if (pregnancyDay < 197) {
                        return isActive;
                    }
                    if (firstPregnancy.isBabyOut()) {
                        return isActive;
                    }

                    isActive = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isActive;
    }

    public boolean isWithinFirstFourMonths() {
        // Both month checks answer false outside pregnancy mode as reported by the period manager.
        if (!CalendarController.getInstance().getPeriodManager().isPregnancyMode()) {
            return false;
        }

        Calendar startTime = getPregnancyStartDate();
        if (startTime == null) {
            return false;
        }

        // Adds four calendar months to the earliest start. The result is true once
        // getDayDifference(start + 4 months, today) is zero or more, i.e. today is on or after
        // that point under the reading used above.
        startTime.add(Calendar.MONTH, 4);  //4个月
        if (CalendarHelper.getDayDifference(startTime, Calendar.getInstance()) >= 0) {
            return true;
        }
        return false;
    }

    public boolean isPastThreeMonths() {
        if (!CalendarController.getInstance().getPeriodManager().isPregnancyMode()) {
            return false;
        }

        Calendar startTime = getPregnancyStartDate();
        if (startTime == null) {
            return false;
        }
        // Same scheme with three months, but true while today is on or before start + 3 months
        // (difference zero or less).
        startTime.add(Calendar.MONTH, 3);  //3个月
        if (CalendarHelper.getDayDifference(startTime, Calendar.getInstance()) <= 0)
        {
            return true;
        }
        return false;
    }

    /**
     * 孕期记录仍然有效时，若处于怀孕模式则切换为一般模式
     *
     * @return isPregnancyActive()为true时返回false，否则返回true
     */
    public Boolean checkAndExitPregnancyMode() {
        // When isPregnancyActive is true, pregnancy mode is switched to mode 0 (if set) and false
        // is returned. Otherwise nothing changes and true is returned.
        if (isPregnancyActive()) {
            if (CalendarController.getInstance().getPeriodManager().isPregnancyMode()) {
                LogUtils.logInfo("正处于怀孕模式，则切换为一般模式");
                CalendarController.getInstance().getPeriodManager().setMode(0);
            }
            return false;
        }
        return true;
    }

    /**
     * 清空本地保存的孕期数据
     */
    public void clearStoredData() {
        // Wipes the database only. The in-memory cache keeps its records until clearPregnancyList
        // or a save empties it.
        pregnancyDb.clearAll();
    }

    public void reloadDatabase() {
        // The old handle is closed before a new one is opened. The cache is emptied afterwards so
        // records from the previous database are not served from memory.
        if (pregnancyDb != null) {
            pregnancyDb.close();
            pregnancyDb = null;
        }
        pregnancyDb = new PregnancyDb(getContext());
        clearPregnancyList();
    }

    public ArrayList<PregnancyModel> getSortedPregnancies(int order) {
        // Sorts the cloned list in place; the stored order is not changed.
        ArrayList<PregnancyModel> pregnancies = getPregnancies();
        sortPregnancies(pregnancies, order);
        return pregnancies;
    }

    /**
     * 返回应用的Context对象
     */
    public Context getContext() {
        return AppContextProvider.getContext();
    }

    /**
     * 找到结束日与startTime相同的孕期，更新其结束日期、是否已生宝宝和是否开启的状态
     *
     * @param newEndTime 新的结束日期
     * @param startTime  用于匹配的原结束日期
     */
    public boolean updateBabyOutDate(Calendar newEndTime, Calendar startTime) {
        // The first record whose end is the same date as the second argument is updated; false
        // when none matches.
        ArrayList<PregnancyModel> pregnancies = getPregnancies();
        for (PregnancyModel pregnancyModel : pregnancies) {
            if (CalendarHelper.isSameDate(pregnancyModel.getCalendarEnd(), startTime)) {
                pregnancyModel.setCalendarEnd(newEndTime);
                // Born is set when the new end is before today, open when it is after today.
                // Example: yesterday gives born true and open false; tomorrow gives born false and
                // open true; today leaves both false.
                pregnancyModel.setBabyOut(CalendarHelper.getDayDifference(Calendar.getInstance(), newEndTime) < 0);
                pregnancyModel.setbOpen(CalendarHelper.getDayDifference(Calendar.getInstance(), newEndTime) > 0);
                // savePregnancyList passes the record's current dates, so the new end day is
                // synced but the replaced end day is not.
                savePregnancyList(pregnancyModel, pregnancies);
                return true;
            }
        }
        return false;
    }

    /**
     * 更新怀孕结束日
     *
     * @param beginTime 开始日期
     * @param endTime   预产期
     */
    public boolean updatePregnancyEnd(Calendar beginTime, Calendar endTime) {
        // Finds the record by start date. An identical end counts as success without writing
        // anything.
        List<PregnancyModel> pregnancies = getPregnancies();
        for (int i = 0; i < pregnancies.size(); i++) {
            PregnancyModel pregnancyModel = pregnancies.get(i);
            if (CalendarHelper.isSameDate(pregnancyModel.getCalendarStart(), beginTime)) {
                if (CalendarHelper.isSameDate(pregnancyModel.getCalendarEnd(), endTime)) {
                    // 不需要修改
                    return true;
                }
                // The old end is cloned before it is overwritten so that both the previous and the
                // new end days are queued for sync. The due day is left as it was.
                Calendar oldEndTime = (Calendar) pregnancyModel.getCalendarEnd().clone();
                pregnancyModel.setCalendarEnd(endTime);
                saveToStorage(pregnancies, oldEndTime, endTime);
                return true;
            }
        }
        return false;
    }

    /**
     * 返回预产期
     *
     * @return 返回预产期，如果没有记录怀孕开始日期，返回为空
     */
    @Nullable
    public Calendar getDueDate() {
        // Earliest stored start plus 280 days. Example: a start on day 0 gives day 280. Null when
        // nothing is stored.
        Calendar startDate = getPregnancyStartDate();
        if (startDate == null) {
            return null;
        }
        startDate.add(Calendar.DAY_OF_YEAR, FULL_TERM_DAYS);
        return startDate;
    }

    /**
     * Records marked as born, kept in storage order.
     */
    public List<PregnancyModel> getBabyOutPregnancies() {
        List<PregnancyModel> outPregnancyModelList = new ArrayList<PregnancyModel>();
        PregnancyModel pregnancyModel;
        ArrayList<PregnancyModel> pregnanciesList = getPregnancies();
        int size = pregnanciesList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                pregnancyModel = pregnanciesList.get(i);
                if (pregnancyModel.isBabyOut()) {
                    outPregnancyModelList.add(pregnancyModel);
                }
            }
        }
        return outPregnancyModelList;
    }

    /**
     * 获取所有已生宝宝的孕期中最晚的结束日期
     *
     * @return 已生宝宝的孕期中最晚的结束日期，没有时返回空
     */
    public Calendar getEarliestBabyOutDate() {
        // Takes the end of the first born record, then scans for born records with a later end.
        // Null when no record is born.
        Calendar earliestEndDate = null;
        ArrayList<PregnancyModel> pregnanciesList = getPregnancies();
        int size = pregnanciesList.size();
        if (size > 0) {
            for (int i = 0; i < pregnanciesList.size(); i++) {
                if (pregnanciesList.get(i).isBabyOut()) {
                    earliestEndDate = pregnanciesList.get(i).getCalendarEnd();
                    break;
                }
            }
            if (earliestEndDate != null) {
                // The scan starts at index 1 and replaces the candidate whenever a born record
                // ends later. Example: born records ending on days 10 and 40 give day 40.
                for (int i = 1; i < pregnanciesList.size(); i++) {
                    if (pregnanciesList.get(i).isBabyOut()) {
                        if (CalendarHelper.getDayDifference(earliestEndDate, pregnanciesList.get(i).getCalendarEnd()) > 0) {
                            earliestEndDate = pregnanciesList.get(i).getCalendarEnd();
                        }
                    }
                }
            }
        }
        return earliestEndDate;
    }

    /**
     * 遍历所有孕期的结束日，按isBeforeDay比较选出一个结束日
     *
     * @return 选出的结束日，无孕期时返回空
     */
    public Calendar getLatestEndDate() {
        // The first record seeds the result. Each later end replaces it when isBeforeDay(that end,
        // current result) is true.
        ArrayList<PregnancyModel> pregnanciesList = getPregnancies();
        int size = pregnanciesList.size();
        Calendar latestDue = null;
        if (size > 0) {
            for (PregnancyModel pregnancyModel : pregnanciesList) {
                if (latestDue == null) {
                    latestDue = pregnancyModel.getCalendarEnd();
                }
                if (CalendarHelper.isBeforeDay(pregnancyModel.getCalendarEnd(), latestDue)) {
                    latestDue = pregnancyModel.getCalendarEnd();
                }
            }
        }
        return latestDue;
    }

    /**
     * 根据起始时间获取预产期
     *
     * @param startTime 需要获取的怀孕起始时间
     * @return 如果找到对应开始日期则返回预产期，否则返回null
     */
    public Calendar getYuchanDateForStart(Calendar startTime) {
        // Due day of the first record whose start is the same date. Null when nothing matches or
        // on exception.
        try {
            List<PregnancyModel> pregnancies = getPregnancies();
            for (PregnancyModel model : pregnancies) {
                if (CalendarHelper.isSameDate(model.getCalendarStart(), startTime)) {
                    return model.getCalendarYuchan();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public Calendar getEarliestEndDateOfPregnancies() {
        // Runs getEarliestEndDate over a fresh copy of all records.
        ArrayList<PregnancyModel> pregnancies = getPregnancies();
        Calendar earliestDate = getEarliestEndDate(pregnancies);
        return earliestDate;
    }

    @Nullable
    public Calendar getLastClosedBabyOutDate() {
        // Only records that are both marked born and closed contribute their end day.
        List<PregnancyModel> pregnancies = getPregnancies();
        List<Calendar> endDays = new ArrayList<Calendar>();

        // 找出所有已生宝宝且未开启的孕期的结束日期
        for (PregnancyModel pregnancyModel : pregnancies) {
            if (pregnancyModel.isBabyOut() && !pregnancyModel.isbOpen()) {
                endDays.add(pregnancyModel.getCalendarEnd());
            }
        }
        // The ends are sorted with order 1 and the first is returned; null when none qualify.
        ListUtils.sortCalendars(endDays, 1);
        if (endDays.size() > 0) {
            return endDays.get(0);
        }
        return null;
    }

    /**
     * 返回当前保存的所有孕期记录的拷贝
     *
     * @return 保存的所有孕期的记录, 有可能为空列表
     */
    @NonNull
    public ArrayList<PregnancyModel> getPregnancies() {
        // Returns deep copies (each record is cloned), so callers may edit or reorder the result
        // freely; nothing reaches the database until it is passed to saveToStorage. The cached
        // list is refilled from the database only when it is null or empty; saving drops it.
        try {
            // 本地记录存在，但内存未保存
            if (pregnancies == null || pregnancies.size() == 0) {
                // A reload happens whenever the cache is null or empty. With no stored rows, every
                // call queries the database again.
                if (pregnancyDb != null) {
                    pregnancies = pregnancyDb.loadPregnancies();
                }
            }
            // 内存记录为空，则返回空数组
            if (pregnancies == null) {
                return new ArrayList<PregnancyModel>();
            }
            // 返回新的拷贝，避免修改私有对象数据
            ArrayList<PregnancyModel> newPregnancies = new ArrayList<PregnancyModel>();
            for (PregnancyModel pregnancy : pregnancies) {
                if (pregnancy != null) {
                    // Null entries from storage are skipped rather than copied.
                    newPregnancies.add(pregnancy.clone());
                }
            }
            return newPregnancies;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<PregnancyModel>();
    }

    /**
     * 返回保留的怀孕记录文件名
     *
     * @return 文件名
     */
    public String getPregnancyFileName() {
        // A fixed prefix joined with the database token key for the current user id, so each user
        // gets a separate name.
        String pregnancyFileName = "pregnancy_name" + BaseDatabase.getTokenTableKey(getContext(), UserManager.getInstance().getUserId(getContext()));
        LogUtils.logInfoFormatted(logTag, "孕期文件：" + pregnancyFileName);
        return pregnancyFileName;
    }

    /**
     * 获取所有孕期的开始日期排序后的第一个
     *
     * @return 排序后的第一个开始日期，无孕期时返回空
     */
    @Nullable
    public Calendar getPregnancyStartDate() {
        // Collects every record's start, sorts with order 1 and returns the first. Null when there
        // are no records or on exception.
        try {
            List<PregnancyModel> pregnancies = getPregnancies();
            List<Calendar> stats = new ArrayList<Calendar>();

            for (PregnancyModel pregnancyModel : pregnancies) {
                LogUtils.logInfoFormatted(logTag, "孕期为：" + pregnancyModel.getCalendarStart().getTime().toLocaleString() + "-->" + pregnancyModel.getCalendarEnd().getTime().toLocaleString());
                stats.add(pregnancyModel.getCalendarStart());
            }
            ListUtils.sortCalendars(stats, 1);

            if (stats.size() > 0) {
                return stats.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取所有孕期的预产期排序后的第一个
     *
     * @return 排序后的第一个预产期，无孕期时返回默认预产期
     */
    public Calendar getEarliestYuchanDate() {
        // Sorts all due days with order 1 and returns the first. An empty list or an exception
        // falls back to today plus 30 days instead of null.
        try {
            List<PregnancyModel> pregnancies = getPregnancies();
            List<Calendar> yuchans = new ArrayList<Calendar>();

            for (PregnancyModel pregnancyModel : pregnancies) {
                yuchans.add(pregnancyModel.getCalendarYuchan());
            }

            ListUtils.sortCalendars(yuchans, 1);
            if (yuchans.size() > 0) {
                return yuchans.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 默认预产期
        return getDefaultYuchanDate();
    }

    public boolean isMonthInPregnancy(Calendar startDate) {
        // True when the month of startDate touches any record. A null date gives false.
        if (startDate == null) {
            return false;
        }
        List<PregnancyModel> pregnancyList = getPregnancies();
        if (pregnancyList == null) {
            return false;
        }
        //将查询条件设置为该月的第一天 不考虑具体的时间 方便比较
        startDate = (Calendar) startDate.clone();
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        for (PregnancyModel pregnancy : pregnancyList) {
            if (CalendarHelper.isSameMonth(startDate, pregnancy.getCalendarStart())) {
                return true;
            }
            if (CalendarHelper.isSameMonth(startDate, pregnancy.getCalendarEnd())) {
                return true;
            }
            // Third case covers months wholly inside a record. Example: a record from mid-March to
            // early December and a query in June: June 1 lies between start and end, so true.
            if (CalendarHelper.getDayDifference(startDate, pregnancy.getCalendarStart()) <= 0 && CalendarHelper.getDayDifference(startDate, pregnancy.getCalendarEnd()) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否在当前保存的孕期范围内
     *
     * @param calendar 需要判断的日期
     * @return boolean 是否在范围内
     */
    public boolean isDateInPregnancyRange(Calendar calendar) {
        if (calendar == null) {
            return false;
        }
        List<PregnancyModel> pregnancyList = getPregnancies();
        if (pregnancyList == null) {
            return false;
        }

        for (PregnancyModel pregnancy : pregnancyList) {
            // Both bounds are inclusive. Day counts come from Joda periods: start to date, then
            // date to end, each must be zero or more.
            if (DateUtils.periodBetween(pregnancy.getCalendarStart(), calendar, PeriodType.days()).getDays() >= 0 && DateUtils.periodBetween(calendar, pregnancy.getCalendarEnd(), PeriodType.days()).getDays() >= 0) {
                return true;
            }
        }
        return false;
    }

    public int getPregnancyDayCount() {
        return getCurrentDayCount();
    }

    @Deprecated
    public int[] getWeeksAndDaysFromStart() {
        // Zero-based [week, day]. With no start the count is -1, giving [0, -1].
        try {
            // 日序号
            int daysPast = getCurrentDayCount();
            // 计算当前第几周日
            int delta_week = daysPast / 7;
            int delta_day = daysPast % 7;
            return new int[]{delta_week, delta_day};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除开始日为指定日期的孕期
     *
     * @param when 孕期开始日
     * @return 是否找到并删除
     */
    public boolean hasPregnancyAt(Calendar when) {
        // Works by deleting: a true result means the record starting on that day has been removed
        // from storage.
        PregnancyModel removedModel = removePregnancyByStart(when);
        if (removedModel != null) {
            //remove existed one
            return true;
        }
        return false;
    }

    /**
     * Removes the first record whose start is the same date and returns the removed copy. Null
     * when nothing matches or on exception.
     */
    public PregnancyModel removePregnancyByStart(Calendar start) {
        try {
            ArrayList<PregnancyModel> pregnancies = getPregnancies();
            for (int i = 0; i < pregnancies.size(); i++) {
                PregnancyModel removedModel = pregnancies.get(i);
                if (CalendarHelper.isSameDate(pregnancies.get(i).getCalendarStart(), start)) {
                    pregnancies.remove(i);  //删除同期重复数据
                    // Saving with the removed record's dates queues its start, end and due days
                    // for sync. The controller's listener is then told to stopProcess.
                    savePregnancyList(removedModel, pregnancies);
                    CalendarController.getInstance().getListener().stopProcess();
                    return removedModel;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as removePregnancyByStart, but matched on the due day.
     */
    public PregnancyModel removePregnancyByYuchan(Calendar yuchan) {
        try {
            ArrayList<PregnancyModel> pregnancies = getPregnancies();
            for (int i = 0; i < pregnancies.size(); i++) {
                PregnancyModel removedModel = pregnancies.get(i);
                if (CalendarHelper.isSameDate(pregnancies.get(i).getCalendarYuchan(), yuchan)) {
                    pregnancies.remove(i);  //删除同期重复数据
                    savePregnancyList(removedModel, pregnancies);
                    CalendarController.getInstance().getListener().stopProcess();
                    return removedModel;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True when any record is not marked born; false for an empty list or on exception.
     */
    public boolean hasOngoingPregnancy() {
        try {
            List<PregnancyModel> pregnancies = getPregnancies();
            for (int i = 0; i < pregnancies.size(); i++) {
                PregnancyModel model = pregnancies.get(i);
                if (!model.isBabyOut()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 添加一次怀孕期
     *
     * @param dueDate    怀孕开始日
     * @param conceiving 怀孕结束日（同时作为预产期）
     * @return 是否添加成功
     */
    public boolean addPregnancyWithDates(Calendar dueDate, Calendar conceiving) {
        // Both arguments are dereferenced for logging first, so a null one throws. The catch then
        // returns false and nothing is added.
        try {
            LogUtils.logInfoFormatted(logTag, "添加孕期：" + dueDate.getTime().toLocaleString() + "---" + conceiving.getTime().toLocaleString());
            addPregnancyRecord(dueDate, conceiving);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 更新预产期和结束日
     *
     * @param oldConceiving 怀孕开始日期
     * @param dueDate       新的预产期
     * @return 是否更新成功
     */
    public boolean updatePregnancyDates(Calendar oldConceiving, Calendar dueDate) {
        // 判断是否已经存在
        List<PregnancyModel> pregnancies = getPregnancies();
        // Matches by start date, then sets both the due day and the end to dueDate.
        for (int i = 0; i < pregnancies.size(); i++) {
            PregnancyModel model = pregnancies.get(i);
            if (CalendarHelper.isSameDate(model.getCalendarStart(), oldConceiving)) {
                // 旧的孕期结束日
                Calendar oldDueDate = (Calendar) model.getCalendarEnd().clone();
                // 旧的预产期
                Calendar oldEstDueDate = (Calendar) model.getCalendarYuchan().clone();

                model.setCalendarYuchan(dueDate);
                model.setCalendarEnd(dueDate);
                // Sync receives the old end, the old due day and the new day, so both the vacated
                // and the new calendar days are refreshed.
                saveToStorage(pregnancies, oldDueDate, oldEstDueDate, dueDate);
                return true;
            }
        }
        return false;
    }

    /**
     * 从已有孕期中获取指定日期是怀孕第几天
     *
     * @param when 需要获取第几天的时间
     * @return 怀孕开始日到when相距的日序号，无开始日或在开始日之前返回-1
     */
    public int getStageIndex(Calendar when) {
        // -1 when there is no start or when the date is before it (see getDaysSinceStartAt).
        return getDaysSinceStartAt(when);
    }

    /**
     * 判断指定日期是否与当前保存的怀孕开始日期为同一天
     *
     * @param start 需要检测的怀孕开始日期
     * @return 同一天返回True；保存的开始日期不存在或不是同一天返回false
     */
    public boolean isStartOnOrBefore(Calendar start) {
        try {
            Calendar startDate = getPregnancyStartDate();
            if (startDate == null) {// 当前未曾保存过，则还没设定开始日期
                return false;
            }
            // True only when the earliest stored start and the argument are the same date.
            return CalendarHelper.isSameDate(startDate, start);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 返回今天的周数和天数，返回数组 [周，天]
     *
     * @return [周，天]
     */
    @Deprecated
    public int[] getWeeksAndDaysToday() {
        return getWeeksAndDaysAt(Calendar.getInstance());
    }

    /**
     * Returns the end of the record with that start, not its separate due-day field.
     */
    public Calendar getDueDateFor(Calendar startDate) {
        try {
            List<PregnancyModel> pregnancies = getPregnancies();
            for (PregnancyModel pregnancyModel : pregnancies) {
                if (CalendarHelper.isSameDate(pregnancyModel.getCalendarStart(), startDate)) {
                    return pregnancyModel.getCalendarEnd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Counts use getDaysSinceStart. Example: 16 days give [2, 2]; 5 days give [0, 5]. The two
     * branches agree for 0–6 anyway.
     */
    public int[] getWeeksAndDaysSince(Calendar date) {
        // 日序号
        int daysPast = getDaysSinceStart(date);
        // 当前日序号<7天，则按日显示
        if (daysPast < 7) {
            return new int[]{0, daysPast};
        } else {
            // 计算当前第几周几天
            int delta_week = daysPast / 7;
            int delta_day = daysPast % 7;
            return new int[]{delta_week, delta_day};
        }
    }

    public void clearPregnancyList() {
        try {
            // Clearing in place leaves an empty cache, which getPregnancies treats as "reload". If
            // clearing fails, the field is nulled, which has the same effect.
            if (this.pregnancies != null) {
                pregnancies.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
            pregnancies = null;
        }
    }

    /**
     * 找出所有孕期的结束日排序后的第一个
     *
     * @param pregnancyList 全部孕期
     * @return 排序后的第一个结束日, 无孕期时，空
     */
    @Nullable
    public Calendar getEarliestEndDate(ArrayList<PregnancyModel> pregnancyList) {
        // Null for a null or empty list. Otherwise the ends are sorted with order 1 and the first
        // is returned.
        try {
            if (pregnancyList == null || pregnancyList.size() == 0) {
                return null;
            }
            List<Calendar> dueDates = new ArrayList<Calendar>();
            for (PregnancyModel pregnancyModel : pregnancyList) {
                dueDates.add(pregnancyModel.getCalendarEnd());
            }

            ListUtils.sortCalendars(dueDates, 1);
            if (dueDates.size() > 0) {
                return dueDates.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取中文格式的预产期日期字符串
     *
     * @return 预产期日期字符串
     */
    public String getYuchanDateChineseString() {
        try {
            Calendar earliestPreDate = getEarliestYuchanDate();
            if (earliestPreDate != null) {
                // Formats the day from getEarliestYuchanDate, which falls back to today + 30 when
                // nothing is stored. The empty string appears only on exception or a null result.
                return DateFormatUtil.getInstance().format("yyyy年M月d日", earliestPreDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public boolean hasPastStartDate() {
        List<PregnancyModel> pregnancies = getPregnancies();
        if (pregnancies == null || pregnancies.size() == 0) {
            return false;
        }

        // 找到已过开始日的
        for (int i = 0; i < pregnancies.size(); i++) {
            Calendar startCal = pregnancies.get(i).getCalendarStart();
            // A millisecond comparison, so a start earlier today already counts as past.
            long daysToStart = Calendar.getInstance().getTimeInMillis() - startCal.getTimeInMillis();
            // Only closed records qualify. An open record whose start has passed does not make
            // this true.
            if (daysToStart >= 0 && !pregnancies.get(i).isbOpen()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 若预产期在今天之前，返回null
     *
     * @param lastStart 最近一次经期开始日
     * @return lastStart；参数为空或预产期在今天之前时返回null
     */
    @Nullable
    private Calendar getValidStartDate(Calendar lastStart) {
        // Projects a due day 280 days after lastStart.
        try {
            if (lastStart == null) {
                LogUtils.logInfoFormatted(logTag, "获取不到上一次就经期开始日");
                return null;
            }
            Calendar projectDueDate = (Calendar) lastStart.clone();
            projectDueDate.add(Calendar.DAY_OF_YEAR, FULL_TERM_DAYS);
            int days = CalendarHelper.getDayDifference(projectDueDate, Calendar.getInstance());
            // 预产期若在今天之前，返回null
            if (days > 0) {  //大于0为预产期在今天之前
                LogUtils.logInfoFormatted(logTag, "预产期在今天之前～");
                return null;
            }
            return lastStart;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 返回当前日期在怀孕的第几天
     *
     * @return 如果找到怀孕开始日期则返回怀孕天数
     */
    public int getDaysSincePregnancyStart() {
        // The two checks only log; the day count is attempted either way, and an exception gives
        // 0.
        try {
            if (!hasOngoingPregnancy()) {
                LogUtils.logInfoFormatted(logTag, "不处于孕期");
            }
            Calendar pregnancyStart = getPregnancyStartDate();
            if (pregnancyStart == null) {
                LogUtils.logInfoFormatted(logTag, "找不到怀孕开始日");
            }
            return CalendarHelper.getDayDifference(pregnancyStart, Calendar.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 检测指定日期是否处于孕中期
     *
     * @param pregnancyDate 指定日期
     * @return 指定日期在孕中期内，返回True；否则或发生异常返回false。
     */
    public boolean isInMiddlePregnancy(Calendar pregnancyDate) {
        try {
            Calendar pregnancyStartDate = getPregnancyStartDate();
            if (pregnancyStartDate == null) {
                return false;
            }
            // The window runs from start + 195 days to start + 294 days, both ends included.
            // Example: day 200 is inside and day 300 is outside.
            Calendar middleStartDate = (Calendar) pregnancyStartDate.clone();
            middleStartDate.add(Calendar.DAY_OF_YEAR, 195);
            Calendar middleEndDate = (Calendar) pregnancyStartDate.clone();
            middleEndDate.add(Calendar.DAY_OF_YEAR, OVERDUE_DAYS);
            // 指定日期在孕期中期内
            LogUtils.logInfoFormatted(logTag, "孕中期时间为：" + middleStartDate.getTime().toLocaleString() + "-->" + middleEndDate.getTime().toLocaleString() + "\n当前时间是：" + pregnancyDate.getTime().toLocaleString());
            if (CalendarHelper.getDayDifference(middleStartDate, pregnancyDate) >= 0 && CalendarHelper.getDayDifference(pregnancyDate, middleEndDate) >= 0) {
                LogUtils.logInfoFormatted(logTag, "处于孕中期");
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取未开启孕期的结束日排序后第一个早于指定日期的，无则返回默认预产期
     *
     * @return 早于指定日期的结束日期
     */
    public Calendar getUnclosedEndDateBefore(Calendar currentDate) {
        // Takes the end days of closed records, sorted with order 1, and returns the first one
        // strictly earlier (in milliseconds) than currentDate.
        try {
            List<PregnancyModel> pregnancies = getPregnancies();
            List<Calendar> dateArrayList = new ArrayList<Calendar>();
            for (PregnancyModel pregnancyModel : pregnancies) {
                if (!pregnancyModel.isbOpen()) {
                    dateArrayList.add(pregnancyModel.getCalendarEnd());
                }
            }
            ListUtils.sortCalendars(dateArrayList, 1);
            for (Calendar calendar : dateArrayList) {
                if (calendar.getTimeInMillis() < currentDate.getTimeInMillis()) {
                    return calendar;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // No such end, or an exception (a null currentDate included), gives today + 30 days.
        return getDefaultYuchanDate();
    }

    /**
     * 根据预产期获取上次月经开始日 如果没有则预测
     *
     * @param dueDate 预产期
     * @return 如果找到对应的预产期则返回对应的上次月经开始日，否则返回预测的上次月经开始日
     */
    public Calendar getStartDateForYuchan(Calendar dueDate) {
        // Start of the first record whose due day is the same date.
        try {
            List<PregnancyModel> pregnancies = getPregnancies();
            for (PregnancyModel model : pregnancies) {
                if (CalendarHelper.isSameDate(model.getCalendarYuchan(), dueDate)) {
                    return model.getCalendarStart();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 默认上次月经开始日
        Calendar start = getDefaultYuchanDate();
        // Fallback start: today + 30 − 280, i.e. 250 days before today.
        start.add(Calendar.DAY_OF_YEAR, -280);
        return start;
    }

    /**
     * Queues the given record's start, end and due days for sync and saves the whole list.
     */
    private void savePregnancyList(PregnancyModel pregnancyModel, List<PregnancyModel> pregnancies) {
        saveToStorage(pregnancies, pregnancyModel.getCalendarStart(), pregnancyModel.getCalendarEnd(), pregnancyModel.getCalendarYuchan());
    }

    /**
     * 日期往前移动280天
     *
     * @param originalDate 原始日期，不会被修改
     * @return 移动后的日期
     */
    public Calendar shiftBackFullTerm(Calendar originalDate) {
        // Works on a clone, so the argument keeps its value.
        Calendar validDate = (Calendar) originalDate.clone();
        validDate.add(Calendar.DAY_OF_YEAR, -280);
        return validDate;
    }

    /**
     * 移动int days
     *
     * @param originalDate 初始日期
     * @param days         需要移动的日期
     * @return 移动后的日期
     */
    public Calendar shiftDays(Calendar originalDate, int days) {
        // The given calendar object itself is moved, so the caller's instance changes. Null starts
        // from now.
        Calendar validDate = originalDate;
        if (validDate == null) {
            validDate = Calendar.getInstance();
        }

        // 负数直接相加
        if (days > 0) {
            // Positive counts are negated, so the shift always goes back or not at all. Example: 5
            // and −5 both move back 5 days.
            days = -1 * days;
        }
        validDate.add(Calendar.DAY_OF_MONTH, days);

        return validDate;
    }

    /**
     * 保存孕期记录
     *
     * @param mDueDate 需要同步的日期
     */
    private void saveToStorage(List<PregnancyModel> pregnancyModels, Calendar... mDueDate) {
        // Order matters: dates are queued for sync, then the list is written, then the cache is
        // emptied so the next read reflects the database.
        SyncManager.getInstance(getContext()).addSyncDates(mDueDate);
        pregnancyDb.savePregnancies(pregnancyModels);
        clearPregnancyList();
    }

    public PregnancyModel getNextPregnancyAfter(Calendar currCal) {
        // Sorted with the order-0 comparator. The first record whose start is strictly after
        // currCal is returned; null if none.
        ArrayList<PregnancyModel> preList = getSortedPregnancies(0);
        for (PregnancyModel mod : preList) {
            if (CalendarHelper.getDayDifference(currCal, mod.getCalendarStart()) > 0) {
                return mod;
            }
        }
        return null;
    }

    /**
     * 怀孕开始日到指定日期之间的距离的描述，如 6天，2周，2周4天
     *
     * @param end 截止日
     * @return 距离的描述
     */
    public String getWeeksAndDaysText(Calendar end) {
        // Example: 6 gives "6天", 14 gives "2周", 18 gives "2周4天". A start of 0 (none stored) gives
        // "0天".
        int days = getDaysSinceStart(end);
        if (days < 7) {
            return days + "天";
        }
        if (days % 7 == 0) {
            return days / 7 + "周";
        }
        int week = days / 7;
        int day = days - week * 7;
        return week + "周" + day + "天";
    }

    /**
     * 获取预产期日期字符串
     *
     * @return 预产期日期字符串
     */
    public String getYuchanDateString() {
        try {
            Calendar earliestDate = getEarliestYuchanDate();
            if (earliestDate != null) {
                return DateFormatUtil.getInstance().format("yyyy-M-d", earliestDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 返回当前的周数和天数
     *
     * @return 一个长度为2的数组，分别为整周和剩余的天数
     */
    public int[] getWeeksAndDaysNow() {
        return getWeeksAndDaysSince(Calendar.getInstance());
    }

    /**
     * 判断是否有怀孕记录
     *
     * @return 怀孕记录是否为空
     */
    public boolean hasPregnancies() {
        List<PregnancyModel> pregnancies = getPregnancies();
        if (pregnancies == null || pregnancies.size() == 0) {
            return false;
        }
        return true;
    }

    public String getPregnancyStageName() {
        // Maps getStageCodeToday's result to a label; any other code leaves the empty string.
        int code = getStageCodeToday();
        String name = "";
        switch (code) {
            case 101:
                name = "孕早期";
                break;
            case 102:
                name = "孕中期";
                break;
            case 103:
                name = "孕晚期";
                break;
            case 104:
                name = "未知";
        }
        return name;
    }

    @Deprecated
    public int[] getWeeksAndDaysAt(Calendar dayLocation) {
        // 日序号
        int daysPast = getDaysSinceStartAt(dayLocation);
        // 计算当前第几周几天
        int delta_week = daysPast / 7;
        int delta_day = daysPast % 7;
        // 特殊情况的重新计算, 刚开始怀孕的第一周
        if (0 == delta_week) {
            delta_week = 1;
            delta_day = delta_day + 1;
        } else if (0 == delta_day) {
            delta_day = 7;
        } else {
            // 让其在第几周，而不是0周
            delta_week = delta_week + 1;
        }
        return new int[]{delta_week, delta_day};
    }

    public boolean isBeforeYuchanDate(Calendar dayLocation) {
        try {
            Calendar pregnancyStart = getPregnancyStartDate();
            if (pregnancyStart == null) {
                return false;
            }
            // Uses the due day of the record holding the earliest start. True when
            // getDayDifference(due day, dayLocation) is positive.
            Calendar yuchan = getYuchanDateForStart(pregnancyStart);
            if (yuchan == null) {
                return false;
            }
            if (CalendarHelper.getDayDifference(yuchan, dayLocation) > 0) {//大于0为is before day
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否与现有的孕期冲突
     *
     * @param model 需要检查的怀孕期时间
     * @return True or False
     */
    private boolean isOverlapping(PregnancyModel model, ArrayList<PregnancyModel> pregnancies) {
        for (int i = 0; i < pregnancies.size(); i++) {
            PregnancyModel storeModel = pregnancies.get(i);
            // Same clash rule as addPregnancyRecord: the new start or new end inside a stored
            // start..end, bounds included.
            if ((CalendarHelper.getDayDifference(storeModel.getCalendarStart(), model.getCalendarStart()) >= 0 && CalendarHelper.getDayDifference(storeModel.getCalendarEnd(), model.getCalendarStart()) <= 0)
                    || (CalendarHelper.getDayDifference(storeModel.getCalendarStart(), model.getCalendarEnd()) >= 0 && CalendarHelper.getDayDifference(storeModel.getCalendarEnd(), model.getCalendarEnd()) <= 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据备孕日返回预产期
     *
     * @return 生成的预产期/ 如果备孕日为空，返回为空
     */
    @Nullable
    public Calendar getOpenCalendarFor(Calendar startDate) {
        try {
            if (startDate == null) {
                return null;
            }
            // A clone plus 280 days, so the argument is untouched.
            Calendar validDate = (Calendar) startDate.clone();
            validDate.add(Calendar.DAY_OF_YEAR, FULL_TERM_DAYS);
            return validDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 返回第一条孕期开启时的时间范围，时间为毫秒时间戳
     *
     * @return [开始时间, 预产期或今天]，0，0表示当前无开启的孕期
     */
    public long[] getOpenPregnancyTimeRange() {
        long[] timeRange = new long[2];
        // 包含开始时间(毫秒)
        List<PregnancyModel> pregnancies = getPregnancies();
        if (pregnancies != null && pregnancies.size() > 0) {
            // Uses the first record in storage order, and only when it is open.
            PregnancyModel lastPreg = pregnancies.get(0);
            if (lastPreg != null && lastPreg.isbOpen()) {
                // 孕期开的话，开始日都包括
                timeRange[0] = lastPreg.getCalendarStart().getTimeInMillis();
                // 包含预产期时间(毫秒)
                Calendar dueDate = lastPreg.getCalendarYuchan();
                if (dueDate == null) {
                    dueDate = lastPreg.getCalendarEnd();
                }
                if (dueDate != null) {
                    // A due day already passed is clamped to the current time, so the range never
                    // reaches past now.
                    if (CalendarHelper.getDaysBetween(dueDate, Calendar.getInstance()) > 0) {
                        dueDate = Calendar.getInstance();
                    }
                    timeRange[1] = dueDate.getTimeInMillis();
                }
            }
        }
        return timeRange;
    }

    /**
     * 根据已有怀孕期的结束日获取对应的开始日
     */
    public Calendar getStartForEnd(Calendar endDate) {
        try {
            List<PregnancyModel> pregnancies = getPregnancies();
            for (PregnancyModel model : pregnancies) {
                // First record whose end is the same date, or null.
                if (CalendarHelper.isSameDate(model.getCalendarEnd(), endDate)) {
                    return model.getCalendarStart();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 检测指定日期是否晚于当前保存的怀孕开始日期
     *
     * @return True:指定日期晚于保存的开始日期 False:不晚于，或当前未曾保存过开始日期
     */
    public boolean isStartAfter(Calendar currentSettedStart) {
        try {
            Calendar storedStart = getPregnancyStartDate();
            if (storedStart == null) {
                return false;
            }
            // 自定义日期比当前保存日期新的话，才有效
            int days = CalendarHelper.getDayDifference(storedStart, currentSettedStart);
            return days > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @return 101 早期 102 中期 103 晚期 104 未知
     */
    public int getStageCode(Calendar location) {
        try {
            Calendar pregnancyStart = getPregnancyStartDate();
            if (pregnancyStart == null) {
                return 104;
            }
            // Days from the earliest start. Example: day 84 gives 101, day 85 gives 102, day 189
            // gives 102, day 190 gives 103. A date before the start also gives 101.
            int daysDiff = CalendarHelper.getDayDifference(pregnancyStart, location);
            if (daysDiff <= 84) {         //小于等于12 周
                return 101;
            } else if (daysDiff <= 189) {      //13-27周
                return 102;
            } else {
                return 103;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 104;
    }

    public int getDaysSinceStartToday() {
        return getDaysSinceStart(Calendar.getInstance());
    }

    /**
     * 添加完整的怀孕期信息，与已有孕期冲突时不添加
     *
     * @return true 成功; false 失败
     */
    public boolean addPregnancyFull(Calendar startTime, Calendar endTime, Calendar yuchan, boolean isOut, boolean bOpen) {
        // Unlike addPregnancyRecord, a clash leaves the stored list unchanged and returns false.
        PregnancyModel model1 = new PregnancyModel();
        model1.setCalendarStart(startTime);
        model1.setCalendarEnd(endTime);
        model1.setCalendarYuchan(yuchan);
        model1.setBabyOut(isOut);
        model1.setbOpen(bOpen);
        LogUtils.logInfoFormatted(logTag, "addPregnancy -->bOpen:" + bOpen + " isBabyOut:" + model1.isBabyOut());

        ArrayList<PregnancyModel> pregnancies = getPregnancies();
        // The clash check runs against a fresh copy of the stored records.
        if (!isOverlapping(model1, pregnancies)) {
            LogUtils.logInfoFormatted(logTag, "addPregnancy -->!isInPregnancy()");
            pregnancies.add(model1);
            savePregnancyList(model1, pregnancies);
            return true;
        } else {
            LogUtils.logInfoFormatted(logTag, "addPregnancy -->isInPregnancy()");
            return false;
        }
    }

    public synchronized void replacePregnancies(List<PregnancyModel> pregnancies) {
        // The old count is taken before wiping, so it can be compared with the new input
        // afterwards.
        int oldPregnancySize = getPregnancies() == null ? 0 : getPregnancies().size();
        //先清空当前
        clearStoredData();
        clearPregnancyList();

        if (pregnancies == null || pregnancies.size() <= 0) {
            return;
        }

        for (PregnancyModel model : pregnancies) {
            // Each addPregnancyFull saves and reloads. An input record that clashes with one
            // already added is dropped, so the earlier one in the input wins.
            addPregnancyFull(model.getCalendarStart(), model.getCalendarEnd(), model.getCalendarYuchan(), model.isBabyOut(), model.isbOpen());
        }

        //数据量减少，影响数据同步
        if (pregnancies.size() < oldPregnancySize) {
            // Fewer input records than were stored make the listener stopProcess, as in the remove
            // methods.
            CalendarController.getInstance().getListener().stopProcess();
        }

    }

    /**
     * 返回今天所处阶段的代码
     *
     * @return 101 早期 102 中期 103 晚期 104 未知
     */
    public int getStageCodeToday() {
        return getStageCode(Calendar.getInstance());
    }

    /**
     * 找出指定日期所在的孕期，如果没有，返回null
     *
     * @param day 需要查找的怀孕期中的某一天
     * @return 怀孕期中的某一天所在的怀孕期数据
     */
    @Nullable
    public PregnancyModel findPregnancyAt(Calendar day) {
        ArrayList<PregnancyModel> pregnancies = getPregnancies();
        return findPregnancyContaining(day, pregnancies);
    }

    /**
     * 更新数据， 找到开始日为oldStartTime的孕期，并修改为指定的数据
     *  @return true, 查找到数据，并修改成功。 fasle, 未查询到数据，修改失败。
     * @param oldStartTime 老的怀孕开始日
     * @param newEndTime   怀孕期的结束日期
     * @param babyOut      设置是否宝宝已出生或者分娩。 true- 已宝宝出生或分娩
     * @param bOpen        是否处于孕期
     */
    public boolean updatePregnancyByStart(Calendar oldStartTime, Calendar newEndTime, boolean babyOut, boolean bOpen) {
        ArrayList<PregnancyModel> pregnancies = getPregnancies();
        for (PregnancyModel model : pregnancies) {
            if (CalendarHelper.isSameDate(model.getCalendarStart(), oldStartTime)) {
                Calendar oldEndTime = (Calendar) model.getCalendarEnd().clone();
                model.setCalendarEnd(newEndTime);
                model.setBabyOut(babyOut);
                model.setbOpen(bOpen);
                // Sync gets the old end, the new end and the start. The due day is untouched.
                saveToStorage(pregnancies, oldEndTime, newEndTime,oldStartTime);
                return true;
            }
        }
        return false;
    }

    /**
     * 修改怀孕开始日和预产期的内容
     * 会保留原来的宝宝是否已经生了，孕期是否开启的标志，这里无需理会
     *
     * @param oldStartCal   原来的开始时间
     * @param newStartCal   新的开始时间
     * @param newDueDateCal 新的预产期
     * @return 更新是否成功
     */
    public boolean replacePregnancyDates(Calendar oldStartCal, Calendar newStartCal, Calendar newDueDateCal) {
        List<PregnancyModel> pregnancyModels = getPregnancies();
        for (int i = 0; i < pregnancyModels.size(); i++) {
            PregnancyModel model = pregnancyModels.get(i);
            if (CalendarHelper.isSameDate(model.getCalendarStart(), oldStartCal)) {
                // 保存旧的数据
                Calendar oldStart = (Calendar) model.getCalendarStart().clone();
                Calendar oldEndDate = (Calendar) model.getCalendarEnd().clone();
                Calendar oldYuchanDate = (Calendar) model.getCalendarYuchan().clone();
                model.setCalendarStart(newStartCal);
                model.setCalendarEnd(newDueDateCal);
                model.setCalendarYuchan(newDueDateCal);
                // All old and new start, end and due days are queued, so every calendar day that
                // moved gets refreshed.
                saveToStorage(pregnancyModels, oldStart, oldEndDate, oldYuchanDate, newStartCal, newDueDateCal);
                return true;
            }
        }
        return false;
    }

    private ArrayList<PregnancyModel> sortPregnancies(ArrayList<PregnancyModel> pregnancies, int order) {
        // Sorts in place and returns the same list. Orders other than 0 and 1 leave it as it was.
        if (order == 0) {
            Collections.sort(pregnancies, new PregnancyStartAscComparator(this));
        } else if (order == 1) {
            Collections.sort(pregnancies, new PregnancyStartDescComparator(this));
        }
        return pregnancies;
    }

    /**
     * 结束指定开始日的怀孕期
     *
     * @param prevStart   孕期开始日
     * @param conceivedAt 怀孕结束日
     * @return true, 查找到数据，并修改成功。 fasle, 未查询到数据，修改失败。
     */
    public boolean endPregnancy(Calendar prevStart, Calendar conceivedAt) {
        try {
            List<PregnancyModel> pregnancies = getPregnancies();
            PregnancyModel pregnancyModel;
            for (int i = 0; i < pregnancies.size(); i++) {
                pregnancyModel = pregnancies.get(i);
                if (CalendarHelper.isSameDate(pregnancyModel.getCalendarStart(), prevStart)) {
                    // Closes the record, marks it born and sets its end; start and due day are
                    // kept.
                    pregnancyModel.setbOpen(false);
                    pregnancyModel.setBabyOut(true);
                    pregnancyModel.setCalendarEnd(conceivedAt);
                    savePregnancyList(pregnancyModel, pregnancies);
                    // 调试
                    for (PregnancyModel pregnancy : getPregnancies()) {
                        LogUtils.logInfoFormatted(logTag, "结束后，存储内容：" + pregnancy.getCalendarStart().getTime().toLocaleString() + " -->" + pregnancy.getCalendarEnd().getTime().toLocaleString() + "--->" + pregnancy.getCalendarYuchan().getTime().toLocaleString() + "-->status:" + pregnancy.isbOpen());
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 按结束日排序后，返回排在第一位的结束日所属的孕期
     *
     * @param pregnancyArrayList 全部孕期
     * @return 对应的孕期，无孕期或有异常时为null
     */
    @Nullable
    public PregnancyModel getLatestPregnancy(ArrayList<PregnancyModel> pregnancyArrayList) {
        try {
            if (pregnancyArrayList == null || pregnancyArrayList.size() == 0) {
                return null;
            }
            List<Calendar> dueDates = new ArrayList<Calendar>();
            for (PregnancyModel pregnancyModel : pregnancyArrayList) {
                dueDates.add(pregnancyModel.getCalendarEnd());
            }

            // Ends are sorted with order 1, then mapped back to their records.
            ListUtils.sortCalendars(dueDates, 1);
            if (dueDates.size() > 0) {
                for (Calendar calendar : dueDates) {
                    for (PregnancyModel pregnancyModel : pregnancyArrayList) {
                        // Reference equality works here because the sorted list holds the very
                        // Calendar objects taken from these records. Two records sharing one date
                        // still resolve to distinct owners.
                        if (calendar == pregnancyModel.getCalendarEnd()) {
                            return pregnancyModel;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 返回备孕中和已怀孕期的天数文字表示
     *
     * @param weekAndDay [周, 天]
     * @return 孕期天数文字表示
     */
    public String formatWeeksAndDays(int[] weekAndDay) {
        int week = weekAndDay[0];
        int day = weekAndDay[1];
        StringBuilder dueDate = new StringBuilder();
        boolean isBeforePregnancy = true;
        // Negative days with no weeks mean before pregnancy. Example: [0, −10] becomes 1 week 3
        // days, giving "孕前1周3天"; [0, −3] gives "孕前3天".
        if (week <= 0 && day < 0) {// 还未怀孕
            dueDate.append("孕前");
            day = Math.abs(day);
            if (day >= 7) {
                week = Math.abs(day) / 7;
                day = Math.abs(day) % 7;
            }
        } else {
            isBeforePregnancy = false;
        }
        // Example: [0, 0] gives "怀孕", [2, 0] gives "孕2周", [0, 5] gives "孕5天". For [1, −2] the day
        // count is at most 0, giving "孕1周".
        if (week <= 0 && day == 0) {
            dueDate.append("怀孕");
        } else {
            if (!isBeforePregnancy) {
                dueDate.append("孕");
            }
            // 周 <1
            if (week <= 0) {
                dueDate.append(day);
                dueDate.append("天");
            } else if (day <= 0) {// 正好是整周
                dueDate.append(week);
                dueDate.append("周");
            } else {
                dueDate.append(week);
                dueDate.append("周");
                dueDate.append(day);
                dueDate.append("天");
            }
        }

        return dueDate.toString();
    }

    public int getDaysSinceStart(Calendar endDate) {
        // Only logs; the count still runs. No start gives 0 here, where getDaysSinceStartAt gives
        // -1.
        if (!hasOngoingPregnancy()) {
            LogUtils.logInfoFormatted(logTag, "不处于孕期");
        }
        Calendar startDate = getPregnancyStartDate();
        if (startDate == null) {
            return 0;
        }
        // 日序号
        return CalendarHelper.getDaysBetween(startDate, endDate);
    }

    public Map<Calendar, Integer> getDateSyncMap(List<PregnancyModel> pregnancies) {
        // Keys ordered by the descending comparator. Dates it treats as equal share one entry, and
        // the last put wins, so a day shared by two records keeps one flag.
        Map<Calendar, Integer> syncDateMap = new TreeMap<Calendar, Integer>(new DescendingCalendarComparator());
        for (PregnancyModel pregnancyModel : pregnancies) {
            // Each start, end and due day gets its flag from PregnancySyncHelper, computed against
            // the whole list.
            int startFlag = PregnancySyncHelper.calendarFlags(pregnancyModel.getCalendarStart(), pregnancies);
            syncDateMap.put(pregnancyModel.getCalendarStart(), startFlag);
            int endFlag = PregnancySyncHelper.calendarFlags(pregnancyModel.getCalendarEnd(), pregnancies);
            syncDateMap.put(pregnancyModel.getCalendarEnd(), endFlag);
            int yuchanFlag = PregnancySyncHelper.calendarFlags(pregnancyModel.getCalendarYuchan(), pregnancies);
            syncDateMap.put(pregnancyModel.getCalendarYuchan(), yuchanFlag);
        }
        return syncDateMap;
    }

    @Nullable
    public PregnancyModel findPregnancyContaining(Calendar day, List<PregnancyModel> pregnancies) {
        // Returns the first record in list order whose start..end holds the day, bounds included.
        if (day == null || pregnancies == null) {
            return null;
        }
        for (PregnancyModel pregnancy : pregnancies) {
            // A missing end falls back to the due day. A record lacking both is skipped.
            Calendar endCal = pregnancy.getCalendarEnd() != null ? pregnancy.getCalendarEnd() : pregnancy.getCalendarYuchan();
            if (endCal != null) {
                // 在当前的孕期内
                if (DateUtils.daysBetween(pregnancy.getCalendarStart(), day) >= 0 && DateUtils.daysBetween(endCal, day) <= 0) {
                    return pregnancy;
                }
            }
        }
        return null;
    }
    /**
     * 根据标志判断某个本地功能是否开启
     * @param flag
     *          Plugin标志
     * @return
     *       true==开启，false==关闭
     */
    public boolean checkPregnancyFlag(int flag){
       // Returns whatever the controller's deleteUserDatabase reports for this fixed key and the
       // flag.
       return CalendarController.getInstance().deleteUserDatabase("prgnancy",flag);
    }

    // The pregnancy queries under the names the calendar's screens call.

    public ArrayList<PregnancyModel> getPregnancyList() {
        // The members below only forward to the methods above under the names other code uses.
        return getPregnancies();
    }

    public boolean isPregnancyListEmpty() {
        return !hasPregnancies();
    }

    public boolean isPregnant() {
        return hasOngoingPregnancy();
    }

    /**
     * True while no pregnancy is open (every recorded pregnancy has ended with a birth or a close).
     */
    public boolean isPregnancyEnded() {
        return !hasOngoingPregnancy();
    }

    public boolean hasBabyBorn() {
        return !getBabyOutPregnancies().isEmpty();
    }

    public Calendar getPregnancyStartCalendar() {
        return getPregnancyStartDate();
    }

    public Calendar getModeStartCalendar() {
        return getPregnancyStartDate();
    }

    public Calendar getPregnancyStart() {
        return getPregnancyStartDate();
    }

    public Calendar getPregnancyEnd() {
        return getLatestEndDate();
    }

    public Calendar getPregnancyEndCalendar() {
        return getLatestEndDate();
    }

    public Calendar getDueDateCalendar() {
        return getDueDate();
    }

    public PregnancyModel getPregnancyAfter(Calendar calendar) {
        return getNextPregnancyAfter(calendar);
    }

    public PregnancyModel findPregnancy(Calendar calendar, List<PregnancyModel> list) {
        return findPregnancyContaining(calendar, list);
    }

    /**
     * Start of the newest pregnancy of list, or null.
     */
    public Calendar getNextPregnancyStart(ArrayList<PregnancyModel> list) {
        // Null or empty input gives null without calling getLatestPregnancy.
        PregnancyModel latest = list == null || list.isEmpty() ? null : getLatestPregnancy(list);
        return latest == null ? null : latest.getCalendarStart();
    }

    /**
     * The day's state on the calendar: 4 inside a pregnancy, 0 otherwise.
     */
    public int getPregnancyDayStatus(Calendar calendar) {
        // Any record containing the day, bounds included, gives 4.
        return findPregnancyAt(calendar) != null ? 4 : 0;
    }

    /**
     * A pregnancy from start to its due day is added (the router's openPregnancy).
     */
    public boolean startPregnancy(Calendar start, Calendar dueDate) {
        return addPregnancyWithDates(start, dueDate);
    }

    public ArrayList<PregnancyModel> getPregnancyModels() {
        return getPregnancies();
    }

    public boolean isPregnancyMode() {
        return hasOngoingPregnancy();
    }

    public boolean updatePregnancyEndDate(Calendar beginTime, Calendar endTime) {
        return updatePregnancyEnd(beginTime, endTime);
    }

    /**
     * Removes the pregnancy starting on start; false when there is none.
     */
    public boolean deletePregnancy(Calendar start) {
        return removePregnancyByStart(start) != null;
    }

    /**
     * The end day (a copy) of the pregnancy getLatestPregnancy picks, or null when none is
     * recorded.
     */
    public Calendar getLastCalendar() {
        PregnancyModel latest = getLatestPregnancy(getPregnancies());
        if (latest == null || latest.getCalendarEnd() == null) {
            return null;
        }
        // Returns a clone, so the caller's changes do not touch the record's own end Calendar.
        return (Calendar) latest.getCalendarEnd().clone();
    }

    /**
     * The day the latest pregnancy ended (see getLastCalendar), or null.
     */
    public Calendar getCalendar() {
        return getLastCalendar();
    }

    /**
     * The months ("yyyyMM") that hold a start, end or due day of a recorded pregnancy, each once.
     */
    public List<String> getMonthList() {
        List<String> months = new ArrayList<String>();
        // Months come out in the map's descending key order, each added once.
        for (Calendar day : getDateSyncMap(getPregnancies()).keySet()) {
            String month = monthKey(day);
            if (month != null && !months.contains(month)) {
                months.add(month);
            }
        }
        return months;
    }

    /**
     * The pregnancy flags (as in getDateSyncMap) of the pregnancy days that fall in the given
     * months ("yyyyMM").
     */
    public Map<Calendar, Integer> buildDayTypeMap(List<String> monthList) {
        Map<Calendar, Integer> result = new TreeMap<Calendar, Integer>(new DescendingCalendarComparator());
        if (monthList == null) {
            return result;
        }
        for (Map.Entry<Calendar, Integer> entry : getDateSyncMap(getPregnancies()).entrySet()) {
            if (monthList.contains(monthKey(entry.getKey()))) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    private static String monthKey(Calendar day) {
        if (day == null) {
            return null;
        }
        // Calendar.MONTH is zero-based, so January becomes 01. Locale.US keeps ASCII digits and
        // padding whatever the device locale.
        return String.format(java.util.Locale.US, "%04d%02d",
                day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1);
    }

    /**
     * The app mode (see ModeManager.getMode).
     */
    public int getMode() {
        // Read from the period manager each call; nothing is cached here.
        return CalendarController.getInstance().getPeriodManager().getMode();
    }

    /**
     * The love advice of the pregnancy stage today: 101 early (to week 12), 102 middle, 103 late,
     * 104 when not pregnant (CalendarHelper.getPregnancyTrimester).
     */
    public int getLoveAdviceType() {
        // Computed by CalendarHelper from today and a fresh copy of the records, not by
        // getStageCode.
        return CalendarHelper.getPregnancyTrimester(Calendar.getInstance(), getPregnancies());
    }

    /** True in the fourth mode (ModeManager.isFourthMode), where days are only recorded. */
    public boolean isRecordMode() {
        return CalendarController.getInstance().getPeriodManager().isFourthMode();
    }

    /** The time from the pregnancy start to the day, as 6天, 2周 or 2周4天. */
    public String getPregnancyWeekText(Calendar calendar) {
        return getWeeksAndDaysText(calendar);
    }

    /** Today's pregnancy stage code (getStageCodeToday: 101 to 103, 104 when not pregnant). */
    public int getPregnancyStatus() {
        return getStageCodeToday();
    }

    public Calendar getPregnancyStartTime() {
        return getPregnancyStartDate();
    }

    public String getYuchanTimeString() {
        return getYuchanDateString();
    }

    /** As getPregnancyStatus: today's stage code, 101 in the first 12 weeks. */
    public int getPregnancyState() {
        return getStageCodeToday();
    }

    /** True when periods are recorded and the cycle is regular (see isCycleAbnormal). */
    public boolean hasCycle() {
        // Both conditions come from the controller's menstrual manager at call time.
        MenstrualManager menstrualManager = CalendarController.getInstance().getMenstrualManager();
        return menstrualManager.hasMenstrual() && !menstrualManager.isCycleAbnormal();
    }

    /** MenstrualManager.isCycleAbnormal: one of the two newest periods or their gap is off. */
    public boolean isCycleAbnormal() {
        return CalendarController.getInstance().getMenstrualManager().isCycleAbnormal();
    }

    /** The end of the latest pregnancy, or null. */
    public Calendar getPregnancyEndDate() {
        return getLatestEndDate();
    }

    /** The due date as 2026年5月1日, empty without a pregnancy. */
    public String getPregnancyDisplay() {
        return getYuchanDateChineseString();
    }

    /** The due date, or null. */
    public Calendar getPregnancyDate() {
        return getDueDate();
    }
}
