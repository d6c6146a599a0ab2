package com.velnenex.calendar.activity;

import android.os.Bundle;

import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

public class CalendarBaseActivity extends MenstrualBaseActivity {

    /**
     * The screen's @Inject fields are filled from the calendar object graph before the screen
     * builds its views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppContextHolder.inject(this);
        super.onCreate(savedInstanceState);
    }
}
