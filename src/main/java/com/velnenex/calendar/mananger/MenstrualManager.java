/*
 * Keeps the user's recorded periods in a cached list loaded from a BaseDbHelper database and
 * answers date questions about them: the newest period, predicted next starts, cycle abnormality,
 * overlap with a date range, and whether a day falls on a period boundary. Methods that change
 * data edit the cached list and the database together, report the change to SyncManager and can
 * ask SynchroController for a background sync. Period duration, cycle length and the current date
 * come from the OnCalendarListener passed to create; pregnancy dates come from
 * CalendarController's mode manager, and day records from its cycle manager. A few display flags
 * and counters live in preferences. Many public methods near the end return a core query under
 * another name.
 */
package com.velnenex.calendar.mananger;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.db.BaseDbHelper;
import com.velnenex.calendar.listener.OnCalendarListener;
import com.velnenex.calendar.model.CalendarModel;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.model.MenstrualStatModel;
import com.velnenex.calendar.model.PregnancyModel;
import com.velnenex.calendar.sync.SyncManager;
import com.velnenex.calendar.sync.SynchroController;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.DatabaseErrorLogger;
import com.velnenex.calendar.util.DateUtils;
import com.velnenex.calendar.util.PreferenceUtil;
import com.velnenex.calendar.util.panel.BaseHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.PeriodType;

/**
 * 经期manager
 */
public class MenstrualManager {

    public static final int POSITION_BEFORE = -1;
    public static final int POSITION_NONE = 0;
    public static final int POSITION_AFTER = 1;
    /**
     * Log tag for the insert position and end-update log lines.
     */
    String tag = "MenstrualManager";

    /**
     * Cached periods. The queries here read index 0 as the newest entry: getLatestMenstrual
     * returns it, and isCycleAbnormal and buildStatModels measure each cycle from entry i to the
     * newer entry i - 1. The field is null after reloadDatabase or clearCache, and
     * getMenstrualList refills it whenever it is null or empty.
     */
    private List<MenstrualModel> menstrualList;
    private Context context;
    private BaseDbHelper dbHelper;
    /**
     * Set after the first empty-list report, so getMenstrualList sends at most one
     * DatabaseErrorLogger report per manager instance.
     */
    private boolean hisDatabaseTraceReport = false;

    /**
     * Supplies the current date, the period duration, the cycle length and the state and config
     * values; most queries dereference it without a null check.
     */
    private OnCalendarListener listener;

    /**
     * Each call builds an independent manager with its own database helper and cache; two
     * instances do not see each other's cached edits.
     */
    public static MenstrualManager create(Context context, OnCalendarListener listener) {
        return new MenstrualManager(context, listener);
    }

    private MenstrualManager(Context context, OnCalendarListener listener) {
        super();
        // Only the application context is kept, so the manager holds no reference to an activity
        // that was passed in.
        this.context = context.getApplicationContext();
        this.dbHelper = new BaseDbHelper(this.context);
        this.menstrualList = new LinkedList<MenstrualModel>();
        this.listener = listener;
        // Loads the cache during construction, so the first query finds data already read.
        init();
    }

    /**
     * 建议使用前调用一次
     */
    private void init() {
        getMenstrualList();
    }

    /**
     * position，大于size，不处理
     *
     * @param position
     */
    private void deleteMenstrualAt(int position) {
        // Both bounds are checked, so an out-of-range position is logged and ignored instead of
        // throwing.
        if (position < 0 || position >= getMenstrualList().size()) {
            LogUtils.logErrorFormatted("deleteMenstrual", "position : IndexOutOfBoundsException");
            return;
        }
        MenstrualModel model = getMenstrualList().get(position);
        deleteMenstrual(model);
    }

    /**
     * 保存该位置经期的起止日期
     *
     * @param position
     */
    private void deleteMenstrualRecord(int position) {
        // Writes rather than removes: it persists the cached start and end of the entry at
        // position through updateEndByStart. Callers change the cached end first and then call
        // this to store it. An empty list or a position past the end does nothing.
        if (getMenstrualList().size() == 0)
            return;
        if (position >= getMenstrualList().size())
            return;
        dbHelper.updateEndByStart(getMenstrualList().get(position).getStartCalendar(), getMenstrualList().get(position).getEndCalendar());
    }

    private void deleteMenstrual(MenstrualModel model) {
        // Removes the model from the cache, deletes its database row by start date, then sets both
        // dates on the model to null, so any caller still holding the object sees it emptied.
        if (model == null) {
            LogUtils.logErrorFormatted("deleteMenstrual", "MenstrualModel is null");
            return;
        }
        // The cache removal runs only when indexOf finds the model, but the database delete still
        // runs for a model that is not cached.
        int position = getMenstrualList().indexOf(model);
        if (position >= 0) {
            getMenstrualList().remove(model);
        }
        if (model.getStartCalendar() != null)
            dbHelper.deleteByStart((Calendar) model.getStartCalendar().clone());
        else
            LogUtils.logErrorFormatted("deleteMenstrual", "MenstrualModel startCalendar is null");
        model.setStartCalendar(null);
        model.setEndCalendar(null);
    }

    /**
     * 在范围内的经期数据
     *
     * @param startCalendar
     * @param endCalendar
     * @return
     */
    private List<MenstrualModel> getMenstrualsInRange(Calendar startCalendar, Calendar endCalendar) {
        // Only each period's start is tested against the range, both ends inclusive. A period that
        // began before startCalendar and runs into the range is therefore left out.
        List<MenstrualModel> menstrualList = new ArrayList<MenstrualModel>();
        for (MenstrualModel model : getMenstrualList()) {
            if (CalendarHelper.isBetweenInclusive(startCalendar, endCalendar, model.getStartCalendar())) {
                menstrualList.add(model);
            }
        }
        return menstrualList;
    }

    /**
     * 存在经期数据
     *
     * @return
     */
    public boolean hasMenstrual() {
        // The cache is checked first, then the database, so a cleared or never-filled cache still
        // reports stored periods.
        return (menstrualList != null && menstrualList.size() != 0) || dbHelper.hasMenstrualData();
    }

    /**
     * 最新经期的开始日期加上经期天数，是否晚于今天
     *
     * @return
     */
    public boolean isNextPeriodOverdue() {
        // Compares the newest start plus the period duration with the start of the current day.
        // For example, a start on the 1st with a duration of 5 gives the 6th, so on the 5th the
        // result is true and on the 7th it is false. Without any period the result is false.
        Calendar now = DateUtils.toDayStart(listener.getCurrentCalendar());
        Calendar nextPeriodStart = getFirstStartCalendar();
        if (nextPeriodStart == null) {
            return false;
        }
        nextPeriodStart.add(Calendar.DAY_OF_YEAR, listener.getMenstrualDuration());
        return nextPeriodStart.after(now);
    }

    /**
     * 最新经期的开始时间不早于模式日期
     *
     * @return
     */
    public boolean isAfterLastStart() {
        // The result is true when the newest period started on or after the mode start day kept by
        // the mode manager (a daysBetween result of zero or more). Without periods it is false.
        Calendar lastStartCal = this.getFirstStartCalendar();
        if (getLatestEndOrToday() == null || lastStartCal == null)
            return false;
        int dif = CalendarHelper.daysBetween(CalendarController.getInstance().getModeManager().getModeStartCalendar(), lastStartCal);
        return dif >= 0;// 大于等于0
    }

    /**
     * 经期 是否只有1次
     *
     * @return <br/>
     * true:表示只有一次<br/>
     * false:表示有两次以上<br/>
     */
    public boolean hasOnlyOneMenstrual() {
        // Refills the field through getMenstrualList when it is null or empty, so the count does
        // not read a cleared cache.
        if (menstrualList == null || menstrualList.size() == 0) {
            menstrualList = this.getMenstrualList();
        }
        return menstrualList != null && menstrualList.size() == 1;
    }

    /**
     * 60天内是否有过经期
     *
     * @return true：出现了60天未记录经期
     */
    public boolean isNoRecordInLast60Days() {
        // The window runs from 60 days before now up to now. For example, if today is day 70 of
        // the year, any period start from day 10 through today, both inclusive, makes the result
        // false.
        Calendar now = listener.getCurrentCalendar();
        Calendar historyCal = (Calendar) now.clone();
        historyCal.add(Calendar.DAY_OF_YEAR, -60);
        return !hasMenstrualBetween(historyCal, now);
    }

    /**
     * 点击了 月经小助手
     */
    public boolean isClickYimaSwitchOn() {
        // Only the exact stored value "click" counts. markClickYimaSwitch writes that value and
        // clearClickYimaSwitch overwrites it.
        String preClick = PreferenceUtil.getString("saveClickYimaSwitch", context);
        return !StringUtils.isEmpty(preClick) && "click".equals(preClick);
    }

    /**
     * 经期是否已经结束？
     *
     * @return
     */
    public boolean isEndSet() {
        // Defaults to true when the key was never written. addMenstrual sets it to false when it
        // adds a period ending after today, and setEndSet writes it directly.
        boolean isEndSet = SharedPrefUtil.getBoolean(context, "is_end_set", true);
        return isEndSet;
    }

    // 超过天数的最大值
    private static final int MENSTRUAL_MAX_DAY = 7;
    // 周期大于的天范围
    private static final int MENSTRUAL_MAX_CIRLE = 35;
    // 周期小于的天范围
    private static final int MENSTRUAL_MIN_CIRLE = 21;

    /**
     * 周期是否异常
     * 经期超过7天，或周期小于21天、大于35天，视为异常。
     * 最多判断最近二次经期。
     *
     * @return true：表示该用户的周期异常；false:表示周期正常
     */
    public boolean isCycleAbnormal() {
        // Checks at most entries 0 and 1, because the loop returns false when it reaches index 2.
        // For each checked entry with an end, a length of more than 7 days (end minus start plus
        // 1) is abnormal. For entry 1, a gap of more than 35 or fewer than 21 days between its
        // start and entry 0's start is also abnormal. For example, a period from the 3rd to the
        // 9th counts 7 days and passes, while one from the 3rd to the 10th counts 8 and fails.
        int size = getMenstrualList().size();
        for (int i = 0; i < size; i++) {
            if (i > 1) {
                // 超过了二次判断
                return false;
            }
            MenstrualModel currenModel = getMenstrualList().get(i);
            // A period without an end skips the length test but is still used for the gap test.
            if (currenModel != null && currenModel.getEndCalendar() != null) {
                int duration = CalendarHelper.daysBetween(currenModel.getStartCalendar(), currenModel.getEndCalendar()) + 1;
                if (duration > MENSTRUAL_MAX_DAY) {
                    // 超过7天的异常
                    return true;
                }
            }
            // 与上一个经期相隔的天数
            if (i > 0) {
                MenstrualModel lastModel = getMenstrualList().get(i - 1);
                // The older start comes first, so with the newest first the gap is positive. For
                // example, starts 40 days apart give 40, which is above 35 and abnormal.
                int circle = CalendarHelper.daysBetween(currenModel.getStartCalendar(), lastModel.getStartCalendar());
                if (circle > MENSTRUAL_MAX_CIRLE || circle < MENSTRUAL_MIN_CIRLE) {
                    // 周期大于35，小于21
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 当前时间大于 最新经期的开始时间
     *
     * @return
     */
    public boolean isTodayAfterLatestStart() {
        // Missing data counts as "after": a null current date or no period both return true. The
        // comparison uses full times, not days.
        Calendar now = listener.getCurrentCalendar();
        if (now == null) {
            return true;
        }
        MenstrualModel latestModel = getLatestMenstrual();
        if (latestModel == null) {
            return true;
        } else {
            return now.after(latestModel.getStartCalendar());
        }

    }

    /**
     * 预测的经期已超过两个周期
     *
     * @return
     */
    public boolean isLongOverdue() {
        // The predicted next start is the newest start plus one cycle. The result is true once
        // today is at least two cycles past that prediction, which is three cycles after the
        // newest start. For example, with a cycle of 28 and a start on day 0, the prediction is
        // day 28 and the result is true from day 84.
        if (hasMenstrual()) {
            int circle = getMenstrualCircle();

            // Cloned so that adding the cycle leaves the cached start unchanged.
            Calendar nextStartCal = (Calendar) getFirstStartCalendar().clone();
            nextStartCal.add(Calendar.DAY_OF_YEAR, circle);
            int count = CalendarHelper.daysBetween(nextStartCal, Calendar.getInstance());
            if (count >= circle * 2) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 是否显示 下次经期提示框
     *
     * @return
     */
    public boolean shouldShowNextPeriod() {
        if (hasMenstrual()) {
            // The prompt is shown when no pregnancy start is known, when the pregnancy start is
            // not later than the newest period start, or when both fall on the same day.
            Calendar futurePregnancy = CalendarController.getInstance().getModeManager().getPregnancyStartCalendar();//最近的孕期日
            Calendar nextCal = getFirstStartCalendar();
            return (futurePregnancy == null || !futurePregnancy.after(nextCal)) || CalendarHelper.isSameDay(nextCal, futurePregnancy);
        } else {
            return false;
        }
    }

    /**
     * 今日分数是否被显示过
     *
     * @return
     */
    public boolean isYimaScoreShown() {
        // Uses the period that contains today, or else the newest one. Both lookups go through the
        // calendar manager of CalendarController, not through this instance.
        MenstrualModel todayRecord = CalendarController.getInstance().getCalendarManager().findMenstrual(Calendar.getInstance());
        if (todayRecord == null) {
            todayRecord = CalendarController.getInstance().getCalendarManager().getLatestMenstrual();
        }
        if (todayRecord != null) {
            // The key joins the current year with the period's start and end strings. A new year
            // or an edited period therefore stops the stored flag from matching, and the score
            // counts as not shown again.
            String preValue = Calendar.getInstance().get(Calendar.YEAR) + "_" + todayRecord.getStartCalendarStr() + "_" + todayRecord.getEndCalendarStr();
            String shown = PreferenceUtil.getString("saveYimaScoreShowFlag", context);
            return preValue.equals(shown);
        } else {
            return false;
        }
    }

    /**
     * 保存点击月经小助手开关标识
     */
    public void markClickYimaSwitch() {
        PreferenceUtil.saveString("saveClickYimaSwitch", "click", context);

    }

    /**
     * 保存今日分数已显示标识
     */
    public void markYimaScoreShown() {
        // Builds the same key that isYimaScoreShown checks, so the next check matches.
        MenstrualModel todayRecord = CalendarController.getInstance().getCalendarManager().findMenstrual(Calendar.getInstance());
        if (todayRecord == null) {
            todayRecord = CalendarController.getInstance().getCalendarManager().getLatestMenstrual();
        }
        if (todayRecord != null) {
            String preValue = Calendar.getInstance().get(Calendar.YEAR) + "_" + todayRecord.getStartCalendarStr() + "_" + todayRecord.getEndCalendarStr();
            saveYimaScoreShowFlag(preValue);
        }

        // The switch click flag is cleared even when no period exists and nothing was saved.
        clearClickYimaSwitch();
    }

    /**
     * 重新加载数据库
     */
    public void reloadDatabase() {
        // Closes the old helper before replacing it. Setting the cache to null makes the next
        // getMenstrualList read from the new helper.
        if (dbHelper != null) {
            dbHelper.close();
        }
        dbHelper = new BaseDbHelper(context);
        menstrualList = null;// 清空缓存
    }

    /**
     * 晚于传入日期的、离其最近的经期开始日期
     *
     * @param after
     * @return 比after大的，离after最近的经期开始日期
     */
    @Nullable
    public Calendar getLatestStartBefore(@NonNull Calendar after) {
        // Walks from the last index to the first and returns the first start that lies more than
        // zero whole days after `after`. Because index 0 is the newest, this walk runs oldest
        // first, so the result is the earliest start after the date. For example, with starts on
        // the 20th, 12th and 1st and after on the 10th, the 1st is skipped and the 12th is
        // returned.
        List<MenstrualModel> menstrualList = getMenstrualList();
        if (menstrualList.size() == 0 || after == null) {
            return null;
        }
        for (int i = menstrualList.size() - 1; i >= 0; i--) {
            Calendar menstrualStart = menstrualList.get(i).getStartCalendar();
            if (menstrualStart != null) {
                int count = DateUtils.periodBetween(after, menstrualStart, PeriodType.days()).getDays();
                if (count > 0) {
                    return menstrualStart;
                }
            }
        }
        return null;
    }

    /**
     * 最近一次经期：怀孕开始日之后、不晚于day的最晚的经期开始日期，没有时返回null
     */
    @Nullable
    public Calendar findLatestPeriod(@NonNull Calendar day) {
        // The pregnancy start from the mode manager acts as a lower bound. Starts later than day,
        // and starts on or before the pregnancy start, are skipped.
        Calendar pregnancyStart = CalendarController.getInstance().getModeManager().getPregnancyStartDate();
        Calendar latest = null;
        for (MenstrualModel model : getMenstrualList()) {
            Calendar start = model.getStartCalendar();
            if (start == null || CalendarHelper.getDayDifference(start, day) < 0) {
                continue;
            }
            if (pregnancyStart != null && CalendarHelper.getDayDifference(pregnancyStart, start) <= 0) {
                continue;
            }
            // Keeps the latest remaining start by full time, whatever the list order.
            if (latest == null || start.after(latest)) {
                latest = start;
            }
        }
        // A clone is returned, so the caller may change the result without affecting the cached
        // period.
        return latest == null ? null : (Calendar) latest.clone();
    }

    /**
     * 模拟数据中晚于传入日期的、离其最近的经期开始日期
     *
     * @param after
     * @return
     */
    @Nullable
    public Calendar getSampleLatestStartBefore(@NonNull Calendar after) {
        // Same walk as getLatestStartBefore, but over the sample list that getDefaultMenstrualList
        // builds once and then reuses.
        List<MenstrualModel> sampleList = getDefaultMenstrualList();
        if (sampleList.size() == 0 || after == null) {
            return null;
        }
        for (int i = sampleList.size() - 1; i >= 0; i--) {
            Calendar menstrualStart = sampleList.get(i).getStartCalendar();
            if (menstrualStart != null) {
                int count = DateUtils.periodBetween(after, menstrualStart, PeriodType.days()).getDays();
                if (count > 0) {
                    return menstrualStart;
                }
            }
        }
        return null;
    }

    /**
     * 获取当前最新周期时间轴的起止时间
     *
     * @return
     */
    public Calendar[] getCurrentCycleRange() {
        // Element 0 is the newest start. Element 1 is now when more days than one cycle have
        // passed since that start. Otherwise it is the day before the predicted next start. For
        // example, with a cycle of 28 and a start 10 days ago, the range ends at start + 27.
        Calendar[] calendars = new Calendar[2];
        MenstrualModel modelLast = getLatestMenstrual();
        if (modelLast != null) {
            calendars[0] = modelLast.getStartCalendar();
            int diff = CalendarHelper.getDaysDiff(modelLast.getStartCalendar(), Calendar.getInstance());
            if (diff > getMenstrualCircle()) {
                calendars[1] = Calendar.getInstance();
            } else {
                Calendar endCalendar = getNextPeriodStart();
                if (endCalendar != null) {
                    endCalendar.add(Calendar.DAY_OF_YEAR, -1);
                    calendars[1] = endCalendar;
                } else {
                    calendars[1] = null;
                }
            }
        } else {
            // Without periods the range is the last 60 days up to now.
            calendars[0] = Calendar.getInstance();
            calendars[0].add(Calendar.DAY_OF_YEAR, -60);
            calendars[1] = Calendar.getInstance();
        }
        return calendars;
    }

    /**
     * 获取结束日期早于cal的第一个经期
     *
     * @param cal
     * @return
     */
    public MenstrualModel getMenstrualEndedBefore(Calendar cal) {
        // Returns the first entry in list order whose end is strictly before cal. With the newest
        // first, this is the newest period that has finished. Periods without an end are skipped.
        if (cal != null) {
            for (MenstrualModel model : getMenstrualList()) {
                if (model.getEndCalendar() != null) {
                    if (cal.after(model.getEndCalendar())) {
                        return model;
                    }
                }
            }
        }
        return null;
    }

    /**
     * @param from 开始日期
     * @return [from, 当天] 时间范围内的经期数据
     */
    public List<MenstrualModel> getMenstrualsSince(Calendar from) {
        // The upper bound is the current moment. As in getMenstrualsInRange, only starts are
        // tested.
        Calendar currentTime = Calendar.getInstance();
        return getMenstrualsInRange(from, currentTime);
    }

    /**
     * 与[start, end]范围有交集的经期
     *
     * @param start
     * @param end
     * @return
     */
    public List<MenstrualModel> getMenstrualsOverlapping(Calendar start, Calendar end) {
        List<MenstrualModel> result = new ArrayList<MenstrualModel>();
        if (start != null && end != null) {
            // Swaps bounds given in reverse order, so the tests below can assume start is not
            // after end.
            if (start.getTimeInMillis() > end.getTimeInMillis()) {
                // 保证start早于end
                Calendar tmp = end;
                end = start;
                start = tmp;
            }
            boolean isFirst = true;
            for (MenstrualModel model : getMenstrualList()) {
                // The first entry, the newest, is taken on its start alone while the end is not
                // marked, because its stored end does not count yet. Every other entry needs an
                // end that is not a day before start and a start that is not a day after end.
                if (isFirst && !isEndSet() && !CalendarHelper.isDayAfter(model.getStartCalendar(), end)
                        && model.getStartCalendar() != null) {
                    // 最新一次经期尚未标记结束
                    result.add(model);
                } else if (model.getEndCalendar() != null
                        && !CalendarHelper.isDayAfter(start, model.getEndCalendar())
                        && model.getStartCalendar() != null
                        && !CalendarHelper.isDayAfter(model.getStartCalendar(), end)
                        && !result.contains(model)) {
                    result.add(model);
                }
                isFirst = false;
            }
        }
        return result;
    }

    /**
     * 范围内是否有经期开始
     *
     * @param start
     * @param end
     * @return
     */
    public boolean hasMenstrualBetween(Calendar start, Calendar end) {
        List<MenstrualModel> list = getMenstrualsInRange(start, end);
        return list != null && list.size() > 0;
    }

    /**
     * 获得最新经期的开始时间，无经期数据时返回-1
     *
     * @return
     */
    public long getFirstStartMillis() {
        // A value of -1 means no period, so callers must test for it before using the value as a
        // time.
        Calendar tmp = this.getFirstStartCalendar();
        return tmp == null ? -1 : tmp.getTimeInMillis();
    }

    /**
     * 传入日日期之后最近的经期
     *
     * @param after
     * @return
     */
    public MenstrualModel getNextMenstrualAfter(Calendar after) {
        // Walks from the last index down and returns the first entry whose start time is after the
        // argument. With the newest first, this yields the earliest later period. Full times are
        // compared, so a period starting later on the same day counts.
        List<MenstrualModel> mList = getMenstrualList();
        for (int i = mList.size() - 1; i >= 0; i--) {
            MenstrualModel model = getMenstrualList().get(i);
            if (model.getStartCalendar().after(after)) {
                return model;
            }
        }
        return null;
    }

    /**
     * 传入日日期之后最近的经期，只比较到天
     *
     * @param after
     * @return
     */
    public MenstrualModel getNextMenstrualByDay(Calendar after) {
        // The argument is cloned before its time is cleared, so the caller's calendar keeps its
        // hours.
        after = (Calendar) after.clone();
        after.set(Calendar.HOUR_OF_DAY, 0);
        after.set(Calendar.SECOND, 0);
        after.set(Calendar.MINUTE, 0);
        after.set(Calendar.MILLISECOND, 0);
        List<MenstrualModel> mList = getMenstrualList();
        for (int i = mList.size() - 1; i >= 0; i--) {
            MenstrualModel model = getMenstrualList().get(i);
            // Both sides are cut to midnight, so only the day decides. A start on the same day as
            // `after` does not count as after it.
            Calendar start = (Calendar) model.getStartCalendar().clone();
            start.set(Calendar.HOUR_OF_DAY, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.MILLISECOND, 0);
            if (start.after(after)) {
                return model;
            }
        }
        return null;
    }

    /**
     * 第一次的经期的 结束日期
     *
     * @return
     */
    @Nullable
    public Calendar getFirstEndCalendar() {
        if (getMenstrualList().size() == 0) {
            return null;
        } else {
            // Index 0 is the newest entry, so this is the newest period's end, which may be null
            // while the period is open.
            return getMenstrualList().get(0).getEndCalendar();
        }
    }

    /**
     * 获得第一次经期的开始日期，第一条经期的开始日期
     *
     * @return 获得第一次经期的开始日期
     */
    @Nullable
    public Calendar getFirstStartCalendar() {
        if (getMenstrualList().size() == 0) {
            return null;
        } else {
            return getMenstrualList().get(0).getStartCalendar();
        }
    }

    /**
     * 最新经期的结束日期，未结束时返回今天
     *
     * @return 无经期数据时返回null
     */
    @Nullable
    public Calendar getLatestEndOrToday() {
        if (getMenstrualList().size() == 0) {
            return null;
        }
        // An open newest period reads as ending now. Calendar.getInstance gives the current
        // moment, not the start of the day.
        Calendar end = getFirstEndCalendar();
        return end == null ? Calendar.getInstance() : end;
    }

    /**
     * 是否是今天之后、下一次经期开始之前的日期
     *
     * @return
     */
    public boolean isFutureDateBeforeNext(Calendar selectedCal) {
        // The upcoming start comes from getLatestStartBefore, the earliest start more than a day
        // after today's start.
        Calendar nextMenstrualCal = getLatestStartBefore(DateUtils.toDayStart(listener.getCurrentCalendar()));
        // 未来某个大于 开始日期的日子
        int count = DateUtils.periodBetween(listener.getCurrentCalendar(), selectedCal, PeriodType.days()).getDays();
        if (count <= 0)
            return false;
        // 之后没有经期开始日期时，返回true
        if (nextMenstrualCal == null) {
            return true;
        }
        // For example, at the same time of day with today the 10th and the next start the 15th,
        // the 11th to the 14th give true and the 15th gives false.
        int diff = DateUtils.periodBetween(selectedCal, nextMenstrualCal, PeriodType.days()).getDays();
        if (diff <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否在最近的经期内
     *
     * @return
     */
    public boolean isInLatestMenstrual(Calendar selectCal) {
        MenstrualModel latest = getLatestMenstrual();
        if (latest != null) {
            // An open newest period never counts, even for today. isDateInRange decides the bounds
            // of a closed one.
            if (latest.getEndCalendar() == null) {
                return false;
            }
            return CalendarHelper.isDateInRange(selectCal, latest.getStartCalendar(), latest.getEndCalendar());
        }
        return false;
    }

    /**
     * 更新经期的开始日期
     *
     * @param model
     * @param sync
     */
    public void updateMenstrualStart(Calendar start, MenstrualModel model, boolean sync) {
        // Locates the period by the model's current start. Nothing happens when no cached period
        // contains it.
        int position = CalendarHelper.indexOfMenstrual(model.getStartCalendar(), getMenstrualList());
        if (position >= 0) {
            // Both the new start and the old one are reported, so the sync layer sees both days
            // change.
            SyncManager.getInstance(context).recordChange(start, this.getMenstrualList().get(position).getStartCalendar());
            if (start != null) {
                // The hour and minute of the caller's calendar are set to zero in place; seconds
                // and milliseconds are kept.
                start.set(Calendar.HOUR_OF_DAY, 0);
                start.set(Calendar.MINUTE, 0);
            }
            this.getMenstrualList().get(position).setStartCalendar(start);
            // Persists the new start next to the unchanged end; the background sync follows only
            // when sync is true.
            dbHelper.updateStartByEnd(this.getMenstrualList().get(position).getStartCalendar(), this.getMenstrualList().get(position).getEndCalendar());
            if (sync) {
                SynchroController.getInstance().syncInBackground(false, true);
            }

        }
    }

    /**
     * 按当前孕期列表获得下一次经期开始的提示
     *
     * @return
     */
    public Calendar getSuggestedStart() {
        // Uses the mode manager's current pregnancy list together with the duration-based
        // adjustment.
        return getNextStart(CalendarController.getInstance().getModeManager().getPregnancyList());
    }

    /**
     * 获得下一次经期开始的提示
     *
     * @return
     */
    @Nullable
    public Calendar getNextStart(List<PregnancyModel> list) {
        return getNextStartWithFlag(list, true);
    }

    /**
     * 获得下一次经期开始的提示
     *
     * @return
     */
    @Nullable
    public Calendar getNextStartWithFlag(List<PregnancyModel> list, boolean addDayMark) {
        // 本期经期开始日期
        Calendar startNextStartCalendar = getFirstStartCalendar();
        // Starts from the newest period start. Without periods the result is null.
        if (startNextStartCalendar == null) {
            return null;
        }
        // 下一次怀孕开始日期
        Calendar nextPregnancyStart = CalendarController.getInstance().getModeManager().getNextPregnancyStart((ArrayList<PregnancyModel>) list);
        // A later pregnancy start moves the hint to it. With addDayMark the hint moves back by
        // duration - 1 days; without it, forward one day. For example, with a pregnancy start on
        // the 20th and a duration of 5, the result is the 16th with the flag and the 21st without
        // it.
        if (nextPregnancyStart != null && nextPregnancyStart.after(startNextStartCalendar)) {
            startNextStartCalendar = (Calendar) nextPregnancyStart.clone();
            if (addDayMark)
                startNextStartCalendar.add(Calendar.DAY_OF_YEAR, -getMenstrualDuration() + 1);
            else
                startNextStartCalendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return startNextStartCalendar;
    }

    public int getStateValue() {
        return listener.getStateValue();
    }

    public int getConfigValue() {
        return listener.getConfigValue();
    }

    /**
     * 获得经期天数
     *
     * @return
     */
    public int getMenstrualDuration() {
        return listener.getMenstrualDuration();
    }

    /**
     * 获的经期周期
     *
     * @return
     */
    public int getMenstrualCircle() {
        return listener.getMenstrualCircle();
    }

    /**
     * 比较2个位置的 经期的 周期
     *
     * @param firstMenstrual
     * @param nextMenstrual
     * @param calculateCircle 是否 计算实际周期
     * @return
     */
    public int compareMenstrualCircle(MenstrualModel firstMenstrual, MenstrualModel nextMenstrual, boolean calculateCircle) {
        // Returns the day difference from firstMenstrual's start to nextMenstrual's start when
        // both are present, and the usual cycle otherwise. Any exception also falls back to the
        // usual cycle.
        try {
            boolean needCircle = true;
            if (calculateCircle) {
                Calendar now = listener.getCurrentCalendar();
                Calendar historyCal = (Calendar) now.clone();
                historyCal.add(Calendar.DAY_OF_YEAR, -60);
                // If a period started in the last 60 days, both models are kept. Otherwise any
                // model whose start is before now is dropped, so only future starts are measured
                // and a dropped model leads to the usual cycle.
                if (hasMenstrualBetween(historyCal, now)) {
                    // 60天内有经期，则不用动态预测
                    needCircle = false;
                }
                if (needCircle) {
                    if (firstMenstrual != null) {
                        if (now.after(firstMenstrual.getStartCalendar())) {
                            // 开始日期是今天之前，则不动态计算
                            firstMenstrual = null;
                        }
                    }
                    if (nextMenstrual != null) {
                        if (now.after(nextMenstrual.getStartCalendar())) {
                            // 开始日期是今天之前，则不动态计算
                            nextMenstrual = null;
                        }
                    }
                }
            }

            if (firstMenstrual != null && nextMenstrual != null) {
                // 前一个经期与后一个经期日期
                int circleCount = CalendarHelper.getDaysDiff(firstMenstrual.getStartCalendar(), nextMenstrual.getStartCalendar());
                return circleCount;
            } else {
                return getMenstrualCircle();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return getMenstrualCircle();
    }

    /**
     * 获得周期后一个周期的 起始时间
     *
     * @param last
     * @return
     */
    public Calendar getNextCircleStart(Calendar last) {
        // Adds the usual cycle to a clone of last; last itself is not changed.
        int circle = getMenstrualCircle();
        Calendar result = (Calendar) last.clone();
        result.add(Calendar.DAY_OF_YEAR, circle);// 偏移一个周期
        return result;
    }

    /**
     * 获得下一次经期的预测开始日期，无经期数据时返回今天
     *
     * @return
     */
    public Calendar getNextPredictedStart() {
        // For example, with the newest start on the 1st and a cycle of 28, the result is the 29th.
        // Without periods the current moment is returned.
        int circle = getMenstrualCircle();
        Calendar cal = getFirstStartCalendar();
        if (cal != null) {
            Calendar result = (Calendar) cal.clone();
            result.add(Calendar.DAY_OF_YEAR, circle);// 取出经期的周期，直接偏移这一次经期
            return result;
        } else {
            return Calendar.getInstance();
        }

    }

    /**
     * 获得传入日期之后最早的开始日期(经期或孕期)
     *
     * @return
     */
    public Calendar getNearestStart(Calendar calendar) {
        // Takes the earliest later period start and the start of the pregnancy after the date,
        // both cloned. The earlier of the two is returned. If both fall at the same instant, the
        // pregnancy one wins because it is not after the period one.
        MenstrualModel model = getNextMenstrualAfter(calendar);
        Calendar menstrualCal = null;
        if (model != null) {
            menstrualCal = (Calendar) model.getStartCalendar().clone();
        }
        PregnancyModel pregnancyModel = CalendarController.getInstance().getModeManager().getPregnancyAfter(calendar);
        Calendar pregnancyCal = null;
        if (pregnancyModel != null) {
            pregnancyCal = (Calendar) pregnancyModel.getCalendarStart().clone();
        }

        if (pregnancyCal != null && menstrualCal != null) {//都有经期怀孕时取最早
            if (pregnancyCal.after(menstrualCal)) {
                return menstrualCal;
            } else {
                return pregnancyCal;
            }
        } else if (pregnancyCal != null) {
            return pregnancyCal;
        } else if (menstrualCal != null) {
            return menstrualCal;
        }
        return null;
    }

    /**
     * 通过输入的开始时间 获得下一周期预测经期的结束日期
     *
     * @param start
     * @return
     */
    public Calendar getPredictedEndDate(Calendar start) {
        // The result is start + cycle + duration - 1. For example, with a cycle of 28 and a
        // duration of 5, the next start is start + 28 and the end is start + 32.
        int duration = getMenstrualDuration();
        Calendar predictedEnd = getNextCircleStart(start);
        predictedEnd.add(Calendar.DAY_OF_YEAR, duration - 1);
        return predictedEnd;
    }

    /**
     * 删除包含该日期的经期，并返回其结束日期
     *
     * @return
     */
    public Calendar getAdjustedStart(Calendar start) {
        // Removes the period that contains start together with its day records, and returns a copy
        // of its end, or null.
        return deleteMenstrualOn(start, true);
    }

    /**
     * 更新经期的结束日期
     *
     * @param end
     */
    public void updateMenstrualEnd(Calendar end) {
        // Same update without a background sync.
        updateMenstrualEndWithSync(end, false);
    }

    /**
     * 增加一次新的经期
     *
     * @param start
     * @param end
     */
    public void addMenstrualRange(Calendar start, Calendar end) {
        // Passes addList as true and asks for no sync.
        addMenstrualRecord(start, end, false, true);
    }

    /**
     * 关闭数据库
     */
    public void closeDb() {
        dbHelper.closeDatabase();
    }

    /**
     * 经期数据
     *
     * @return
     */
    @NonNull
    public List<MenstrualModel> getMenstrualList() {
        // Reads the database whenever the cache is null or empty, so with no stored periods every
        // call reaches the database.
        if (menstrualList == null || menstrualList.size() == 0) {
            menstrualList = dbHelper.queryMenstrualList();
        }
        try {
            // An empty result while the watcher's activity at index 0 is named SyActivity is
            // reported once, with the helper's summary and detail and a fresh stack trace.
            // Failures of this check are only printed.
            if (menstrualList.size() == 0 && !hisDatabaseTraceReport) {
                if (ActivityWatcherManager.getInstance().getActivityStack().getActivityName(0).equals("SyActivity")) {
                    hisDatabaseTraceReport = true;
                    Throwable stackTrace = new Throwable();
                    DatabaseErrorLogger.report(dbHelper.getSummary(), dbHelper.getDetail(), "getMenstrualList() ", stackTrace);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The cache object itself is returned, so a caller that adds or removes items changes the
        // cache.
        return menstrualList;
    }

    /**
     * 获得下一次经期的预测开始日期
     *
     * @return 无经期数据时返回null
     */
    public Calendar getNextPeriodStart() {
        // The newest start plus one cycle, on a clone. Without periods the result is null.
        MenstrualModel model = getLatestMenstrual();
        Calendar result;
        if (model != null) {
            result = (Calendar) model.getStartCalendar().clone();
            result.add(Calendar.DAY_OF_YEAR, getMenstrualCircle());
        } else {
            result = null;
        }
        return result;
    }

    /**
     * 通过开始日期按经期天数获得结束日期
     *
     * @param start
     * @return
     */
    public Calendar getMenstrualEndFrom(Calendar start) {
        Calendar end = (Calendar) start.clone();
        // The duration comes from CalendarController's calendar manager, not from this instance's
        // listener. For example, a start on the 1st with a duration of 5 ends on the 5th.
        end.add(Calendar.DAY_OF_YEAR, CalendarController.getInstance().getCalendarManager().getMenstrualDuration() - 1);
        return end;
    }

    /**
     * 全部经期的统计数据
     *
     * @return
     */
    public List<MenstrualStatModel> getMenstrualStats() {
        return buildStatModels(getMenstrualList());
    }

    /**
     * 最近180天的经期统计数据
     *
     * @return
     */
    public List<MenstrualStatModel> getRecentMenstrualStats() {
        // Goes back 180 days from now. Only starts in that window are counted, and the pregnancy
        // cut in buildStatModels still applies.
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_YEAR, -180);
        return buildStatModels(getMenstrualsSince(from));
    }

    /**
     * 经期中最大的NexStartTimeNum，无经期数据时取模拟数据
     *
     * @return
     */
    public int getMaxNextStartTimeNum() {
        try {
            // Falls back to the sample list when no real periods exist.
            List<MenstrualModel> list = getMenstrualList();
            if (list == null || list.size() == 0) {
                list = getDefaultMenstrualList();
            }
            // max starts at 0, so an all-negative list yields 0. Any exception also returns 0.
            int max = 0;
            for (int i = 0; i < list.size(); i++) {
                int nexStartTimeNum = list.get(i).getNexStartTimeNum();
                if (max <= nexStartTimeNum) {
                    max = nexStartTimeNum;
                }
            }
            return max;
        } catch (Exception ex) {
            ex.getStackTrace();
            return 0;
        }
    }

    /**
     * 最新经期的NexStartTimeNum
     *
     * @return
     */
    public int getLatestNextStartTimeNum() {
        MenstrualModel model = getLatestMenstrual();
        if (model == null) {
            return 0;
        }
        return model.getNexStartTimeNum();
    }

    /**
     * 传入日期不早于最新经期开始日期时，清空分数显示标识和计数标识
     *
     * @param calendar
     */
    public void resetCandoFlags(Calendar calendar) {
        // Resets only when calendar is on or after the newest start. It then clears the score flag
        // through the calendar manager and empties the counter key, so the next
        // incrementCandoCounts begins again at 0 and 0.
        if (calendar != null) {
            MenstrualModel model = CalendarController.getInstance().getCalendarManager().getLatestMenstrual();
            if (model != null && DateUtils.daysBetween(model.getStartCalendar(), calendar) >= 0) {
                CalendarController.getInstance().getCalendarManager().saveYimaScoreShowFlag("");
                PreferenceUtil.saveString("getAndIncrementCandoFlag", "", context);
            }
        }
    }

    /**
     * 获得最后一次经期的起始日期
     *
     * @return
     */
    @Nullable
    public Calendar getLatestStartCalendar() {
        // Reads the last index, which is the oldest entry when index 0 is the newest.
        if (getMenstrualList().size() == 0) {
            return null;
        } else {
            return getMenstrualList().get(getMenstrualList().size() - 1).getStartCalendar();
        }
    }

    /**
     * 月经的模拟数据
     */
    private List<MenstrualModel> sampleMenstrualList = new LinkedList<MenstrualModel>();

    /**
     * 经期模拟的list
     */
    @NonNull
    public List<MenstrualModel> getDefaultMenstrualList() {
        // Built once and reused afterwards: the first non-empty result returns at once.
        try {
            if (sampleMenstrualList != null && sampleMenstrualList.size() > 0) {
                return sampleMenstrualList;
            }
            Calendar now = Calendar.getInstance();

            int year = now.get(Calendar.YEAR);
            int month = now.get(Calendar.MONTH);
            Calendar nowCal = (Calendar) now.clone();
            // Each step moves back one month before a sample is placed in that month. The result
            // is eight periods, newest first, one in each of the eight months before the current
            // one. For example, in March the first sample starts on February 15 and lasts 6 days.
            nowCal.add(Calendar.MONTH, -1);
            MenstrualModel model1 = createMenstrualAt(nowCal, 15, 6);
            // Each flows and tongjings array has one value per day, so its length matches the
            // duration given to createMenstrualAt.
            model1.setFlows(new int[]{1, 4, 3, 2, 1, 1});
            model1.setTongjings(new int[]{1, 4, 2, 3, 1, 1});
            nowCal.add(Calendar.MONTH, -1);
            MenstrualModel model2 = createMenstrualAt(nowCal, 15, 6);
            model2.setFlows(new int[]{1, 3, 4, 3, 0, 1});
            model2.setTongjings(new int[]{3, 5, 4, 2, 0, 1});
            nowCal.add(Calendar.MONTH, -1);
            MenstrualModel model3 = createMenstrualAt(nowCal, 17, 9);
            model3.setFlows(new int[]{5, 4, 3, 2, 1, 1, 1, 1, 0});
            model3.setTongjings(new int[]{2, 4, 2, 3, 1, 1, 1, 1, 0});
            nowCal.add(Calendar.MONTH, -1);
            MenstrualModel model4 = createMenstrualAt(nowCal, 15, 6);
            model4.setFlows(new int[]{2, 3, 3, 2, 2, 1});
            model4.setTongjings(new int[]{3, 2, 2, 1, 3, 1});
            nowCal.add(Calendar.MONTH, -1);
            MenstrualModel model5 = createMenstrualAt(nowCal, 15, 7);
            model5.setFlows(new int[]{3, 3, 4, 2, 1, 0, 1});
            model5.setTongjings(new int[]{2, 2, 4, 3, 1, 0, 1});
            nowCal.add(Calendar.MONTH, -1);
            MenstrualModel model6 = createMenstrualAt(nowCal, 20, 5);
            model6.setFlows(new int[]{5, 4, 3, 3, 1});
            model6.setTongjings(new int[]{2, 5, 2, 2, 1});
            nowCal.add(Calendar.MONTH, -1);
            MenstrualModel model7 = createMenstrualAt(nowCal, 15, 9);
            model7.setFlows(new int[]{5, 4, 3, 2, 1, 0, 1, 1, 1});
            model7.setTongjings(new int[]{2, 4, 2, 3, 1, 0, 1, 1, 1});
            nowCal.add(Calendar.MONTH, -1);
            MenstrualModel model8 = createMenstrualAt(nowCal, 15, 6);
            model8.setFlows(new int[]{1, 4, 3, 3, 1, 1});
            model8.setTongjings(new int[]{1, 4, 2, 2, 1, 1});

        } catch (Exception ex) {
            // An exception leaves whatever samples were already added in the list.
            ex.printStackTrace();
        }
        return sampleMenstrualList;
    }

    private MenstrualModel createMenstrualAt(Calendar nextCal, int day, int duration) {
        // Only the year and month are taken from nextCal, and the day is then set. The time of day
        // comes from Calendar.getInstance, so day clamping from the earlier month step has no
        // effect.
        int year = nextCal.get(Calendar.YEAR);
        int month = nextCal.get(Calendar.MONTH);
        Calendar testStart = Calendar.getInstance();
        testStart.set(year, month, day);
        Calendar ed = (Calendar) testStart.clone();
        // The end is start + duration - 1, so a 6-day sample starting on the 15th ends on the
        // 20th.
        ed.add(Calendar.DAY_OF_YEAR, duration - 1);

        return createMenstrual(testStart, ed);
    }

    private MenstrualModel createMenstrual(Calendar start, Calendar end) {
        // Every model built here is appended to the sample list, so the order of calls sets the
        // list order.
        MenstrualModel model = new MenstrualModel(start, end);
        sampleMenstrualList.add(model);
        return model;
    }

    /**
     * Same construction as createMenstrualAt but with explicit year, month and day, the month
     * being 0-based as in Calendar.
     */
    private MenstrualModel createMenstrualOn(int year, int month, int day, int duration) {
        Calendar testStart = Calendar.getInstance();
        testStart.set(year, month, day);
        Calendar ed = (Calendar) testStart.clone();
        ed.add(Calendar.DAY_OF_YEAR, duration - 1);

        return createMenstrual(testStart, ed);
    }

    /**
     * 最新的经期
     *
     * @return
     */
    public MenstrualModel getLatestMenstrual() {
        if (getMenstrualList().size() == 0) {
            return null;
        }
        return getMenstrualList().get(0);
    }

    /**
     * 获得第二次经期的开始日期
     *
     * @return 第二次经期的开始日期
     */
    @Nullable
    public Calendar getSecondStartCalendar() {
        MenstrualModel model = getSecondMenstrual();
        if (model == null) {
            return null;
        } else {
            return model.getStartCalendar();
        }
    }

    @Nullable
    public MenstrualModel getSecondMenstrual() {
        // At least two entries are needed; index 1 is the period before the newest.
        if (getMenstrualList().size() <= 1) {
            return null;
        } else {
            return getMenstrualList().get(1);
        }
    }

    /**
     * 增加经期
     *
     * @param menstrualMdel
     */
    public void addMenstrual(MenstrualModel menstrualMdel) {
        // Ignores a model without a start.
        if (menstrualMdel == null || menstrualMdel.getStartCalendar() == null) {
            return;
        }
        // Only starts on or before today are accepted; a start after today is silently dropped.
        if (DateUtils.daysBetween(menstrualMdel.getStartCalendar(), Calendar.getInstance()) >= 0) {
            // A period ending after today marks the newest period as open, so end-dependent checks
            // treat it as not yet finished.
            if (menstrualMdel.getEndCalendar() != null && DateUtils.daysBetween(Calendar.getInstance(), menstrualMdel.getEndCalendar()) > 0) {
                setEndSet(false);
            }

            // 排序查找 插入位置
            int position = CalendarHelper.getInsertPosition(menstrualMdel.getStartCalendar(), getMenstrualList());
            LogUtils.logInfoFormatted(tag, "插入位置为：" + position);
            getMenstrualList().add(position, menstrualMdel);
            dbHelper.insertMenstrual(menstrualMdel);
            menstrualMdel.beginTrace();
            SyncManager.getInstance(context).recordChange(menstrualMdel.getStartCalendar(), menstrualMdel.getEndCalendar());
        }
    }

    /**
     * True for null, when another period starts after the model's end, or when the newest period
     * is marked as ended.
     */
    public boolean canAddMenstrual(MenstrualModel model) {
        if (model == null) {
            return true;
        }
        return getNextMenstrualAfter(model.getEndCalendar()) != null || isEndSet();
    }

    /**
     * 已经过去的周期数，不足两个周期时返回0
     */
    public int getPassedCycleCount() {
        // Uses the same threshold as isLongOverdue and returns the whole cycles from the predicted
        // start to today. For example, with a cycle of 28 and a prediction 60 days ago, 60 is at
        // least 56, so the result is 60 / 28 = 2; at 50 days the result is 0.
        int count = 0;
        if (hasMenstrual()) {
            int circle = getMenstrualCircle();

            Calendar nextStartCal = (Calendar) getFirstStartCalendar().clone();
            nextStartCal.add(Calendar.DAY_OF_YEAR, circle);
            count = CalendarHelper.daysBetween(nextStartCal, Calendar.getInstance());
            if (count >= circle * 2) {
                return count / circle;
            } else {
                count = 0;
            }
        }
        return count;
    }

    /**
     * 早于传入日期的最近一次经期结束日期
     *
     * @param after
     * @return
     */
    @Nullable
    public Calendar getFirstEndAfter(@NonNull Calendar after) {
        // Walks from index 0 and returns the first end that lies whole days before `after`. With
        // the newest first, this is the latest earlier end. An end on the same day counts as zero
        // and is skipped.
        List<MenstrualModel> menstrualList = getMenstrualList();
        if (menstrualList.size() == 0 || after == null) {
            return null;
        }
        for (int i = 0; i < menstrualList.size(); i++) {
            Calendar menstrualStart = menstrualList.get(i).getEndCalendar();
            if (menstrualStart != null) {
                int count = DateUtils.periodBetween(after, menstrualStart, PeriodType.days()).getDays();
                if (count < 0) {
                    return menstrualStart;
                }
            }
        }
        return null;
    }

    /**
     * 获取极限情况结束日期
     */
    @Nullable
    public Calendar getEndPlusSixDays(@NonNull Calendar today) {
        // The latest end before today plus six days, on a clone. Without such an end the result is
        // null.
        Calendar lastEnd = getFirstEndAfter(today);
        if (lastEnd == null) {
            return lastEnd;
        }
        Calendar result = (Calendar) lastEnd.clone();
        result.add(Calendar.DAY_OF_YEAR, 6);
        return result;
    }

    /**
     * useToday时返回今天，否则返回下一次经期开始日期的前2天
     */
    @Nullable
    public Calendar getRemindStartTwoDaysBefore(boolean useToday, @NonNull Calendar calendar) {
        // With useToday the current moment is returned. Otherwise two days are taken from the
        // earliest start after calendar; for example, a start on the 20th gives the 18th. Without
        // such a start the result is null.
        Calendar result;
        if (useToday) {
            result = Calendar.getInstance();
        } else {
            Calendar nextStart = getLatestStartBefore(calendar);
            if (nextStart == null) {
                return null;
            }
            result = (Calendar) nextStart.clone();
            result.add(Calendar.DAY_OF_YEAR, -2);
        }
        return result;
    }

    /**
     * useToday时返回今天，否则返回下一次经期开始日期的前6天
     */
    @Nullable
    public Calendar getRemindStartSixDaysBefore(boolean useToday, @NonNull Calendar calendar) {
        // Same as getRemindStartTwoDaysBefore but six days back; for example, a start on the 20th
        // gives the 14th.
        Calendar result;
        if (useToday) {
            result = Calendar.getInstance();
        } else {
            Calendar nextStart = getLatestStartBefore(calendar);
            if (nextStart == null) {
                return null;
            }
            result = (Calendar) nextStart.clone();
            result.add(Calendar.DAY_OF_YEAR, -6);
        }
        return result;
    }

    /**
     * For each period with an end, builds one value per day from start to end inclusive. The
     * values are read from the cycle manager's menstrual and dysmenorrhea records. Open periods
     * keep their previous arrays.
     */
    public void updateFlowsAndTongjings() {
        try {
            List<CalendarRecordModel> recordModels = CalendarController.getInstance().getCycleManager().getMenstrualRecords();
            List<CalendarRecordModel> dysmenorrheas = CalendarController.getInstance().getCycleManager().getDysmenorrheaRecords();
            for (int i = 0; i < getMenstrualList().size(); i++) {
                MenstrualModel model = getMenstrualList().get(i);
                Calendar startCalendar = model.getStartCalendar();
                if (model.getEndCalendar() == null) {
                    continue;
                }
                int duration = CalendarHelper.getDaysDiff(startCalendar, model.getEndCalendar()) + 1;
                int[] flows = buildFlowSeries(recordModels, duration, startCalendar);
                model.setFlows(flows);
                int[] tongjings = buildMenalgiaSeries(dysmenorrheas, duration, startCalendar);
                model.setTongjings(tongjings);
            }
        } catch (Exception ex) {
            // An exception stops the loop and is swallowed, so the later periods keep their
            // previous arrays.
            ex.getStackTrace();
        }


    }

    /**
     * Day i gets getmMenstrual of the record on that day, or -1 when there is none. If several
     * records share a day, the last in the list wins. For example, duration 3 with a record only
     * on the second day gives [-1, value, -1].
     */
    private int[] buildFlowSeries(List<CalendarRecordModel> recordModels, int duration, Calendar startCalendar) {
        Calendar copyStartCalendar = (Calendar) startCalendar.clone();
        int[] result = new int[duration];
        for (int i = 0; i < duration; i++) {
            int flow = -1;
            int size = recordModels.size();
            for (int j = 0; j < size; j++) {
                CalendarRecordModel recordModel = recordModels.get(j);
                if (CalendarHelper.isSameDay(copyStartCalendar, recordModel.getmCalendar())) {
                    flow = recordModel.getmMenstrual();
                }
            }
            result[i] = flow;
            copyStartCalendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return result;
    }

    /**
     * Same walk as buildFlowSeries, but a day without a record gets 0, and the value is
     * getMenalgia of the record's getmDysmenorrhea.
     */
    private int[] buildMenalgiaSeries(List<CalendarRecordModel> menalgiaModels, int duration, Calendar startCalendar) {
        Calendar copyStartCalendar = (Calendar) startCalendar.clone();
        int[] result = new int[duration];
        for (int i = 0; i < duration; i++) {
            int menalgia = 0;
            int size = menalgiaModels.size();
            for (int j = 0; j < size; j++) {
                CalendarRecordModel recordModel = menalgiaModels.get(j);
                if (CalendarHelper.isSameDay(copyStartCalendar, recordModel.getmCalendar())) {
                    menalgia = recordModel.getmDysmenorrhea().getMenalgia();
                }
            }
            result[i] = menalgia;
            copyStartCalendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return result;
    }

    /**
     * 删除包含该日期的经期
     *
     * @param selectagain
     * @param selectagain1 是否同时处理经期内的日历记录
     * @return 被删除经期的结束日期
     */
    public Calendar deleteMenstrualOn(Calendar selectagain, boolean selectagain1) {
        // Finds the period that contains selectagain. When none does, the result is null.
        int position = CalendarHelper.findMenstrualIndex(selectagain, getMenstrualList());
        if (position != -1) {
            MenstrualModel model = getMenstrualList().get(position);
            // With selectagain1, the day records of the period are removed before the period
            // itself.
            if (selectagain1)
                CalendarController.getInstance().getCycleManager().removeMenstrualRecords(selectagain, model);
            SyncManager.getInstance(this.context).recordChange(selectagain, model.getEndCalendar());
            Calendar end = null;
            if (model.getEndCalendar() != null) {
                // The end is copied here because deleteMenstrual sets the model's end to null. The
                // result is null when the period had no end.
                end = (Calendar) model.getEndCalendar().clone();
            }
            deleteMenstrual(model);
            return end;
        }
        return null;
    }

    /**
     * 查找包含该日期的经期
     *
     * @param calendar
     * @return
     */
    @Nullable
    public MenstrualModel findMenstrual(Calendar calendar) {
        // indexOfMenstrual decides containment, and the cached entry itself is returned.
        int position = CalendarHelper.indexOfMenstrual(calendar, getMenstrualList());
        if (position >= 0) {
            return getMenstrualList().get(position);
        }
        return null;
    }

    /**
     * 生成经期统计数据，孕期开始之前的经期不统计
     *
     * @param list
     * @return
     */
    public List<MenstrualStatModel> buildStatModels(List<MenstrualModel> list) {
        List<MenstrualStatModel> statList = new ArrayList<MenstrualStatModel>();
        try {
            Calendar futurePregnancy = CalendarController.getInstance().getModeManager().getPregnancyStartCalendar();
            // With a pregnancy start, the list is cut before the first entry that started before
            // it. With the newest first, only periods starting on or after the pregnancy start
            // remain. subList returns a view of the passed list, not a new list.
            if (futurePregnancy != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (futurePregnancy.after(list.get(i).getStartCalendar())) {
                        list = list.subList(0, i);
                        break;
                    }
                }
            }
            int size = list.size();
            for (int i = 0; i < size; i++) {
                MenstrualModel model = list.get(i);
                MenstrualStatModel statModel = new MenstrualStatModel();
                statModel.mStartCalendar = model.getStartCalendar();
                if (model.getEndCalendar() != null) {
                    // The length is end minus start plus 1; it is left unset for an open period.
                    statModel.mDuration = CalendarHelper.daysBetween(model.getStartCalendar(), model.getEndCalendar()) + 1;
                }
                if (i > 0) {
                    MenstrualModel newerModel = list.get(i - 1);
                    // The cycle runs from this start to the next newer start.
                    statModel.mCircle = CalendarHelper.daysBetween(model.getStartCalendar(), newerModel.getStartCalendar());
                } else {
                    // For the newest entry the cycle is -1 and a reserve cycle is chosen instead.
                    // If its end is at least one usual cycle ago, the reserve is the days since
                    // its start; otherwise it is the usual cycle. For example, with a cycle of 28,
                    // an end 30 days ago and a start 35 days ago give 35, while an end 10 days ago
                    // gives 28.
                    int endDiff = CalendarHelper.daysBetween(model.getEndCalendar(), Calendar.getInstance());
                    int startDiff = CalendarHelper.daysBetween(model.getStartCalendar(), Calendar.getInstance());
                    int circle = getMenstrualCircle();
                    statModel.mCircle = -1;
                    if (endDiff > 0 && endDiff >= circle) {
                        statModel.mReserveCircle = startDiff;
                    } else {
                        statModel.mReserveCircle = circle;
                    }
                }
                statList.add(statModel);
            }
        } catch (Exception ex) {
            // Exceptions are printed and the stats built so far are returned.
            ex.printStackTrace();
        }
        return statList;
    }

    /**
     * 根据选择的结束时间，更新缓存中经期的结束日期
     *
     * @param end
     */
    public boolean updateMenstrualEndOf(Calendar end, MenstrualModel model) {
        // Same update without a background sync.
        return updateMenstrualEndOfWithSync(end, model, false);
    }

    /**
     * 根据选择的结束时间，更新缓存中经期的结束日期
     *
     * @param end
     */
    public boolean updateMenstrualEndOfWithSync(Calendar end, MenstrualModel model, boolean sync) {
        try {
            Calendar copyEnd;
            // Finds the period by the model's current end, searching the field directly instead of
            // going through getMenstrualList.
            int position = CalendarHelper.indexOfMenstrual(model.getEndCalendar(), menstrualList);
            if (position >= 0) {
                MenstrualModel current = getMenstrualList().get(position);
                // The old and new ends are reported before the new end is changed in place to
                // 23:59.
                SyncManager.getInstance(this.context).recordChange(end, current.getEndCalendar());
                if (end != null) {
                    end.set(Calendar.HOUR_OF_DAY, 23);// 更新限制时间，记录日期要求到天
                    end.set(Calendar.MINUTE, 59);
                }
                copyEnd = (Calendar) current.getEndCalendar().clone();
                Calendar copy;
                copy = (Calendar) end.clone();
                // refreshMenstrualRecords always receives the earlier day first, whether the
                // period grows or shrinks.
                if (copy.after(copyEnd)) {
                    CalendarController.getInstance().getCycleManager().refreshMenstrualRecords(copyEnd, copy);
                } else {
                    CalendarController.getInstance().getCycleManager().refreshMenstrualRecords(copy, copyEnd);
                }

                // Sets the new end on the cached entry, then persists it through
                // deleteMenstrualRecord.
                current.setEndCalendar(end);
                deleteMenstrualRecord(position);
                if (sync) {
                    SynchroController.getInstance().syncInBackground(false, true);
                }

            }
            // The result is true even when no period matched; it is false only after an exception.
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * 更新经期的结束日期
     *
     * @param end
     */
    public void updateMenstrualEndWithSync(Calendar end, boolean sync) {
        try {
            // When end is today, the newest entry takes it. Otherwise the entry that contains end
            // is updated.
            if (CalendarHelper.isSameDay(Calendar.getInstance(), end)) {
                // 当天
                if (end != null) {
                    end.set(Calendar.HOUR_OF_DAY, 23);// 更新限制时间，记录日期要求到天
                    end.set(Calendar.MINUTE, 59);
                }
                if (getMenstrualList().size() == 0) {
                    return;
                }
                // The old end is cloned before the entry is changed, so the refresh range spans
                // from the old end to the new one.
                Calendar copyEnd = (Calendar) getMenstrualList().get(0).getEndCalendar().clone();
                Calendar copy = (Calendar) end.clone();
                int count = CalendarHelper.daysBetween(copyEnd, copy);
                if (count >= 0) {
                    CalendarController.getInstance().getCycleManager().refreshMenstrualRecords(copyEnd, copy);
                } else {
                    CalendarController.getInstance().getCycleManager().refreshMenstrualRecords(copy, copyEnd);
                }

                LogUtils.logDebugFormatted(tag, "---updateMenstrualEnd start:" + copyEnd.getTime().toLocaleString() + "--->end:"
                        + copy.getTime().toLocaleString() + "-->count:" + count);
                getMenstrualList().get(0).setEndCalendar(end);
                deleteMenstrualRecord(0);
                // Only the new end is reported on this path.
                SyncManager.getInstance(this.context).recordChanges(new Calendar[]{getMenstrualList().get(0).getEndCalendar()});
            } else {
                int position = CalendarHelper.indexOfMenstrual(end, getMenstrualList());
                Calendar copyLastEnd;
                LogUtils.logInfoFormatted(tag, "-->position:" + position);
                if (position >= 0) {
                    copyLastEnd = getMenstrualList().get(position).getEndCalendar();
                    Calendar currentStart = getMenstrualList().get(position).getStartCalendar();
                    // A positive count means the old end lies after the new end, so the period is
                    // being shortened and the records past the new end are removed first.
                    int tmp = CalendarHelper.daysBetween(end, copyLastEnd);
                    if (tmp > 0) {
                        // 移除end-->copyLastEnd日期段之间的经期数据
                        CalendarController.getInstance().getCycleManager().removeMenstrualRecords(currentStart, new MenstrualModel(end, copyLastEnd));
                        LogUtils.logInfoFormatted(tag, "移除经期数据段为：end:" + end.getTime().toLocaleString() + "-->endCalendar:" + copyLastEnd.getTime().toLocaleString());
                    }

                    // The report happens before the entry changes, so it carries both the new end
                    // and the old one.
                    SyncManager.getInstance(this.context).recordChange(end, this.getMenstrualList().get(position).getEndCalendar());
                    if (end != null) {
                        end.set(Calendar.HOUR_OF_DAY, 23);// 更新限制时间，记录日期要求到天
                        end.set(Calendar.MINUTE, 59);
                    }
                    Calendar copyEnd = (Calendar) this.getMenstrualList().get(position).getEndCalendar().clone();
                    Calendar copy;
                    copy = (Calendar) end.clone();
                    int count = CalendarHelper.daysBetween(copyEnd, copy);
                    if (count >= 0) {
                        CalendarController.getInstance().getCycleManager().refreshMenstrualRecords(copyEnd, copy);
                    } else {
                        CalendarController.getInstance().getCycleManager().refreshMenstrualRecords(copy, copyEnd);
                    }

                    LogUtils.logDebugFormatted(tag, "---updateMenstrualEnd start:" + copyEnd.getTime().toLocaleString() + "--->end:"
                            + copy.getTime().toLocaleString() + "-->count:" + count);

                    this.getMenstrualList().get(position).setEndCalendar(end);

                    deleteMenstrualRecord(position);
                }
            }
            // The sync request covers both paths, including when no entry matched; only the early
            // return on an empty list skips it.
            if (sync) {
                SynchroController.getInstance().syncInBackground(false, true);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * 手动标记 经期已经结束
     *
     * @param isEnd
     */
    public void setEndSet(boolean isEnd) {
        // isEndSet reads this key with a default of true.
        SharedPrefUtil.putBoolean(context, "is_end_set", isEnd);
    }

    /**
     * 添加经期记录
     *
     * @param start
     * @param end
     * @param update  是否同步
     * @param addList
     */

    public void addMenstrualRecord(Calendar start, Calendar end, boolean update, boolean addList) {
        // addList goes to the MenstrualModel constructor. The model then passes through
        // addMenstrual's checks, and update starts a background sync even when addMenstrual
        // dropped the model.
        final MenstrualModel model = new MenstrualModel(start, end, addList);
        addMenstrual(model);
        if (update) {
            SynchroController.getInstance().syncInBackground(false, true);
        }

    }

    public boolean checkFeatureEnabled(int featureType) {
        // Returns whatever CalendarController.deleteUserDatabase reports for "period" and the
        // given type.
        return CalendarController.getInstance().deleteUserDatabase("period", featureType);
    }

    /**
     * 读取并递增该经期的计数标识
     *
     * @param lastMenstrual
     * @return 递增后的两个计数
     */
    public int[] incrementCandoCounts(MenstrualModel lastMenstrual) {
        int countArr[] = {0, 0};
        String getAndIncrementCandoFlag = PreferenceUtil.getString("getAndIncrementCandoFlag", context);
        String dateStr;//key的第一存值是日期
        if (lastMenstrual != null) {
            // The stored value is the prefix year_start_end_ followed by two counts joined by '_'.
            dateStr = Calendar.getInstance().get(Calendar.YEAR) + "_" + lastMenstrual.getStartCalendarStr() + "_" + lastMenstrual.getEndCalendarStr() + "_";
        } else {
            dateStr = "";
        }

        // A stored value with the current prefix is read and both counts are incremented. For
        // example, prefix + "2_5" yields [3, 6] and saves prefix + "3_6". A new year or a changed
        // period changes the prefix, so the counts restart at 0 and 0.
        if (!StringUtils.isEmpty(getAndIncrementCandoFlag) && getAndIncrementCandoFlag.startsWith(dateStr)) {
            String val = getAndIncrementCandoFlag.replace(dateStr, "");
            String[] data = val.split("_");
            // A tail that does not split into exactly two parts keeps the counts at 0. A
            // non-numeric part throws NumberFormatException from parseInt.
            if (data != null && data.length == 2) {
                countArr[0] = Integer.parseInt(data[0]);
                countArr[1] = Integer.parseInt(data[1]);
                countArr[0]++;
                countArr[1]++;
            }
        }
        String flag = dateStr + String.valueOf(countArr[0]) + "_" + String.valueOf(countArr[1]);
        PreferenceUtil.saveString("getAndIncrementCandoFlag", flag, context);
        return countArr;
    }

    public void clearClickYimaSwitch() {
        PreferenceUtil.saveString("saveClickYimaSwitch", null, context);
    }


    private void saveYimaScoreShowFlag(String flag) {
        PreferenceUtil.saveString("saveYimaScoreShowFlag", flag, context);
    }

    /**
     * 模型是否冲突状态<br/>
     * 1、必须是月经模型<br/>
     * <p>
     * 0:无冲突 <br/>
     * -1:开始时间冲突 <br/>
     * 1:结束时间冲突  <br/>
     * -100:同时与开始和结束时间冲突 <br/>
     *
     * @param model
     * @return
     */
    public int getConflictStatusOfModel(CalendarModel model) {
        // Only a model with status 2 is checked; any other status returns 0.
        if (model.status != 2) {
            return 0;
        }
        List<MenstrualModel> menstrualList = getMenstrualList();
        // Returns at the first period in list order whose start or end falls on the day. The code
        // is -100 when the period both starts and ends that day, -1 for a start and 1 for an end.
        // The end of entry 0 counts whatever isEndSet says.
        for (int i = 0; i < menstrualList.size(); i++) {
            MenstrualModel menstrualModel = menstrualList.get(i);

            if (menstrualModel.getStartCalendar() != null && CalendarHelper.isSameDay(model.calendar, menstrualModel.getStartCalendar())) {
                if (menstrualModel.getEndCalendar() != null && CalendarHelper.isSameDay(model.calendar, menstrualModel.getEndCalendar())) {
                    // 同时在2个边界.与自己的记录重叠
                    return -100;
                }
                return -1;
            }
            if (menstrualModel.getEndCalendar() != null && CalendarHelper.isSameDay(model.calendar, menstrualModel.getEndCalendar())) {
                return 1;
            }

        }
        return 0;
    }


    /**
     * 当前日期是否有冲突记录
     *
     * @param calendar
     * @return 0 表示没有冲突<br/>
     * 1 表示与经期结束日重合<br/>
     * -1 表示与经期开始日重合<br/>
     * -100 表示同时与开始日和结束日重合<br/>
     */
    public int getConflictStatus(Calendar calendar) {
        // Any exception from the walk gives 0.
        int conflictStatus = 0;
        try {
            conflictStatus = getConflictStatusIn(calendar, getMenstrualList());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return conflictStatus;
    }

    /**
     * Returns the same codes as getConflictStatusOfModel, over the given list. A match on entry
     * 0's end counts only when the calendar manager reports the end as set; otherwise 0 is
     * returned at once, without checking later entries.
     */
    public int getConflictStatusIn(Calendar calendar, List<MenstrualModel> menstrualList) {
        if (menstrualList != null) {

            for (int i = 0; i < menstrualList.size(); i++) {
                MenstrualModel menstrualModel = menstrualList.get(i);

                if (menstrualModel.getStartCalendar() != null && CalendarHelper.isSameDay(calendar, menstrualModel.getStartCalendar())) {
                    if (menstrualModel.getEndCalendar() != null && CalendarHelper.isSameDay(calendar, menstrualModel.getEndCalendar())) {
                        // 同时在2个边界.与自己的记录重叠
                        return -100;
                    }
                    return -1;
                }
                if (menstrualModel.getEndCalendar() != null && CalendarHelper.isSameDay(calendar, menstrualModel.getEndCalendar())) {
                    if (i == 0) {
                        // 最新一次经期只有标记结束后才算冲突
                        if (CalendarController.getInstance().getCalendarManager().isEndSet()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                    return 1;
                }
            }

        }
        return 0;
    }

    /**
     * 在后台执行经期任务，完成后回调
     */
    public void loadMenstrualAsync(final Context context, final BaseHelper.Callback callback) {
        try {
            final boolean[] result = {false};
            // The one-element array is a holder the task can write its result into. Errors raised
            // while starting the task are printed.
            ThreadUtil.runTaskWithLoading(context, true, "", new PeriodAutoEndTask(this, result, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From here on, many methods return a core query under another name; their edge cases are
     * those of the method they call.
     */
    public List<MenstrualModel> getMenstrualModels() {
        return getMenstrualList();
    }

    public int getDefaultMenstrualDuration() {
        return getMenstrualDuration();
    }

    public int getPeriodDuration() {
        return getMenstrualDuration();
    }

    public int getCycleLength() {
        return getMenstrualCircle();
    }

    public boolean hasMenstrualRecord() {
        return hasMenstrual();
    }

    public boolean hasMoodRecord() {
        return CalendarController.getInstance().getCycleManager().hasMoodRecord();
    }

    public boolean hasHabitRecord() {
        return CalendarController.getInstance().getCycleManager().hasHabitRecord();
    }

    public List<CalendarRecordModel> getMoodRecords() {
        return CalendarController.getInstance().getCycleManager().getMoodRecordsDesc();
    }

    public Calendar getLastPeriodStart() {
        return getFirstStartCalendar();
    }

    public MenstrualModel getMenstrualModel(Calendar calendar) {
        return findMenstrual(calendar);
    }

    /**
     * Forgets the periods read from the store, so the next read loads them again.
     */
    public void clearCache() {
        // The next getMenstrualList reloads from the database. Unlike reloadDatabase, the helper
        // stays open.
        menstrualList = null;
    }

    /**
     * True once a period is recorded: the calendar then shows predictions.
     */
    public boolean hasRecords() {
        return hasMenstrual();
    }

    /**
     * The longest cycle (days from one start to the next) among the recorded periods; the usual
     * cycle when fewer than two are recorded.
     */
    public int getMaxCycleDays() {
        List<MenstrualModel> list = getMenstrualList();
        int max = 0;
        // Compares neighbours i and i + 1, with i + 1 as the earlier start; pairs with a missing
        // start are skipped. For example, gaps of 30 and 26 days give 30.
        for (int i = 0; i + 1 < list.size(); i++) {
            Calendar later = list.get(i).getStartCalendar();
            Calendar earlier = list.get(i + 1).getStartCalendar();
            if (later != null && earlier != null) {
                max = Math.max(max, CalendarHelper.getDaysBetween(earlier, later));
            }
        }
        // A result of 0 or less, from no pair or only non-positive gaps, falls back to the usual
        // cycle.
        return max > 0 ? max : getMenstrualCircle();
    }

    /**
     * The stored record of the day, or null when the day has none.
     */
    public CalendarRecordModel getRecord(Calendar calendar) {
        RecordManager records = CalendarController.getInstance().getCycleManager();
        // hasRecord is checked first, and getOrCreateRecord is called only for a day that has a
        // record.
        return records.hasRecord(calendar) ? records.getOrCreateRecord(calendar) : null;
    }

    /**
     * How the day stands in the periods of list: -1 the first day of a period, 1 its last day,
     * -100 a one-day period, 0 any other day.
     */
    public int getMenstrualStatus(Calendar calendar, List<MenstrualModel> list) {
        if (calendar == null || list == null) {
            return 0;
        }
        // The first matching period in list order decides the result. Unlike getConflictStatusIn,
        // entry 0's end counts regardless of isEndSet.
        for (MenstrualModel model : list) {
            boolean isStart = CalendarHelper.isSameDate(model.getStartCalendar(), calendar);
            boolean isEnd = model.getEndCalendar() != null && CalendarHelper.isSameDate(model.getEndCalendar(), calendar);
            if (isStart && isEnd) {
                return -100;
            } else if (isStart) {
                return -1;
            } else if (isEnd) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * The cycle lengths of the periods are measured to the next recorded start when more than one
     * period is recorded, otherwise to the predicted one.
     */
    public boolean isNextStartFromRecords() {
        return getMenstrualList().size() > 1;
    }

    /**
     * The start of the first recorded period after start, or null.
     */
    public Calendar getNextRecordedStart(Calendar start) {
        MenstrualModel next = getNextMenstrualAfter(start);
        return next == null ? null : next.getStartCalendar();
    }

    /**
     * One usual cycle after start.
     */
    public Calendar getNextPredictedStart(Calendar start) {
        return getNextCircleStart(start);
    }

    public MenstrualModel getCurrentMenstrual() {
        return getLatestMenstrual();
    }

    /**
     * True while today lies in the newest recorded period.
     */
    public boolean isInMenstrual() {
        // Uses the current moment. An open newest period gives false, as in isInLatestMenstrual.
        return isInLatestMenstrual(Calendar.getInstance());
    }

    /**
     * Predictions need at least one recorded period.
     */
    public boolean hasPrediction() {
        return hasMenstrual();
    }

    public int getMenstrualCycleLength() {
        return getMenstrualCircle();
    }

    public Calendar getLastMenstrualStart() {
        return getFirstStartCalendar();
    }

    /**
     * True when start is the start of the newest recorded period.
     */
    public boolean isLatestMenstrual(Calendar start) {
        MenstrualModel latest = getLatestMenstrual();
        return latest != null && CalendarHelper.isSameDate(latest.getStartCalendar(), start);
    }

    public boolean hasPeriodRecord() {
        return hasMenstrual();
    }

    /** The start of the latest period, from which the symptom card counts ("最近一次月经开始日至今"). */
    public Calendar getSelectedCalendar() {
        return getFirstStartCalendar();
    }

    /**
     * Example mood records shown (greyed) by the mood analysis while the user has none: the last
     * 14 days with a fixed repeating mood pattern (0..4), newest first like getMoodRecords.
     */
    public List<CalendarRecordModel> getSampleMoodRecords() {
        // The pattern repeats every 7 days, so day i gets pattern[i % 7]: today 2, yesterday 3,
        // and the eighth day back 2 again.
        int[] pattern = {2, 3, 1, 4, 2, 0, 3};
        List<CalendarRecordModel> list = new java.util.ArrayList<>();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 14; i++) {
            CalendarRecordModel model = new CalendarRecordModel();
            // Each record's calendar is a clone of now minus i days, so it keeps the current time
            // of day.
            Calendar c = (Calendar) day.clone();
            c.add(Calendar.DAY_OF_YEAR, -i);
            model.setmCalendar(c);
            model.setmMood(pattern[i % pattern.length]);
            model.updateMoodsList(context, model.getMoodViewIdByType(1), true);
            list.add(model);
        }
        return list;
    }

    /** Records a new period (start..end). */
    public void addPeriod(Calendar start, Calendar end) {
        addMenstrualRange(start, end);
    }

    /** Records a period; update replaces an overlapping one, addList keeps the cache in step. */
    public void addPeriod(Calendar start, Calendar end, boolean update, boolean addList) {
        // update starts a background sync after the add, and addList is passed to the model
        // constructor.
        addMenstrualRecord(start, end, update, addList);
    }

    /** Expected cycle length in days. */
    public int getCycleDays() {
        return getMenstrualCircle();
    }

    public boolean hasMenstrualRecords() {
        return hasMenstrual();
    }

    public MenstrualModel getLastMenstrual() {
        return getLatestMenstrual();
    }

    /** A copy of the start of the most recent period, or null. */
    public Calendar getLastStartCalendar() {
        // Cloned so the caller may change the result without touching the cached period.
        Calendar c = getLastPeriodStart();
        return c == null ? null : (Calendar) c.clone();
    }

    /** Same as getLastStartCalendar; the pregnancies are already excluded from the period list. */
    public Calendar getLastStartCalendar(List<PregnancyModel> pregnancies) {
        return getLastStartCalendar();
    }

    // 经期最长天数
    private static final int MENSTRUAL_MAX_PERIOD_DAYS = 15;

    /**
     * The longest span (days from start to end) a period may have.
     */
    public int getMaxPeriodDays() {
        return MENSTRUAL_MAX_PERIOD_DAYS;
    }

    /**
     * A period end later than today is listed only once the end was marked by hand.
     */
    public boolean isFutureEndVisible() {
        return isEndSet();
    }

    /**
     * The next predicted period start, which the ovulation window of the record list counts back
     * from.
     */
    public Calendar getAnchorCalendar() {
        return getNextPredictedStart();
    }

    /**
     * Removes the period that starts on start (cache and database); nothing when none does.
     */
    public void removeMenstrual(Calendar start) {
        if (start == null) {
            return;
        }
        // Iterates over a copy because deleteMenstrual removes from the cache during the loop.
        // Only the first period starting on that day is removed.
        for (MenstrualModel model : new java.util.ArrayList<MenstrualModel>(getMenstrualList())) {
            if (CalendarHelper.isSameDate(model.getStartCalendar(), start)) {
                deleteMenstrual(model);
                return;
            }
        }
    }

    /**
     * True when the newest period started after the end of the latest pregnancy (or no pregnancy
     * is recorded), so the cycles go on past it.
     */
    public boolean isLastPeriodOngoing() {
        Calendar lastStart = getFirstStartCalendar();
        if (lastStart == null) {
            return false;
        }
        // The mode manager's last calendar serves as the pregnancy end. The newest start must be
        // more than zero days after it, as getDaysBetween counts.
        Calendar pregnancyEnd = CalendarController.getInstance().getModeManager().getLastCalendar();
        return pregnancyEnd == null || CalendarHelper.getDaysBetween(pregnancyEnd, lastStart) > 0;
    }

    /**
     * The day's place in the recorded periods, as getMenstrualStatus: -1 start, 1 end, -100 a
     * one-day period, 0 otherwise.
     */
    public int getDayType(Calendar calendar) {
        return getMenstrualStatus(calendar, getMenstrualList());
    }

    /**
     * The period that contains the day, or null.
     */
    public MenstrualModel getMenstrualOnDate(Calendar calendar) {
        return findMenstrual(calendar);
    }

    /**
     * The statistics of the periods of the last 180 days.
     */
    public List<MenstrualStatModel> getRecentStats() {
        return getRecentMenstrualStats();
    }

    public List<MenstrualStatModel> toMenstrualStats(List<MenstrualModel> list) {
        return buildStatModels(list);
    }

    /**
     * The usual cycle length in days, which a start is measured against.
     */
    public int getConfigA() {
        return getMenstrualCircle();
    }

    /**
     * The period that starts on the day, else the one that contains it, or null.
     */
    public MenstrualModel getMenstrualByCalendar(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        for (MenstrualModel model : getMenstrualList()) {
            // An exact start match is tried first, so a day that begins a period wins over
            // findMenstrual's containment search.
            if (CalendarHelper.isSameDate(model.getStartCalendar(), calendar)) {
                return model;
            }
        }
        return findMenstrual(calendar);
    }

    /**
     * The periods that started on or after from and before the day of to, in list order.
     */
    public List<MenstrualModel> getMenstrualsBetween(Calendar from, Calendar to) {
        List<MenstrualModel> result = new java.util.ArrayList<>();
        if (from == null || to == null) {
            return result;
        }
        for (MenstrualModel m : getMenstrualList()) {
            Calendar start = m.getStartCalendar();
            // Days are compared with from inclusive and to exclusive. For example, from the 1st to
            // the 10th takes starts on the 1st through the 9th.
            if (start != null && CalendarHelper.getDaysBetween(from, start) >= 0
                    && CalendarHelper.getDaysBetween(start, to) > 0) {
                result.add(m);
            }
        }
        return result;
    }

    /**
     * The recorded periods the cycle analysis walks (newest first).
     */
    public List<MenstrualModel> getAnalysisMenstrualList() {
        return getMenstrualList();
    }

    /**
     * The newest period that ended before the day, or null.
     */
    public MenstrualModel getPreviousMenstrual(Calendar calendar) {
        return getMenstrualEndedBefore(calendar);
    }

    /**
     * The periods that started on or after the given day, in list order; all of them when day is
     * null (no pregnancy ended: AnalysisController reads an empty list as a pregnancy end to
     * start from).
     */
    public List<MenstrualModel> getMenstrualsAfter(Calendar day) {
        List<MenstrualModel> result = new java.util.ArrayList<>();
        if (day == null) {
            // A null day returns a new list holding all periods, so the caller cannot change the
            // cache through it.
            return new java.util.ArrayList<>(getMenstrualList());
        }
        for (MenstrualModel m : getMenstrualList()) {
            Calendar start = m.getStartCalendar();
            // Compared with the start of day, so a period starting at any time on that day counts.
            if (start != null && !start.before(DateUtils.getDayStart(day))) {
                result.add(m);
            }
        }
        return result;
    }

    /** True when periods are recorded, so the cycle (and its fertile days) can be worked out. */
    public boolean isCycleEnabled() {
        return hasMenstrual();
    }

    /**
     * The cycle the day falls in: the newest period that started on or before it, else the
     * oldest period; null without periods.
     */
    public MenstrualModel getMenstrualAt(Calendar calendar) {
        MenstrualModel oldest = null;
        // With the newest first, the first entry starting on or before the day is the latest such
        // period. If none qualifies, because every start is later or calendar is null, the last
        // entry visited, the oldest, is returned. For example, with starts on the 20th and the
        // 1st, the 10th gives the 1st.
        for (MenstrualModel m : getMenstrualList()) {
            Calendar start = m.getStartCalendar();
            if (start != null && calendar != null && CalendarHelper.getDaysBetween(start, calendar) >= 0) {
                return m;
            }
            oldest = m;
        }
        return oldest;
    }

    /**
     * The start of the most recent period, or null (as getLastStartCalendar(pregnancies); the
     * flag does not change it).
     */
    public Calendar findLastStartCalendar(List<PregnancyModel> pregnancies, boolean flag) {
        return getLastStartCalendar(pregnancies);
    }

    /** As findLastStartCalendar. */
    public Calendar getLastPeriodStart(List<PregnancyModel> pregnancies, boolean flag) {
        return findLastStartCalendar(pregnancies, flag);
    }

    // The period queries under the names the router (CalendarRouterMainImpl) calls.

    /** The cycle the day falls in, as getMenstrualAt. */
    public MenstrualModel findMenstrualModel(Calendar calendar) {
        return getMenstrualAt(calendar);
    }

    /** The start of the most recent period in milliseconds, 0 without periods. */
    public long getLastPeriodStartTime() {
        // Here 0 means no period, unlike the -1 of getFirstStartMillis.
        Calendar start = getLastStartCalendar();
        return start == null ? 0 : start.getTimeInMillis();
    }

    /** True when a period is recorded after the end of the latest pregnancy. */
    public boolean hasMenstrualAfterPregnancy() {
        // Both conditions are needed; isLastPeriodOngoing already returns false without periods.
        return hasMenstrual() && isLastPeriodOngoing();
    }

    public void setIsEnd(boolean isEnd) {
        setEndSet(isEnd);
    }

    public void saveShowFlag() {
        markYimaScoreShown();
    }

    /** True when the day lies in a recorded period. */
    public boolean isMenstrualDay(Calendar calendar) {
        return findMenstrual(calendar) != null;
    }

    /** The start and end of the most recent period; both null without periods. */
    public Calendar[] getCurrentPeriodRange() {
        // The end is null while the newest period has none.
        MenstrualModel latest = getLatestMenstrual();
        if (latest == null) {
            return new Calendar[]{null, null};
        }
        return new Calendar[]{latest.getStartCalendar(), latest.getEndCalendar()};
    }

    /** True when a period is recorded, so the symptoms are counted from the last period. */
    public boolean isRecordFromLastPeriod() {
        return hasMenstrual();
    }

    /** The usual period length in days. */
    public int getPeriodDays() {
        return getMenstrualDuration();
    }
}
