/*
 * Shows three non-cyclic wheels for year, month and day, limited to a range of dates between a
 * minimum and a maximum calendar. Setting the range or the selected date runs refreshPicker, which
 * builds the year wheel, then the month wheel for the selected year, then the day wheel for that
 * year and month. Each build fills a values array and a matching labels array and moves the wheel
 * to the selected value, falling back to the middle entry when that value is out of range.
 * Listener objects from the same package are attached once per wheel and can rebuild the day wheel
 * through refreshDayWheel. getCalendar reads the chosen date back.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.util.CalendarHelper;

import java.util.Calendar;

/**
 * 日期选择控件
 */
public class MenstrualDatePicker extends LinearLayout {

    /*** 日期选择监听 */
    public interface OnDateResult {
        /*返回选择结果*/
        void onSelectedResult(int type, boolean yes, Calendar calendarInfo);

        /*滚动结束*/
        void onScrollFinish(int type, Calendar calendar);
    }
    public static final int STATE_NORMAL = 0;
    public static final int STATE_TODAY = 1;

    OnDateResult resultListener;
    private Context context;
    private String logTag = "MenstrualDatePicker";
    /**
     * Date the wheels are moved to on each refresh; selectedYear, selectedMonth and selectedDay
     * are taken from it.
     */
    private Calendar selectedCalendar;
    private Calendar minCalendar;
    private Calendar maxCalendar;
    private TextView titleView;
    /**
     * 年月日选择控件
     */
    private WheelView yearWheel, monthWheel, dayWheel;
    /**
     * Values behind each wheel's entries, parallel to the label arrays, so entry i of a wheel
     * stands for yearValues[i] and so on.
     */
    int[] yearValues = new int[0], monthValues = new int[0], dayValues = new int[0];

    /**
     * 标题文字
     */
    private String title;
    /**
     * When set to STATE_TODAY, the day labels near the current date get an extra relative tag.
     */
    public int state = STATE_NORMAL;
    private String[] yearLabels = new String[0], monthLabels = new String[0], dayLabels = new String[0];
    int type;
    /**
     * Month here is 1–12, unlike Calendar's zero-based month. These starting values are replaced
     * on the first refresh.
     */
    int selectedYear = 2015, selectedMonth = 8, selectedDay = 1;
    /**
     * Wheels are rebuilt on every refresh, and these flags keep a second set of listeners from
     * being added.
     */
    private boolean yearWheelListenerAdded = false;
    private boolean monthWheelListenerAdded = false;
    private boolean dayWheelListenerAdded = false;

    public MenstrualDatePicker(Context context) {
        this(context,null);
    }

    private void refreshPicker() {
        // Calendar months start at 0, so one is added to store 1–12.
        selectedYear = selectedCalendar.get(Calendar.YEAR);
        selectedMonth = selectedCalendar.get(Calendar.MONTH) + 1;
        selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);

        setupYearWheel();
        // 根据选中年调整月
        setupMonthWheel(selectedYear);

        // The day wheel is built last because setupMonthWheel may change selectedMonth, and the
        // day range depends on it.
        setupDayWheel(selectedYear, selectedMonth);
    }

    // 供监听类刷新日wheel
    static void refreshDayWheel(MenstrualDatePicker picker, int year, int month) {
        // Same-package code can rebuild the day wheel through this, since setupDayWheel itself is
        // private.
        picker.setupDayWheel(year, month);
    }

    private void inflateLayout() {
        View rootView = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.menstrual_layout_datepicker, null);

        //标题
        titleView = (TextView) rootView.findViewById(R.id.menstrual_title);
        // 是否需要显示标题
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        yearWheel = (WheelView) rootView.findViewById(R.id.menstrual_year);
        monthWheel = (WheelView) rootView.findViewById(R.id.menstrual_month);
        dayWheel = (WheelView) rootView.findViewById(R.id.menstrual_day);

        int color = com.oblatia.framework.skin.SkinManager.getInstance().getColor(R.color.black_a);
        yearWheel.setTextSelectorColor(color);
        monthWheel.setTextSelectorColor(color);
        dayWheel.setTextSelectorColor(color);

        yearWheel.setCyclic(false);
        monthWheel.setCyclic(false);
        dayWheel.setCyclic(false);

        // The inflated layout must be attached here first, because initUI finds its buttons
        // through this view's findViewById.
        addView(rootView);

    }

    /**
     * 设置年wheel
     */
    private void setupYearWheel() {
        int minYear = minCalendar.get(Calendar.YEAR);
        int maxYear = maxCalendar.get(Calendar.YEAR);
        // 起止同一年
        if (minYear == maxYear) {
            yearValues = new int[1];
            yearValues[0] = minYear;
            // 起止年份不同
        } else {
            // The range is inclusive: a minimum in 2000 and a maximum in 2015 give 16 years.
            int count = (maxYear - minYear) + 1;
            yearValues = new int[count];
            for (int i = 0; i < yearValues.length; i++) {
                yearValues[i] = minYear + i;
            }
        }
        yearLabels = new String[yearValues.length];
        for (int i = 0; i < yearValues.length; i++) {
            yearLabels[i] = yearValues[i] + "年";
        }
        yearWheel.setAdapter(yearLabels);
        int index = indexOfValue(selectedYear, yearValues);
        // 默认选中当前年
        yearWheel.setCurrentItem(index);
        if (yearWheelListenerAdded) {
            return;
        }
        yearWheelListenerAdded = true;
        yearWheel.addChangingListener(new PickerWheelChangedListener(this));
        yearWheel.setOnScrollListener(new PickerWheelScrollListener(this));
    }

    /**
     * 选中日期
     */
    @NonNull
    final Calendar getCalendar() {
        // The date starts from the current moment, so hour, minute and second keep the time of the
        // call; only the date fields are replaced.
        Calendar calendar = (Calendar) (Calendar.getInstance().clone());
        // Goes back to Calendar's zero-based month.
        calendar.set(selectedYear, selectedMonth - 1, selectedDay);
        LogUtils.logDebug(logTag, "Picker返回结果:" + calendar.getTime().toLocaleString());
        return calendar;
    }

    public int getType() {
        return type;
    }

    /**
     * 根据不同日期初始化控件
     */
    public void initUI() {
        // 取消、确定
        findViewById(R.id.menstrual_no).setOnClickListener(new PickerCancelClickListener(this));
        findViewById(R.id.menstrual_yes).setOnClickListener(new PickerConfirmClickListener(this));
    }

    public MenstrualDatePicker(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public MenstrualDatePicker(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        this.context = context;

        // The wheels stay empty after construction until setCalendarRange or setSelectCalendar
        // triggers a refresh.
        selectedCalendar = Calendar.getInstance();

        minCalendar = Calendar.getInstance();
        // 默认设置起始时间为2000年
        minCalendar.set(2000, 0, 1);

        // By default the latest date that can be picked is the moment of construction.
        maxCalendar = Calendar.getInstance();

        inflateLayout();
        initUI();
    }

    /**
     * 设置月wheel
     *
     * @param selectedYear 当前选中年
     */
    final void setupMonthWheel(int selectedYear) {
        int minMonth = 1;
        int maxMonth = 12;

        Calendar tempCalendar = (Calendar) Calendar.getInstance().clone();
        tempCalendar.set(Calendar.YEAR, selectedYear);
        // The value of getActualMaximum is zero-based, so adding one gives the month count, 12 in
        // the Gregorian calendar.
        maxMonth = tempCalendar.getActualMaximum(Calendar.MONTH) + 1;

        // 前后同一年
        int deltaCount = maxCalendar.get(Calendar.MONTH) - minCalendar.get(Calendar.MONTH);
        // 计算设置范围差值

        if (CalendarHelper.isSameYear(minCalendar, maxCalendar)) {
            // 选区范围前后差
            maxMonth = deltaCount + 1;
            // minMonth is zero-based and each label is i + minMonth + 1. With a range from March
            // to June in one year, deltaCount is 3, giving four entries, March to June.
            minMonth = minCalendar.get(Calendar.MONTH);
            // 最小时间同年
        } else if (CalendarHelper.isSameYear(minCalendar, tempCalendar)) {
            // 单一选区范围月
            minMonth = minCalendar.get(Calendar.MONTH);
            // When the selected year is the minimum's year, the months run from the minimum's
            // month to December: with a March minimum, minMonth is 2, giving ten entries, March to
            // December.
            maxMonth = maxMonth - minMonth;
            // 最大时间同年
        } else if (CalendarHelper.isSameYear(maxCalendar, tempCalendar)) {
            minMonth = 0;
            // When the selected year is the maximum's year, the months run from January to the
            // maximum's month.
            maxMonth = maxCalendar.get(Calendar.MONTH) + 1;
        } else {
            // 选中年在最小与最大年之间
            minMonth = 0;
        }

        // 设置月划动
        monthValues = new int[maxMonth];
        monthLabels = new String[monthValues.length];
        for (int i = 0; i < maxMonth; i++) {
            int month = i + minMonth + 1;
            monthValues[i] = month;
            if (month < 10) {
                monthLabels[i] = month + "月";
            } else {
                monthLabels[i] = month + "月";
            }
        }
        monthWheel.setAdapter(monthLabels);

        // 默认选中当前月
        int index = indexOfValue(selectedMonth, monthValues);
        monthWheel.setCurrentItem(index);
        // Corrects the stored month when the old one fell outside the new range and the wheel
        // moved to the middle entry.
        selectedMonth = monthValues[index];
        if (monthWheelListenerAdded) {
            return;
        }
        monthWheelListenerAdded = true;
        monthWheel.addChangingListener(new MonthWheelChangedListener(this));
        monthWheel.setOnScrollListener(new MonthWheelScrollListener(this));
    }

    /**
     * 设置日wheel
     *
     * @param selectedYear 当前选中年
     * @param selectedMonth 当前选中月
     */
    private void setupDayWheel(int selectedYear, final int selectedMonth) {

        int minDay = 1;
        int maxDay = 31;
        // 计算该月有多少天
        Calendar tempCalendar = (Calendar) Calendar.getInstance().clone();// 根据时间拿月份天数
        // The day is set to 1 before the year and month so that, for example, the 31st carried
        // over from today cannot roll the month forward.
        tempCalendar.set(Calendar.DAY_OF_MONTH, 1);
        tempCalendar.set(Calendar.YEAR, selectedYear);
        tempCalendar.set(Calendar.MONTH, selectedMonth - 1);// 配置选择时间
        LogUtils.logDebug(logTag, "根据时间：" + tempCalendar.getTime().toLocaleString() + "就是月份");
        // 知道月份可以知道天数
        maxDay = tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int deltaCount = Math.abs(maxCalendar.get(Calendar.DAY_OF_MONTH) - minCalendar.get(Calendar.DAY_OF_MONTH));
        // 计算设置范围差值
        if (CalendarHelper.isSameMonth(minCalendar, maxCalendar)) {
            // 选区范围前后差
            minDay = minCalendar.get(Calendar.DAY_OF_MONTH);
            // When the minimum and maximum share a month as CalendarHelper judges it, the days run
            // from the minimum's day to the maximum's day: the 5th to the 20th gives 16 entries
            // starting at 5.
            maxDay = deltaCount + 1;
            // 最小时间同月
        } else if (CalendarHelper.isSameMonth(minCalendar, tempCalendar)) {
            // 单一选区多少天
            minDay = minCalendar.get(Calendar.DAY_OF_MONTH);
            // In the minimum's month the days run from the minimum's day to the month's end: from
            // the 10th of a 31-day month, 22 entries, the 10th to the 31st.
            maxDay = maxDay - minDay + 1;
            // 最大时间同月
        } else if (CalendarHelper.isSameMonth(maxCalendar, tempCalendar)) {
            minDay = 1;
            maxDay = maxCalendar.get(Calendar.DAY_OF_MONTH);
        } else {
            // 选中月在最小与最大月之间 直接取该月最大天数
            minDay = 1;
        }
        // 设置日划动
        dayValues = new int[maxDay];
        dayLabels = new String[dayValues.length];
        for (int i = 0; i < dayValues.length; i++) {
            // Labels start at minDay, so entry i stands for day minDay + i.
            int day = i + minDay;
            dayValues[i] = day;
            if (day < 10) {
                dayLabels[i] = day + "日";
            } else {
                dayLabels[i] = day + "日";
            }

            // 具体某天 今昨天标示
            if (state == STATE_TODAY) {
                // 设置要检测的时间
                tempCalendar.set(Calendar.DAY_OF_MONTH, day);
                tempCalendar.set(Calendar.HOUR_OF_DAY, 0);
                // The tag comes from the day count that CalendarHelper.getDaysBetween reports
                // between this midnight-hour date and now: 0 adds "today", 1 "yesterday" and 2
                // "the day before yesterday", while 3 leaves the label unchanged.
                int diff = CalendarHelper.getDaysBetween(tempCalendar, Calendar.getInstance());
                if (diff == 0) {
                    dayLabels[i] += "（今天）";
                } else if (diff == 1) {
                    dayLabels[i] += "（昨天）";
                } else if (diff == 2) {
                    dayLabels[i] += "（前天）";
                } else if (diff == 3) {
                    dayLabels[i] = dayLabels[i] + "";
                }
            }
        }
        dayWheel.setAdapter(dayLabels);

        int index = indexOfValue(selectedDay, dayValues);
        int currentDay = index;
        // Replaces selectedDay when it fell outside the new range, so getCalendar returns the day
        // actually shown.
        selectedDay = dayValues[currentDay];
        dayWheel.setCurrentItem(currentDay);

        if (dayWheelListenerAdded) {
            return;
        }
        dayWheelListenerAdded = true;
        dayWheel.addChangingListener(new DayWheelChangedListener(this));
        dayWheel.setOnScrollListener(new DayWheelScrollListener(this));

    }

    /**
     * Linear search returning the index of the value, or the middle index (length / 2) when it is
     * absent, so an out-of-range selection lands mid-wheel.
     */
    private int indexOfValue(int value, int[] array) {
        for (int j = 0; j < array.length; j++) {
            if (value == array[j])
                return j;
        }
        return array.length / 2;
    }

    public void setCalendarRange(Calendar tempSelected, Calendar tempMin, Calendar tempMax) {
        if (tempSelected != null) {
            // Stores copies, so later changes to the caller's calendars do not affect the picker;
            // a null leaves the current value in place.
            selectedCalendar = (Calendar) tempSelected.clone();
        }
        if (tempMin != null) {
            minCalendar = (Calendar) tempMin.clone();
        }
        if (tempMax != null) {
            maxCalendar = (Calendar) tempMax.clone();
        }
        refreshPicker();
    }

    public void setOnDateResultListener(OnDateResult listener) {
        resultListener = listener;
    }

    public void setSelectCalendar(Calendar selectCalendar) {
        if (selectCalendar != null) {
            // Unlike setCalendarRange, this stores the caller's object itself, not a copy.
            selectedCalendar = selectCalendar;
        }
        refreshPicker();
    }

    public void setType(int type) {
        this.type = type;
    }
}
