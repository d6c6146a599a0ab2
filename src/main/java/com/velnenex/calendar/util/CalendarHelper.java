/*
 * Static calendar helpers for a period and pregnancy tracker: day arithmetic on
 * java.util.Calendar, sorting a day into 0, fertile (1), period (2), ovulation (3) or pregnancy
 * codes, and building the CalendarModel lists that fill a month grid. Records, cycle length and
 * period duration come from CalendarController's managers. A day up to getLatestEndOrToday is
 * judged against recorded periods. A later day is projected from an anchor start with cycle-length
 * modulo arithmetic and the three ovulation offset fields. Most comparisons go through
 * getDaysBetween, which ignores time of day. getCalendarModels fills three static day lists that
 * markFutureStatus reads, so within one month build the first must run before the second.
 */
package com.velnenex.calendar.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.MenstrualManager;
import com.velnenex.calendar.model.AllRecordModel;
import com.velnenex.calendar.model.CalendarModel;
import com.velnenex.calendar.model.DateModel;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.model.PregnancyModel;
import com.velnenex.calendar.view.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.joda.time.PeriodType;

public class CalendarHelper {
    /**
     * Days before a cycle's next start on which ovulation falls. With the defaults the fertile
     * window runs from 10 (14 − 4) to 19 (14 + 5) days before that start. Every status method
     * reads these public fields at call time, so changing them shifts all classifications at once.
     */
    public static int ovulationOffset = 14;
    /**
     * How far the fertile window reaches beyond the ovulation offset, counted further back from
     * the next start.
     */
    public static int ovulationWindowAfter = 5;
    /**
     * How far the fertile window stops short of the ovulation offset, i.e. the window's end
     * nearest the next start.
     */
    public static int ovulationWindowBefore = 4;
    private static final String LOG_TAG = "CalendarHelper";
    /**
     * Field-by-field match on year, month and day; a null argument throws NullPointerException.
     */
    public static boolean isSameDay(DateModel date1, DateModel date2) {
        return date1.year == date2.year && date1.month == date2.month && date1.day == date2.day;
    }


    /**
     * A null calendar formats the current moment; the shared dateFormat writes unpadded fields, so
     * the fifth of March comes out as year-3-5.
     */
    public static String formatDate(Calendar calendar) {
        Date date;
        if (calendar == null) {
            date = Calendar.getInstance().getTime();
        } else {
            date = calendar.getTime();
        }
        return dateFormat.format(date);
    }

    /**
     * Returns how many cells precede the first of the month in a week row: DAY_OF_WEEK − 1 gives 0
     * for Sunday through 6 for Saturday, and when CalendarView.weekStyle is 1 a Sunday yields 7
     * instead. month is 1-based, as parseMonthStart builds its text from it.
     */
    public static int getFirstWeekdayOffset(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseMonthStart(year, month));
        int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (CalendarView.weekStyle == 1 && weekday == 0) {
            weekday = 7;
        }
        return weekday < 0 ? 0 : weekday;
    }

    // 解析某年月的1号
    @SuppressLint("SimpleDateFormat")
    public static Date parseMonthStart(int year, int month) {
        // Builds year-MM-01 with the month zero-padded, e.g. month 3 gives year-03-01; the
        // "yyyy-M-d" pattern still reads the padded digits.
        String dateString = year + "-" + (month > 9 ? String.valueOf(month) : "0" + month) + "-01";
        // On a ParseException only the message is logged and null is returned, so callers get a
        // null Date for unparsable input.
        Date date = null;
        try {
            date = DateFormatUtil.getInstance().parse("yyyy-M-d", dateString);
        } catch (ParseException e) {
            LogUtils.logMessage(e.getMessage());
        }
        return date;
    }

    /**
     * True when calendar2 falls on an earlier day than calendar. Both are cut to midnight on
     * clones, so times of day and the caller's objects are left alone; a null argument gives
     * false.
     */
    public static boolean isBeforeDay(Calendar calendar, Calendar calendar2) {
        if (calendar == null || calendar2 == null) {
            return false;
        }
        Calendar otherDayStart = (Calendar) calendar2.clone();
        otherDayStart.set(Calendar.HOUR_OF_DAY, 0);
        otherDayStart.set(Calendar.MINUTE, 0);
        otherDayStart.set(Calendar.SECOND, 0);
        otherDayStart.set(Calendar.MILLISECOND, 0);
        Calendar dayStart = (Calendar) calendar.clone();
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        // A negative difference means calendar2's midnight is earlier; equal days give 0 and so
        // false.
        return otherDayStart.getTimeInMillis() - dayStart.getTimeInMillis() < 0;
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Matches on the YEAR, MONTH and DAY_OF_MONTH fields, so time of day is ignored; a null on
     * either side, or an exception while reading fields, gives false.
     */
    public static boolean isSameDate(Calendar calendar, Calendar calendar2) {
        if (calendar == null || calendar2 == null) {
            return false;
        }
        try {
            return calendar.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Year fields only; null on either side gives false.
     */
    public static boolean isSameYear(Calendar calendar, Calendar calendar2) {
        return calendar != null && calendar2 != null && calendar.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
    }

    /**
     * Asks the calendar manager for its latest recorded period and tests the day against it with
     * isInPeriod; no recorded period means false.
     */
    public static boolean isInMenstrualPeriod(Calendar calendar) {
        MenstrualModel latestMenstrual = CalendarController.getInstance().getCalendarManager().getLatestMenstrual();
        if (latestMenstrual == null) {
            return false;
        }
        return isInPeriod(calendar, latestMenstrual);
    }

    public static boolean isToday(Calendar calendar) {
        return isSameDate(calendar, Calendar.getInstance());
    }

    /**
     * Compares midnights, so any later time today is still not a future date; only days from
     * tomorrow on return true, and null gives false.
     */
    public static boolean isFutureDate(Calendar calendar) {
        if (calendar == null) {
            return false;
        }
        return truncateToDay(calendar).getTimeInMillis() > truncateToDay(Calendar.getInstance()).getTimeInMillis();
    }

    /**
     * Needs both the period manager's mode to be 3 and the calendar manager to report the day as a
     * future date before the next start; null returns false before either manager is asked.
     */
    public static boolean isInRecoveryPeriod(Calendar calendar) {
        if (calendar == null) {
            return false;
        }
        return CalendarController.getInstance().getPeriodManager().getMode() == 3 && CalendarController.getInstance().getCalendarManager().isFutureDateBeforeNext(calendar);
    }

    public static boolean isSameDayAsToday(Calendar time) {
        return DateUtils.isSameDayChecked(Calendar.getInstance(), time);
    }

    /**
     * DAY_OF_WEEK − 1 maps Sunday to 0 and Saturday to 6, the two values treated as weekend.
     */
    public static boolean isWeekend(Calendar time) {
        int day = time.get(Calendar.DAY_OF_WEEK) - 1;
        return day == 6 || day == 0;
    }

    // month 从 0 开始，返回的月份从 1 开始
    public static int[] getDateAfterDays(int year, int month, int day, int days) {
        // Returns {year, 1-based month, day}; Calendar.add rolls over month and year ends, so
        // month 0, day 31 plus 1 day gives {year, 2, 1}.
        int[] result = new int[3];
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        result[0] = calendar.get(Calendar.YEAR);
        result[1] = calendar.get(Calendar.MONTH) + 1;
        result[2] = calendar.get(Calendar.DAY_OF_MONTH);
        return result;
    }

    /**
     * Scans pregnancies in list order and returns {kind, bit flags} for the first that matches:
     * kind 0 with 0x20 (plus 0x100 when isBabyOut) on its start day, kind 1 with 0x40 on its end
     * day, kind 2 with 0x0080 on its getCalendarYuchan day. Within one pregnancy the start day is
     * tested before the end day, and that before the third date. A null or empty list, or no
     * match, gives {-1, -1}.
     */
    public static int[] getPregnancyStatusFlags(Calendar calendar, List<PregnancyModel> pregnancyList) {
        if (pregnancyList == null || pregnancyList.size() == 0) {
            return (new int[]{ -1, -1 });
        }

        for (int i = 0; i < pregnancyList.size(); i++) {
            PregnancyModel pregnancyModel = pregnancyList.get(i);
            // 孕期开始
            if (CalendarHelper.getDaysBetween(pregnancyModel.getCalendarStart(), calendar) == 0) {
                return new int[]{ 0, (pregnancyModel.isBabyOut() ? 0x0100 : 0) | 0x20 };
            } else if (CalendarHelper.getDaysBetween(pregnancyModel.getCalendarEnd(), calendar) == 0) {
                return new int[]{ 1, 0x40 };
            } else if (CalendarHelper.getDaysBetween(pregnancyModel.getCalendarYuchan(), calendar) == 0) {
                return new int[]{ 2, 0x0080 };
            }
        }
        return new int[]{ -1, -1 };
    }


    /**
     * Returns the first pregnancy whose end falls on the given day while isBabyOut is false; a
     * null or empty list, or no such pregnancy, gives null.
     */
    public static PregnancyModel findActivePregnancy(Calendar calendar, List<PregnancyModel> pregnancyList) {
        if (pregnancyList == null || pregnancyList.size() == 0) {
            return null;
        }

        for (int i = 0; i < pregnancyList.size(); i++) {
            PregnancyModel pregnancyModel = pregnancyList.get(i);
            // 孕期结束
            if (CalendarHelper.getDaysBetween(pregnancyModel.getCalendarEnd(), calendar) == 0 && !pregnancyModel.isBabyOut()) {
                return pregnancyModel;
            }
        }
        return null;
    }

    /**
     * Works on a clone, so the argument keeps its month; from any March date it returns February's
     * length, 28 or 29.
     */
    public static int getDaysInPreviousMonth(Calendar calendar) {
        calendar = (Calendar) calendar.clone();
        calendar.add(Calendar.MONTH, -1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the cell count of a month grid: 28, 35 or 42, i.e. four, five or six week rows. The
     * lead count is the cells before day 1: DAY_OF_WEEK − 1 when sundayFirst, else DAY_OF_WEEK − 2
     * with Sunday's −1 turned into 6. A 31-day month starting on Saturday with Sunday first needs
     * 6 + 31 = 37 cells, so 42; a 28-day month starting on Sunday needs 28.
     */
    private static int getMonthGridSize(Calendar month) {
        month = (Calendar) month.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayOfWeek = month.get(Calendar.DAY_OF_WEEK);
        if (sundayFirst) {
            firstDayOfWeek--;
        } else {
            firstDayOfWeek -= 2;
            if (firstDayOfWeek < 0) {
                firstDayOfWeek = 6;
            }
        }
        int totalDays = firstDayOfWeek + month.getActualMaximum(Calendar.DAY_OF_MONTH);
        return totalDays > 35 ? 42 : (totalDays > 28 ? 35 : 28);
    }

    /**
     * 获取某天的状态
     */
    public static int getDayType(Context mContext, Calendar calendar) {
        // Without any recorded period the day is 0. Otherwise the first entry of getMenstrualList
        // is used: a day inside the mode manager's pregnancy span (both ends set, inclusive by
        // day) gets getPregnancyDayStatus, a day inside that period gets 2, and any other day is
        // judged by getEarlyCycleStatus.
        if (CalendarController.getInstance().getCalendarManager().hasMenstrual()) {
            MenstrualModel latestMenstrual = CalendarController.getInstance().getCalendarManager().getMenstrualList().get(0);
            Calendar startCalendar = CalendarController.getInstance().getModeManager().getPregnancyStart();
            Calendar endCalendar = CalendarController.getInstance().getModeManager().getPregnancyEnd();

            // A missing pregnancy bound is only logged; the day then skips the pregnancy span
            // check below.
            if (startCalendar == null) {
                LogUtils.logInfoFormatted(LOG_TAG, "孕期开始为空");
            }

            if (endCalendar == null) {
                LogUtils.logInfoFormatted(LOG_TAG, "孕期结束为空");
            }

            if (startCalendar != null && endCalendar != null) {
                if (CalendarHelper.getDaysBetween(startCalendar, calendar) >= 0 && CalendarHelper.getDaysBetween(endCalendar, calendar) <= 0) {
                    return CalendarController.getInstance().getModeManager().getPregnancyDayStatus(calendar);
                } else if (CalendarHelper.getDaysBetween(latestMenstrual.getEndCalendar(), calendar) <= 0 && CalendarHelper.getDaysBetween(latestMenstrual.getStartCalendar(), calendar) >= 0) {
                    return 2;
                } else {
                    int early = getEarlyCycleStatus(calendar, latestMenstrual);
                    return early;
                }
            } else {
                if (CalendarHelper.getDaysBetween(latestMenstrual.getEndCalendar(), calendar) <= 0 && CalendarHelper.getDaysBetween(latestMenstrual.getStartCalendar(), calendar) >= 0) {
                    return 2;
                } else {
                    int early = getEarlyCycleStatus(calendar, latestMenstrual);
                    return early;
                }
            }
        } else {
            return 0;
        }
    }

    /**
     * Builds the day's full CalendarModel and turns it into one display code. A day in a pregnancy
     * keeps status 2 or -1; otherwise it takes 0x65, 0x66 or 0x67 as isPregnancyEearly,
     * isPregnancyMiddle or isPregnancyLater holds, else 0x68. A model flagged isDrawForHuifuqi
     * whose day is still in the recovery period is then set to 5. Any exception leaves the value
     * reached so far, 0 when building failed.
     */
    public static int getDisplayStatus(Context mContext, Calendar calendar, ArrayList<PregnancyModel> pregnancyList) {
        int status = 0;

        try {
            CalendarModel calendarModel = buildCalendarModel(mContext, calendar, pregnancyList);
            status = calendarModel.status;
            if (calendarModel.isPregnancy()) {
                if (calendarModel.status == 2 || calendarModel.status == -1) {
                    status = status;
                } else if (calendarModel.isPregnancyEearly()) {
                    status = 0x65;
                } else if (calendarModel.isPregnancyMiddle()) {
                    status = 0x66;
                } else if (calendarModel.isPregnancyLater()) {
                    status = 0x67;
                } else {
                    status = 0x68;
                }
            }

            if (calendarModel.isDrawForHuifuqi && isInRecoveryPeriod(calendarModel.calendar)) {
                // 换成恢复期测算
                status = 5;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * Sets the model's status to 0 when isLongPregnancyWindow holds for its day and status, so
     * status 2 is cleared for such a day.
     */
    private static void applyPregnancyStatus(ArrayList<PregnancyModel> pregnancyList, CalendarModel calendarModel) {
        if (isLongPregnancyWindow(pregnancyList, calendarModel.calendar, calendarModel.status)) {
            calendarModel.status = 0;
        }
    }

    /**
     * True only when status is 2 and at least one pregnancy has both dates set, a positive
     * DateUtils.daysBetween from its start to the day, a negative one from its end to the day, and
     * more than 30 days from start to end. The loop does not stop at a match, which leaves the
     * result unchanged.
     */
    public static boolean isLongPregnancyWindow(ArrayList<PregnancyModel> pregnancyList, Calendar calendar, int status) {
        boolean flag = false;
        Iterator<PregnancyModel> iterator;
        if (pregnancyList != null && pregnancyList.size() > 0) {
            for (iterator = pregnancyList.iterator(); iterator.hasNext(); ) {
                PregnancyModel pregnancyModel = iterator.next();
                if (status == 2 && pregnancyModel.getCalendarStart() != null && DateUtils.daysBetween(pregnancyModel.getCalendarStart(), calendar) > 0 && pregnancyModel.getCalendarEnd() != null && DateUtils.daysBetween(pregnancyModel.getCalendarEnd(), calendar) < 0 && DateUtils.daysBetween(pregnancyModel.getCalendarStart(), pregnancyModel.getCalendarEnd()) > 30) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * buildCalendarModel with the mode manager's own pregnancy list.
     */
    public static CalendarModel getCalendarModel(Context mContext, Calendar day) {
        return buildCalendarModel(mContext, day, (CalendarController.getInstance().getModeManager().getPregnancyList()));
    }

    /**
     * Builds one day's CalendarModel: the cell fields first (day of month, record, pregnancy kind,
     * trimester, calculateDrawNaizui), then status. Without any recorded period status is -2. A
     * day on or before getLatestEndOrToday is judged against the records; a later day is projected
     * from getNextStart by cycle arithmetic. The recovery flag is set last. Only clones of
     * calendar are handed on, so the caller's object is left as is.
     */
    public static CalendarModel buildCalendarModel(Context context, Calendar calendar, ArrayList<PregnancyModel> pregnancyList) {
        long currentTimeMillis = System.currentTimeMillis();
        List<MenstrualModel> menstrualList = CalendarController.getInstance().getCalendarManager().getMenstrualList();
        int menstrualCircle = CalendarController.getInstance().getCalendarManager().getMenstrualCircle();
        int menstrualDuration = CalendarController.getInstance().getCalendarManager().getMenstrualDuration();
        Calendar calendar2 = null;
        Calendar calendar3 = (Calendar) calendar.clone();

        // A null list falls back to the mode manager's pregnancies, so callers may pass null.
        if (pregnancyList == null) {
            pregnancyList = CalendarController.getInstance().getModeManager().getPregnancyList();
        }

        Calendar nextStart = CalendarController.getInstance().getCalendarManager().getNextStart(pregnancyList);
        CalendarModel calendarModel = new CalendarModel();
        calendarModel.calendar = (Calendar) calendar3.clone();
        // -1 and 0x68 are the values of a day outside any pregnancy; both are overwritten a few
        // lines below.
        calendarModel.pregnancy = -1;
        calendarModel.pregnancyStatus = 0x68;
        calendarModel.status = 0;
        calendarModel.day = calendarModel.calendar.get(Calendar.DAY_OF_MONTH);
        calendarModel.record = CalendarController.getInstance().getCycleManager().getOrCreateRecord(calendar3);
        // Only the kind, element 0 of getPregnancyFlags, is kept: -1 outside pregnancies, 0 to 3
        // on a start, end or inner day.
        calendarModel.pregnancy = getPregnancyFlags(calendarModel.calendar, pregnancyList)[0];
        calendarModel.pregnancyStatus = getPregnancyTrimester(calendarModel.calendar, pregnancyList);
        calendarModel.calculateDrawNaizui(calendarModel, pregnancyList);

        if (CalendarController.getInstance().getCalendarManager().hasMenstrual()) {
            // Zero or more means the day is not after getLatestEndOrToday by day count, i.e. it
            // lies in recorded history.
            if (getDaysBetween(calendarModel.calendar, CalendarController.getInstance().getCalendarManager().getLatestEndOrToday()) >= 0) {
                // A day inside any recorded period, open or closed, is 2.
                if (isInAnyPeriod(calendarModel.calendar, menstrualList)) {
                    calendarModel.status = 2;
                } else {
                    // Otherwise the distance to the next recorded start after the day decides:
                    // with the defaults 10 to 19 days before it is fertile (1) and exactly 14 is
                    // ovulation (3), e.g. a start 12 days later gives 1 and 25 days later leaves
                    // 0. No later record leaves 0.
                    MenstrualModel nextMenstrualAfter = CalendarController.getInstance().getCalendarManager().getNextMenstrualAfter(calendar3);
                    if (nextMenstrualAfter != null) {
                        int daysBetween = getDaysBetween(calendar3, nextMenstrualAfter.getStartCalendar());
                        int ovulationStart = ovulationOffset;

                        if (daysBetween >= ovulationStart - ovulationWindowBefore && daysBetween <= ovulationWindowAfter + ovulationStart) {
                            if (daysBetween == ovulationStart) {
                                calendarModel.status = 3;
                            } else {
                                calendarModel.status = 1;
                            }
                        }
                    }
                }
            } else {
                int daysBetween;
                // From here the day is projected; daysBetween is how many days ago the anchor
                // start was. With no anchor it is 0, and the null anchor makes the later
                // getDaysBetween calls with it 0 as well.
                if (nextStart != null) {
                    daysBetween = getDaysBetween(nextStart, Calendar.getInstance());
                } else {
                    daysBetween = 0;
                }

                // An anchor more than one cycle old is replaced by today minus one cycle; e.g.
                // cycle 28 and an anchor 40 days ago gives an anchor 28 days ago.
                if (daysBetween > menstrualCircle) {
                    nextStart = Calendar.getInstance();
                    nextStart.add(Calendar.DAY_OF_YEAR, -menstrualCircle);
                }
                calendar2 = nextStart;
                // Position of the day inside its projected cycle and the number of whole cycles
                // past the anchor; cycle 28 and a day 30 after the anchor give 2 and 1. Java's %
                // keeps the sign, so a day before the anchor yields a negative remainder and skips
                // the period branch. A cycle length of 0 throws ArithmeticException here, which
                // getDisplayStatus catches.
                int currentDayDiffer = getDaysBetween(calendar2, calendar3) % menstrualCircle;
                int periodCount = getDaysBetween(calendar2, calendar3) / menstrualCircle;

                // The first menstrualDuration days of a projected cycle are period days (2) unless
                // the inner test below holds.
                if (currentDayDiffer >= 0 && currentDayDiffer < menstrualDuration) {
                    // Still in the anchor's own cycle, with no records or the first one closed,
                    // and either the anchor more than one duration ago or this day not the anchor
                    // day: then the day only gets the ovulation window test, not period status.
                    if (periodCount <= 0 && (menstrualList.size() <= 0 || menstrualList.get(0).getEndCalendar() != null)
                            && (daysBetween > menstrualDuration || !isSameDate(calendar3, calendar2))) {
                        int ovulationStart = ovulationOffset;
                        // The window in cycle positions: with cycle 28 and the defaults that is
                        // positions 9 to 18, with ovulation at 28 − 14 = 14.
                        if (currentDayDiffer >= menstrualCircle - (ovulationStart + ovulationWindowAfter) && currentDayDiffer <= menstrualCircle - (ovulationStart - ovulationWindowBefore)) {
                            if (currentDayDiffer == menstrualCircle - ovulationStart) {
                                calendarModel.status = 3;
                            } else {
                                calendarModel.status = 1;
                            }
                        }
                    } else {
                        calendarModel.status = 2;
                        // A projected period day in the late part of a pregnancy is set back to 0.
                        if (calendarModel.isPregnancyLater() && calendarModel.isPregnancy()) {
                            calendarModel.status = 0;
                        }

                    }
                } else {
                    int ovulationStart = ovulationOffset;
                    // Outside the period days the same window test applies: with cycle 28, a day
                    // 40 after the anchor sits at position 12 and is fertile (1); a day 42 after
                    // sits at 14 and is ovulation (3).
                    if (currentDayDiffer >= menstrualCircle - (ovulationStart + ovulationWindowAfter) && currentDayDiffer <= menstrualCircle - (ovulationStart - ovulationWindowBefore)) {
                        if (currentDayDiffer == menstrualCircle - ovulationStart) {
                            calendarModel.status = 3;
                        } else {
                            calendarModel.status = 1;
                        }
                    }
                }
            }
        } else {
            // -2 marks that there are no records to judge by.
            calendarModel.status = -2;
        }

        // Applied whichever branch ran, including the -2 case.
        applyRecoveryFlag(calendarModel);
        return calendarModel;
    }

    /**
     * Sets isDrawForHuifuqi when the model's day is in the recovery period; it never clears the
     * flag, and a null model or null day is passed over.
     */
    private static void applyRecoveryFlag(CalendarModel calendarModel) {
        if (calendarModel != null && calendarModel.calendar != null && isInRecoveryPeriod(calendarModel.calendar)) {
            calendarModel.isDrawForHuifuqi = true;
        }
    }

    /**
     * True at the first period containing the day. An open period (start, no end) contains every
     * instant after its start, compared with before() on full times; a closed one uses
     * isBetweenInclusive by day. A period with a null start matches neither test.
     */
    public static boolean isInAnyPeriod(Calendar calendar, List<MenstrualModel> menstrualModels) {
        boolean result = false;
        for (int i = 0; i < menstrualModels.size(); i++) {
            MenstrualModel menstrualModel = menstrualModels.get(i);
            if (menstrualModel.getEndCalendar() == null && menstrualModel.getStartCalendar() != null) {
                if (menstrualModel.getStartCalendar().before(calendar)) {
                    result = true;
                    return result;
                }
            }

            if (menstrualModel.getEndCalendar() != null && menstrualModel.getStartCalendar() != null && isBetweenInclusive(menstrualModel.getStartCalendar(), menstrualModel.getEndCalendar(), calendar)) {
                result = true;
                return result;
            }
        }

        return result;
    }

    /**
     * Like getPregnancyStatusFlags but also marks inner days; every use in this class reads
     * element 0 only. For the first matching pregnancy: start day {0, ...}; end day {1, 0x40} when
     * isBabyOut, else {2, 0x40}; an inner day {3, -1}. Anything else is {-1, -1}, and getDayStatus
     * reads element 0 ≥ 0 as pregnancy.
     */
    public static int[] getPregnancyFlags(Calendar calendar, List<PregnancyModel> pregnancyList) {
        if (pregnancyList == null || pregnancyList.size() == 0) {
            return (new int[]{ -1, -1 });
        }
        for (int i = 0; i < pregnancyList.size(); i++) {
            PregnancyModel pregnancyModel = pregnancyList.get(i);
            // 孕期开始
            if (CalendarHelper.getDaysBetween(pregnancyModel.getCalendarStart(), calendar) == 0) {
                return new int[]{0, (pregnancyModel.isBabyOut() ? 0x0100 : 0) | 0x20};
            } else if (CalendarHelper.getDaysBetween(pregnancyModel.getCalendarEnd(), calendar) == 0) {
                return pregnancyModel.isBabyOut() ? new int[]{ 1, 0x40 }
                        : new int[]{ 2, 0x40 };

            } else if (calendar.after(pregnancyModel.getCalendarStart())) {
                if (!pregnancyModel.isBabyOut()) {
                    if (calendar.before(pregnancyModel.getCalendarEnd())) {
                        return new int[]{ 3, -1 };
                    }
                } else if (CalendarHelper.getDaysBetween(pregnancyModel.getCalendarEnd(), calendar) <= 0) {
                    return new int[]{ 3, -1 };
                }
            }
        }
        return new int[]{ -1, -1 };
    }

    /**
     * Returns a clone set to 00:00:00.000 of the same day; the argument is unchanged.
     */
    public static Calendar truncateToDay(Calendar calendar) {
        Calendar calendar2 = (Calendar) calendar.clone();
        calendar2.set(Calendar.HOUR_OF_DAY, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        return calendar2;
    }

    /**
     * A null bound or date gives false; otherwise all three are cut to midnight before their
     * millisecond values are compared.
     */
    public static boolean isDateInRange(Calendar start, Calendar end, Calendar date) {
        if (start == null || end == null || date == null) {
            return false;
        }
        start = truncateToDay(start);
        end = truncateToDay(end);
        date = truncateToDay(date);
        return end.getTimeInMillis() <= start.getTimeInMillis() && date.getTimeInMillis() >= start.getTimeInMillis();
    }

    /**
     * Inclusive test by whole days: bounds given in reverse are swapped, the lower is cut to
     * midnight and the upper extended to the last millisecond of its day, while date keeps its
     * time. Bounds on the 10th at 15:00 and the 12th at 09:00 accept the 12th at 23:59 but not the
     * 13th at 00:00. Any null gives false.
     */
    public static boolean isBetweenDates(Calendar start, Calendar end, Calendar date) {
        if (start == null || end == null || date == null) {
            return false;
        }

        Calendar startCopy;
        Calendar endCopy;

        if (start.getTimeInMillis() > end.getTimeInMillis()) {
            startCopy = (Calendar) end.clone();
            endCopy = (Calendar) start.clone();
        } else {
            startCopy = (Calendar) start.clone();
            endCopy = (Calendar) end.clone();
        }

        // Midnight of the following day minus 1 ms is the last instant of the upper day, whatever
        // that day's length in hours.
        endCopy.add(Calendar.DAY_OF_YEAR, 1);
        endCopy.set(Calendar.HOUR_OF_DAY, 0);
        endCopy.set(Calendar.SECOND, 0);
        endCopy.set(Calendar.MINUTE, 0);
        endCopy.set(Calendar.MILLISECOND, 0);
        long endTime = endCopy.getTimeInMillis() - 1L;
        startCopy.set(Calendar.HOUR_OF_DAY, 0);
        startCopy.set(Calendar.MINUTE, 0);
        startCopy.set(Calendar.SECOND, 0);
        startCopy.set(Calendar.MILLISECOND, 0);
        long startTime = startCopy.getTimeInMillis();
        long dateTime = date.getTimeInMillis();
        return dateTime >= startTime && dateTime <= endTime;
    }

    /**
     * Post-pass over a grid built by getCalendarModels, reading the three static day lists that
     * pass filled, so it must run after that loop and before the next build clears them. Only
     * status-0 cells change: they get futureStatus 5 and become 6 per the first non-empty list of
     * futurePeriodDays, ovulationDays and fertileDays. An exception is printed and the list
     * returns as changed so far; the same list object is returned.
     */
    private static List<CalendarModel> markFutureStatus(List<CalendarModel> list) {
        int circle;
        try {
            try {
                if (list != null && list.size() > 0) {
                    if (futurePeriodDays.size() > 0) {
                        CalendarController.getInstance().getCalendarManager().getMenstrualDuration();
                        circle = CalendarController.getInstance().getCalendarManager().getMenstrualCircle();
                        int i = 0;
                        while (true) {
                            CalendarModel calendarModel;
                            if (i >= list.size()) {
                                break;
                            }

                            calendarModel = list.get(i);
                            if (calendarModel != null && calendarModel.status == 0) {
                                calendarModel.futureStatus = 5;
                                int j = 0;

                                while (true) {
                                    if (j >= futurePeriodDays.size()) {
                                        break;
                                    }

                                    // For each predicted start day s, days strictly between s − 10
                                    // and s (with the defaults) become 6, e.g. s = 20 marks days
                                    // 11 to 19. The test against s + cycle covers a start in the
                                    // next month: s = 1 with cycle 28 marks days 20 to 28.
                                    int s = futurePeriodDays.get(j);
                                    int f1 = s - ovulationOffset + ovulationWindowBefore;
                                    if (calendarModel.day < s && calendarModel.day > f1) {
                                        calendarModel.futureStatus = 6;
                                        break;
                                    }

                                    f1 = s + circle - ovulationOffset + ovulationWindowBefore;
                                    if (calendarModel.day < s + circle && calendarModel.day > f1) {
                                        calendarModel.futureStatus = 6;
                                        break;
                                    }

                                    ++j;
                                }

                                list.set(i, calendarModel);
                            }

                            ++i;
                        }
                    } else {
                        int i;
                        CalendarModel calendarModel;
                        // Without predicted starts, any day later than some ovulation day, i.e.
                        // later than the earliest one, becomes 6.
                        if (ovulationDays.size() > 0) {
                            for (i = 0; i < list.size(); ++i) {
                                calendarModel = list.get(i);
                                if (calendarModel != null && calendarModel.status == 0) {
                                    calendarModel.futureStatus = 5;
                                    for (int j = 0; j < ovulationDays.size(); ++j) {
                                        int s = ovulationDays.get(j);
                                        if (calendarModel.day > s) {
                                            calendarModel.futureStatus = 6;
                                            break;
                                        }
                                    }
                                    list.set(i, calendarModel);
                                }
                            }
                        } else if (fertileDays.size() > 0) {
                            // i and circle are reused for the first and last fertile day. Days
                            // after the last become 6 only when the list spans more than one day,
                            // e.g. fertile days 3 to 7 mark day 8 onward; a single fertile day
                            // marks none.
                            i = fertileDays.get(0);
                            circle = fertileDays.get(fertileDays.size() - 1);
                            for (int j = 0; j < list.size(); ++j) {
                                calendarModel = list.get(j);
                                if (calendarModel != null && calendarModel.status == 0) {
                                    calendarModel.futureStatus = 5;
                                    if (calendarModel.day > circle && i < circle) {
                                        calendarModel.futureStatus = 6;
                                    }
                                    list.set(j, calendarModel);
                                }
                            }
                        } else {
                            // With no day list filled every status-0 day gets 5.
                            for (i = 0; i < list.size(); ++i) {
                                calendarModel = list.get(i);
                                if (calendarModel != null && calendarModel.status == 0) {
                                    calendarModel.futureStatus = 5;
                                    list.set(i, calendarModel);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }

        return list;
    }

    /**
     * Whole-day distance from calendar to calendar2, positive when calendar2 is later; a null on
     * either side stands for now. Within one year it is the DAY_OF_YEAR difference. Across years
     * the first date takes the second's hour, minute and second, and the gap in seconds is divided
     * by 86400 and rounded; the last day of a year to the first of the next gives 1.
     */
    public static int getDayDifference(Calendar calendar, Calendar calendar2) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        if (calendar2 == null) {
            calendar2 = Calendar.getInstance();
        }

        int year1;
        if (calendar2.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
            Calendar sameTime = (Calendar) calendar.clone();
            sameTime.set(Calendar.HOUR_OF_DAY, calendar2.get(Calendar.HOUR_OF_DAY));
            sameTime.set(Calendar.MINUTE, calendar2.get(Calendar.MINUTE));
            sameTime.set(Calendar.SECOND, calendar2.get(Calendar.SECOND));
            long diffInSeconds = (calendar2.getTimeInMillis() - sameTime.getTimeInMillis()) / 1000L;
            year1 = Math.round((float) diffInSeconds / 86400.0F);
        } else {
            year1 = calendar2.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);
        }
        return year1;
    }


    /**
     * Signed whole days from startDate to endDate. The start copy takes endDate's time of day down
     * to the millisecond, so time of day drops out, and the long division truncates toward zero:
     * the 1st at 08:00 to the 4th at 22:30 is 3, the reverse −3. Either argument null gives 0, the
     * same value two dates on one day give.
     */
    public static int getDaysBetween(Calendar startDate, Calendar endDate) {
        if (startDate != null && endDate != null) {
            Calendar startCopy = (Calendar) startDate.clone();
            startCopy.set(Calendar.HOUR_OF_DAY, endDate.get(Calendar.HOUR_OF_DAY));
            startCopy.set(Calendar.MINUTE, endDate.get(Calendar.MINUTE));
            startCopy.set(Calendar.SECOND, endDate.get(Calendar.SECOND));
            startCopy.set(Calendar.MILLISECOND, endDate.get(Calendar.MILLISECOND));
            long startMillis = startCopy.getTimeInMillis();
            long endMillis = endDate.getTimeInMillis();
            long diffInMillis = endMillis - startMillis;
            return Math.round(diffInMillis / 86400000L);
        } else {
            return 0;
        }
    }

    /**
     * True when the period manager's mode is 3 and the listener's base calendar, taken to its day
     * start, is today by a zero-day DateUtils period; otherwise it falls back to
     * isInRecoveryPeriod for now.
     */
    public static boolean isTodayOvulation() {
        Calendar todayCal = Calendar.getInstance();
        int periodStatus = CalendarController.getInstance().getPeriodManager().getMode();
        boolean isToday = DateUtils.getPeriodOfType(DateUtils.toDayStart(CalendarController.getInstance().getListener().getBaseCalendar()), todayCal, PeriodType.days()).getDays() == 0;
        if (periodStatus == 3 && isToday) {
            return true;
        }
        return isInRecoveryPeriod(todayCal);
    }

    /**
     * 判断日期距今天的日期,0=今天
     */
    public static int getDaysFromToday(Calendar calendar) {
        // Positive for past days and negative for future ones, by getDaysBetween's sign.
        return CalendarHelper.getDaysBetween(calendar, Calendar.getInstance());
    }

    /**
     * 判断日期是否在 begin 和 end 之间（含两端）
     */
    public static boolean isBetweenInclusive(Calendar begin, Calendar end, Calendar calendar) {
        // A null bound makes its getDaysBetween 0, which passes that side's test.
        return CalendarHelper.getDaysBetween(begin, calendar) >= 0 && CalendarHelper.getDaysBetween(end, calendar) <= 0;
    }

    /**
     * Projects the next start as the period's start plus one cycle and, for a day before it,
     * counts the days to it plus one; with the defaults a count below 10 is 0, 10 to 19 is fertile
     * (1) and exactly 14 is ovulation (3). With cycle 28 the start's day + 15 gives 13 + 1 = 14,
     * so 3; start + 14 gives 15, so 1. Later days and counts above 19 are 0.
     */
    private static int getEarlyCycleStatus(Calendar calendar, MenstrualModel latestMenstrual) {
        Calendar nextStartCalendar = latestMenstrual.getStartCalendar();
        nextStartCalendar.add(Calendar.DAY_OF_YEAR, CalendarController.getInstance().getCalendarManager().getMenstrualCircle());
        if (calendar.before(nextStartCalendar)) {
            int dayCount = getDaysBetween(calendar, nextStartCalendar) + 1;
            if (dayCount < ovulationOffset - ovulationWindowBefore) {
                return 0;
            } else if (isBetween(ovulationOffset - ovulationWindowBefore, ovulationOffset + ovulationWindowAfter, dayCount)) {
                return ovulationOffset == dayCount ? 3 : 1;
            }
        }
        return 0;
    }

    /**
     * True when day lies from start to end, both days included (as isDateInRange).
     */
    public static boolean isBetween(Calendar day, Calendar start, Calendar end) {
        return isDateInRange(day, start, end);
    }

    /**
     * Inclusive at both ends: (10, 19, 10) and (10, 19, 19) are both true.
     */
    public static boolean isBetween(int min, int max, int value) {
        return value >= min && value <= max;
    }

    /**
     * 获取月份差值
     */
    public static int getMonthDifference(Calendar currentCalendar, Calendar periodDate) {
        // Counts calendar months from currentCalendar to periodDate, ignoring days: November of
        // one year to February of the next gives 1 + 12 − 10 = 3; an earlier periodDate gives a
        // negative count.
        int yearDiff = periodDate.get(Calendar.YEAR) - currentCalendar.get(Calendar.YEAR);
        int monthDiff = periodDate.get(Calendar.MONTH) + (yearDiff * 12) - currentCalendar.get(Calendar.MONTH);
        return monthDiff;
    }

    /**
     * Returns its argument as is and does not read circle, so callers that pass a start through it
     * keep the same object, and a later add on the result moves the caller's Calendar too.
     */
    @Deprecated
    private static Calendar normalizeCalendar(Calendar calendar, int circle) {
        return calendar;
    }

    // 获得上个月的第一天星期
    public static int getFirstDayOfPreviousMonth(Calendar calendar) {
        // Returns DAY_OF_WEEK of the previous month's first day, 1 for Sunday through 7 for
        // Saturday, computed on a clone.
        calendar = (Calendar) calendar.clone();
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * A null calendar formats now; month and day are zero-padded, so the fifth of March gives
     * 03月05日.
     */
    public static String formatChineseMonthDay(Calendar calendar) {
        Date date;
        if (calendar == null) {
            date = Calendar.getInstance().getTime();
        } else {
            date = calendar.getTime();
        }
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date);
    }

    /**
     * Two-digit year with quoted 年, 月 and 日 literals, formatted through DateFormatUtil; null means
     * now.
     */
    public static String formatChineseYmd(Calendar calendar) {
        Calendar target;
        if (calendar == null) {
            target = Calendar.getInstance();
        } else {
            target = calendar;
        }
        return DateFormatUtil.getInstance().format("yy'年'MM'月'dd'日'", target);
    }

    /**
     * Hour of day and minute only; date and seconds are ignored, and null gives false.
     */
    public static boolean isSameHourMinute(Calendar calendar, Calendar calendar2) {
        return calendar != null && calendar2 != null && calendar.get(Calendar.HOUR_OF_DAY) == calendar2.get(Calendar.HOUR_OF_DAY) && calendar.get(Calendar.MINUTE) == calendar2.get(Calendar.MINUTE);
    }

    public static boolean isSameMonth(Calendar calendar, Calendar calendar2) {
        return calendar != null && calendar2 != null && calendar.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
    }

    // 获得今天是当月几号
    public static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    // 获得当前月份
    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0, hence the + 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * Takes the pregnancy that findPregnancy returns for the day and grades by days since its
     * start: up to 84 gives 0x65, 85 to 189 gives 0x66, 190 or more 0x67; day 100 gives 0x66. A
     * day before the start has a negative count and also gets 0x65. No list, no pregnancy found or
     * no start gives 0x68.
     */
    public static int getPregnancyTrimester(Calendar calendar, List<PregnancyModel> pregnancyModels) {
        if (pregnancyModels != null && pregnancyModels.size() != 0) {
            PregnancyModel pregnancyModel = CalendarController.getInstance().getModeManager().findPregnancy(calendar, pregnancyModels);
            if (pregnancyModel != null) {
                Calendar startCal = pregnancyModel.getCalendarStart();
                if (startCal == null) {
                    return 0x68;
                }

                int daysBetween = getDaysBetween(startCal, calendar);
                // 早期3个月孕期
                if (daysBetween <= 84) {
                    return 0x65;
                }

                // 中期3个月孕期
                if (daysBetween <= 189) {
                    return 0x66;
                }

                // 晚期3个月孕期
                if (daysBetween >= 190) {
                    return 0x67;
                }
            }
        }
        return 0x68;
    }

    /**
     * First index whose start falls on the same day as calendar, so list order decides between two
     * such entries; no match gives −1.
     */
    public static int indexOfPeriodStart(Calendar calendar, List<MenstrualModel> periods) {
        for (int i = 0; i < periods.size(); ++i) {
            if (isSameDate(periods.get(i).getStartCalendar(), calendar)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * First index whose period contains calendar: the start or end day matches whatever the time;
     * otherwise start ≤ instant ≤ end, with a null end leaving the period open. A null calendar
     * gives 0 rather than −1; no match gives −1.
     */
    public static int indexOfPeriodContaining(Calendar calendar, List<MenstrualModel> periods) {
        if (calendar == null) {
            return 0;
        } else {
            long beEndCalendarMillis = calendar.getTimeInMillis();

            for (int i = 0; i < periods.size(); ++i) {
                MenstrualModel period = periods.get(i);
                if (!isSameDate(calendar, period.getStartCalendar()) && !isSameDate(calendar, period.getEndCalendar())) {
                    if (period.getStartCalendar().getTimeInMillis() <= beEndCalendarMillis && (period.getEndCalendar() == null || beEndCalendarMillis <= period.getEndCalendar().getTimeInMillis())) {
                        return i;
                    }
                } else {
                    return i;
                }
            }

            return -1;
        }
    }

    /**
     * First period in list order whose start lies 1 to 10 days before the day; the start day
     * itself and later starts do not count.
     */
    public static MenstrualModel findPeriodNear(Calendar calendar, List<MenstrualModel> periods) {
        for (int i = 0; i < periods.size(); i++) {
            MenstrualModel period = periods.get(i);
            int dayCount = getDaysBetween(period.getStartCalendar(), calendar);
            if (dayCount > 0 && dayCount <= 10) {
                return period;
            }
        }
        return null;
    }

    /**
     * Indexed by DAY_OF_WEEK − 1, so index 0 is Sunday, as getWeekdayIndex returns.
     */
    static String[] WEEKDAY_NAMES = new String[]{ "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
    /**
     * Week rows begin on Sunday when true and Monday when false; getMonthGridSize and both grid
     * builders read it for their leading cell count.
     */
    public static boolean sundayFirst = true;
    /**
     * Day-of-month numbers collected by getCalendarModels and read by markFutureStatus: predicted
     * period starts here, then ovulation and fertile days below. The three lists are static and
     * shared by every caller; each getCalendarModels clears them first.
     */
    private static List<Integer> futurePeriodDays = new ArrayList<>();
    private static List<Integer> ovulationDays = new ArrayList<>();
    private static List<Integer> fertileDays = new ArrayList<>();
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);


    // 获得所在月第一天
    @NonNull
    public static Calendar getFirstDayOfMonth(Calendar calendar) {
        // Copies year and month into a new instance of now and sets day 1; HOUR (the 12-hour
        // field) and MINUTE are zeroed, while seconds and milliseconds keep the current values.
        Calendar firstDayOfMonth = Calendar.getInstance();
        firstDayOfMonth.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        firstDayOfMonth.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        firstDayOfMonth.set(Calendar.DAY_OF_MONTH, 1);
        firstDayOfMonth.set(Calendar.HOUR, 0);
        firstDayOfMonth.set(Calendar.MINUTE, 0);
        return firstDayOfMonth;
    }

    // 获得某年月的第一天
    @NonNull
    public static Calendar getMonthStart(int year, int month) {
        // month is 1-based, so 1 gives January; the time fields behave as in getFirstDayOfMonth.
        Calendar firstDayOfMonth = Calendar.getInstance();
        firstDayOfMonth.set(Calendar.YEAR, year);
        firstDayOfMonth.set(Calendar.MONTH, month - 1);
        firstDayOfMonth.set(Calendar.DAY_OF_MONTH, 1);
        firstDayOfMonth.set(Calendar.HOUR, 0);
        firstDayOfMonth.set(Calendar.MINUTE, 0);
        return firstDayOfMonth;
    }

    // 获得某年月的最后一天
    @NonNull
    public static Calendar getMonthLastDay(int year, int month) {
        // month is 1-based: setting the 0-based Calendar.MONTH to it selects the following month,
        // whose day 1 minus one day is the last day of the wanted one. Month 2 sets March 1 and
        // steps back to February 28 or 29; month 12 rolls into January of the next year first.
        Calendar lastDayOfMonth = Calendar.getInstance();
        lastDayOfMonth.set(Calendar.YEAR, year);
        lastDayOfMonth.set(Calendar.MONTH, month);
        lastDayOfMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastDayOfMonth.set(Calendar.HOUR, 0);
        lastDayOfMonth.set(Calendar.MINUTE, 0);
        lastDayOfMonth.add(Calendar.DAY_OF_MONTH, -1);
        return lastDayOfMonth;
    }

    // 是否在该次月经期内
    public static boolean isInPeriod(Calendar calendar, MenstrualModel latestMenstrual) {
        // An open period (end null) holds every day from its start on; a closed one needs start ≤
        // day ≤ end by day count. A null start gives false.
        if (latestMenstrual.getEndCalendar() == null && latestMenstrual.getStartCalendar() != null && getDaysBetween(calendar, latestMenstrual.getStartCalendar()) <= 0) {
            return true;
        } else {
            return latestMenstrual.getEndCalendar() != null && latestMenstrual.getStartCalendar() != null && getDaysBetween(latestMenstrual.getStartCalendar(), calendar) >= 0 && getDaysBetween(calendar, latestMenstrual.getEndCalendar()) >= 0;
        }
    }

    /**
     * Compares only DAY_OF_MONTH, so the 5th of any two months match.
     */
    public static boolean isSameDayOfMonth(Calendar calendar, Calendar calendar2) {
        return calendar.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * month is 1-based; any value above 12 is read as January of the next year and any below 1 as
     * December of the previous one. February gets 29 by the Gregorian rule, divisible by 4 and not
     * by 100, or by 400; a year divisible by 100 but not 400 keeps 28.
     */
    public static int getDaysInMonth(int year, int month) {
        if (month > 12) {
            month = 1;
            ++year;
        } else if (month < 1) {
            month = 12;
            --year;
        }

        int[] daysMonth = new int[]{ 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
            daysMonth[1] = 29;
        }

        int daysInMonth = 0;

        try {
            daysInMonth = daysMonth[month - 1];
        } catch (Exception exception) {
            exception.getStackTrace();
        }

        return daysInMonth;
    }

    /**
     * Maps a day count with the current offsets: 0 or less is 2, exactly 14 is 3, 10 to 19 is 1,
     * else 0; e.g. 12 gives 1 and 20 gives 0.
     */
    @Deprecated
    public static int getCycleDayStatus(int dayCount) {
        if (dayCount <= 0) {
            // 月经中
            return 2;
        } else if (dayCount == ovulationOffset) {
            // 排卵
            return 3;
        } else if (dayCount >= ovulationOffset - ovulationWindowBefore && dayCount <= ovulationWindowAfter + ovulationOffset) {
            // 易孕日
            return 1;
        }
        return 0;
    }

    // calendar 之后 dayCount 天是否为排卵日
    public static boolean isOvulationAfterDaysPregnancy(Calendar calendar, int dayCount, List<PregnancyModel> pregnancyList) {
        try {
            // The add runs on a clone so the caller's day stays put; getDayStatus with the given
            // list then decides.
            calendar = (Calendar) calendar.clone();
            calendar.add(Calendar.DAY_OF_YEAR, dayCount);
            return getDayStatus(calendar, pregnancyList) == 3;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // calendar 之前 dayCount 天是否为排卵日
    public static boolean isOvulationInPregnancy(Calendar calendar, int dayCount, List<PregnancyModel> pregnancyList) {
        try {
            // Same test stepping back instead; a null calendar lands in the catch and gives false.
            calendar = (Calendar) calendar.clone();
            calendar.add(Calendar.DAY_OF_YEAR, -dayCount);
            return getDayStatus(calendar, pregnancyList) == 3;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns 19 − d with the default offsets, capped at 10 and raised to 1 when negative: d = 5
     * gives 10, d = 15 gives 4, d = 25 gives 1, while d = 19 gives 0 since only negatives are
     * raised.
     */
    public static int getRemainingDaysScale(int d) {
        int v = ovulationOffset + ovulationWindowAfter - d;
        if (v < 0) {
            v = 1;
        }
        return v > 10 ? 10 : v;
    }


    /**
     * month is 1-based; hour, minute and seconds stay those of now, so two calls for one date
     * differ in time.
     */
    public static Calendar createCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar;
    }

    public static Calendar getCalendarFromMillis(long timeInMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        return cal;
    }

    /**
     * When the manager's isEndSet is false and today lies in the latest period, fixes that
     * period's end at start + duration − 1 through updateMenstrualEndOf; duration 5 and a start on
     * the 1st give an end on the 5th. Any exception is printed and ignored.
     */
    public static void updatePeriodEnd() {
        try {
            MenstrualManager manager = CalendarController.getInstance().getCalendarManager();
            Calendar currentTime = Calendar.getInstance();
            if (manager.isEndSet()) {
                return;
            }

            MenstrualModel latestMenstrual = manager.getLatestMenstrual();
            if (latestMenstrual != null && isInPeriod(currentTime, latestMenstrual)) {
                // The end is built on a clone of the start, so the start itself is not shifted by
                // the add.
                Calendar endCalendar = (Calendar) latestMenstrual.getStartCalendar().clone();
                endCalendar.add(Calendar.DAY_OF_YEAR, manager.getMenstrualDuration() - 1);
                manager.updateMenstrualEndOf(endCalendar, latestMenstrual);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the text does not parse; the time comes from the parsed Date, so a
     * date-only pattern gives midnight.
     */
    public static Calendar parseDate(String dateString, SimpleDateFormat dateFormat) {
        Calendar calendar = null;

        try {
            Date parsedDate = dateFormat.parse(dateString);
            calendar = Calendar.getInstance();
            calendar.setTime(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return calendar;
    }


    /**
     * True when calendar2's day comes after calendar1's; time of day is ignored.
     */
    public static boolean isAfter(Calendar calendar1, Calendar calendar2) {
        return getDaysBetween(calendar1, calendar2) > 0;

    }

    public static boolean isOnOrAfter(Calendar calendar1, Calendar calendar2) {
        return getDaysBetween(calendar1, calendar2) >= 0;
    }

    /**
     * Estimates a date from the manager's first start: no records gives now; a first start a cycle
     * or more ago gives now plus 9 days; otherwise that start plus 9 days unless
     * DateUtils.isEarlier(next1, now) holds, else now. The test against next2 leads to now on both
     * sides.
     */
    public static Calendar getNextEstimatedDate() {
        MenstrualManager manager = CalendarController.getInstance().getCalendarManager();
        Calendar currentTime = manager.getFirstStartCalendar();
        int menstrualCircle = manager.getMenstrualCircle();
        if (!manager.hasMenstrual()) {
            return Calendar.getInstance();
        } else {
            if (DateUtils.getPeriodOfType(currentTime, Calendar.getInstance(), PeriodType.days()).getDays() >= menstrualCircle) {
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.add(Calendar.DAY_OF_YEAR, 9);
                return currentCalendar;
            } else {
                Calendar next1 = (Calendar) currentTime.clone();
                next1.add(Calendar.DAY_OF_YEAR, 9);
                Calendar next2 = (Calendar) next1.clone();
                next2.add(Calendar.DAY_OF_YEAR, 9);
                if (!DateUtils.isEarlier(next1, Calendar.getInstance())) {
                    return next1;
                } else if (DateUtils.isEarlierOrSame(Calendar.getInstance(), next2)) {
                    return Calendar.getInstance();
                } else {
                    return Calendar.getInstance();
                }
            }
        }
    }


    /**
     * True while fewer than one whole year, by DateUtils.getPeriod, lies between the listener's
     * base calendar and the given date.
     */
    public static boolean isWithinFirstYear(Calendar currentCalendar) {
        int diff = DateUtils.getPeriod(CalendarController.getInstance().getListener().getBaseCalendar(), currentCalendar).getYears();
        return diff < 1;
    }

    public static boolean isWithinOneYearOf(Calendar begin, Calendar currentCalendar) {
        int diff = DateUtils.getPeriod(begin, currentCalendar).getYears();
        return diff < 1;
    }

    /**
     * Today and the base calendar are both taken to their day start; true while today precedes the
     * date DateUtils.offsetDate gives for the base day and 1.
     */
    public static boolean isBeforeNextPeriodMonth() {
        Calendar today = DateUtils.toDayStart(Calendar.getInstance());
        Calendar periodMonth = DateUtils.toDayStart(CalendarController.getInstance().getListener().getBaseCalendar());
        Calendar nextPeriodMonth = Calendar.getInstance();
        nextPeriodMonth.setTime(DateUtils.offsetDate(periodMonth, 1));
        return today.before(nextPeriodMonth);
    }

    /**
     * Steps calendar forward by days until its day is after today, so today itself is stepped
     * past: days 28 and a date 3 days ago give a date 25 days ahead. normalizeCalendar returns the
     * same object, so the caller's Calendar moves too; only the result is a clone. days must be
     * positive, or the loop never ends for a date on or before today.
     */
    public static Calendar advanceToFuture(Calendar calendar, int days) {
        calendar = normalizeCalendar(calendar, days);
        Calendar today = (Calendar) Calendar.getInstance().clone();

        while (getDaysBetween(calendar, today) >= 0) {
            calendar.add(Calendar.DAY_OF_YEAR, days);
        }

        return (Calendar) calendar.clone();
    }

    /**
     * Midnight at the start of tomorrow in the default time zone.
     */
    public static Calendar getTomorrowMidnight() {
        Calendar todayCal = (Calendar) Calendar.getInstance().clone();
        todayCal.add(Calendar.DAY_OF_YEAR, 1);
        todayCal.set(Calendar.HOUR_OF_DAY, 0);
        todayCal.set(Calendar.SECOND, 0);
        todayCal.set(Calendar.MINUTE, 0);
        todayCal.set(Calendar.MILLISECOND, 0);
        return todayCal;
    }

    /**
     * From the manager's suggested start: more than a cycle ago gives now, otherwise that start
     * plus one cycle on a clone, so cycle 28 and a start 10 days ago gives 18 days ahead. No
     * suggested start gives null.
     */
    public static Calendar getPredictedNextPeriod() {
        Calendar suggestedStart = CalendarController.getInstance().getCalendarManager().getSuggestedStart();
        if (suggestedStart != null) {
            int cycle = CalendarController.getInstance().getCalendarManager().getMenstrualCircle();
            if (CalendarHelper.getDaysBetween(suggestedStart, Calendar.getInstance()) > cycle) {
                suggestedStart = Calendar.getInstance();
            } else {
                suggestedStart = (Calendar) suggestedStart.clone();
                suggestedStart.add(Calendar.DAY_OF_YEAR, cycle);
            }
        }
        return suggestedStart;
    }

    /**
     * Steps back dayCount days on a clone and checks for ovulation (3) against the user's
     * pregnancies; an exception gives false.
     */
    public static boolean isOvulationAfterDays(Calendar calendar, int dayCount) {
        try {
            calendar = (Calendar) calendar.clone();
            calendar.add(Calendar.DAY_OF_YEAR, -dayCount);
            return getCurrentDayStatus(calendar) == 3;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static int getCurrentDayStatus(Calendar calendar) {
        return getDayStatus(calendar, CalendarController.getInstance().getModeManager().getPregnancyList());
    }

    /**
     * Steps forward count days on a clone and checks for ovulation (3); mContext is not read.
     */
    public static boolean isRecoveryDay(Context mContext, Calendar calendar, int count) {
        try {
            calendar = (Calendar) calendar.clone();
            calendar.add(Calendar.DAY_OF_YEAR, count);
            return getCurrentDayStatus(calendar) == 3;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds a month grid without prediction for the month position months from now. Cells of the
     * adjacent months get status -1, the month's own days -2, and only the month's own days get a
     * record, pregnancy data and the recovery flag. The cell count comes from getMonthGridSize.
     */
    public static List<CalendarModel> buildMonthModels(Context mContext, int position) {
        List<CalendarModel> calendarModelList = new LinkedList<>();
        Calendar calendar = (Calendar) Calendar.getInstance().clone();
        calendar.add(Calendar.MONTH, position);
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        int thisMonthWeekDay = day.get(Calendar.DAY_OF_WEEK);
        int thisMonthDays = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        int lastMonthDays = getDaysInPreviousMonth(calendar);
        // Leading cells plus one: DAY_OF_WEEK when sundayFirst, else DAY_OF_WEEK − 1 with Sunday's
        // 0 turned into 7, so a Monday-first week puts six cells before a Sunday. With Sunday
        // first and a month starting on Wednesday it is 4, so cells 0 to 2 belong to the previous
        // month.
        int weekday_offset = thisMonthWeekDay - (!sundayFirst ? 1 : 0);
        if (weekday_offset == 0) {
            weekday_offset = 7;
        }

        int sum = getMonthGridSize(calendar);
        ArrayList<PregnancyModel> pregnancyModelList = CalendarController.getInstance().getModeManager().getPregnancyList();

        for (int i = 0; i < sum; i++) {
            CalendarModel model = new CalendarModel();
            model.calendar = (Calendar) day.clone();
            model.pregnancy = -1;
            model.pregnancyStatus = 0x68;
            if (i < weekday_offset - 1) {
                // 上一个月
                model.status = -1;
                // Counts down from the previous month's end: offset 4 and a 30-day previous month
                // make cells 0, 1 and 2 show 28, 29 and 30.
                model.day = lastMonthDays - (weekday_offset - i - 2);
            } else {
                // Index of the month's last cell; offset 4 and 31 days give 33, so cell 34 shows
                // day 1 of the next month.
                int cha = weekday_offset + thisMonthDays - 2;
                if (i > cha) {
                    // 下一个月
                    model.status = -1;
                    model.day = (i - cha);
                } else {
                    // 本月
                    model.status = -2;
                    // Cell weekday_offset − 1 shows day 1. The cursor day advances only here,
                    // after the clone and record lookup, so each of the month's cells holds its
                    // own date while leading cells keep day 1 and trailing cells the first of the
                    // next month.
                    model.day = i - weekday_offset + 2;
                    model.record = CalendarController.getInstance().getCycleManager().getOrCreateRecord(day);
                    model.pregnancy = getPregnancyFlags(model.calendar, pregnancyModelList)[0];
                    model.pregnancyStatus = getPregnancyTrimester(model.calendar, pregnancyModelList);
                    model.calculateDrawNaizui(model, pregnancyModelList);
                    day.add(Calendar.DAY_OF_MONTH, 1);
                    applyRecoveryFlag(model);
                }
            }
            calendarModelList.add(model);
        }
        return calendarModelList;
    }

    /**
     * Builds the predicted month grid for calendar's month: the layout of buildMonthModels with
     * status decided as in buildCalendarModel, except that projection anchors on getSuggestedStart
     * and each projected cell's day number goes into futurePeriodDays, ovulationDays or
     * fertileDays. When any cell went through projection, markFutureStatus then sets futureStatus
     * on the remaining status-0 cells.
     */
    public static List<CalendarModel> getCalendarModels(Context context, Calendar calendar) {
        List<MenstrualModel> menstrualList = CalendarController.getInstance().getCalendarManager().getMenstrualList();
        int duration = CalendarController.getInstance().getCalendarManager().getMenstrualCircle();
        int periodDuration = CalendarController.getInstance().getCalendarManager().getMenstrualDuration();
        Calendar suggestedStart = CalendarController.getInstance().getCalendarManager().getSuggestedStart();
        if (suggestedStart != null && !isSameMonth(suggestedStart, calendar)) {
            suggestedStart = normalizeCalendar(suggestedStart, duration);
        }

        Calendar firstDayOfMonth = (Calendar) calendar.clone();
        firstDayOfMonth.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayOfWeekIndex = 7;
        int dayOfWeek = firstDayOfMonth.get(Calendar.DAY_OF_WEEK);
        dayOfWeek -= sundayFirst ? 0 : 1;
        if (dayOfWeek == 0) {
            dayOfWeek = firstDayOfWeekIndex;
        }

        int daysInMonth = firstDayOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        int daysInPreviousMonth = getDaysInPreviousMonth(calendar);
        // Cells of other months all share this one Calendar, the month's first day one year back,
        // instead of their own dates.
        Calendar firstDayCalendar = (Calendar) firstDayOfMonth.clone();
        firstDayCalendar.add(Calendar.YEAR, -1);
        List<CalendarModel> calendarModel = new LinkedList<>();
        int gridSize = getMonthGridSize(calendar);
        ArrayList<PregnancyModel> pregnancyList = CalendarController.getInstance().getModeManager().getPregnancyList();
        // Cleared here so markFutureStatus sees only this month's days.
        futurePeriodDays.clear();
        ovulationDays.clear();
        fertileDays.clear();
        // Set once any of the month's days takes the projection branch; only then does
        // markFutureStatus run.
        boolean flag = false;

        for (int i = 0; i < gridSize; i++) {
            CalendarModel model = new CalendarModel();
            model.calendar = (Calendar) firstDayOfMonth.clone();
            model.pregnancy = -1;
            model.pregnancyStatus = 0x68;
            if (i < dayOfWeek - 1) {
                model.calendar = firstDayCalendar;
                model.status = -1;
                model.day = daysInPreviousMonth - (dayOfWeek - i - 2);
            } else {
                if (i > dayOfWeek + daysInMonth - 2) {
                    model.calendar = firstDayCalendar;
                    model.status = -1;
                    model.day = i - (dayOfWeek + daysInMonth - 2);
                } else {
                    model.status = 0;
                    model.day = i - dayOfWeek + 2;
                    // firstDayOfMonth is the moving day cursor, advanced at the end of each of the
                    // month's cells, so the record, pregnancy and prediction lookups use the
                    // cell's own day.
                    model.record = CalendarController.getInstance().getCycleManager().getOrCreateRecord(firstDayOfMonth);
                    model.pregnancy = getPregnancyFlags(model.calendar, pregnancyList)[0];
                    model.pregnancyStatus = getPregnancyTrimester(model.calendar, pregnancyList);
                    model.calculateDrawNaizui(model, pregnancyList);
                    if (CalendarController.getInstance().getCalendarManager().hasMenstrual()) {
                        if (getDaysBetween(model.calendar, CalendarController.getInstance().getCalendarManager().getLatestEndOrToday()) >= 0) {
                            if (isInAnyPeriod(model.calendar, menstrualList)) {
                                model.status = 2;
                            } else {
                                MenstrualModel nextMenstrual = CalendarController.getInstance().getCalendarManager().getNextMenstrualAfter(firstDayOfMonth);
                                if (nextMenstrual != null) {
                                    int daysUntil = getDaysBetween(firstDayOfMonth, nextMenstrual.getStartCalendar());
                                    int ovulationStart = ovulationOffset;
                                    if (daysUntil >= ovulationStart - ovulationWindowBefore && daysUntil <= ovulationWindowAfter + ovulationStart) {
                                        if (daysUntil == ovulationStart) {
                                            model.status = 3;
                                        } else {
                                            model.status = 1;
                                        }
                                    }
                                }
                            }
                        } else {
                            int daysFromSuggested;
                            if (suggestedStart != null) {
                                daysFromSuggested = getDaysBetween(suggestedStart, Calendar.getInstance());
                            } else {
                                daysFromSuggested = 0;
                            }

                            // After a reset the anchor is exactly one cycle ago, so on later cells
                            // the gap equals duration and no further reset happens; the anchor
                            // stays fixed for the month.
                            if (daysFromSuggested > duration) {
                                suggestedStart = Calendar.getInstance();
                                suggestedStart.add(Calendar.DAY_OF_YEAR, -duration);
                            }
                            int daysFromStart = getDaysBetween(suggestedStart, firstDayOfMonth) % duration;
                            int cyclesCount = getDaysBetween(suggestedStart, firstDayOfMonth) / duration;
                            if (daysFromStart >= 0 && daysFromStart < periodDuration) {

                                if (cyclesCount <= 0 && (menstrualList.size() <= 0 || menstrualList.get(0).getEndCalendar() != null) && (
                                        daysFromSuggested > periodDuration || !isSameDate(firstDayOfMonth, suggestedStart))) {
                                    int ovulationStart = ovulationOffset;
                                    if (daysFromStart >= duration - (ovulationStart + ovulationWindowAfter) && daysFromStart <= duration - (ovulationStart - ovulationWindowBefore)) {
                                        if (daysFromStart == duration - ovulationStart) {
                                            model.status = 3;
                                            // Day numbers enter the lists in grid order, so each
                                            // list is ascending, which markFutureStatus relies on
                                            // when it reads the first and last fertile day.
                                            ovulationDays.add(model.day);
                                        } else {
                                            model.status = 1;
                                            fertileDays.add(model.day);
                                        }
                                    }
                                } else {
                                    model.status = 2;
                                    if (model.isPregnancyLater() && model.isPregnancy()) {
                                        model.status = 0;
                                    }

                                    // The first and last projected period days get futureStatus 3
                                    // and 4, and each projected start day is kept for
                                    // markFutureStatus.
                                    if (daysFromStart == 0) {
                                        model.futureStatus = 3;
                                        futurePeriodDays.add(model.day);
                                    } else if (daysFromStart == periodDuration - 1) {
                                        model.futureStatus = 4;
                                    }
                                }
                            } else {
                                int ovulationStart = ovulationOffset;
                                if (daysFromStart >= duration - (ovulationStart + ovulationWindowAfter) && daysFromStart <= duration - (ovulationStart - ovulationWindowBefore)) {
                                    if (daysFromStart == duration - ovulationStart) {
                                        model.status = 3;
                                        ovulationDays.add(model.day);
                                    } else {
                                        model.status = 1;
                                        fertileDays.add(model.day);
                                    }
                                }
                            }
                            flag = true;
                        }
                    } else {
                        model.status = -2;
                    }

                    applyRecoveryFlag(model);
                    firstDayOfMonth.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
            calendarModel.add(model);
        }

        if (flag) {
            markFutureStatus(calendarModel);
        }

        return calendarModel;
    }

    /**
     * Chooses between the plain and predicted grid. The plain one is used with no latest start,
     * for years before the latest start's year, and in that year for months more than one before
     * its month: a latest start in May leaves January to March plain and predicts from April on.
     * The plain grid is built from position relative to now, not from calendar.
     */
    public static List<CalendarModel> getMonthModels(int position, Context context,
                                                     Calendar calendar) {
        int month = calendar.get(Calendar.MONTH);
        Calendar lastPeriod = CalendarController.getInstance().getCalendarManager().getLatestStartCalendar();
        if (lastPeriod == null) {
            return buildMonthModels(context, position);
        } else if (calendar.get(Calendar.YEAR) < lastPeriod.get(Calendar.YEAR)) {
            return buildMonthModels(context, position);
        } else {
            if (calendar.get(Calendar.YEAR) == lastPeriod.get(Calendar.YEAR)) {
                if (month < lastPeriod.get(Calendar.MONTH) - 1) {
                    return buildMonthModels(context, position);
                }
            }
            return getCalendarModels(context, calendar);
        }
    }

    // 获取该天的经期状态
    public static int getDayStatus(Calendar calendar, List<PregnancyModel> pregnancyList) {
        // Same history-versus-projection split as buildCalendarModel, but any pregnancy kind from
        // getPregnancyFlags returns 4 first, the split uses instants rather than day counts, and
        // projection anchors on getNextStart for the given pregnancies. Any exception, or a day no
        // rule matches, gives 0.
        try {
            MenstrualManager calendarManager = CalendarController.getInstance().getCalendarManager();
            List<MenstrualModel> menstrualList = calendarManager.getMenstrualList();
            int menstruationCycle = calendarManager.getMenstrualCircle();
            int menstruationDuration = calendarManager.getMenstrualDuration();
            pregnancyList = pregnancyList != null ? pregnancyList : CalendarController.getInstance().getModeManager().getPregnancyList();
            Calendar menstrualCalendar;
            menstrualCalendar = calendarManager.getNextStart(pregnancyList);
            int[] skipPregnancyState = getPregnancyFlags(calendar, pregnancyList);
            if (skipPregnancyState[0] >= 0) {
                // 处于孕期
                return 4;
            }

            Calendar latestMenstrualCalendar = calendarManager.getLatestEndOrToday();
            // calendar.before compares full times, so a day equal to getLatestEndOrToday's day is
            // projected unless its time is earlier.
            if (latestMenstrualCalendar != null && calendar.before(latestMenstrualCalendar)) {
                if (isInAnyPeriod(calendar, menstrualList)) {
                    return 2;
                }

                MenstrualModel nearestMenstr = calendarManager.getNextMenstrualAfter(calendar);
                if (nearestMenstr != null) {
                    int daysFromNearestMenstr = getDaysBetween(calendar, nearestMenstr.getStartCalendar());
                    if (isBetween(ovulationOffset - ovulationWindowBefore, ovulationOffset + ovulationWindowAfter, daysFromNearestMenstr)) {
                        return daysFromNearestMenstr == ovulationOffset ? 3 : 1;
                    }
                }
            } else {
                Calendar currentCalendar = Calendar.getInstance();
                Calendar latestStartCalendar = menstrualCalendar;
                int daysFromLatestStart = getDaysBetween(latestStartCalendar, currentCalendar);
                // An anchor more than one cycle old moves to today minus one cycle, as in
                // buildCalendarModel.
                if (daysFromLatestStart > menstruationCycle) {
                    currentCalendar.add(Calendar.DAY_OF_YEAR, -menstruationCycle);
                    latestStartCalendar = currentCalendar;
                }

                int daysFromStart = getDaysBetween(latestStartCalendar, calendar) % menstruationCycle;
                int daysFromNextMenstr = getDaysBetween(latestStartCalendar, calendar) / menstruationCycle;
                // Inside the projected period days, 2 is returned when the day is a whole cycle or
                // more past the anchor, when the first record is still open, or when it is the
                // anchor day and the anchor is at most one duration old; otherwise only the
                // ovulation window can apply.
                if (daysFromStart >= 0 && daysFromStart < menstruationDuration) {
                    if (daysFromNextMenstr > 0) {
                        return 2;
                    }

                    if (menstrualList.size() > 0 && menstrualList.get(0).getEndCalendar() == null) {
                        return 2;
                    }

                    if (daysFromLatestStart <= menstruationDuration && isSameDate(calendar, latestStartCalendar)) {
                        return 2;
                    }

                    // Can match only when cycle − 19 is below the duration: with cycle 21 and
                    // duration 5 the window is positions 2 to 11, so position 3 gives 1.
                    if (isBetween(menstruationCycle - (ovulationOffset + ovulationWindowAfter), menstruationCycle - (ovulationOffset - ovulationWindowBefore), daysFromStart)) {
                        return daysFromStart == menstruationCycle - ovulationOffset ? 3 : 1;
                    }
                } else if (isBetween(menstruationCycle - (ovulationOffset + ovulationWindowAfter), menstruationCycle - (ovulationOffset - ovulationWindowBefore), daysFromStart)) {
                    return daysFromStart == menstruationCycle - ovulationOffset ? 3 : 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static int getDayStatusForDate(Context context, Calendar calendar) {
        return getDisplayStatus(context, calendar, (CalendarController.getInstance().getModeManager().getPregnancyList()));
    }

    /**
     * Like getDayStatus without the pregnancy check, anchored on getSuggestedStart passed
     * unchanged through normalizeCalendar. Inside the projected period days a day that meets none
     * of the three period conditions is 0 here, with no window test. Any exception gives 0.
     */
    public static int getDayStatusNoPregnancy(Calendar calendar) {
        try {
            MenstrualManager calendarManager = CalendarController.getInstance().getCalendarManager();
            List<MenstrualModel> menstrualList = calendarManager.getMenstrualList();
            int menstruationCycle = calendarManager.getMenstrualCircle();
            int menstruationDuration = calendarManager.getMenstrualDuration();
            Calendar menstrualCalendar;
            menstrualCalendar = calendarManager.getSuggestedStart();
            if (menstrualCalendar != null && !isSameMonth(menstrualCalendar, calendar)) {
                menstrualCalendar = normalizeCalendar(menstrualCalendar, menstruationCycle);
            }

            Calendar latestMenstrualCalendar = calendarManager.getLatestEndOrToday();
            if (latestMenstrualCalendar != null && calendar.before(latestMenstrualCalendar)) {
                if (isInAnyPeriod(calendar, menstrualList)) {
                    return 2;
                }

                MenstrualModel nearestMenstr = calendarManager.getNextMenstrualAfter(calendar);
                if (nearestMenstr != null) {
                    int daysFromNearestMenstr = getDaysBetween(calendar, nearestMenstr.getStartCalendar());
                    if (isBetween(ovulationOffset - ovulationWindowBefore, ovulationOffset + ovulationWindowAfter, daysFromNearestMenstr)) {
                        return daysFromNearestMenstr == ovulationOffset ? 3 : 1;
                    }
                }
            } else {
                Calendar currentCalendar = Calendar.getInstance();
                Calendar latestStartCalendar = menstrualCalendar;
                int daysFromLatestStart = getDaysBetween(latestStartCalendar, currentCalendar);
                if (daysFromLatestStart > menstruationCycle) {
                    currentCalendar.add(Calendar.DAY_OF_YEAR, -menstruationCycle);
                    latestStartCalendar = currentCalendar;
                }

                int daysFromStart = getDaysBetween(latestStartCalendar, calendar) % menstruationCycle;
                int daysFromNextMenstr = getDaysBetween(latestStartCalendar, calendar) / menstruationCycle;
                if (daysFromStart >= 0 && daysFromStart < menstruationDuration) {
                    if (daysFromNextMenstr > 0) {
                        return 2;
                    }

                    if (menstrualList.size() > 0 && menstrualList.get(0).getEndCalendar() == null) {
                        return 2;
                    }

                    if (daysFromLatestStart <= menstruationDuration && isSameDate(calendar, latestStartCalendar)) {
                        return 2;
                    }
                } else if (isBetween(menstruationCycle - (ovulationOffset + ovulationWindowAfter), menstruationCycle - (ovulationOffset - ovulationWindowBefore), daysFromStart)) {
                    return daysFromStart == menstruationCycle - ovulationOffset ? 3 : 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 获取weekday
     *
     * @param calendar
     * @return 0 - 6
     */
    public static int getWeekdayIndex(Calendar calendar) {
        // 在Java中，Calendar.SUNDAY值是1，...，Calendar.SATURDAY值是7，但此处映射到0-6
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * With starts ordered newest first, as getInsertPosition keeps them, counts the periods
     * starting after calendar's instant: starts on days 90, 60 and 30 and a date on day 45 give 2.
     * An empty list or a newest start not after calendar gives 0; when even the oldest starts
     * after it, the whole size is returned.
     */
    public static int countPeriodsBefore(Calendar calendar, List<MenstrualModel> list) {
        int count = 0;

        if (list.size() > 0 && list.get(0).getStartCalendar().getTimeInMillis() > calendar.getTimeInMillis()) {
            if (list.get(list.size() - 1).getStartCalendar().getTimeInMillis() < calendar.getTimeInMillis()) {
                for (int i = 1; i < list.size(); ++i) {
                    if (list.get(i - 1).getStartCalendar().getTimeInMillis() > calendar.getTimeInMillis()
                            && list.get(i).getStartCalendar().getTimeInMillis() < calendar.getTimeInMillis()) {
                        count = i;
                    }
                }
            } else {
                count = list.size();
            }
        }
        return count;
    }

    /**
     * Same search as countPeriodsBefore over the records' getmCalendar, giving where a record for
     * calendar would sit in a newest-first list.
     */
    public static int findRecordIndex(Calendar calendar, List<AllRecordModel> list) {
        int index = 0;

        if (list.size() > 0 && list.get(0).getmCalendar().getTimeInMillis() > calendar.getTimeInMillis()) {
            if (list.get(list.size() - 1).getmCalendar().getTimeInMillis() < calendar.getTimeInMillis()) {
                for (int i = 1; i < list.size(); ++i) {
                    if (list.get(i - 1).getmCalendar().getTimeInMillis() > calendar.getTimeInMillis()
                            && list.get(i).getmCalendar().getTimeInMillis() < calendar.getTimeInMillis()) {
                        index = i;
                    }
                }
            } else {
                index = list.size();
            }
        }

        return index;
    }


    // Day helpers under the names the calendar's managers and screens call.

    /**
     * month is 1-based; see createCalendar.
     */
    public static Calendar getCalendar(int year, int month, int day) {
        return createCalendar(year, month, day);
    }

    /**
     * daysBetween, getDaysDiff, calculateDayInterval and getIntervalDays all forward to
     * getDaysBetween, with its sign and null rule.
     */
    public static int daysBetween(Calendar startDate, Calendar endDate) {
        return getDaysBetween(startDate, endDate);
    }

    public static int getDaysDiff(Calendar startDate, Calendar endDate) {
        return getDaysBetween(startDate, endDate);
    }

    public static int calculateDayInterval(Calendar startDate, Calendar endDate) {
        return getDaysBetween(startDate, endDate);
    }

    /**
     * Calendar counterpart of the DateModel overload at the top; null gives false here.
     */
    public static boolean isSameDay(Calendar calendar, Calendar calendar2) {
        return isSameDate(calendar, calendar2);
    }

    /**
     * True when the day of calendar comes after the day of other.
     */
    public static boolean isDayAfter(Calendar calendar, Calendar other) {
        if (calendar == null || other == null) {
            return false;
        }
        return getDaysBetween(other, calendar) > 0;
    }

    public static Calendar normalizeDay(Calendar calendar) {
        return truncateToDay(calendar);
    }

    /**
     * Index of the period holding the day of calendar, -1 when none.
     */
    public static int indexOfMenstrual(Calendar calendar, List<MenstrualModel> periods) {
        return indexOfPeriodContaining(calendar, periods);
    }

    /**
     * Index of the period starting on the day of calendar, -1 when none.
     */
    public static int findMenstrualIndex(Calendar calendar, List<MenstrualModel> periods) {
        return indexOfPeriodStart(calendar, periods);
    }

    /**
     * Where a period starting on start goes in periods (newest start first).
     */
    public static int getInsertPosition(Calendar start, List<MenstrualModel> periods) {
        // Walks the newest-first list to the first start strictly before start's day, so an equal
        // start day goes after the existing one: starts on days 50, 40 and 30 and a new start on
        // day 35 give 2. Entries with a null start are passed over; no older start gives the list
        // size.
        for (int i = 0; i < periods.size(); i++) {
            Calendar other = periods.get(i).getStartCalendar();
            if (other != null && getDaysBetween(other, start) > 0) {
                return i;
            }
        }
        return periods.size();
    }

    /**
     * The last day of the month (1-based) of year.
     */
    public static Calendar getMonthEnd(int year, int month) {
        return getMonthLastDay(year, month);
    }

    public static boolean isAfterToday(Calendar calendar) {
        return isFutureDate(calendar);
    }

    /**
     * Compares the days only: positive, 0 or negative as other is after, on or before calendar (the
     * sign of the days from calendar to other, as its callers read it).
     */
    public static int compareDay(Calendar calendar, Calendar other) {
        // Only the sign of getDaysBetween is kept, e.g. a gap of 12 days gives 1.
        int days = getDaysBetween(calendar, other);
        return days < 0 ? -1 : (days > 0 ? 1 : 0);
    }

    /**
     * True when calendar's day is earlier than other's; the same day gives false.
     */
    public static boolean isBefore(Calendar calendar, Calendar other) {
        return compareDay(calendar, other) > 0;
    }

    /**
     * The month grid (dates and records, no prediction) of the month position months from now.
     */
    public static List<CalendarModel> getSimpleCalendarListWithRecords(Context context, int position) {
        return buildMonthModels(context, position);
    }

    /**
     * The last day of the month (1-based) of year.
     */
    public static Calendar getCalendar(int year, int month) {
        // Same result as getMonthEnd; month is 1-based.
        return getMonthLastDay(year, month);
    }

    public static Calendar getDayStart(Calendar calendar) {
        return truncateToDay(calendar);
    }

    public static int getIntervalDays(Calendar startDate, Calendar endDate) {
        return getDaysBetween(startDate, endDate);
    }

    /** True when min <= value <= max. */
    public static boolean isInRange(int min, int max, int value) {
        return value >= min && value <= max;
    }

    /** No chance of pregnancy today: the recovery period after a birth (isInRecoveryPeriod). */
    public static boolean isPregnancyRateZero() {
        return isInRecoveryPeriod(Calendar.getInstance());
    }

    public static boolean isRecoveryPeriod(Calendar calendar) {
        return isInRecoveryPeriod(calendar);
    }

    /** The day's state as getDayStatus: 0 safe, 1 fertile, 2 period, 3 ovulation, 4 pregnancy. */
    public static int getPeriodType(Calendar calendar, List<PregnancyModel> pregnancyList) {
        return getDayStatus(calendar, pregnancyList);
    }

    /** getPeriodType for the user's own pregnancies. */
    public static int getPeriodIndex(Calendar calendar) {
        return getCurrentDayStatus(calendar);
    }

    /** True when the ovulation day comes days after the day. */
    public static boolean isPregnancyState(Calendar calendar, int days, List<PregnancyModel> pregnancyList) {
        return isOvulationAfterDaysPregnancy(calendar, days, pregnancyList);
    }

    /** True when the ovulation day was days before the day. */
    public static boolean isAdviceState(Calendar calendar, int days, List<PregnancyModel> pregnancyList) {
        return isOvulationInPregnancy(calendar, days, pregnancyList);
    }
}
