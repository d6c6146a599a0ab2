package com.velnenex.calendar.activity;

import com.velnenex.period.base.activity.MenstrualBaseActivity;

public class CalendarBaseActivity extends MenstrualBaseActivity {
}
