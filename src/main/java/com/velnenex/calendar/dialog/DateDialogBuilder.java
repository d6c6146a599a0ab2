/*
 * Collects the settings for a HomeDateDialog through chained setters and creates the dialog on the
 * first build call. Later build calls return that same instance, so setters used after build do
 * not change it. The two setOnDialogResult overloads write the same field, so whichever runs last
 * wins.
 */
package com.velnenex.calendar.dialog;

import android.app.Activity;

import com.velnenex.calendar.model.DateModel;

import java.util.Calendar;

public class DateDialogBuilder {

    HomeDateDialog dialog;

    private Activity activity;
    private Calendar maxCalendar;
    private Calendar startCalendar;
    private Calendar minCalendar;
    private String title;
    private int titleRes;
    private HomeDateDialog.OnDialogResult resultListener;
    /**
     * Passed to the dialog as true unless setCanShowAfterToday changes it.
     */
    private boolean canShowAfterToday = true;

    public DateDialogBuilder setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public DateDialogBuilder setMaxCalendar(Calendar maxCalendar) {
        this.maxCalendar = maxCalendar;
        return this;
    }

    public DateDialogBuilder setStartCalendar(Calendar startCalendar) {
        this.startCalendar = startCalendar;
        return this;
    }

    public DateDialogBuilder setMinCalendar(Calendar minCalendar) {
        this.minCalendar = minCalendar;
        return this;
    }

    public DateDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DateDialogBuilder setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public DateDialogBuilder setOnDialogResult(HomeDateDialog.OnDialogResult resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    /**
     * Told the chosen day as year and month (bCancel when the dialog was cancelled).
     */
    public interface OnResultListener {
        void onResult(boolean bCancel, boolean next, DateModel date);
    }

    public DateDialogBuilder setOnDialogResult(final OnResultListener listener) {
        // Adapts the simpler listener: scroll updates are dropped, and a null listener turns
        // selection results into a no-op as well.
        this.resultListener = new HomeDateDialog.OnDialogResult() {
            @Override
            public void onScrollFinish(Calendar calendar) {
            }

            @Override
            public void onSelectedResult(boolean isSelected, Calendar calendar) {
                if (listener == null) {
                    return;
                }
                // A cancelled dialog or a null calendar is reported as bCancel true with no date.
                // This adapter always passes false for next.
                if (!isSelected || calendar == null) {
                    listener.onResult(true, false, null);
                } else {
                    // Calendar months are 0-based, so a MONTH field of 2 becomes month 3 in the
                    // DateModel.
                    listener.onResult(false, false, new DateModel(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
                }
            }
        };
        return this;
    }

    public DateDialogBuilder setCanShowAfterToday(boolean canShowAfterToday) {
        this.canShowAfterToday = canShowAfterToday;
        return this;
    }

    public HomeDateDialog build() {
        if (dialog == null) {
            // Every stored value, null included, is passed to the constructor unchanged.
            dialog = new HomeDateDialog(activity, startCalendar, minCalendar, maxCalendar, title, titleRes, canShowAfterToday, resultListener);
        }
        return dialog;
    }
}
