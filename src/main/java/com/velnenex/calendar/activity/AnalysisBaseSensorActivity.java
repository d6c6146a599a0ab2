package com.velnenex.calendar.activity;

public class AnalysisBaseSensorActivity extends AnalysisBaseActivity {
}
