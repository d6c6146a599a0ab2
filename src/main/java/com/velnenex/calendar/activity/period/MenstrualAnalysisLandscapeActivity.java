package com.velnenex.calendar.activity.period;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.chart.ColumnModel;
import com.velnenex.calendar.activity.weight.AnalysisLandscapeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Landscape cycle chart: one column per cycle (its length in days), from the columns of the
 * portrait cycle screen.
 */
public class MenstrualAnalysisLandscapeActivity extends AnalysisLandscapeActivity {

    private static final String COLUMNS_KEY = "columns";

    PeriodChartController chart;

    public static void enter(Context context, List<ColumnModel> columns) {
        Intent intent = new Intent(context, MenstrualAnalysisLandscapeActivity.class);
        intent.putExtra(COLUMNS_KEY, columns == null ? new ArrayList<ColumnModel>() : new ArrayList<>(columns));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_temp_analysis_landscape;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (titleBarCommon != null) {
            titleBarCommon.setTitle(R.string.analysis_cycle_landscape_title_p9);
        }
        chart = new PeriodChartController();
        Object columns = getIntent().getSerializableExtra(COLUMNS_KEY);
        if (columns instanceof ArrayList) {
            chart.columns.addAll((ArrayList<ColumnModel>) columns);
        }
        chart.prepare();
    }

    ArrayList<ColumnModel> getColumns() {
        return chart.columns;
    }
}
