package com.velnenex.calendar.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.calendar.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Year, month and day wheels of the home calendar (jump to a day, change a mode's date), limited
 * to the days from minCalendar to maxCalendar (and to today when days after today are not allowed).
 * The result goes to resultListener when the dialog closes.
 */
public class HomeDateDialog extends BaseBottomDialog {

    /**
     * Told about the chosen day.
     */
    public interface OnDialogResult {
        /** The wheels stopped on calendar. */
        void onScrollFinish(Calendar calendar);

        /** The dialog closed; isSelected tells whether it was confirmed. */
        void onSelectedResult(boolean isSelected, Calendar calendar);
    }

    static int[] years;
    static int[] months;
    static int[] days;

    int selectedYear;
    int selectedMonth;
    int selectedDay;
    boolean isConfirmed;
    final OnDialogResult resultListener;

    private WheelView wheelYear;
    private WheelView wheelMonth;
    private WheelView wheelDay;

    private int startOfYear;
    private int startOfMonth;
    private int startOfDay;
    private int endOfYear;
    private int endOfMonth;
    private int endOfDay;

    public HomeDateDialog(Activity activity, Calendar startCalendar, Calendar minCalendar, Calendar maxCalendar,
                          String title, int titleRes, boolean canShowAfterToday, OnDialogResult resultListener) {
        super(activity);
        this.resultListener = resultListener;
        Calendar min = minCalendar;
        Calendar max = maxCalendar;
        // The two bounds may come in either order.
        if (min != null && max != null && min.after(max)) {
            Calendar swap = min;
            min = max;
            max = swap;
        }
        if (min == null) {
            min = new GregorianCalendar(1990, 0, 1);
        }
        if (max == null) {
            max = Calendar.getInstance();
            max.set(max.get(Calendar.YEAR) + 20, 11, 31);
        }
        if (!canShowAfterToday && max.after(Calendar.getInstance())) {
            max = Calendar.getInstance();
        }
        startOfYear = min.get(Calendar.YEAR);
        startOfMonth = min.get(Calendar.MONTH) + 1;
        startOfDay = min.get(Calendar.DAY_OF_MONTH);
        endOfYear = max.get(Calendar.YEAR);
        endOfMonth = max.get(Calendar.MONTH) + 1;
        endOfDay = max.get(Calendar.DAY_OF_MONTH);

        Calendar selected = startCalendar == null ? Calendar.getInstance() : startCalendar;
        if (selected.before(min) || selected.after(max)) {
            selected = min;
        }
        selectedYear = selected.get(Calendar.YEAR);
        selectedMonth = selected.get(Calendar.MONTH) + 1;
        selectedDay = selected.get(Calendar.DAY_OF_MONTH);

        TextView tvTitle = (TextView) findViewById(R.id.dialog_title);
        if (tvTitle != null) {
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            } else if (titleRes > 0) {
                tvTitle.setText(titleRes);
                tvTitle.setVisibility(View.VISIBLE);
            }
        }
        findViewById(R.id.reminder_no).setOnClickListener(new HomeDateCancelListener(this));
        findViewById(R.id.reminder_yes).setOnClickListener(new HomeDateConfirmListener(this));
        setOnDismissListener(new HomeDateDismissListener(this));

        wheelYear = (WheelView) findViewById(R.id.pop_wv_day);
        wheelMonth = (WheelView) findViewById(R.id.pop_wv_hour);
        wheelDay = (WheelView) findViewById(R.id.pop_wv_minute);
        wheelYear.setCyclic(false);
        wheelMonth.setCyclic(false);
        wheelDay.setCyclic(false);
        int color = SkinManager.getInstance().getColor(R.color.black_c);
        wheelYear.setTextSelectorColor(color);
        wheelMonth.setTextSelectorColor(color);
        wheelDay.setTextSelectorColor(color);
        setYears();
        wheelYear.addChangingListener(new PrimaryWheelChangedListener(this));
        wheelYear.setOnScrollListener(new PrimaryWheelScrollListener(this));
        wheelMonth.addChangingListener(new SecondaryWheelChangedListener(this));
        wheelMonth.setOnScrollListener(new SecondaryWheelScrollListener(this));
        wheelDay.addChangingListener(new TertiaryWheelChangedListener(this));
        wheelDay.setOnScrollListener(new TertiaryWheelScrollListener(this));
    }

    private static int indexOf(int value, int[] values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return 0;
    }

    private static int daysInMonth(int year, int month) {
        Calendar calendar = new GregorianCalendar(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void setYears() {
        int length = Math.max(0, endOfYear - startOfYear + 1);
        years = new int[length];
        String[] texts = new String[length];
        for (int i = 0; i < length; i++) {
            years[i] = startOfYear + i;
            texts[i] = years[i] + "年";
        }
        wheelYear.setAdapter(texts);
        int index = indexOf(selectedYear, years);
        if (length > 0) {
            selectedYear = years[index];
        }
        wheelYear.setCurrentItem(index);
        setMonths(selectedYear);
    }

    final void setMonths(int year) {
        int from = year == startOfYear ? startOfMonth : 1;
        int to = year == endOfYear ? endOfMonth : 12;
        int length = Math.max(0, to - from + 1);
        months = new int[length];
        String[] texts = new String[length];
        for (int i = 0; i < length; i++) {
            months[i] = from + i;
            texts[i] = months[i] + "月";
        }
        wheelMonth.setAdapter(texts);
        int index = indexOf(selectedMonth, months);
        if (length > 0) {
            selectedMonth = months[index];
        }
        wheelMonth.setCurrentItem(index);
        setDays(year, selectedMonth);
    }

    final void setDays(int year, int month) {
        int from = year == startOfYear && month == startOfMonth ? startOfDay : 1;
        int to = year == endOfYear && month == endOfMonth ? endOfDay : daysInMonth(year, month);
        int length = Math.max(0, to - from + 1);
        days = new int[length];
        String[] texts = new String[length];
        for (int i = 0; i < length; i++) {
            days[i] = from + i;
            texts[i] = days[i] + "日";
        }
        wheelDay.setAdapter(texts);
        int index = indexOf(selectedDay, days);
        if (length > 0) {
            selectedDay = days[index];
        }
        wheelDay.setCurrentItem(index);
    }

    /**
     * The chosen day at the start of the day.
     */
    public Calendar getSelectedCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(selectedYear, selectedMonth - 1, selectedDay);
        return calendar;
    }

    public Calendar getSelectedDate() {
        return getSelectedCalendar();
    }

    public void dismissDialogEx() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initDatas(Object... params) {
    }

    @Override
    public void initUI(Object... params) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout_reminder_new;
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.rootView);
    }
}
