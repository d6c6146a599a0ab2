/*
 * Turns the four item results held in a MenstrualAnalysisCalculateModel (start, length, flow,
 * pain) into short display strings, abnormal flags, advice lines and help-page URLs, all through
 * stateless static methods. Each item has a text getter and an abnormal test; start, flow and pain
 * also get an advice line that AnalysisTextProvider looks up by numeric codes, and
 * getAbnormalCount and getContentText combine the items. The start advice also reads the length
 * result, so it appears when either of the two is abnormal. needsRecordPrompt alone reads live
 * calendar state instead of the model, and the other getters read the model's sub-models without
 * null checks.
 */
package com.velnenex.calendar.mananger.analysis;

import com.velnenex.calendar.api.ApiUrl;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.AnalysisTextProvider;
import com.velnenex.calendar.model.MenstrualAnalysisCalculateModel;
import com.velnenex.calendar.model.MenstrualAnalysisModel;

/**
 * 月经动态分析文字工具类
 */
public class AnalysisTextHelper {

    /**
     * Shown for an item with no record; the tip methods return an empty string instead, which
     * getContentText skips.
     */
    private static final String EMPTY_PLACEHOLDER = "--";

    // --- 经期开始 ---

    public static String getStartText(MenstrualAnalysisCalculateModel model) {
        MenstrualAnalysisModel ps = model.periodStart;
        // A status of zero or below means nothing to show; NORMAL and AT_YUCE both read as on
        // time, and any other positive status that is not DELAY reads as early, e.g. DELAY with
        // day 3 gives "推迟 3天".
        if (ps.pStartStatus <= 0) return EMPTY_PLACEHOLDER;
        if (ps.pStartStatus == MenstrualAnalysisModel.P_START_NORMAL || ps.pStartStatus == MenstrualAnalysisModel.P_START_AT_YUCE) return "准时";
        if (ps.pStartStatus == MenstrualAnalysisModel.P_START_DELAY) return "推迟 " + ps.day + "天";
        return "提前 " + ps.day + "天";
    }

    public static String getStartDeviationTip(MenstrualAnalysisCalculateModel model) {
        MenstrualAnalysisModel ps = model.periodStart;
        MenstrualAnalysisModel pd = model.periodDays;
        // Empty unless start or length is abnormal; when only one of them is, the provider still
        // receives both signed values.
        if (!isStartAbnormal(model) && !isDurationAbnormal(model)) return "";
        // Signs: a delay is positive and any other start status negative, an extended length
        // positive and any other length status negative, e.g. early by 8 with a shortened
        // mDuration of 2 gives (-8, -2).
        int deviationDays = ps.pStartStatus == MenstrualAnalysisModel.P_START_DELAY
                ? ps.day : -ps.day;
        int deviationDuration = pd.pDurStatus == MenstrualAnalysisModel.P_DUR_EXTENDED
                ? pd.mDuration : -pd.mDuration;
        return AnalysisTextProvider.getInstance().getStartTip(deviationDays, deviationDuration);
    }

    public static boolean isStartAbnormal(MenstrualAnalysisCalculateModel model) {
        MenstrualAnalysisModel ps = model.periodStart;
        // Statuses of zero or below have no data to judge.
        if (ps.pStartStatus <= 0) return false;
        if (ps.pStartStatus == MenstrualAnalysisModel.P_START_NORMAL) return false;
        // Any status other than NORMAL counts only beyond 6 days, so a 6-day shift is tolerated
        // and 7 is abnormal.
        return ps.day > 6;
    }

    // --- 天数 ---

    public static String getDurationText(MenstrualAnalysisCalculateModel model) {
        MenstrualAnalysisModel pd = model.periodDays;
        // Otherwise the day count, e.g. "5天".
        if (pd.pDurStatus == MenstrualAnalysisModel.P_DUR_NO_RECORD) return EMPTY_PLACEHOLDER;
        return pd.mDuration + "天";
    }

    public static boolean isDurationAbnormal(MenstrualAnalysisCalculateModel model) {
        MenstrualAnalysisModel pd = model.periodDays;
        if (pd.pDurStatus == MenstrualAnalysisModel.P_DUR_NO_RECORD) return false;
        // The accepted range is 3 to 7 days inclusive, so 2 or 8 is flagged.
        return pd.mDuration > 7 || pd.mDuration < 3;
    }

    // --- 经量 ---

    public static String getFlowText(MenstrualAnalysisCalculateModel model) {
        int status = model.periodFlow.pFlowStatus;
        if (status == MenstrualAnalysisModel.P_FLOW_NO_RECORD) return EMPTY_PLACEHOLDER;
        if (status == MenstrualAnalysisModel.P_FLOW_NORMAL) return "正常";
        if (status == MenstrualAnalysisModel.P_FLOW_LESS) return "偏少";
        // Any status other than the three checked above shows as heavy.
        return "偏多";
    }

    public static boolean isFlowAbnormal(MenstrualAnalysisCalculateModel model) {
        int status = model.periodFlow.pFlowStatus;
        // Both low and heavy flow count; only a missing record or normal flow does not.
        return status != MenstrualAnalysisModel.P_FLOW_NO_RECORD && status != MenstrualAnalysisModel.P_FLOW_NORMAL;
    }

    public static String getFlowTip(MenstrualAnalysisCalculateModel model) {
        MenstrualAnalysisModel pf = model.periodFlow;
        if (pf.pFlowStatus == MenstrualAnalysisModel.P_FLOW_NO_RECORD) return "";
        if (pf.pFlowStatus == MenstrualAnalysisModel.P_FLOW_NORMAL) return "";
        // Provider codes: 2 for low flow, 4 for every other abnormal status.
        return AnalysisTextProvider.getInstance().getFlowTip(
                pf.pFlowStatus == MenstrualAnalysisModel.P_FLOW_LESS
                        ? 2
                        : 4);
    }

    // --- 疼痛 ---

    public static String getPainText(MenstrualAnalysisCalculateModel model) {
        int status = model.periodTongjing.pTongjingStatus;
        if (status == MenstrualAnalysisModel.P_TONGJING_NO_RECORD) return EMPTY_PLACEHOLDER;
        if (status == MenstrualAnalysisModel.P_TONGJING_PAINLESS) return "无痛";
        if (status == MenstrualAnalysisModel.P_TONGJING_PAINLIGHT) return "轻度";
        if (status == MenstrualAnalysisModel.P_TONGJING_MODERATE) return "中度";
        // Any status beyond the four listed shows as severe.
        return "重度";
    }

    public static boolean isPainAbnormal(MenstrualAnalysisCalculateModel model) {
        int status = model.periodTongjing.pTongjingStatus;
        if (status == MenstrualAnalysisModel.P_TONGJING_NO_RECORD) return false;
        if (status == MenstrualAnalysisModel.P_TONGJING_PAINLESS) return false;
        return status != MenstrualAnalysisModel.P_TONGJING_PAINLIGHT; // 无记录、无痛、轻度不算异常
    }

    public static String getPainTip(MenstrualAnalysisCalculateModel model) {
        MenstrualAnalysisModel pt = model.periodTongjing;
        if (pt.pTongjingStatus == MenstrualAnalysisModel.P_TONGJING_NO_RECORD) return "";
        if (pt.pTongjingStatus == MenstrualAnalysisModel.P_TONGJING_PAINLESS) return "";
        if (pt.pTongjingStatus == MenstrualAnalysisModel.P_TONGJING_PAINLIGHT) return "";
        // Moderate pain asks the provider for code 4 and anything above it for 5; the statuses
        // that return empty here are the same ones isPainAbnormal treats as normal.
        int severity = pt.pTongjingStatus == MenstrualAnalysisModel.P_TONGJING_MODERATE
                ? 4
                : 5;
        return AnalysisTextProvider.getInstance().getPainTip(severity);
    }

    // --- 综合评分 ---

    public static String getScoreText(MenstrualAnalysisCalculateModel model) {
        // Without a recorded period the score is replaced by a "not recorded" label rather than a
        // number.
        if (!model.isHaveMenstrual) return "未记录";
        return model.resultScore + "";
    }

    public static int getAbnormalCount(MenstrualAnalysisCalculateModel model) {
        // -1 separates "no period recorded" from zero abnormal items; otherwise the result runs
        // from 0 to 4.
        if (!model.isHaveMenstrual) return -1;
        int count = 0;
        if (isStartAbnormal(model)) count++;
        if (isDurationAbnormal(model)) count++;
        if (isFlowAbnormal(model)) count++;
        if (isPainAbnormal(model)) count++;
        return count;
    }

    /**
     * 是否需要提示添加记录
     */
    public static boolean needsRecordPrompt() {
        // Each of the three manager checks alone triggers the prompt, and the first one that is
        // true skips the rest.
        if (!CalendarController.getInstance().getCalendarManager().hasMenstrual()) return true;
        if (CalendarController.getInstance().getCalendarManager().isTodayAfterLatestStart()) return true;
        if(CalendarController.getInstance().getCalendarManager().isLongOverdue()) return true;
        return false;
    }

    // The texts under the names the period analysis screen (MenstrualAnalysisOneActivity) calls.

    public static String getTimeText(MenstrualAnalysisCalculateModel model) {
        // These aliases delegate directly, so the old and new names always give the same result.
        return getDurationText(model);
    }

    public static boolean isTimeAbnormal(MenstrualAnalysisCalculateModel model) {
        return isDurationAbnormal(model);
    }

    public static String getTongText(MenstrualAnalysisCalculateModel model) {
        return getPainText(model);
    }

    public static boolean isTongAbnormal(MenstrualAnalysisCalculateModel model) {
        return isPainAbnormal(model);
    }

    /** The explanation pages opened from an abnormal item. */
    public static String getStartUrl(MenstrualAnalysisCalculateModel model) {
        return ApiUrl.calendarYuejingHelp.getUrl();
    }

    public static String getFlowUrl(MenstrualAnalysisCalculateModel model) {
        // The flow help page depends on whether flow is abnormal; the start and pain pages do not
        // depend on the model.
        return (isFlowAbnormal(model) ? ApiUrl.mbvPage : ApiUrl.mbvNormalPage).getUrl();
    }

    public static String getTongUrl(MenstrualAnalysisCalculateModel model) {
        return ApiUrl.dysmenorrheaPage.getUrl();
    }

    /** The advice of the abnormal items, one per line; empty when all are normal. */
    public static String getContentText(MenstrualAnalysisCalculateModel model) {
        StringBuilder text = new StringBuilder();
        // Order is fixed as start, flow, pain, and the newline goes only between non-empty tips,
        // e.g. an empty start tip with flow and pain tips gives "flow\npain".
        for (String tip : new String[]{getStartDeviationTip(model), getFlowTip(model), getPainTip(model)}) {
            if (tip != null && tip.length() > 0) {
                if (text.length() > 0) {
                    text.append("\n");
                }
                text.append(tip);
            }
        }
        return text.toString();
    }
}
