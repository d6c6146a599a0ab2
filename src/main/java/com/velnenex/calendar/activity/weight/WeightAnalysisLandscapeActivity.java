package com.velnenex.calendar.activity.weight;

import android.os.Bundle;

import com.velnenex.calendar.R;
import com.velnenex.calendar.model.RCVDataModel;

/**
 * Landscape weight chart. It receives the weights of the portrait screen through the "dataModel"
 * extra (WeightAnalysisOneActivity.doIntent) and builds the line chart of them; a value moved on
 * the chart goes back into weightData.
 */
public class WeightAnalysisLandscapeActivity extends AnalysisLandscapeActivity {

    RCVDataModel weightData;
    WeightChartBuilder chart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_temp_analysis_landscape;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weightData = (RCVDataModel) getIntent().getSerializableExtra("dataModel");
        if (titleBarCommon != null) {
            titleBarCommon.setTitle(R.string.body_weight_anlysis);
        }
        if (weightData != null && weightData.values != null && weightData.values.length > 0) {
            chart = new WeightChartBuilder();
            chart.setValueChangeListener(new WeightChartListener(this));
            chart.setModel(WeightChartBuilder.buildLineModel(weightData));
        }
    }
}
