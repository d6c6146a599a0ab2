package com.velnenex.calendar.activity.tool;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.CalendarFragment;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

/**
 * The calendar shown on its own screen (opened from the pregnancy tools): the home calendar's
 * fragment in a screen of its own, which does not show the home screen's loading view when it
 * comes back.
 */
public class PregnancyCalendarActivity extends MenstrualBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pregnancy_calendar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalendarFragment fragment = (CalendarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.pregnancy_calendar_container);
        if (fragment != null) {
            fragment.setFromPregnancy(true);
            return;
        }
        fragment = new CalendarFragment();
        fragment.setFromPregnancy(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.pregnancy_calendar_container, fragment);
        transaction.commitAllowingStateLoss();
    }
}
