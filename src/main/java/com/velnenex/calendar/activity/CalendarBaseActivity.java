package com.velnenex.calendar.activity;

import android.os.Bundle;

import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

public class CalendarBaseActivity extends MenstrualBaseActivity {

    /**
     * The screen's @Inject fields are filled from the calendar object graph before the screen
     * builds its views. A screen with @Subscribe methods hears the calendar's events (its pages
     * and dialogs post them) until it is destroyed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppContextHolder.inject(this);
        super.onCreate(savedInstanceState);
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                EventBus.getDefault().register(this);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
