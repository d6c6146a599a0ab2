package com.velnenex.calendar.mananger.analysis;

import android.content.Context;

import com.velnenex.calendar.model.RCVDataModel;
import com.velnenex.calendar.model.TemperautreRecordModel;

import java.util.List;

/**
 * The basal temperature analysis of the analysis screens: the temperature records, the chart data
 * and the state of the current cycle, computed by TemperatureManagerCalendar.
 */
public class TemperatureManager extends TemperatureManagerCalendar {

    public TemperatureManager(Context context) {
        super(context);
    }

    public List<TemperautreRecordModel> getRecordList() {
        return loadTemperatureRecords();
    }

    public RCVDataModel getChartData(Context context) {
        return buildChartData(context);
    }

    public Object[] getAnalysisResult() {
        return getTemperatureStatus();
    }

    public static boolean isTooLow(float temperature) {
        return isLowTemp(temperature);
    }

    public void requestAnalysis(TemperautreRecordModel model, int tipType, boolean isSupriseUI) {
        runTemperatureAnalysis(model, tipType, isSupriseUI);
    }

    /**
     * The level of a reading, such as "（正常）", shown after it on the calendar panel.
     */
    public String getTemperatureDescription(Context context, double temperature, boolean useInFemale) {
        return getTempLevelLabel(context, temperature, useInFemale);
    }

    /** The latest temperature as a chart point (mDuration holds the temperature), or null. */
    public com.velnenex.calendar.model.ChartModel getTempChart() {
        TemperautreRecordModel latest = getLatestRecord();
        if (latest == null) {
            return null;
        }
        com.velnenex.calendar.model.ChartModel model = new com.velnenex.calendar.model.ChartModel();
        model.mStartCalendar = latest.mStartCalendar;
        model.mDuration = latest.mDuration;
        return model;
    }

    public List<TemperautreRecordModel> getAllRecords() {
        return loadTemperatureRecords();
    }

    /** The temperature summary (getTemperatureStatus); [0] is its headline. */
    public Object[] getTips() {
        return getTemperatureStatus();
    }

    /** The temperature record of the day record's date, or null. */
    public TemperautreRecordModel getTemperatureRecord(com.velnenex.calendar.model.CalendarRecordModel record) {
        return record == null ? null : getRecordByDate(record.getmCalendar());
    }

    public com.velnenex.calendar.model.ShowPopModel getPopModel(TemperautreRecordModel record) {
        return buildPopModel(record);
    }
}
