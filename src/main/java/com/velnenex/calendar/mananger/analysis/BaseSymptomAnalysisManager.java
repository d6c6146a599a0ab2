/*
 * Builds per-symptom count lists from the calendar records that the controller's cycle manager
 * holds. The public window methods filter getAllRecords by date and pass the result to
 * buildModelsFromRecords or buildTopModels. Those call buildModelsByType, which switches on
 * analysisType between fixed-slot counting in buildModelsForList and name-keyed tallies for custom
 * symptoms. filterMinCount then drops low counts and sorts the rest, most frequent first.
 * analysisType, set once in the constructor, also decides which records getAllRecords keeps and
 * which boolean array is read. Only getRecentWeekModels keeps state between calls, in
 * recentWeekModels, until release() clears it.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.CalendarBaseManager;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.SymptomAnalysisModel;
import com.velnenex.calendar.model.SymptomAnalysisTimeModel;
import com.velnenex.calendar.util.CalendarDateUtil;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.PeriodType;

/**
 * 症状分析
 */
public class BaseSymptomAnalysisManager extends CalendarBaseManager{

    /**
     * Chooses both which records getAllRecords keeps and how buildModelsByType counts them; the
     * shown code handles 0, 1, 2, 4 and 5, and any other value yields empty model lists.
     */
    private int analysisType;
    private CalendarController calendarController;
    private Context context;
    /**
     * Result cache for getRecentWeekModels; null and an empty list both count as unfilled, so a
     * week with no qualifying symptoms is rebuilt on every call.
     */
    private List<SymptomAnalysisModel> recentWeekModels;
    private List<SymptomAnalysisModel> cachedModels;


    /**
     * Keeps records dated from since through today by whole-day counts, then counts and sorts
     * them. Example: with since 5 days back, a record 2 days back passes both checks, one 6 days
     * back fails the first and one dated tomorrow fails the second.
     */
    private List<SymptomAnalysisModel> buildModelsSince(Calendar since) {
        List<CalendarRecordModel> sinceRecords=new ArrayList<>();
        List<CalendarRecordModel> allRecords = getAllRecords();
        for (int i = 0 ; i<allRecords.size(); i++){
            int interval = DateUtils.getPeriod(since, allRecords.get(i).getmCalendar(), PeriodType.days()).getDays();
            int intervalToday = DateUtils.getPeriod(allRecords.get(i).getmCalendar(), Calendar.getInstance(), PeriodType.days()).getDays();
            // Both bounds are inclusive, so records on the since day and on today are kept.
            if(interval >= 0 && intervalToday >= 0){
                sinceRecords.add(allRecords.get(i));
            }

        }
        return buildModelsFromRecords(sinceRecords);
    }

    public List<SymptomAnalysisModel> getModelsSince(Calendar since) {
        return buildModelsSince(since);
    }

      /**
       * Same path as getModelsSince; each call returns a newly built list of new model objects.
       */
      public List<SymptomAnalysisModel> getModelsSinceCopy(Calendar since) {
        return buildModelsSince(since);
    }

    /**
     * Resets only cachedModels; recentWeekModels stays until release() is called.
     */
    public void clearCache(){
        cachedModels = null;
    }

    /**
     * The controller singleton is captured once here and used by every record lookup; analysisType
     * stays fixed for the life of the manager.
     */
    public BaseSymptomAnalysisManager(Context context,int analysisType) {
        super(context);
        this.context = context;
        this.calendarController=CalendarController.getInstance();
        this.analysisType=analysisType;
    }

    public List<SymptomAnalysisModel> getModelsForSelectedDate() {
        Calendar selectedDate = calendarController.getCalendarManager().getSelectedCalendar();
        // With no selected day there is no lower bound, so an empty list is returned instead of
        // counting.
        if(selectedDate == null){
            return new ArrayList<SymptomAnalysisModel>();
        }
        return buildModelsSince(selectedDate);
    }

    public List<SymptomAnalysisModel> getModelsForToday() {
        // getModelsAfter keeps records dated on or before its argument, so passing the current
        // time counts every past record up to and including today, not today alone.
        return getModelsAfter(Calendar.getInstance());
    }

    /**
     * Counts symptoms from records later than the moment seven days ago, leaving out today's, and
     * keeps only symptoms seen at least three times.
     */
    public List<SymptomAnalysisModel> getRecentWeekModels(){
        List<SymptomAnalysisModel> list = this.recentWeekModels;
        if (list == null || list.size() == 0) {
            Calendar today = Calendar.getInstance();
            Calendar preDate = Calendar.getInstance();
            preDate.add(Calendar.DAY_OF_YEAR, -7);
            List<CalendarRecordModel> filteredRecords=new ArrayList<>();
            List<CalendarRecordModel> recordList = getAllRecords();
            for (int i = 0; i < recordList.size(); i++) {
                if (CalendarHelper.isSameDate(today , recordList.get(i).getmCalendar())) {
                    continue;
                }
                // before() compares full timestamps, so a record seven days back passes only if
                // its stored time is later than the current time of day; records dated after today
                // also pass this test.
                if (preDate.before(recordList.get(i).getmCalendar())) {
                    filteredRecords.add(recordList.get(i));
                    continue;
                }
            }
            this.recentWeekModels = buildTopModels(filteredRecords);
        }

        return this.recentWeekModels;
    }

    public List<SymptomAnalysisModel> getLast30DaysModels() {
        Calendar last30Days = Calendar.getInstance();
        // Going back 29 days and including today gives 30 days,
        // so on the 30th the window starts on the 1st.
        last30Days.add(Calendar.DAY_OF_YEAR, -29);
        // buildModelsSince then keeps records from that day through today, both inclusive.
        return buildModelsSince(last30Days);
    }

    public List<SymptomAnalysisModel> getLast6MonthsModels() {
        Calendar sixMonthsAgo = Calendar.getInstance();
        // On July 15 the window starts on January 16.
        sixMonthsAgo.add(Calendar.MONTH, -6);
        sixMonthsAgo.add(Calendar.DAY_OF_YEAR, 1);
        return buildModelsSince(sixMonthsAgo);
    }


    /**
     * Lists one entry per record dated today or earlier whose symptom text is non-empty, holding
     * that text and the formatted date, in getAllRecords order; no lower date bound applies.
     */
    public  ArrayList<SymptomAnalysisTimeModel>  getSymptomTimeModels() {
        ArrayList<SymptomAnalysisTimeModel> timeModels = new ArrayList<>();
        List<CalendarRecordModel> recordList = getAllRecords();
        for (CalendarRecordModel record : recordList) {
            int intervalToday = DateUtils
                    .getPeriod(record.getmCalendar(),
                            Calendar.getInstance(), PeriodType.days())
                    .getDays();
            if (intervalToday >= 0) {
                if (StringUtils.isEmpty(record.getmSymptom().getRecordReal(context))) {
                    continue;
                }
                Context applicationContext = AppContextProvider.getContext();
                SymptomAnalysisTimeModel timeModel = new SymptomAnalysisTimeModel();
                timeModel.symptom = record.getmSymptom().getRecordReal(applicationContext);
                timeModel.date = CalendarDateUtil.format(record.getmCalendar());
                timeModels.add(timeModel);
            }
        }
        return timeModels;
    }


    /**
     * 根据不同的分析类型，返回不同的模型列表
     *
     * 此方法根据传入的分析类型（analysisType）和记录列表（recordList），
     * 调用不同的方法来构建并返回相应的症状分析模型列表
     *
     * @param recordList 记录列表，包含所有分析所需的记录
     * @return 返回一个SymptomAnalysisModel列表，表示根据分析类型构建的模型列表
     */
    private List<SymptomAnalysisModel> buildModelsByType(List<CalendarRecordModel> recordList) {
        // Starts empty so an unhandled analysisType returns an empty list. The numbers passed to
        // buildModelsForList are the slot counts for each type, and every record's array for that
        // type must be no longer than that count.
        List<SymptomAnalysisModel> list = new ArrayList<SymptomAnalysisModel>();
        // 当分析类型为1时，构建痛经相关的症状分析模型
        if (analysisType == 1) {
            list = buildModelsForList(12, recordList);
        }
        // 当分析类型为0时，构建一般症状的分析模型
        else if (analysisType ==0) {
            list = buildModelsForList(34, recordList);
        }
        else if (analysisType==2){
            list=buildCustomSymptomModels(recordList); //自定义症状 分析
        }
        else if (analysisType==4){
            list = buildModelsForList(25, recordList);
        }
        else if (analysisType==5){
            list=buildBabyCustomModels(recordList); //宝宝自定义症状 分析
        }
        // 返回构建的症状分析模型列表
        return list;
    }


 /**
  * Both ends are inclusive by whole days: with start 10 days back and end today, records 10 days
  * back and today count, while a record 11 days back or one dated tomorrow is skipped.
  */
 public  List<SymptomAnalysisModel> getModelsBetween(Calendar start, Calendar end) {
        List<CalendarRecordModel> records=new ArrayList<>();
        List<CalendarRecordModel> allRecords = getAllRecords();
        for (int i = 0 ; i<allRecords.size(); i++){
            int interval = DateUtils
                    .getPeriod(start, allRecords.get(i).getmCalendar(), PeriodType.days()).getDays();
            int intervalToday = DateUtils
                    .getPeriod(allRecords.get(i).getmCalendar(), end, PeriodType.days()).getDays();
            if(interval < 0 || intervalToday < 0){
                continue;
            }
            records.add(allRecords.get(i));
        }
        return buildModelsFromRecords(records);

    }


    /**
     * Tallies each baby custom name across the records; a name repeated inside one record counts
     * each time. The models come out in HashMap order with a transparent icon and are sorted only
     * when filterMinCount runs on them.
     */
    public List<SymptomAnalysisModel> buildBabyCustomModels(List<CalendarRecordModel> recordList){
        List<SymptomAnalysisModel> customModels = new ArrayList();
        HashMap<String, Integer> symptomMap = new HashMap<String, Integer>();
        for(CalendarRecordModel model : recordList){
            List<String> sympList = model.getSymptomBabyModel().sympCustomList;
            for(String name : sympList){
                if(symptomMap.containsKey(name)){
                    symptomMap.put(name, symptomMap.get(name) + 1);
                }else{
                    symptomMap.put(name, 1);
                }
            }
        }
        Iterator<Map.Entry<String, Integer>> iterator = symptomMap.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<String, Integer> entry = iterator.next();
            SymptomAnalysisModel sam = new SymptomAnalysisModel(0, 5);
            sam.icon = R.drawable.trans;
            sam.name = entry.getKey();
            sam.mCount = entry.getValue();
            customModels.add(sam);
        }
        return customModels;
    }





    /**
     * Keeps records whose day count from the record to start is zero or more, that is, records
     * dated on or before start; there is no lower bound.
     */
    public List<SymptomAnalysisModel> getModelsAfter(Calendar start) {
        List<CalendarRecordModel> records=new ArrayList<>();
        List<CalendarRecordModel> allRecords = getAllRecords();
        for (int i = 0 ; i<allRecords.size(); i++){
            int interval = DateUtils
                    .getPeriod(allRecords.get(i).getmCalendar(), start, PeriodType.days()).getDays();
            if (interval >= 0) {
                records.add(allRecords.get(i));
            }
        }
        return buildModelsFromRecords(records);
      }

    /**
     * Sorts in place by descending mCount with a bubble sort and returns the same list. Swaps
     * happen only on a strictly smaller count, so ties keep their order. Example: counts 1, 3, 2
     * become 3, 1, 2 after the first pass and 3, 2, 1 after the second.
     */
    public static List<SymptomAnalysisModel> sortByCountDesc(List<SymptomAnalysisModel> models) {
        for (int i = 0 ; i < models.size() ; i++){
            for (int j = models.size() - 1 ; j > i ; j--) {
                if (models.get(j - 1).mCount < models.get(j).mCount) {
                    SymptomAnalysisModel model = models.get(j);
                    models.set(j, models.get(j - 1));
                    models.set(j - 1, model);
                }
            }
        }
        return models;
    }


    /**
     * Same tally as buildBabyCustomModels, but reads the custom names of the regular symptom
     * record and passes 2 rather than 5 to the model constructor.
     */
    public List<SymptomAnalysisModel> buildCustomSymptomModels(List<CalendarRecordModel> recordList){
        List<SymptomAnalysisModel> customModels = new ArrayList();
        HashMap<String, Integer> symptomMap = new HashMap<String, Integer>();
        for(CalendarRecordModel model : recordList){
            List<String> sympList = model.getmSymptom().sympCustomList;
            for(String name : sympList){
                if(symptomMap.containsKey(name)){
                    symptomMap.put(name, symptomMap.get(name) + 1);
                }else{
                    symptomMap.put(name, 1);
                }
            }
        }
        Iterator<Map.Entry<String, Integer>> iterator = symptomMap.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<String, Integer> entry = iterator.next();
            SymptomAnalysisModel sam = new SymptomAnalysisModel(0, 2);
            sam.icon = R.drawable.trans;
            sam.name = entry.getKey();
            sam.mCount = entry.getValue();
            customModels.add(sam);
        }
        return customModels;
    }


    /**
     * Returns a new list in the cycle manager's order. Type 4 keeps only records with a baby
     * symptom entry; every other type keeps records with either a regular or a baby entry.
     */
    public List<CalendarRecordModel> getAllRecords() {
        List<CalendarRecordModel> recordList = new ArrayList<CalendarRecordModel>();
        Iterator<CalendarRecordModel> iterator = calendarController.getCycleManager().getRecordList().iterator();
        while(iterator.hasNext()){
            CalendarRecordModel model = iterator.next();
            if (analysisType==4){
                if(model.getSymptomBabyModel().hasRecord()){
                    recordList.add(model);
                }
            }

            else if(model.getmSymptom().hasRecord() || model.getSymptomBabyModel().hasRecord()){
                recordList.add(model);
            }
        }
        return recordList;
    }


    /**
     * Makes size models in index order, then for each record adds one to model i for every true
     * entry i in that record's array for this type. Types other than 0, 1 and 4 read an empty
     * array, so nothing is added. Example: arrays true,false,true and true,true,false add 2, 1 and
     * 1 to the first three counts.
     */
    public List<SymptomAnalysisModel> buildModelsForList(int size,
                                                         List<CalendarRecordModel> recordList) {
        List<SymptomAnalysisModel> models = new ArrayList<SymptomAnalysisModel>();
        for (int i = 0; i < size ; i++) {
            SymptomAnalysisModel symptomAnalysisModel = new SymptomAnalysisModel(i,analysisType);
            symptomAnalysisModel.name = SymptomAnalysisModel.getDescRes(i,analysisType);
            symptomAnalysisModel.icon = SymptomAnalysisModel.getIconRes(context, i,analysisType);
            models.add(symptomAnalysisModel);
        }
        Iterator<CalendarRecordModel> iterator = recordList.iterator();
        while (iterator.hasNext()) {
            CalendarRecordModel model = iterator.next();
            boolean[] array = new boolean[0];
            if (analysisType==0){
                array= model.getmSymptom().symptomArray;
            }
            else if (analysisType==1){
                array= model.getmSymptom().tongjingArray;
            }

            else if (analysisType==4){
                array=model.getSymptomBabyModel().babyArray;
            }
            for(int i = 0 ; i < array.length; i++){
                if (array[i]) {
                    ++models.get(i).mCount;
                }
            }
        }
        return models;
    }


 private List<SymptomAnalysisModel> buildTopModels(List<CalendarRecordModel> recordList) {
        List<SymptomAnalysisModel> models = buildModelsByType(recordList);
        // A minimum of three keeps only symptoms counted at least three times in the window.
        filterMinCount(3, models);
        return models;
    }

    /**
     * Works on the passed list in place, and callers ignore the returned value and rely on that.
     * Example with min 1: counts 0, 2, 5 lose index 0 and are sorted to 5, 2.
     */
    private List<SymptomAnalysisModel> filterMinCount(int min, List<SymptomAnalysisModel> models) {
        List<Integer> removeIndex = new ArrayList<Integer>();
        int maxValue = 0;
        for (int i = 0; i < models.size() ; i++) {
            if (models.get(i).mCount < min) {
                removeIndex.add(i);
            } else {
                maxValue = Math.max(maxValue, models.get(i).mCount);
            }
        }
        for (int i = 0; i < removeIndex.size(); i++) {
            // Indexes are removed from the highest down so earlier removals don't shift later
            // ones. intValue() makes this remove(int) by position; remove(Object) would look for
            // an Integer in a list of models.
            models.remove(removeIndex.get(removeIndex.size() - 1 - i).intValue());
        }
        models = BaseSymptomAnalysisManager.sortByCountDesc(models);
        return models;
    }

    /**
     * A minimum of one drops symptoms never marked, so fixed-slot types return only recorded
     * symptoms, most frequent first.
     */
    public List<SymptomAnalysisModel> buildModelsFromRecords(List<CalendarRecordModel> recordList) {
        List<SymptomAnalysisModel> models = buildModelsByType(recordList);
        filterMinCount(1, models);
        return models;

     }

    /**
     * Appends prefix unstyled, then a space, total, a space and count, all coloured with black_b.
     * Example: prefix "Total", total "5" and count "days" give "Total 5 days" with the colour over
     * " 5 days". The colour comes from the context parameter, not the field.
     */
    public SpannableStringBuilder buildSpannableTitle(String prefix,
                                                      String total, String count, Context context) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(prefix);
        SpannableString text = new SpannableString(" " + total + " " + count);
        ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources()
                .getColor(R.color.black_b));
        text.setSpan(fcs, 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(text);
        return sb;
    }

    /** Drops the cached lists so the next screen rebuilds them from the stored records. */
    public void release() {
        this.recentWeekModels = null;
        this.cachedModels = null;
    }

    // The lists under the names the symptom record screen calls.

    /** The symptoms of the current span (getModelsForToday). */
    public List<SymptomAnalysisModel> getSymptomList() {
        // Dispatches to a subclass override where one exists, so for the summary manager this is
        // the span since the mother-mode start date.
        return getModelsForToday();
    }

    /** The symptoms of the last six months. */
    public List<SymptomAnalysisModel> getAllSymptomList() {
        // In the summary manager this window is clamped to the mother-mode start date.
        return getLast6MonthsModels();
    }

    public ArrayList<SymptomAnalysisTimeModel> getTimeModels() {
        return getSymptomTimeModels();
    }
}
