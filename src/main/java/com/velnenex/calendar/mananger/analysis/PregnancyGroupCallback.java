/*
 * Fills the durations of a chart's entries with rates that a JavaScript group calculation returns
 * as a JSON array, then hands the chart to the OnCallBack. Rates are matched to mChartDatas by
 * index, and any entry whose start date falls in a pregnancy range is forced to "0".
 */
package com.velnenex.calendar.mananger.analysis;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.mananger.ModeManager;
import com.velnenex.calendar.mananger.PregnancyManager;
import com.velnenex.calendar.mananger.js.jsevaluator.interfaces.JsCallback;
import com.velnenex.calendar.model.ChartModel;
import com.velnenex.calendar.view.ChartViewTypeModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class PregnancyGroupCallback implements JsCallback {
    final LoveManagerCalendar loveManager;
    final ChartViewTypeModel chartModel;
    final LoveManagerCalendar.OnCallBack callBack;

    PregnancyGroupCallback(LoveManagerCalendar loveManager, ChartViewTypeModel chartViewTypeModel, LoveManagerCalendar.OnCallBack onCallBack) {
        this.loveManager = loveManager;
        this.chartModel = chartViewTypeModel;
        this.callBack = onCallBack;
    }

    @Override
    public void onResult(String result) {
        try {
            // A null or empty chart is passed straight to the callback, possibly as null, without
            // parsing the result.
            if (this.chartModel == null || this.chartModel.mChartDatas == null || this.chartModel.mChartDatas.size() == 0) {
                if (this.callBack != null) {
                    this.callBack.onChartLoaded(this.chartModel);
                }
                return;
            }
            LogUtils.logDebug("LoveManagerCalendar", "PREGNANCY_RATE doJsPregnancyGroup onResult :" + result + "threadid:" + Thread.currentThread().getId());
            PregnancyManager modeManager = this.loveManager.calendarController.getModeManager();
            JSONArray jsonArray = new JSONArray(result);
            List<Integer> list = new ArrayList<Integer>();
            for (int n = 0; n < jsonArray.length(); ++n) {
                Object e = jsonArray.get(n);
                // Any element that is not an Integer, such as a decimal or a string, becomes 0 so
                // the indices still line up with the chart entries.
                if (e instanceof  Integer) {
                    list.add((Integer) e);
                    continue;
                }
                list.add(0);
            }
            if (list.size() > 0) {
                int n = 0;
                while (n < list.size()) {
                    try {
                        // Rates beyond the chart's size throw here and are skipped one by one.
                        // When there are fewer rates than entries, the remaining entries keep
                        // their earlier mDuration.
                        ChartModel model = this.chartModel.mChartDatas.get(n);
                        model.mDuration = String.valueOf(list.get(n));
                        if (modeManager.isDateInPregnancyRange(model.mStartCalendar)) {
                            model.mDuration = "0";
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    ++n;
                }
            }
            if (this.callBack != null) {
                this.callBack.onChartLoaded(this.chartModel);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
