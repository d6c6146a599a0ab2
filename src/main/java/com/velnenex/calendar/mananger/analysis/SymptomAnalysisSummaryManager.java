/*
 * Summarises baby symptom records as analysis type 4, so getAllRecords keeps only records with a
 * baby symptom entry. The overrides of getModelsForToday, getLast6MonthsModels and
 * getSymptomTimeModels start their windows at the mother-mode start date from the controller.
 * getSymptomModelMap pairs this type's fixed-slot counts with BabySymptomAnalysisManager's
 * custom-name counts over a window measured from the baby's birthday. getSymptomCount,
 * getSymptomHint and getSymptomSummaryText turn those counts into totals and display text.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.SymptomAnalysisModel;
import com.velnenex.calendar.model.SymptomAnalysisTimeModel;
import com.oblatia.framework.context.AppContextProvider;
import com.velnenex.calendar.util.CalendarDateUtil;
import com.velnenex.calendar.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.joda.time.PeriodType;

/**
 * 宝宝症状分析汇总
 */
public class SymptomAnalysisSummaryManager extends BaseSymptomAnalysisManager {

    private static SymptomAnalysisSummaryManager instance;

    public static SymptomAnalysisSummaryManager getInstance(){
        if (instance==null){
            Context context= AppContextProvider.getContext();
            instance=new SymptomAnalysisSummaryManager(context);
        }
        return instance;
    }


    public SymptomAnalysisSummaryManager(Context context) {
        super(context, 4);
    }

    /**
     * True only when more than 30 whole days separate the date from now; exactly 30 days gives
     * false.
     */
    private boolean isOverThirtyDays(Calendar pregnancyStartData) {
        boolean overThirtyDays = false;
        PeriodType type = PeriodType.days();
        if (DateUtils.getPeriod(
                pregnancyStartData, Calendar.getInstance(), type).getDays() > 30) {
            overThirtyDays = true;
        }

        return overThirtyDays;
    }


    /**
     * Reads key 4, the fixed-slot list, and key 5, the custom-name list. With true it returns the
     * sum of all counts; with false it returns how many entries the two lists hold, which is the
     * number of distinct recorded symptoms because both lists were filtered to counts of at least
     * one. Example: counts 3, 1 and 2 give 6 or 3.
     */
    public int getSymptomCount(boolean totalCount){
        HashMap<Integer, List<SymptomAnalysisModel>> map = getSymptomModelMap();
        List<SymptomAnalysisModel> list=map.get(4);
        List<SymptomAnalysisModel> babylist=map.get(5);
        int totalRecordsCount = 0;
        for (SymptomAnalysisModel model:list){
            totalRecordsCount+=model.mCount;
        }
        for (SymptomAnalysisModel model:babylist){
            totalRecordsCount+=model.mCount;
        }
        if (totalCount){
            return totalRecordsCount;
        }
        int symptomCount=list.size();
        int babySymptomCount = babylist.size();
        int total=symptomCount+babySymptomCount;
        return total;
    }

    @Override
    public List<SymptomAnalysisModel> getModelsForToday() {
        // The window runs from the mother-mode start date through today, both inclusive by whole
        // days.
        return getModelsBetween(DateUtils.toCalendar(CalendarController.getInstance().getMotherModeManager().getStartDate()), Calendar.getInstance());
    }

    @Override
    public List<SymptomAnalysisModel> getLast6MonthsModels() {
        Calendar sixMonthsAgo=Calendar.getInstance();
        Calendar stemCellStartDate = DateUtils.toCalendar(CalendarController.getInstance().getMotherModeManager().getStartDate());
        sixMonthsAgo.add(Calendar.MONTH,-6);
        // If the start date is later than six months ago, the window begins at the start date
        // instead. Unlike the base method, no day is added back.
        if (sixMonthsAgo.before(stemCellStartDate)){
            sixMonthsAgo = stemCellStartDate;
        }
        return getModelsBetween(sixMonthsAgo, Calendar.getInstance());
    }

    @Override
    public ArrayList<SymptomAnalysisTimeModel> getSymptomTimeModels() {
        ArrayList<SymptomAnalysisTimeModel> timeModels = new ArrayList<>();
        List<CalendarRecordModel> recordList = getAllRecords();
        Calendar stemCellStartTime=DateUtils.toCalendar(CalendarController.getInstance().getMotherModeManager().getStartDate());
        for (CalendarRecordModel record : recordList) {
            int interval = DateUtils
                    .getPeriod(stemCellStartTime, record.getmCalendar(),
                            PeriodType.days()).getDays();
            int intervalToday = DateUtils.getPeriod(
                    record.getmCalendar(), Calendar.getInstance(),
                    PeriodType.days()).getDays();
            if (interval < 0 || intervalToday < 0) {
                continue;
            }

            SymptomAnalysisTimeModel timeModel = new SymptomAnalysisTimeModel();
            timeModel.symptom = record.getSymptomBabyModel().getRecordReal();
            timeModel.date = CalendarDateUtil.format(record.getmCalendar());
            timeModels.add(timeModel);
        }
        return timeModels;
    }


    /**
     * Both lists come from the singleton managers, using base-class windows that end today.
     */
    public HashMap<Integer, List<SymptomAnalysisModel>> getSymptomModelMap(){
        Calendar pregnancyStartData = DateUtils.toCalendar(CalendarController.getInstance().getBabyManager().getBirthday());
        HashSet<Integer> types = new HashSet<>();
        List<SymptomAnalysisModel> list;
        List<SymptomAnalysisModel> babylist;
        BaseSymptomAnalysisManager summaryAnalysisManager= SymptomAnalysisSummaryManager.getInstance();
        BaseSymptomAnalysisManager babyAnalysisManager= BabySymptomAnalysisManager.getInstance();
        // Example: a birthday 45 days back uses the last 30 days; one 10 days back counts from the
        // birthday on.
        if (isOverThirtyDays(pregnancyStartData)) {
            list = summaryAnalysisManager.getLast30DaysModels();
            babylist=babyAnalysisManager.getLast30DaysModels();

        } else {
            list = summaryAnalysisManager.getModelsSince(pregnancyStartData);
            babylist = babyAnalysisManager.getModelsSince(pregnancyStartData);

        }
        for (SymptomAnalysisModel model : list) {
            if (model.mCount > 0) {
                types.add(model.mType);
            }
        }
        for (SymptomAnalysisModel model : babylist) {
            if (model.mCount > 0) {
                types.add(model.mType);
            }
        }
        list.size();
        if (list == null) {
            list = new ArrayList<SymptomAnalysisModel>();
        }
        if (babylist == null) {
            babylist = new ArrayList<SymptomAnalysisModel>();
        }
        // Keys 4 and 5 match the analysis types of the two managers and are the keys
        // getSymptomCount reads.
        HashMap<Integer, List<SymptomAnalysisModel>> map=new HashMap<>();
        map.put(4,list);
        map.put(5,babylist);
        return map;
    }

    public int getSymptomTotalCount(){
        return getSymptomCount(true);
    }

    public int getSymptomRecordCount(){
        return getSymptomCount(false);
    }


    /**
     * Maps a count to one of four texts: zero or less, 1 to 3, 4 to 10, and above 10. For example,
     * 5 takes the sym_gq_four_ten resource.
     */
    public String getSymptomHint(int enableSymptoms,Context context){
        if (enableSymptoms <= 0) {
            return "未记录";
        } else if (enableSymptoms <= 3) {
            return  "宝宝不舒服"+context.getResources().getString(R.string.sym_lq_three);
        } else if (enableSymptoms > 3 && enableSymptoms <= 10) {
            return  "宝宝不舒服"+context.getResources().getString(R.string.sym_gq_four_ten);
        } else {
            return  "宝宝不舒服"+context.getResources().getString(R.string.sym_g_ten);
        }
    }

    /**
     * Uses the same more-than-30-days test as getSymptomModelMap to pick the label, then appends
     * the count between spaces; a null count is written as "null". Only the plain text is
     * returned.
     */
    public String getSymptomSummaryText(Integer totalRecordsCount){
        boolean overThirtyDays = false;
        Calendar pregnancyStartData = DateUtils.toCalendar(CalendarController.getInstance().getBabyManager().getBirthday());
        overThirtyDays=isOverThirtyDays(pregnancyStartData);
        String suffix1 = "宝宝出生日至今记录";
        if (overThirtyDays) {
            suffix1 = "近30天记录";
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(suffix1);

        SpannableString text = new SpannableString(" "+totalRecordsCount+" 处");
        sb.append(text);
        return sb.toString();
    }
}
