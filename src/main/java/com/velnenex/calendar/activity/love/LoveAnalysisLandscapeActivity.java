package com.velnenex.calendar.activity.love;

import android.os.Bundle;

import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.weight.AnalysisLandscapeActivity;

/**
 * Landscape love chart, opened from the love chart when the phone is turned on its side; it
 * closes itself when the phone is turned upright again.
 */
public class LoveAnalysisLandscapeActivity extends AnalysisLandscapeActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_temp_analysis_landscape;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (titleBarCommon != null) {
            titleBarCommon.setTitle(R.string.analysis_love_landscape_title_p9);
        }
    }
}
