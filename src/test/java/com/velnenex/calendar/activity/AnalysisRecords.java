package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.menstrualcycle.AppUnderTest;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

/** What the analysis tests store through the calendar's own calls, and how they wait for a screen. */
public final class AnalysisRecords {

    private AnalysisRecords() {
    }

    /** The day that lies the given number of days before today, at midnight. */
    public static Calendar daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        return calendar;
    }

    /** Records a period of the given length as the calendar's period panel does. */
    public static void recordPeriod(Calendar start, int days) {
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_YEAR, days - 1);
        CalendarController.getInstance().getCalendarManager().addMenstrualRecord(start, end, true, true);
    }

    /** Stores what fill sets on the day's record, as the calendar's day panels do. */
    public static void recordDay(Calendar day, java.util.function.Consumer<com.velnenex.calendar.model.CalendarRecordModel> fill) {
        com.velnenex.calendar.model.CalendarRecordModel record = new com.velnenex.calendar.model.CalendarRecordModel();
        record.setmCalendar(day);
        fill.accept(record);
        CalendarController.getInstance().getCycleManager().updateRecord(record);
    }

    /** The texts shown under view, in order. */
    public static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(android.view.View view, java.util.List<String> texts) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return; // a person does not read what is hidden
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The shown view under root whose text is the given one, or null. */
    public static android.view.View withText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())
                && root.getVisibility() == android.view.View.VISIBLE) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The day as the record screens write it. */
    public static String shortDate(Calendar day) {
        return new java.text.SimpleDateFormat("yyyy-M-d", java.util.Locale.getDefault()).format(day.getTime());
    }

    /** Runs the main thread, a frame at a time, until done says so. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        return AppUnderTest.idleUntil(done, 60000);
    }
}
