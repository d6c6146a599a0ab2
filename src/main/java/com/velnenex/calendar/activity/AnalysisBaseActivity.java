package com.velnenex.calendar.activity;

import com.velnenex.period.base.activity.MenstrualBaseActivity;

public class AnalysisBaseActivity extends MenstrualBaseActivity {
}
