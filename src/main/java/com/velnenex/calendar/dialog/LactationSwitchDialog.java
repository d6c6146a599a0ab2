/*
 * Bottom sheet with two wheels whose meaning depends on type: hours and minutes, minutes and
 * seconds, or a two- or fifty-entry list for feeding kind, amount or side. initDatas reads the
 * constructor arguments and builds parallel label and value arrays through initWheelData. initUI
 * then binds those arrays to the wheels, snaps the starting picks to listed values and attaches
 * the wheel and cancel listeners. The listener classes write selectedHour and selectedMinute
 * directly, and the OK button passes them to onConfirm. Subclasses supply onWheelSettled,
 * onConfirm and onCancelled.
 */
package com.velnenex.calendar.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.calendar.R;

import java.util.Calendar;

@SuppressLint({"ResourceAsColor"})
public abstract class LactationSwitchDialog extends BaseBottomDialog implements View.OnClickListener {
    public static final int TYPE_HOUR_MINUTE = 0;
    public static final int TYPE_MINUTE_SECOND = 1;
    public static final int TYPE_POWDER_BREAST = 2;
    public static final int TYPE_ML = 3;
    public static final int TYPE_LEFT_RIGHT = 4;
    protected TextView okButton;
    protected TextView cancelButton;
    private TextView titleView;
    int initialHour;
    int initialMinute;
    // These are the current picks; for the list types they hold wheel indices rather than measured
    // values, because the value arrays there run 0, 1, 2 and so on.
    int selectedHour;
    int selectedMinute;
    int[] hourValues;
    int[] minuteValues;
    private String[] hourLabels;
    String[] minuteLabels;
    int type;
    // Only set when a fifth constructor argument is given, and only consulted for
    // TYPE_HOUR_MINUTE, where it caps the choices at the present time.
    boolean limitToNow;
    private TextView splitView;

    public LactationSwitchDialog(Activity activity, int initialHour, int initialMinute, int type) {
        super(activity, initialHour, initialMinute, type);
    }

    public LactationSwitchDialog(Activity activity, int initialHour, int initialMinute, int type, boolean limitToNow) {
        super(activity, initialHour, initialMinute, type, limitToNow);
    }

    @Override
    public void initDatas(Object... params) {
        // params follow the constructor order: hour, minute, type and an optional limitToNow flag;
        // limitToNow must be set before initWheelData, because the hour-minute ranges depend on
        // it.
        initialHour = (Integer) params[0];
        initialMinute = (Integer) params[1];
        type = (Integer) params[2];
        if (params.length == 4) {
            limitToNow = (Boolean) params[3];
        }
        initWheelData(type);
    }

    public void initUI(Object... t) {
        splitView = (TextView) findViewById(R.id.tv_time_split);
        cancelButton = (TextView) findViewById(R.id.dialog_btnCancel);
        cancelButton.setOnClickListener(this);
        okButton = (TextView) findViewById(R.id.dialog_btnOk);
        okButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.dialog_title);
        // Negative starting values are clamped to 0; in minute-second mode the second pick then
        // starts at 1 whatever was passed, so the starting duration is not zero.
        selectedHour = initialHour < 0 ? 0 : initialHour;
        selectedMinute = initialMinute < 0 ? 0 : initialMinute;
        if (type == TYPE_MINUTE_SECOND) {
            selectedMinute = 1;
        }
        if (type == TYPE_HOUR_MINUTE || type == TYPE_MINUTE_SECOND) {
            splitView.setVisibility(View.VISIBLE);
        } else {
            splitView.setVisibility(View.GONE);
        }
        WheelView periodWheel = (WheelView) findViewById(R.id.pop_wv_period);
        WheelView circleWheel = (WheelView) findViewById(R.id.pop_wv_circle);
        View wheelRightLayout = findViewById(R.id.ll_wheelview_right);
        periodWheel.setAdapter(hourLabels);
        // Snaps selectedHour to a listed value: if the start is missing, such as 20 when the list
        // only holds 0 to 14, getCurrentPosition returns the middle index 7 and selectedHour
        // becomes 7.
        selectedHour = hourValues[getCurrentPosition(selectedHour, hourValues)];
        periodWheel.setCurrentItem(getCurrentPosition(selectedHour, hourValues));
        periodWheel.addChangingListener(new LactationTimeChangedListener(this, circleWheel));
        periodWheel.setOnScrollListener(new PeriodScrollListener(this));

        // t is read as the same argument list, with the type at index 2; the list types use a
        // single non-cyclic wheel and hide the right-hand one.
        if ((Integer) t[2] == TYPE_POWDER_BREAST || (Integer) t[2] == TYPE_ML || (Integer) t[2] == TYPE_LEFT_RIGHT) {
            periodWheel.setCyclic(false);
            wheelRightLayout.setVisibility(View.GONE);
        }

        circleWheel.setAdapter(minuteLabels);
        selectedMinute = minuteValues[getCurrentPosition(selectedMinute, minuteValues)];
        circleWheel.setCurrentItem(getCurrentPosition(selectedMinute, minuteValues));
        circleWheel.addChangingListener(new CircleChangedListener(this, circleWheel));
        circleWheel.setOnScrollListener(new CircleScrollListener(this));
        setOnCancelListener(new DialogCancelListener(this));
        if (type == TYPE_HOUR_MINUTE && limitToNow) {
            periodWheel.setCyclic(false);
            circleWheel.setCyclic(false);
        }
    }

    final String formatTwoDigits(int value) {
        // Zero-pads to two digits, so 5 becomes "05"; String.format uses the default locale.
        return String.format("%02d", value);
    }

    public void setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    public void onClick(View v) {
        // Both buttons dismiss first and then call the subclass; the OK path passes the picks as
        // last written by the wheel listeners.
        int i = v.getId();
        if (i == R.id.dialog_btnCancel) {
            dismissDialogEx();
            onCancelled();
        } else if (i == R.id.dialog_btnOk) {
            dismissDialogEx();
            onConfirm(selectedHour, selectedMinute);
        }
    }

    public abstract void onWheelSettled(int hour, int minute);

    public void dismissDialogEx() {
        // Exceptions from dismiss are printed and swallowed, so the callbacks that follow in
        // onClick still run.
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void onConfirm(int hour, int minute);

    public abstract void onCancelled();

    // Falls back to the middle item when the value is not in the list
    int getCurrentPosition(int value, int[] list) {
        // This is a linear search; with 60 entries a missing value gives index 30, with 2 entries
        // index 1, and an empty array gives 0.
        for (int i = 0; i < list.length; ++i) {
            if (value == list[i]) {
                return i;
            }
        }
        return list.length / 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lactation_switch_bottom_wheel;
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.rootView);
    }

    public void initWheelData(int type) {
        // Builds parallel arrays where values[i] is the number behind labels[i]; every list starts
        // at 0 and counts up by one.
        int hourCount;
        if (type == TYPE_HOUR_MINUTE) {
            int minuteCount = 60;
            // Limit the choices so that no time after now can be picked
            if (limitToNow) {
                // Example with limitToNow at 14:25: hours 0 to 14 give 15 entries; if initialHour
                // is 14 or later the minutes shrink to 0 to 25, otherwise all 60 stay.
                hourCount = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1;
                if (initialHour >= Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
                    minuteCount = Calendar.getInstance().get(Calendar.MINUTE) + 1;
                }
            } else {
                hourCount = 24;
            }

            hourLabels = new String[hourCount];
            hourValues = new int[hourCount];

            for (int i = 0; i < hourLabels.length; ++i) {
                hourLabels[i] = formatTwoDigits(i);
                hourValues[i] = i;
            }

            minuteLabels = new String[minuteCount];
            minuteValues = new int[minuteCount];

            for (int i = 0; i < minuteLabels.length; ++i) {
                minuteLabels[i] = formatTwoDigits(i);
                minuteValues[i] = i;
            }
        } else if (type == TYPE_MINUTE_SECOND) {
            // Both wheels count 0 to 59, the first labelled as minutes and the second as seconds.
            hourLabels = new String[60];
            hourValues = new int[60];

            for (int i = 0; i < hourLabels.length; ++i) {
                hourLabels[i] = formatTwoDigits(i) + "分";
                hourValues[i] = i;
            }

            minuteLabels = new String[60];
            minuteValues = new int[60];

            for (int i = 0; i < minuteLabels.length; ++i) {
                minuteLabels[i] = formatTwoDigits(i) + "秒";
                minuteValues[i] = i;
            }
        } else if (type == TYPE_POWDER_BREAST) {
            // Both arrays get the same two entries, formula milk and breast milk, with values 0
            // and 1.
            hourLabels = new String[2];
            hourValues = new int[2];
            hourLabels[0] = "奶粉";
            hourLabels[1] = "母乳";

            for (int i = 0; i < hourLabels.length; ++i) {
                hourValues[i] = i;
            }

            minuteLabels = new String[2];
            minuteValues = new int[2];
            minuteLabels[0] = "奶粉";
            minuteLabels[1] = "母乳";

            for (int i = 0; i < minuteLabels.length; ++i) {
                minuteValues[i] = i;
            }
        } else if (type == TYPE_ML) {//mL喂养量
            // Values are indices, not amounts: index i is shown as (i + 1) * 10 mL, so index 4
            // reads 50mL and the range is 10 to 500mL.
            hourLabels = new String[50];
            hourValues = new int[50];

            for (int i = 0; i < hourLabels.length; ++i) {
                hourLabels[i] = (i + 1) * 10 + "mL";
                hourValues[i] = i;
            }

            minuteLabels = new String[50];
            minuteValues = new int[50];

            for (int i = 0; i < minuteLabels.length; ++i) {
                minuteLabels[i] = (i + 1) * 10 + "mL";
                minuteValues[i] = i;
            }
        } else if (type == TYPE_LEFT_RIGHT) {
            // Both arrays get left-side and right-side feeding, with values 0 and 1.
            hourLabels = new String[2];
            hourValues = new int[2];
            hourLabels[0] = "左侧喂养";
            hourLabels[1] = "右侧喂养";

            for (int i = 0; i < hourLabels.length; ++i) {
                hourValues[i] = i;
            }

            minuteLabels = new String[2];
            minuteValues = new int[2];
            minuteLabels[0] = "左侧喂养";
            minuteLabels[1] = "右侧喂养";

            for (int i = 0; i < minuteLabels.length; ++i) {
                minuteValues[i] = i;
            }
        }
    }
}
