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
}
