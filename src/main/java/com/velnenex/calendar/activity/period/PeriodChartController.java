package com.velnenex.calendar.activity.period;

import com.velnenex.calendar.activity.chart.ColumnModel;

import java.util.ArrayList;

/**
 * The column settings of the cycle chart with its columns (one per cycle) and the data drawn from
 * them.
 */
public class PeriodChartController extends PeriodChartView {

    public final ArrayList<ColumnModel> dataList = new ArrayList<>();

    public PeriodChartController() {
        columns = new ArrayList<>();
    }
}
