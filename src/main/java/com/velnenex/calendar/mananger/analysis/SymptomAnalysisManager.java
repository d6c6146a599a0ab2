/*
 * Gathers symptom analysis data from three base analysis managers (header, footer and custom) and
 * turns it into totals, labels and description text. getSymptomMap picks the date window from the
 * calendar controller's mode state. It is the only data source for countSymptoms and
 * getSymptomModels, so each count call queries all three managers again. The label and description
 * helpers only format a count that the caller supplies.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.storage.StaticFileStore;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.PregnancyManager;
import com.velnenex.calendar.model.SymptomAnalysisModel;
import com.velnenex.calendar.util.DateUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 症状分析相关
 */
public class SymptomAnalysisManager extends BaseSymptomAnalysisManager {

    private static final String KEY_CHANGE_MODE_TIME = "key_change_mode_time";

    private static SymptomAnalysisManager instance;

    public SymptomAnalysisManager(Context context) {
        super(context, 0);
    }

    public static SymptomAnalysisManager getInstance() {
        if (instance == null) {
            Context context = AppContextProvider.getContext();
            instance = new SymptomAnalysisManager(context);
        }
        return instance;
    }


    /**
     * Reads the stored mode-change time, or -1 when none was stored, and returns a Calendar set to
     * that instant.
     */
    private Calendar getChangeModeCalendar() {
        long millis = StaticFileStore.getLongDefault(KEY_CHANGE_MODE_TIME, -1L);
        Calendar calendar = DateUtils.normalizeCalendar(Calendar.getInstance());
        calendar.setTimeInMillis(millis);
        return calendar;
    }


    /**
     * 当前是否在孕期开始日起的30天以内
     */
    private boolean isWithin30Days() {
        PregnancyManager manager = CalendarController.getInstance().getModeManager();
        Calendar now = Calendar.getInstance();
        Calendar calendarBegin = manager.getStartDateForYuchan(manager.getEarliestYuchanDate());
        calendarBegin.add(Calendar.DAY_OF_YEAR, 30);//在30天内
        // The comparison is strictly before. At exactly the start date plus 30 days the result is
        // false, and getSymptomMap then falls back to the last-30-days window. For example, with a
        // start on day 10 the result is true until day 40.
        return now.before(calendarBegin);
    }


    /**
     * 根据次数获取症状的标签文字
     */
    public String getSymptomLabel(int count, Context context) {
        String labelText = context.getResources().getString(R.string.symptom);//症状
        // A zero or negative count gets the bare symptom label. Counts of 1-3, 4-10 and above 10
        // each append a different suffix; for example, a count of 5 takes the 4-10 suffix.
        if (count > 0) {
            if (count <= 3) {
                labelText += context.getResources().getString(R.string.sym_lq_three);//<=3次
            } else if (count > 3 && count <= 10) {
                labelText += context.getResources().getString(R.string.sym_gq_four_ten);//4-10次
            } else {
                labelText += context.getResources().getString(R.string.sym_g_ten);//>10次
            }
        }
        return labelText;
    }


    /**
     * 返回症状分析数据，key 0、1 为官方症状，key 2 为自定义症状
     */
    public HashMap<Integer, List<SymptomAnalysisModel>> getSymptomMap() {
        // Pregnancy mode is checked first, so it wins over switch mode. While the first 30 days
        // last, pregnancy mode uses the range from the pregnancy start to now, and after that the
        // last 30 days. Switch mode uses the selected-date models only when a period record
        // exists, otherwise the last 30 days. Every other mode uses the selected-date models.
        boolean isPregnancy = CalendarController.getInstance().getPeriodManager().isPregnancyMode();
        boolean isSwitchMode = CalendarController.getInstance().getPeriodManager().isSwitchMode();
        BaseSymptomAnalysisManager headerManager = AnalysisController.getInstance().getHeaderManager();
        BaseSymptomAnalysisManager footerManager = AnalysisController.getInstance().getFooterManager();
        BaseSymptomAnalysisManager customManager = CustomSymptomAnalysisManager.getInstance();//自定义症状数据
        List<SymptomAnalysisModel> headerData;
        List<SymptomAnalysisModel> footerData;
        List<SymptomAnalysisModel> customData;
        if (isPregnancy) {
            if (isWithin30Days()) {
                PregnancyManager manager = CalendarController.getInstance().getModeManager();
                // The start is computed again here without the 30-day shift that isWithin30Days
                // applied, so the range runs from the start date itself to now.
                Calendar calendarBegin = manager.getStartDateForYuchan(manager.getEarliestYuchanDate());
                headerData = headerManager.getModelsBetween(calendarBegin, Calendar.getInstance());
                footerData = footerManager.getModelsBetween(calendarBegin, Calendar.getInstance());
                customData = customManager.getModelsBetween(calendarBegin, Calendar.getInstance());
            } else {
                headerData = headerManager.getLast30DaysModels();
                footerData = footerManager.getLast30DaysModels();
                customData = customManager.getLast30DaysModels();
            }
        } else if (isSwitchMode) {
            if (CalendarController.getInstance().getCalendarManager().hasPeriodRecord()) {
                headerData = headerManager.getModelsForSelectedDate();
                footerData = footerManager.getModelsForSelectedDate();
                customData = customManager.getModelsForSelectedDate();
            } else {
                headerData = headerManager.getLast30DaysModels();
                footerData = footerManager.getLast30DaysModels();
                customData = customManager.getLast30DaysModels();
            }
        } else {
            headerData = headerManager.getModelsForSelectedDate();
            footerData = footerManager.getModelsForSelectedDate();
            customData = customManager.getModelsForSelectedDate();
        }

        // countSymptoms and getSymptomModels read keys 0, 1 and 2 back, so renumbering them breaks
        // both.
        HashMap<Integer, List<SymptomAnalysisModel>> result = new HashMap<>();
        result.put(0, headerData);
        result.put(1, footerData);
        result.put(2, customData);
        return result;
    }


    /**
     * 获取官方症状＋自定义症状的总次数
     */
    public int getTotalSymptomCount() {
        return countSymptoms(true);
    }

    /**
     * 获取症状的条目数
     */
    public int getSymptomDayCount() {
        return countSymptoms(false);
    }


    /**
     * Sums mCount over all three lists. It returns that sum when isCountItem is true, or the total
     * number of list entries otherwise. For example, header counts of 2 and 3 plus one custom
     * entry of 1 give 6 when true and 3 when false.
     */
    public int countSymptoms(boolean isCountItem) {
        HashMap<Integer, List<SymptomAnalysisModel>> symptomMap = getSymptomMap();
        List<SymptomAnalysisModel> headersList = symptomMap.get(0);
        List<SymptomAnalysisModel> footersList = symptomMap.get(1);
        List<SymptomAnalysisModel> customList = symptomMap.get(2);
        int totalCount = 0;
        for (SymptomAnalysisModel model : headersList) {
            totalCount += model.mCount;
        }
        for (SymptomAnalysisModel model : footersList) {
            totalCount += model.mCount;
        }
        for (SymptomAnalysisModel model : customList) {
            totalCount += model.mCount;
        }

        if (isCountItem) {
            return totalCount;
        } else {
            return headersList.size() + footersList.size() + customList.size();
        }
    }


    /**
     * 获取症状记录的说明文字
     */
    public String getRecordDescription(int count) {
        PregnancyManager manager = CalendarController.getInstance().getModeManager();
        boolean isPregnancyDays = isWithin30Days();
        // Both prefixes are chosen first, and pregnancy mode then decides which one is used. The
        // non-pregnancy prefix depends only on whether a period record exists, not on switch mode.
        // For pregnancy mode inside the first 30 days and a count of 7, the result is 孕期开始日至今记录
        // 7处.
        String pregnancyFirst = "近30天记录 ";
        if (isPregnancyDays) {
            pregnancyFirst = "孕期开始日至今记录 ";
        }

        String normalFirst = "近30天记录 ";
        if (CalendarController.getInstance().getCalendarManager().hasPeriodRecord()) {
            normalFirst = "最近一次月经开始日至今记录 ";
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (CalendarController.getInstance().getPeriodManager().isPregnancyMode()) {
            spannableStringBuilder.append(pregnancyFirst);
        } else {
            spannableStringBuilder.append(normalFirst);
        }
        spannableStringBuilder.append(count + "处");
        return spannableStringBuilder.toString();
    }


    /**
     * The header list of the symptom analysis (key 0 of getSymptomMap); empty when there is none.
     */
    public List<SymptomAnalysisModel> getSymptomModels() {
        List<SymptomAnalysisModel> list = getSymptomMap().get(0);
        // A new empty list stands in for null so that callers can iterate without a null check.
        return list == null ? new java.util.ArrayList<SymptomAnalysisModel>() : list;
    }
}
