/*
 * Builds and configures the temperature line chart. buildLineModel converts an RCVDataModel's
 * parallel arrays into a LineModel of points. calculateRange widens the inherited vertical range
 * to whole degrees that always cover 36 to 37, and the draw overrides just call LineChartConfig.
 */
package com.velnenex.calendar.activity.temp;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.activity.chart.LineChartConfig;
import com.velnenex.calendar.activity.chart.LineModel;
import com.velnenex.calendar.activity.chart.PointModel;
import com.velnenex.calendar.model.RCVDataModel;

import java.util.Calendar;

public class TemperatureChart extends LineChartConfig {

    public static LineModel buildLineModel(RCVDataModel dataModel) {
        LineModel model = new LineModel();
        model.type = 0;
        model.maxValue = dataModel.maxValue;
        model.minValue = dataModel.minValue;
        // Points are added only when both values and lables are set; values drives the loop, so
        // every other array must be at least as long.
        if (dataModel.values != null && dataModel.lables != null) {
            for (int i = 0; i < dataModel.values.length; i++) {
                PointModel pm = new PointModel(dataModel.values[i], dataModel.lables[i]);
                pm.isEmpty = dataModel.booleansEmpty[i];
                pm.section = dataModel.peroid_types[i];// 设置着色的原因
                pm.week = dataModel.week_day[i];
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(dataModel.timestamp[i]);
                pm.date = cal;
                if (dataModel.special_day[i] == 3) {// 只有这一个是将虚线改成背景的

                    pm.hasAxisBg = true;
                }
                model.pointList.add(pm);
            }
        }
        // 只有一条记录时，在前一天的位置补一个点
        if (model.pointList.size() == 1) {
            PointModel oneRecordIntentPointModel = LineChartConfig.previousDay(model.pointList.get(0));
            model.pointList.add(0, oneRecordIntentPointModel);
        }
        return model;
    }

    private void initChart() {
    }

    /**
     * Returns the inherited model field as it stands, without rebuilding it.
     */
    public LineModel update() {
        return model;
    }

    public void setBounds(float left, float top, float right, float bottom) {
    }

    @Override
    public void calculateRange() {
        super.calculateRange();
        LogUtils.e("TempDebug", "==== mDataModel.minValue) === " + model.minValue);
        LogUtils.e("TempDebug", "==== mDataModel.maxValue) === " + model.maxValue);
        // For example, minValue 36.3 and maxValue 36.8 give 36 and 37; minValue 37.2 and maxValue
        // 38.4 give 37 and 39, and then rangeMin is lowered to 36.
        rangeMin = (int) Math.floor(model.minValue);
        rangeMax = (int) Math.ceil(model.maxValue);
        LogUtils.e("TempDebug", "==== min) === " + rangeMin);
        LogUtils.e("TempDebug", "==== max) === " + rangeMax);
        // 纵轴范围至少包含36~37
        rangeMin = rangeMin > 36 ? 36 : rangeMin;
        rangeMax = (rangeMax < 37 ? 37 : rangeMax);
        LogUtils.e("TempDebug", "==== result -> min) === " + rangeMin);
        LogUtils.e("TempDebug", "==== result -> max) === " + rangeMax);
    }

    @Override
    public void drawAxis() {
        super.drawAxis();
    }

    @Override
    public void drawPoints() {
        super.drawPoints();
    }

}
