package com.velnenex.calendar.activity.weight;

import com.velnenex.calendar.activity.AnalysisBaseActivity;

public class AnalysisLandscapeActivity extends AnalysisBaseActivity {
}
