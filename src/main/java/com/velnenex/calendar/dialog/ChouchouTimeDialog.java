/*
 * Shows hour and minute wheels for picking a time of day, which can be limited to times no later
 * than the moment of construction. The constructor records the requested position and the current
 * clock, fills the static label arrays, then binds the wheels and the button and dismiss
 * listeners. initData must run before initView because the wheels take their adapters from those
 * arrays. The option arrays are static, so each new dialog overwrites what earlier instances
 * built.
 */
package com.velnenex.calendar.dialog;

import android.app.Activity;
import android.view.View;

import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.calendar.R;

import java.util.Calendar;

public abstract class ChouchouTimeDialog extends BaseBottomDialog {
    /**
     * Selects which static array set buildTimeOptions fills: TYPE_FIRST fills the full lists, and
     * any other value fills the Alt lists.
     */
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    private Calendar calendar;
    /**
     * Wheel indices to show first; they equal the hour and minute values because every list starts
     * at 0.
     */
    int hour = 0;
    int minute = 0;
    boolean isNow;
    int currentHour;
    private int currentMinute;
    boolean ignoreChanges = false;
    public static int[] hourValues;
    public static String[] hourLabels;
    public static int[] minuteValues;
    public static String[] minuteLabels;
    public static int[] hourValuesAlt;
    public static String[] hourLabelsAlt;
    public static int[] minuteValuesAlt;
    public static String[] minuteLabelsAlt;

    public ChouchouTimeDialog(Activity context, int hour, int minute, boolean isNow) {
        super(context);
        this.mContext = context;
        this.hour = hour;
        this.minute = minute;
        this.isNow = isNow;
        calendar = Calendar.getInstance();
        currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        currentMinute = calendar.get(Calendar.MINUTE);
        initData();
        initView();
        setOnDismissListener(new ChouchouTimeDismissListener(this));
    }

    private void initData() {
        buildTimeOptions(24, 60, 0);
        // When isNow is false the Alt lists stop at the current time: at 14:05 they hold hours 00
        // to 14 (15 entries) and minutes 00 to 05 (6 entries).
        if (!isNow) {
            buildTimeOptions(calendar.get(Calendar.HOUR_OF_DAY) + 1, calendar.get(Calendar.MINUTE) + 1, 1);
        }
    }

    @Override
    public void initUI(Object... params) {

    }

    @Override
    public void initDatas(Object... params) {

    }

    /**
     * Dismisses the dialog, printing rather than propagating any exception thrown by dismiss.
     */
    public void dismissDialogEx() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_time;
    }

    @Override
    public View getRootView() {
        // Assigns mRootView, which initView uses for its cancel click listener, so mRootView must
        // be set by this method before initView runs.
        mRootView = findViewById(R.id.rootView);
        return mRootView;
    }

    protected void initView() {
        mRootView.setOnClickListener(new ChouchouTimeCancelListener(this));
        findViewById(R.id.reminder_no).setOnClickListener(new ChouchouTimeNoListener(this));
        findViewById(R.id.reminder_yes).setOnClickListener(new ChouchouTimeYesListener(this));

        WheelView hourView = (WheelView) findViewById(R.id.pop_wv_hour);
        WheelView minuteView = (WheelView) findViewById(R.id.pop_wv_minute);

        // The limited lists are made non-cyclic so scrolling cannot wrap past the last allowed
        // value back to 00.
        if (!isNow) {
            hourView.setAdapter(hourLabelsAlt);
            hourView.setCyclic(false);
        } else {
            hourView.setAdapter(hourLabels);
        }
        hourView.setCurrentItem(hour);
        hourView.addChangingListener(new ChouchouTimeWheelListener(this, minuteView));

        if (!isNow) {
            minuteView.setAdapter(minuteLabelsAlt);
            minuteView.setCyclic(false);
        } else {
            minuteView.setAdapter(minuteLabels);
        }
        minuteView.setCurrentItem(minute);
        minuteView.addChangingListener(new ChouchouTimeSecondWheelListener(this));
    }

    private void buildTimeOptions(int hourMax, int minuteMax, int type) {
        int[] localHourValues = new int[hourMax];
        String[] localHourLabels = new String[hourMax];
        int i = 0;
        // Labels are zero-padded to two digits: 7 becomes "07" and 23 stays "23". A max of 0
        // yields empty arrays.
        while (i < hourMax) {
            localHourValues[i] = i;
            if (i < 10) {
                localHourLabels[i] = "0" + i;
            } else {
                localHourLabels[i] = "" + i;
            }
            i++;
        }
        int[] localMinuteValues = new int[minuteMax];
        String[] localMinuteLabels = new String[minuteMax];
        for (i = 0; i < minuteMax; i++) {
            localMinuteValues[i] = i;
            if (i < 10) {
                localMinuteLabels[i] = "0" + i;
            } else {
                localMinuteLabels[i] = "" + i;
            }
        }
        if (type == TYPE_FIRST) {
            hourValues = localHourValues;
            hourLabels = localHourLabels;
            minuteValues = localMinuteValues;
            minuteLabels = localMinuteLabels;
        } else {
            hourValuesAlt = localHourValues;
            hourLabelsAlt = localHourLabels;
            minuteValuesAlt = localMinuteValues;
            minuteLabelsAlt = localMinuteLabels;
        }
    }

    public abstract void onTimeSelected(boolean isAll, int hour, int minute);

}
