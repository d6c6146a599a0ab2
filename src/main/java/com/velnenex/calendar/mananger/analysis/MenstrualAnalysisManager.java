/*
 * Analyses the latest period from MenstrualManager's periods and the cycle manager's day records:
 * start shift, length change, flow level, pain level, a combined score, a symptom score and a tip
 * summary. analyzeStart, getDurationAnalysis, getFlowAnalysis and analyzeMenalgia all write into
 * the one shared analysisModel and return that same instance, so each call refreshes only its own
 * part. calculateScore runs the pain and flow analyses and feeds them into computeScore. Per-cycle
 * results come from MenstrualRecordAnalysisCalculator, with analysisCache holding the full list
 * until it is set to null.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;

import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonRequestBody;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.main.AnalysisMainBaseHelper;
import com.velnenex.calendar.api.ApiUrl;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.CalendarBaseManager;
import com.velnenex.calendar.mananger.MenstrualManager;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.MenstrualAnalysisCalculateModel;
import com.velnenex.calendar.model.MenstrualAnalysisModel;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.model.MenstrualStatModel;
import com.velnenex.calendar.model.SymptomModel;
import com.velnenex.calendar.util.CalendarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public class MenstrualAnalysisManager extends CalendarBaseManager {

    /**
     * 记录列表
     */
    private List<CalendarRecordModel> periodRecords;
    /**
     * 经期分析结果
     */
    private MenstrualAnalysisModel analysisModel = new MenstrualAnalysisModel();

    /**
     * 经期统计属性数据
     */
    public List<MenstrualStatModel> recentStats;
    /**
     * 经期统计属性数据
     */
    public List<MenstrualStatModel> cycleStats;
    /**
     * 最近两年经期统计属性数据
     */
    public List<MenstrualStatModel> twoYearStats;

    private Context context;

    /**
     * Taken once at construction and stays null if CalendarController.getInstance() returned null
     * at that moment.
     */
    private MenstrualManager menstrualManager;
    private CalendarController calendarController;

    @Inject
    public MenstrualAnalysisManager(Context context) {
        super(context);
        this.context = context;
        this.calendarController = CalendarController.getInstance();
        if (calendarController != null) {
            this.menstrualManager = calendarController.getCalendarManager();
        }
    }

    /**
     * 获取最近一次经期开始结束日期内的记录数据
     */
    private List<CalendarRecordModel> getPeriodRecords() {
        // Builds a fresh list on every call from getLatestMenstrual, unlike getCurrentRecords,
        // which refills the shared periodRecords from the first entry of getMenstrualList; on any
        // exception it returns what was collected so far.
        List<CalendarRecordModel> list = new ArrayList<CalendarRecordModel>();
        try {
            MenstrualModel menstrualModel = menstrualManager.getLatestMenstrual();
            if (menstrualModel == null) return list;
            List<CalendarRecordModel> records = calendarController.getCycleManager().getRecords();
            int size = records.size();
            for (int i = 0; i < size; i++) {
                CalendarRecordModel recordModel = records.get(i);
                // Reading getDayDifference(a, b) as b minus a in days, as the inclusive day count
                // in hasHeavyFlowDays does, this keeps records dated from the period's start to
                // its end, both ends included.
                if (CalendarHelper.getDayDifference(recordModel.getmCalendar(), menstrualModel.getStartCalendar()) <= 0
                        && CalendarHelper.getDayDifference(recordModel.getmCalendar(), menstrualModel.getEndCalendar()) >= 0) {
                    list.add(recordModel);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 是否有重度的痛经(3以上)
     */
    private boolean hasSevereMenalgia() {
        // Menalgia -1 means nothing was recorded; any recorded value above 2 on a day of the
        // current period counts as severe.
        List<CalendarRecordModel> list = getCurrentRecords();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getMenalgia() != -1
                        && list.get(i).getMenalgia() > 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否有轻微的痛经(2)
     */
    private boolean hasMildMenalgia() {
        // For integers the two bounds allow only the value 2.
        List<CalendarRecordModel> list = getCurrentRecords();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getMenalgia() != -1
                        && list.get(i).getMenalgia() > 1
                        && list.get(i).getMenalgia() <= 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 流量为3以上的天数是否超过经期已过天数的一半
     */
    private boolean hasHeavyFlowDays() {
        // Counts days from the period's start to the earlier of its end and today, inclusive, and
        // needs heavy days (flow 3 or more) to exceed half that count by integer division, e.g. 5
        // days gives 5/2 = 2, so 3 heavy days are needed.
        if (menstrualManager.hasMenstrual()) {
            MenstrualModel menstrualModel = menstrualManager.getMenstrualList().get(0);

            // Despite its name this holds the last day of the counted range: the period's end, or
            // today while the period is still running.
            Calendar startCalendar = menstrualModel.getEndCalendar();
            if (CalendarHelper.getDayDifference(Calendar.getInstance(), menstrualModel.getEndCalendar()) >= 0) {//今天未过经期结束日时算到今天
                startCalendar = Calendar.getInstance();
            }

            int currentDays = CalendarHelper.getDayDifference(menstrualModel.getStartCalendar(), startCalendar) + 1;
            List<CalendarRecordModel> list = getCurrentRecords();
            if (list.size() > 0) {
                int heavyCount = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getmMenstrual() != -1
                            && list.get(i).getmMenstrual() >= 3) {
                        heavyCount++;
                    }
                }
                if (heavyCount > (currentDays / 2)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否只有轻微的流量
     */
    private boolean hasLightFlowOnly() {
        if (menstrualManager.hasMenstrual()) {
            MenstrualModel menstrualModel = menstrualManager.getMenstrualList().get(0);
            Calendar startCalendar = menstrualModel.getEndCalendar();
            if (CalendarHelper.getDayDifference(Calendar.getInstance(), menstrualModel.getEndCalendar()) >= 0) {//今天未过经期结束日时算到今天
                startCalendar = Calendar.getInstance();
            }
            int currentDays = CalendarHelper.getDayDifference(menstrualModel.getStartCalendar(), startCalendar) + 1;
            List<CalendarRecordModel> list = getCurrentRecords();
            // Requires a record for every elapsed day, so one missing day gives false; records
            // with flow -1 still count toward the size.
            if (list.size() == currentDays) {//防止有漏掉的
                if (list.size() > 0) {
                    // True only when at least one day has a recorded flow and every recorded flow
                    // is 1 or less; any value above 1 returns false at once.
                    boolean has = false;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getmMenstrual() != -1) {
                            if (list.get(i).getmMenstrual() > 1) {
                                return false;
                            } else {
                                has = true;
                            }
                        }
                    }
                    return has;
                }
            }
        }
        return false;
    }

    /**
     * 根据周期、经期天数、经量和痛经给月经打分
     *
     * @param mManager       经期管理
     * @param menstrualModel 最近一次经期
     * @param secondModel    上一次经期
     * @param meModel        痛经分析
     * @param mdModel        经量分析
     * @param periodLimit    传给周期天数计算
     */
    public int computeScore(MenstrualManager mManager, MenstrualModel menstrualModel, MenstrualModel secondModel, MenstrualAnalysisModel meModel, MenstrualAnalysisModel mdModel, boolean periodLimit) {
        // With no manager or no recorded period the score is 0.
        if (mManager == null || !mManager.hasMenstrual()) return 0;

        int result = 0;
        // 基础分
        float baseScore = 65f;
        // 周期天数
        int menstrualCircle = 0;
        int resultscore;
        // Cycle score: 24 to 32 days gives 100; outside that, 100 minus 3 times (distance from 28
        // minus 4), never below 65, e.g. 36 days gives 100 - 3*4 = 88 and 50 days gives 46, raised
        // to 65.
        menstrualCircle = mManager.compareMenstrualCircle(secondModel, menstrualModel, periodLimit);
        if (24 <= menstrualCircle && menstrualCircle <= 32) {
            resultscore = 100;
        } else {
            resultscore = 100 - 3 * Math.abs(Math.abs(menstrualCircle - 28) - 4);
            if (baseScore > resultscore) {
                resultscore = (int) baseScore;
            }
        }

        int averageScore = resultscore;
        //用周期算法
        resultscore = 100 - 2 * Math.abs(menstrualCircle - mManager.getMenstrualCircle());
        if (baseScore > resultscore) {
            resultscore = (int) baseScore;
        }
        averageScore = Math.max(averageScore, resultscore);
        //经期天数得分
        if (mManager.canAddMenstrual(menstrualModel)) {
            int duration;
            if (menstrualModel == null) {//没有最近经期时用默认经期天数
                duration = mManager.getMenstrualDuration();
            } else {
                duration = menstrualModel.getMenstrualDuration();
            }
            /**
             * 经期天数最多按14天算
             */
            if (duration > 14) {
                duration = 14;
            }
            if (3 <= duration && duration <= 7) {
                resultscore = 100;
            } else if (duration <= 2) {
                resultscore = (int) baseScore;
            } else if (duration > 7) {
                resultscore = 100 - 5 * Math.abs(duration - 7);
            }
        } else {
            resultscore = 100;
        }
        // Cycle and length weigh equally, e.g. 88 and 100 average to 94.
        float averageValue = (averageScore + resultscore) / 2.0f;

        float menalgiaPercent = 1f;
        // 轻微疼痛0.95,以下为中度0.9，重度0.85，无痛1.0
        switch (meModel.pTongjingStatus) {
            case 1:
            case 0:
                menalgiaPercent = 1f;
                break;
            case 4:
                menalgiaPercent = 0.85f;
                break;
            case 3:
                menalgiaPercent = 0.9f;
                break;
            case 2:
                menalgiaPercent = 0.95f;
                break;
        }

        float flowPercent = 0.85f;
        // 若流量正常，则流量系数为1.0，否则为0.85
        if (mdModel.pFlowStatus == MenstrualAnalysisModel.P_FLOW_NORMAL) {
            flowPercent = 1f;
        }

        // The flow and pain factors are averaged before they are applied, e.g. 94 with heavy flow
        // (0.85) and moderate pain (0.9) gives round(94 * 0.875) = round(82.25) = 82.
        result = Math.round(averageValue * (flowPercent + menalgiaPercent) / 2.0f);
        return result;
    }

    /**
     * 计算症状分;(规则 100减20减10减10 默认100分)
     *
     * @param positions 症状类型列表
     * @return 症状分，列表为空时为0
     */
    public int calcSymptomScore(List<Integer> positions) {
        // An empty list scores 0, not 100.
        int score = 0;
        int len = 100;
        if (!positions.isEmpty()) {
            len = 100;
            // Code 6 costs 10, code 8 costs nothing, and every other code costs 20, e.g. [6, 3]
            // leaves 70.
            for (int i = 0; i < positions.size(); i++) {
                if (positions.get(i) == 6) {
                    len = len - 10;
                } else if (positions.get(i) != 8) {
                    len = len - 20;
                }
            }
            if (hasCycleStats()) {
                // Uses the second stat's cycle when there are at least two, else the manager's
                // usual cycle; 21 to 27 days or 36 to 44 days costs 10, and a third stat whose
                // cycle differs from it by more than 7 costs another 10.
                int circle = getCycleStats().size() > 1 ? getCycleStats().get(1).mCircle : menstrualManager.getMenstrualCircle();
                if (21 <= circle && circle < 28) {
                    //周期
                    len = len - 10;
                }
                if (35 < circle && circle < 45) {
                    //周期
                    len = len - 10;
                }
                if (getCycleStats().size() > 2 && Math.abs(getCycleStats().get(2).mCircle - circle) > 7) {//不稳定程度
                    len = len - 10;
                }
            }
            // Deductions can go below zero, so the result is floored at 0.
            score = len < 0 ? 0 : len;
        }
        return score;
    }

    /**
     * 分析经期天数
     * <p/>
     * 0:无经期 1:准时 2:提前 3:推迟
     */
    public MenstrualAnalysisModel getDurationAnalysis() {
        if (analysisModel == null) {
            analysisModel = new MenstrualAnalysisModel();
        }
        int duration = menstrualManager.getMenstrualDuration();
        MenstrualModel item = menstrualManager.getLatestMenstrual();
        if (item != null && item.getEndCalendar() != null) {
            // A period still running today without a set end is not judged, since its length is
            // not final yet.
            if (menstrualManager.getMenstrualOnDate(Calendar.getInstance()) != null && !menstrualManager.isEndSet()) {
                analysisModel.setPDurData(MenstrualAnalysisModel.P_DUR_NO_RECORD, 0, duration);
            } else {
                int menstrualDuration = item.getMenstrualDuration();
                MenstrualModel second = menstrualManager.getSecondMenstrual();
                // The change compares the latest length with the previous period's length, or with
                // the usual length when there is none, e.g. latest 6 after 5 gives EXTENDED with
                // day 1 and length 6.
                int n = menstrualDuration - (second == null ? duration : second.getMenstrualDuration());

                if (n == 0) {
                    //准时
                    analysisModel.setPDurData(MenstrualAnalysisModel.P_DUR_NORMAL, n, menstrualDuration);
                } else if (n < 0) {
                    //提前
                    analysisModel.setPDurData(MenstrualAnalysisModel.P_DUR_SHORTEN, Math.abs(n), menstrualDuration);
                } else if (n > 0) {
                    //推迟
                    analysisModel.setPDurData(MenstrualAnalysisModel.P_DUR_EXTENDED, Math.abs(n), menstrualDuration);
                }
            }
        } else {
            analysisModel.setPDurData(MenstrualAnalysisModel.P_DUR_NO_RECORD, 0, duration);
        }
        return analysisModel;
    }

    /**
     * 分析月经量
     * <p/>
     * 0: 无记录
     * 1: 偏少
     * 2: 正常
     * 3: 偏多
     */
    public MenstrualAnalysisModel getFlowAnalysis() {

        // 当前没有添加任何一次经期，无需判断
        if (!menstrualManager.hasMenstrual()) {
            // Each early return leaves flow at NO_RECORD with -1 in the shared model.
            getAnalysisModel().setPFlowData(MenstrualAnalysisModel.P_FLOW_NO_RECORD, -1);
            return getAnalysisModel();
        }

        // 经期没有录入任何一条记录，无需判断
        List<CalendarRecordModel> list = getPeriodRecords();
        if (list == null || list.size() == 0) {
            getAnalysisModel().setPFlowData(MenstrualAnalysisModel.P_FLOW_NO_RECORD, -1);
            return getAnalysisModel();
        }

        ArrayList<Integer> allFlows = new ArrayList<Integer>();
        Calendar lastHeavyDate = null;
        int maxFlow = -1;
        int maxCount = 0;
        int writeFlowCount = 0;
        for (int i = 0; i < list.size(); i++) {
            CalendarRecordModel model = list.get(i);
            if (model.getmMenstrual() == -1) {
                // 未录入经量
                continue;
            }
            writeFlowCount++;
            // Stored flow is one lower than the level used here, so after the +1 level 3 is normal
            // and 4 or more is heavy; -1 means not entered.
            int flow = model.getmMenstrual() + 1;
            allFlows.add(flow);
            if (maxFlow < flow) {
                maxFlow = flow;
            }
            if (flow >= 4) { // 重度流量+1
                maxCount += 1;
                lastHeavyDate = (Calendar) model.getmCalendar().clone();
            }
        }
        if (writeFlowCount == 0) {
            // 未录入经量，无需判断
            getAnalysisModel().setPFlowData(MenstrualAnalysisModel.P_FLOW_NO_RECORD, -1);
            return getAnalysisModel();
        }
        // With a single entered day its level decides alone: above 3 is heavy, 3 is normal, 2 or
        // less is low.
        if (writeFlowCount == 1) {
            // 只录了一天的经量
            int status = MenstrualAnalysisModel.P_FLOW_NO_RECORD;
            int tempFlow = allFlows.get(0);
            if (tempFlow > 3) {
                status = MenstrualAnalysisModel.P_FLOW_MUCH;
            } else if (tempFlow == 3) {
                status = MenstrualAnalysisModel.P_FLOW_NORMAL;
            } else if (tempFlow <= 2) {
                status = MenstrualAnalysisModel.P_FLOW_LESS;
            }
            getAnalysisModel().setPFlowData(status, maxFlow);
            return getAnalysisModel();
        }
        if (writeFlowCount >= 2) {
            // 录入了至少两天的经量数据
            if (maxCount >= 2) {
                getAnalysisModel().setPFlowData(MenstrualAnalysisModel.P_FLOW_MUCH, maxFlow);
                return getAnalysisModel();
            }
            if (maxCount >= 1) {
                // 只录入了一天重度流量（>=4），判断重度流量日期
                Calendar midDate = (Calendar) menstrualManager.getLatestMenstrual().getStartCalendar().clone();
                // The midpoint uses the manager's usual length, not this period's length, e.g. a
                // usual length of 5 places it at start + 1 (5/2 - 1).
                midDate.add(Calendar.DAY_OF_YEAR, menstrualManager.getMenstrualDuration() / 2 - 1);

                // A heavy day on or before the midpoint is normal, after it heavy; execution then
                // goes to the check below, which does not apply, and the method returns.
                if (CalendarHelper.getDayDifference(midDate, lastHeavyDate) <= 0) {
                    // 重度流量在经期前半段出现，正常
                    getAnalysisModel().setPFlowData(MenstrualAnalysisModel.P_FLOW_NORMAL, 3);
                } else {
                    // 重度流量在经期后半段出现，偏多
                    getAnalysisModel().setPFlowData(MenstrualAnalysisModel.P_FLOW_MUCH, maxFlow);
                }
            }

            if (maxCount == 0) {
                // 没有一天重度流量
                int totalFlow = 0;
                for (int flow : allFlows) {
                    totalFlow += flow;
                }

                // The average is rounded, so flows 2 and 3 (2.5) round to 3 and read as normal,
                // while 2, 2, 3 (about 2.33) round to 2 and read as low.
                float f = totalFlow / (allFlows.size() * 1.0f);
                if (Math.round(f) == 3) {
                    // 平均流量处于“普通”水平，流量正常
                    getAnalysisModel().setPFlowData(MenstrualAnalysisModel.P_FLOW_NORMAL, 3);
                } else {
                    // 平均流量不在“普通”水平，流量偏少
                    getAnalysisModel().setPFlowData(MenstrualAnalysisModel.P_FLOW_LESS, maxFlow);
                }
            }
            return getAnalysisModel();
        }
        return getAnalysisModel();
    }

    /**
     * 获取最近一次经期期间的记录
     */
    public List<CalendarRecordModel> getCurrentRecords() {
        // Clears and refills the one periodRecords list on every call, so a list returned earlier
        // changes under its holder; failures are printed and yield the partial list.
        try {
            if (periodRecords == null) {
                periodRecords = new ArrayList<CalendarRecordModel>();
            }
            periodRecords.clear();
            if (menstrualManager.getMenstrualList().size() == 0) {
                return periodRecords;
            }
            MenstrualModel menstrualModel = menstrualManager.getMenstrualList().get(0);

            List<CalendarRecordModel> records = calendarController.getCycleManager().getRecords();
            int size = records.size();
            for (int i = 0; i < size; i++) {
                CalendarRecordModel recordModel = records.get(i);
                if (CalendarHelper.getDayDifference(recordModel.getmCalendar(), menstrualModel.getStartCalendar()) <= 0 && CalendarHelper.getDayDifference(recordModel.getmCalendar(), menstrualModel.getEndCalendar()) >= 0) {
                    periodRecords.add(recordModel);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return periodRecords;
    }

    /**
     * All four analyses share this instance and each sets only its own part.
     */
    public MenstrualAnalysisModel getAnalysisModel() {
        if (analysisModel == null) {
            analysisModel = new MenstrualAnalysisModel();
        }
        return analysisModel;
    }

    /**
     * 给月经打分
     */
    public int calculateScore() {
        // analyzeMenalgia and getFlowAnalysis return the same shared model, so computeScore gets
        // one object twice and reads only the pain field of one argument and the flow field of the
        // other.
        return computeScore(menstrualManager, menstrualManager.getLatestMenstrual(),
                menstrualManager.getSecondMenstrual(),
                analyzeMenalgia(), getFlowAnalysis(), true);
    }

    /**
     * 获取经期统计数据
     */
    public List<MenstrualStatModel> getRecentStats() {
        // Rereads getMenstrualStats on every call and stores the result in recentStats, while
        // getCycleStats reads the manager's getRecentStats and stores nothing.
        recentStats = menstrualManager.getMenstrualStats();
        return recentStats;
    }

    /**
     * 获取经期统计数据
     */
    public List<MenstrualStatModel> getCycleStats() {
        return menstrualManager.getRecentStats();
    }

    /**
     * 构造提示建议语
     */
    public Object[] buildTips() {
        // Layout: [0] title, [1] subtitle, [2] drawable resource id, [3] the list of advice codes.
        Object[] object = new Object[4];
        List<Integer> commendType = new ArrayList<Integer>();
        // The check uses getCycleStats, but the cycle and length below come from getRecentStats.
        if (hasCycleStats()) {
            List<String> temp = new ArrayList<String>();
            int mCircle = menstrualManager.getMenstrualCircle();
            // Cycle from the second recent stat when there are two or more, otherwise the usual
            // cycle; length from the first stat.
            if (getRecentStats().size() > 1) {
                mCircle = getRecentStats().get(1).mCircle;
            }
            int mDuration = getRecentStats().get(0).mDuration;
            // Codes: cycle under 21 gives 0 and 45 or more gives 1; length of 2 or less gives 2
            // and 8 or more gives 3.
            if (mCircle < 21) {
                temp.add("周期过短");
                commendType.add(0);
            } else if (mCircle >= 45) {
                temp.add("周期过长");
                commendType.add(1);
            }

            if (mDuration <= 2) {
                temp.add("经期过短");
                commendType.add(2);
            } else if (mDuration >= 8) {
                temp.add("经期过长");
                commendType.add(3);
            }

            // Codes 4 and 5 stand for low and heavy flow, and both are added when both checks are
            // true.
            if (hasLightFlowOnly() && hasHeavyFlowDays()) {
                temp.add("流量异常");
                commendType.add(4);
                commendType.add(5);
            } else if (hasLightFlowOnly()) {
                temp.add("流量过少");
                commendType.add(4);
            } else if (hasHeavyFlowDays()) {
                temp.add("流量过多");
                commendType.add(5);
            }

            String e = null;
            // Severe pain (code 7) takes precedence over mild pain (code 6).
            if (hasSevereMenalgia()) {
                commendType.add(7);
                e = "严重痛经";
            } else if (hasMildMenalgia()) {
                commendType.add(6);
                e = "轻微痛经";
            }

            // The title depends only on whether any irregularity text and any pain text were
            // found; code 8 is added only when neither was.
            if (temp.size() > 0 && e != null) {
                object[0] = "月经不调且痛经";
                object[1] = "严重时应及早就医哟";
                object[2] = R.drawable.trans;
            } else if (temp.size() > 0) {
                object[0] = "月经不调";
                object[1] = "调整作息适当饮食哦";
                object[2] = R.drawable.trans;
            } else if (e != null) {
                object[0] = "痛经";
                object[1] = "健康红灯亮需对症下药";
                object[2] = R.drawable.trans;
            } else {
                commendType.add(8);
                object[0] = "月经稳定";
                object[1] = "好的生活习惯要继续保持哦";
                object[2] = R.drawable.trans;
            }
        } else {
            // Without cycle stats the code list at [3] stays empty.
            object[0] = "月经状况未知";
            object[1] = "月经状况未知";
            object[2] = R.drawable.trans;
        }

        object[3] = commendType;
        return object;
    }


    /**
     * 获取两年的经期统计属性
     */
    public List<MenstrualStatModel> getTwoYearStats() {
        // Built once and then kept, so later calls return the same list even after the records
        // change.
        if (twoYearStats == null) {
            twoYearStats = new ArrayList<MenstrualStatModel>();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, -730);
            List<MenstrualModel> list = menstrualManager.getMenstrualsSince(calendar);
            List<MenstrualStatModel> menstrualStatModels = menstrualManager.toMenstrualStats(list);
            // The stats for the last 730 days are stored in the reverse of the order
            // toMenstrualStats returns.
            for (int i = menstrualStatModels.size() - 1; i >= 0; i--) {
                MenstrualStatModel item = menstrualStatModels.get(i);
                twoYearStats.add(item);
            }
        }
        return twoYearStats;
    }

    /**
     * 分析经期开始时间提前推迟
     * <p/>
     * -1、0:不显示 1、4:准时 2:推迟 3:提前
     */
    public MenstrualAnalysisModel analyzeStart() {
        if (analysisModel == null) {
            analysisModel = new MenstrualAnalysisModel();
        }

        // Without a first start the start is not judged.
        Calendar firstStart = menstrualManager.getFirstStartCalendar();
        if (firstStart == null) {
            analysisModel.setPStartData(MenstrualAnalysisModel.P_START_NO_RECORD, 0);
            return analysisModel;
        }
        Calendar today = calendarController.getModeManager().getCalendar();
        // When the mode manager gives a date and getDaysBetween(firstStart, that date) is
        // non-negative, the result is PREGNANCY_END with day 0.
        if (today != null && CalendarHelper.getDaysBetween(firstStart, today) >= 0) {
            ((Calendar) today.clone()).add(Calendar.DAY_OF_YEAR, -menstrualManager.getMenstrualDuration() + 1);
            analysisModel.setPStartData(MenstrualAnalysisModel.P_START_PREGNANCY_END, 0);
            return analysisModel;
        }
        // Only without a mode date is the start compared with the expected cycle.
        if (today == null) {
            Calendar second = menstrualManager.getSecondStartCalendar();
            if (second == null) {
                analysisModel.setPStartData(MenstrualAnalysisModel.P_START_NORMAL, 0);
                return analysisModel;
            }
            // n is the number of days from the second start to the first minus getConfigA, e.g. 30
            // days with a config of 28 gives n = 2, i.e. DELAY by 2; 0 gives AT_YUCE and a
            // negative n gives AHEAD by |n|.
            int n = CalendarHelper.getDayDifference(second, firstStart) - menstrualManager.getConfigA();
            if (0 == n) {
                analysisModel.setPStartData(MenstrualAnalysisModel.P_START_AT_YUCE, 0);
                return analysisModel;
            }
            analysisModel.setPStartData(n < 0 ? MenstrualAnalysisModel.P_START_AHEAD : MenstrualAnalysisModel.P_START_DELAY, Math.abs(n));
            return analysisModel;
        }
        // A mode date that getDaysBetween places before firstStart falls through to NORMAL.
        analysisModel.setPStartData(MenstrualAnalysisModel.P_START_NORMAL, 0);
        return analysisModel;
    }

    /**
     * 分析痛经
     */
    public MenstrualAnalysisModel analyzeMenalgia() {
        MenstrualAnalysisModel analysisModel = getAnalysisModel();
        if (menstrualManager.hasMenstrual()) {
            List<CalendarRecordModel> list = getPeriodRecords();
            if (list.size() > 0) {
                boolean hasRecord = false;
                int max = -1;
                CalendarRecordModel maxRecordModel = null;

                // The strict comparison keeps the first record holding the highest recorded pain
                // level.
                for (int i = 0; i < list.size(); i++) {
                    int menalgia = list.get(i).getMenalgia();
                    if (menalgia != -1) {
                        hasRecord = true;
                        if (max < menalgia) {
                            maxRecordModel = list.get(i);
                            max = menalgia;
                        }
                    }
                }
                if (!hasRecord) {
                    analysisModel.setPTongjingData(MenstrualAnalysisModel.P_TONGJING_NO_RECORD, -1);
                } else {
                    // A level of 1 reads as light pain only when that day's symptoms include a
                    // pain record, otherwise as no pain.
                    if (max == 1) {
                        SymptomModel symptomModel = maxRecordModel.getmSymptom();
                        if (symptomModel != null && symptomModel.hasRecordTongjing()) {
                            analysisModel.setPTongjingData(MenstrualAnalysisModel.P_TONGJING_PAINLIGHT, max);
                        } else {
                            analysisModel.setPTongjingData(MenstrualAnalysisModel.P_TONGJING_PAINLESS, max);
                        }
                    } else {
                        // Other levels become status codes directly through toSeverityLevel, e.g.
                        // 2 becomes 2 and 6 becomes 4.
                        int level = toSeverityLevel(max);
                        analysisModel.setPTongjingData(level, max);
                    }
                }
            } else {
                analysisModel.setPTongjingData(MenstrualAnalysisModel.P_TONGJING_NO_RECORD, -1);
            }
        } else {
            analysisModel.setPTongjingData(MenstrualAnalysisModel.P_TONGJING_NO_RECORD, -1);
        }
        return analysisModel;
    }

    /**
     * 是否有经期统计数据
     */
    public boolean hasCycleStats() {
        return getCycleStats().size() > 0;
    }

    /**
     * 获取当前周期计算模型
     */
    public MenstrualAnalysisCalculateModel getCurrentCalculate() {
        // A new calculator is made on every call and gets the mode manager's current mode.
        MenstrualRecordAnalysisCalculator calculator = new MenstrualRecordAnalysisCalculator();
        MenstrualAnalysisCalculateModel calculateModel = calculator.calculate(this.menstrualManager, this.calendarController.getModeManager().getMode());
        return calculateModel;
    }

    public List<MenstrualAnalysisCalculateModel> getCalculateList() {
        MenstrualRecordAnalysisCalculator analysisCalculator = new MenstrualRecordAnalysisCalculator();
        return analysisCalculator.calculateList(menstrualManager, this.calendarController.getModeManager().getMode());
    }

    /**
     * The param string is appended as the URL query, the body is an empty JSON object, and the
     * response is returned unparsed; any exception yields null.
     */
    public HttpResult fetchRemoteAnalysis(String param) {
        HttpResult resultData = null;
        try {
            // 构建json参数
            JSONObject json = new JSONObject();

            JsonRequestBody body = new JsonRequestBody(json.toString(), null);
            final HttpHelper httpHelper = new HttpHelper();
            resultData = requestWithoutParse(httpHelper, ApiUrl.menstrualSymptomReason.getUrl() + "?" + param, ApiUrl.menstrualSymptomReason.getMethod(),
                    body);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultData;
    }

    public void loadAnalysisAsync(Context context, final AnalysisMainBaseHelper.Callback callback) {
        // Queues an AnalysisSummaryTask holding this manager and the callback with ThreadUtil.
        ThreadUtil.addTask(context, true, "", new AnalysisSummaryTask(this, callback));
    }

    /**
     * 0 (no pain recorded) and negatives map to 0, 1–3 map to themselves, and every higher value
     * maps to 4.
     */
    private int toSeverityLevel(int max) {
        if (max <= 0) return 0;
        if (max == 1) return 1;
        if (max == 2) return 2;
        if (max == 3) return 3;
        return 4;
    }

    // The period score under the names the home and analysis screens call.

    public int getScore() {
        // Both names recompute the score on each call, and that rerun also rewrites the shared
        // model's pain and flow parts.
        return calculateScore();
    }

    public int getCycleScore() {
        return calculateScore();
    }

    // The analysis under the names the analysis screens call.

    /** A screen's callback; the screen drops it when it closes. */
    public AnalysisMainBaseHelper.Callback listener;

    /** The day records and the cycle analyses last loaded; null makes the next read reload. */
    public List<CalendarRecordModel> recordCache;
    public List<MenstrualAnalysisCalculateModel> analysisCache;

    /** Every cycle's analysis (getCalculateList), kept in analysisCache until it is dropped. */
    public List<MenstrualAnalysisCalculateModel> getAnalysisList() {
        // Computed on first read; setting analysisCache to null makes the next read recompute.
        if (analysisCache == null) {
            analysisCache = getCalculateList();
        }
        return analysisCache;
    }

    public MenstrualAnalysisModel getStartModel() {
        // Each getter reruns its analysis and returns the shared model.
        return analyzeStart();
    }

    public MenstrualAnalysisModel getDurationModel() {
        return getDurationAnalysis();
    }

    public MenstrualAnalysisModel getFlowModel() {
        return getFlowAnalysis();
    }

    public MenstrualAnalysisModel getTongjingModel() {
        return analyzeMenalgia();
    }

    /** The cycle summary (buildTips): [0] title, [1] subtitle, [2] drawable, [3] advice codes. */
    public Object[] getAverageMenstrual() {
        // Both names rebuild the tips on each call.
        return buildTips();
    }

    public Object[] getCycleTips() {
        return buildTips();
    }
}
