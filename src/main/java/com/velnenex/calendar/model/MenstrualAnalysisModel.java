/*
 * One analysis part of a period record, holding a status code and a number for each of four
 * aspects: start timing, duration, flow and pain. Setters store each status and its value
 * together. The isException checks test them against fixed thresholds, the getExceptionDes methods
 * turn abnormal ones into resource text, and the getParam methods return signed numbers.
 * getDelayDaysAfterYuce and getMenstrualStartToEnd read live data from the calendar manager in
 * CalendarController.
 */
package com.velnenex.calendar.model;

import android.content.Context;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.MenstrualManager;
import com.velnenex.calendar.util.CalendarHelper;

import java.io.Serializable;
import java.util.Calendar;

public class MenstrualAnalysisModel implements Serializable {

    public static final int P_START_NO_RECORD = -1;
    /**
     * 妊娠时结束
     */
    public static final int P_START_PREGNANCY_END = 0;
    /**
     * 正常
     */
    public static final int P_START_NORMAL = 1;
    /**
     * 推迟
     */
    public static final int P_START_DELAY = 2;
    /**
     * 提前
     */
    public static final int P_START_AHEAD = 3;
    /**
     * 准时
     */
    public static final int P_START_AT_YUCE = 4;
    /**
     * 无记录
     */
    public static final int P_DUR_NO_RECORD = 0;
    /**
     * 正常
     */
    public static final int P_DUR_NORMAL = 1;
    /**
     * 缩短
     */
    public static final int P_DUR_SHORTEN = 2;
    /**
     * 延长
     */
    public static final int P_DUR_EXTENDED = 3;

    /**
     * 无记录
     */
    public static final int P_FLOW_NO_RECORD = 0;
    /**
     * 较少
     */
    public static final int P_FLOW_LESS = 1;
    /**
     * 正常
     */
    public static final int P_FLOW_NORMAL = 2;
    /**
     * 较多
     */
    public static final int P_FLOW_MUCH = 3;

    /**
     * 无记录
     */
    public static final int P_TONGJING_NO_RECORD = 0;
    /**
     * 无痛感
     */
    public static final int P_TONGJING_PAINLESS = 1;
    /**
     * 轻微疼痛
     */
    public static final int P_TONGJING_PAINLIGHT = 2;
    /**
     * 中度疼痛
     */
    public static final int P_TONGJING_MODERATE = 3;
    /**
     * 严重疼痛
     */
    public static final int P_TONGJING_SERIOUS = 4;

    /**
     * Starts at P_START_NO_RECORD; the other status fields start at their 0 no-record value.
     */
    public int pStartStatus = -1; // 正常 ，推迟，提前
    public int day = 0; // 推迟天数

    public int pDurStatus = 0;
    public int durDay = 0;
    public int mDuration = 0;

    public int pFlowStatus = 0;
    public int flowValue = 0;

    public int pTongjingStatus = 0;
    public int tongjingValue = 0;

    public int getDuration() {
        return mDuration;
    }

    public String getDurationResult() {
        String dauration = "";

        // Any status other than normal or extended, including no record, yields the shortened
        // text, e.g. P_DUR_SHORTEN with durDay 2 gives "缩短2天".
        if (pDurStatus == P_DUR_NORMAL) {
            dauration = "时长稳定";
        } else if (pDurStatus == P_DUR_EXTENDED) {
            dauration = "延长" + durDay + "天";
        } else {
            dauration = "缩短" + durDay + "天";
        }
        return dauration;
    }

    public String getExceptionDesForPTongjing(Context context) {
        String str = "";

        // Text is built only for moderate or serious pain, the two levels isExceptionForTongjing
        // accepts.
        if (isExceptionForTongjing()) {

            if (pTongjingStatus == P_TONGJING_SERIOUS) {
                str = context.getString(R.string.p_tongjing_serious)
                        + context.getString(R.string.p_tongjingw_exception);

            } else if (pTongjingStatus == P_TONGJING_MODERATE) {
                str = context.getString(R.string.p_tongjing_moderate)
                        + context.getString(R.string.p_tongjingw_exception);
            } else if (pTongjingStatus == P_TONGJING_PAINLIGHT) {
                str = context.getString(R.string.p_tongjing_painlight)
                        + context.getString(R.string.p_tongjingw_exception);
            } else if (pTongjingStatus == P_TONGJING_PAINLESS) {
                str = context.getString(R.string.p_tongjing_painless)
                        + context.getString(R.string.p_tongjingw_exception);
            }

        }
        return str;
    }

    public String getExceptionDesForPFlow(Context context) {
        String str = "";

        // Any status other than normal or no record counts as abnormal, but text is produced only
        // for less and much.
        if (isExceptionForFlow()) {

            if (pFlowStatus == P_FLOW_LESS) {
                str = context.getString(R.string.p_flow_exception)
                        + context.getString(R.string.p_flow_less);
            } else if (pFlowStatus == P_FLOW_MUCH) {
                str = context.getString(R.string.p_flow_exception)
                        + context.getString(R.string.p_flow_much);
            }
        }
        return str;
    }

    public String getExceptionDesForPTime(Context context) {
        String str = "";
        // A start shifted by 7 or more days, or any shortened or extended duration, yields the
        // same change message.
        if (isExceptionForPStart() || isExceptionForPDurWithoutDay()) {
            str = context.getString(R.string.p_time_change);
        }
        return str;
    }

    /**
     * 获取当前的月经的开始时间和结束时间
     */
    @Deprecated
    public String getMenstrualStartToEnd() {
        // Builds "start-" and appends the end date only once now is not before the stored end;
        // while a period is ongoing, now is first pushed one day later. Any exception is printed
        // and the partial text is returned.
        String strResult = "";
        try {
            MenstrualManager menstrualDbCurrentExecutor = CalendarController.getInstance().getCalendarManager();
            MenstrualModel menstrualModel = menstrualDbCurrentExecutor.getCurrentMenstrual();
            if (menstrualModel != null) {
                if (menstrualModel.getStartCalendar() != null) {
                    strResult += menstrualModel.getStartCalendarStr();
                }
                strResult += "-";

                if (menstrualModel.getEndCalendar() != null) {
                    Calendar currCanlendar = Calendar.getInstance();
                    if (menstrualDbCurrentExecutor.isInMenstrual()) {
                        currCanlendar.add(Calendar.DAY_OF_YEAR, 1);
                    }
                    if (currCanlendar.before(menstrualModel.getEndCalendar())) {
                        strResult += "";
                    } else {
                        strResult += menstrualModel.getEndCalendarStr();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strResult;
    }

    /**
     * 是否时长异常
     *
     * @return
     */
    public boolean isDayException() {
        boolean ret = false;

        // Extended durations count as abnormal with any positive difference; all other statuses
        // count only beyond 4 days.
        if (pDurStatus == P_DUR_EXTENDED) {
            ret = durDay > 0;
        } else {
            ret = durDay > 4;
        }
        return ret;
    }

    public boolean isExceptionForPDur() {
        // Uses the actual length rather than the status: under 3 or over 7 days is abnormal.
        return mDuration < 3 || mDuration > 7;
    }

    public boolean isExceptionForPDurWithoutDay() {
        return pDurStatus == P_DUR_SHORTEN || pDurStatus == P_DUR_EXTENDED;
    }

    public boolean isExceptionForFlow() {

        boolean ret = true;
        if ((pFlowStatus == P_FLOW_NORMAL) || (pFlowStatus == P_FLOW_NO_RECORD)) {
            ret = false;
        }

        return ret;
    }

    public boolean isExceptionForTongjing() {
        return pTongjingStatus == P_TONGJING_MODERATE
                || pTongjingStatus == P_TONGJING_SERIOUS;
    }

    /**
     * 经期开始的时间是否异常
     *
     * @return
     */
    public boolean isExceptionForPStart() {
        // Needs both a delay or advance status and a shift of at least 7 days in either sign.
        return (pStartStatus == P_START_DELAY || pStartStatus == P_START_AHEAD)
                && Math.abs(day) >= 7;
    }

    public int getParamForPStart() {

        // Shifts under 7 days map to 0. Otherwise a delay returns day and an advance returns its
        // negation, e.g. day 9 ahead gives -9; other statuses give 0.
        if (Math.abs(day) < 7) {
            return 0;
        } else {
            if (pStartStatus == P_START_DELAY) {
                return day;
            } else if (pStartStatus == P_START_AHEAD) {
                return -day;
            }
        }

        return 0;
    }

    public int getParamForPDur() {
        // Gated by mDuration lying outside 3 to 7, then signed by status: shortened by 2 gives -2,
        // and extended by 2 gives 2.
        if (!isExceptionForPDur()) {
            return 0;
        } else {
            if (pDurStatus == P_DUR_SHORTEN) {
                return -durDay;
            } else if (pDurStatus == P_DUR_EXTENDED) {
                return durDay;
            }
        }

        return 0;
    }

    public int getParamForPFlow() {

        return flowValue;
    }

    public int getParamForPTongjing() {
        return tongjingValue;
    }

    /**
     * afterDay is the shift size read by isExceptionForPStart and getParamForPStart.
     */
    public void setPStartData(int status, int afterDay) {
        pStartStatus = status;
        day = afterDay;
    }

    /**
     * afterDay is the difference used by isDayException and getParamForPDur; duration is the
     * actual length used by isExceptionForPDur.
     */
    public void setPDurData(int status, int afterDay, int duration) {
        pDurStatus = status;
        durDay = afterDay;
        mDuration = duration;
    }

    public void setPFlowData(int status, int flow) {
        pFlowStatus = status;
        flowValue = flow;
    }

    /**
     * The second argument is stored as tongjingValue, which getParamForPTongjing returns.
     */
    public void setPTongjingData(int status, int flow) {
        pTongjingStatus = status;
        this.tongjingValue = flow;
    }

    /**
     * 计算延期天数
     */
    public static int getDelayDaysAfterYuce() {
        int delayDays = 0;
        // Runs only when a prediction exists. The expected start is the last start plus the cycle
        // length, e.g. March 1 plus 28 days is March 29. The result is
        // CalendarHelper.getDaysBetween from that date to now.
        if (CalendarController.getInstance().getCalendarManager().hasPrediction()) { // 预测过
            int circle = CalendarController.getInstance().getCalendarManager().getMenstrualCycleLength();
            // The clone keeps the add below from moving the calendar the manager returned.
            Calendar yuceCalendar = (Calendar) CalendarController.getInstance().getCalendarManager().getLastMenstrualStart().clone();
            yuceCalendar.add(Calendar.DAY_OF_YEAR, circle);
            delayDays = CalendarHelper.getDaysBetween(yuceCalendar, Calendar.getInstance());
        }
        return delayDays;
    }

}
