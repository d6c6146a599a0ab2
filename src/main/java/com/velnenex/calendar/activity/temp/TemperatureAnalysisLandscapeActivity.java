/*
 * Landscape temperature chart screen built on AnalysisLandscapeActivity's layout hook. It reads
 * the chart LineModel and a display mode from the launching intent, sets the title and configures
 * the chart bottom bar.
 */
package com.velnenex.calendar.activity.temp;

import android.os.Bundle;
import android.view.View;

import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.chart.LineModel;
import com.velnenex.calendar.activity.weight.AnalysisLandscapeActivity;

public class TemperatureAnalysisLandscapeActivity extends AnalysisLandscapeActivity {

    private LineModel dataModel = null;
    private int displayMode = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_temp_analysis_landscape;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A NullPointerException here is only logged; the fields keep their starting values of
        // null and 0.
        try{
            dataModel = (LineModel) getIntent().getSerializableExtra("dataModel");
            displayMode = getIntent().getIntExtra("displayMode", 0);
        }catch (NullPointerException e) {
            e.printStackTrace();
        }
        titleBarCommon.setTitle("体温分析");

        LineModel model = dataModel;

        // 设置月经、孕包期底部栏
        View contentView = getWindow().getDecorView();
        // Passing false means the unknown bar is never chosen from here; only the period manager's
        // mode changes the bar.
        ChartBottomHelper.getInstance().updateBottomBar(contentView, false);
    }
}
