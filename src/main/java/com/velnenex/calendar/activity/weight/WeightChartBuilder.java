/*
 * Builds weight chart data and axis bounds. buildLineModel turns each index of an RCVDataModel
 * into a PointModel carrying value, label, empty flag, section, weekday and date; a lone point is
 * padded with its previous day so two points are drawn. calculateRange replaces the base range
 * with integer bounds on multiples of 4 that always lie strictly outside the data's maximum and
 * minimum.
 */
package com.velnenex.calendar.activity.weight;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.activity.chart.LineChartConfig;
import com.velnenex.calendar.activity.chart.LineModel;
import com.velnenex.calendar.activity.chart.PointModel;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.model.RCVDataModel;

import java.util.Calendar;

public class WeightChartBuilder extends LineChartConfig {

    /**
     * lables, booleansEmpty, week_day and timestamp are read at every index of values, so each
     * must be at least as long as values or ArrayIndexOutOfBoundsException is thrown; empty values
     * give an empty point list with no padding.
     */
    public static LineModel buildLineModel(RCVDataModel model){
        LineModel lineModel = new LineModel();
        lineModel.type = 1;
        lineModel.maxValue=model.maxValue;
        lineModel.minValue=model.minValue;
        for (int i = 0; i < model.values.length; i++) {
            PointModel pointModel = new PointModel(model.values[i], model.lables[i]);
            pointModel.isEmpty=model.booleansEmpty[i];
            pointModel.section= AnalysisController.getInstance().getStatisticsManager().findSection(model.values[i]);
            pointModel.week=model.week_day[i];
            // A new Calendar per point, so points never share one mutable date.
            Calendar cl=Calendar.getInstance();
            cl.setTimeInMillis(model.timestamp[i]);
            pointModel.date=cl;
            lineModel.pointList.add(pointModel);
        }
        // 只有一个点时在前面补一个点
        if (lineModel.pointList.size() == 1) {
            PointModel point = LineChartConfig.previousDay(lineModel.pointList.get(0));
            lineModel.pointList.add(0, point);
        }
        return lineModel;
    }

    @Override
    public void drawAxis() {
        super.drawAxis();
    }

    @Override
    public void drawPoints() {
        super.drawPoints();
    }

    @Override
    public void calculateRange(){
        super.calculateRange();
        rangeMax= (int) Math.ceil(model.maxValue);
        LogUtils.logInfoFormatted("ChartTrace","--- maxValue == "+model.maxValue);
        rangeMax++;
        while (  rangeMax % 4 !=0){
            rangeMax++;
        }
        LogUtils.logInfoFormatted("ChartTrace","--- max == "+rangeMax);

        rangeMin=(int) Math.floor(model.minValue);
        LogUtils.logInfoFormatted("ChartTrace","--- minValue == "+model.minValue);

        rangeMin--;
        while ( rangeMin % 4 !=0){
            rangeMin--;
        }
        LogUtils.logInfoFormatted("ChartTrace","--- min == "+rangeMin);
    }

    private ValueChangeListener valueListener;

    public interface ValueChangeListener {
        void onValueChanged(int index, float value);
    }

    public void setValueChangeListener(ValueChangeListener valueListener) {
        this.valueListener = valueListener;
    }

    public void onLayoutChanged(float initX, float initY, float width, float height) {
    }

    /**
     * Returns the model field itself, not a copy.
     */
    public LineModel update() {
        return model;
    }
}
