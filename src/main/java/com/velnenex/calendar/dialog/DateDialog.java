/*
 * Builds a three-wheel year, month and day picker whose choices are bounded by a start date and an
 * end date. Every constructor funnels into one of two initDateDialogDatas overloads, which set the
 * selected date and the bounds, bind the title and buttons, and then call initData. initData
 * styles the wheels and starts a cascade: initYears fills the year list and calls setMonths, which
 * fills the months for the selected year and calls setDays. Each step rebuilds a pair of static
 * arrays shared by all instances and snaps the selection into the new list with
 * getCurrentPosition.
 */
package com.velnenex.calendar.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.calendar.R;
import com.velnenex.calendar.util.CalendarHelper;

import java.util.Calendar;
import java.util.GregorianCalendar;

public abstract class DateDialog extends BaseBottomDialog {

    /**
     * These arrays are static, so every instance sees only the lists built by the most recent
     * cascade. Each Strs array holds the wheel labels, and the int array beside it holds the
     * matching values at the same index.
     */
    public static int[] mYears;
    public static String[] mYearStrs;
    public static int[] mMonths;
    public static String[] mMonthStrs;
    public static int[] mDays;
    public static String[] mDayStrs;

    private TextView tvTitle;
    private WheelView wheelYear;
    private WheelView wheelMonth;
    private WheelView wheelDay;

    boolean bOk = false;

    /**
     * <p>
     * 构造时获取今天日期
     */
    int sYear = 2013;
    int sMonth = 8;
    int sDay = 1;
    /**
     * Read only by the varargs initDateDialogDatas, where it moves the end bound from today to
     * twenty years ahead.
     */
    private boolean canShowAfterToday = true;
    /**
     * Both initialisation paths assign this before initYears reads it, so the 1900 here never
     * reaches the wheels.
     */
    private int startOfYear = 1900;
    private int startOfDay;
    private int startOfMonth;
    private int endOfYear;
    private int endOfDay;
    private int endOfMonth;


    @Deprecated
    public DateDialog(Activity context, int year, int monthOfYear,
                      int dayOfMonth) {
        // Passes false for canShowAfterToday, so this path ends the range at today.
        this(context, year, monthOfYear, dayOfMonth, false);
    }

    /**
     * Get the counts of Day in a year and month
     *
     * @param year
     * @param month
     * @return
     */
    private int getCountDayInMonth(int year, int month) {

        // Sets the first of the month, then rolls the day back by one. Roll wraps within the month
        // without changing it, so the result is the last day: a leap-year February gives 29 and
        // April gives 30.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.YEAR, year);
        time.set(Calendar.MONTH, month - 1);// java月份0-11
        time.set(Calendar.DATE, 1);
        time.roll(Calendar.DATE, -1);
        return time.get(Calendar.DATE);

    }

    private int getCurrentPosition(int value, int[] values) {
        // Linear search for the value. When the value is absent, the middle index is returned, for
        // example index 2 of a 5-entry array, and callers then adopt that entry as the new
        // selection.
        for (int i = 0; i < values.length; i++) {
            if (value == values[i]) {
                return i;
            }
        }
        return values.length / 2;
    }

    private int getDay(Calendar calendar) {
        int days = calendar.get(Calendar.DATE);
        return days;
    }

    private int getMonth(Calendar calendar) {
        int month = calendar.get(Calendar.MONTH);
        // Calendar months are 0-based, while the wheels use 1 to 12.
        return month + 1;
    }

    private int getYear(Calendar calendar) {
        int years = calendar.get(Calendar.YEAR);
        return years;
    }

    /**
     * <p>
     * 初始化数据
     */
    private void initData() {
        // The layout ids named for day, hour and minute hold the year, month and day wheels here.
        wheelYear = (WheelView) findViewById(R.id.pop_wv_day);
        wheelMonth = (WheelView) findViewById(R.id.pop_wv_hour);
        wheelDay = (WheelView) findViewById(R.id.pop_wv_minute);

        wheelYear.setCyclic(false);
        wheelMonth.setCyclic(false);
        wheelDay.setCyclic(false);
        int black_a = SkinManager.getInstance().getColor(R.color.black_a);
        wheelYear.setTextSelectorColor(black_a);
        wheelMonth.setTextSelectorColor(black_a);
        wheelDay.setTextSelectorColor(black_a);

        initYears(endOfYear);

        // Listeners are attached after the initial fill, so the setCurrentItem calls in the
        // cascade happen before any change listener is registered.
        setListener();
    }

    /**
     * @param context
     * @param year        表示year和month是(1-12);
     * @param monthOfYear 表示year和month是(1-12);
     * @param dayOfMonth  dayOfMonth 月份中的某一天（1-31）
     * @param title
     */
    @Deprecated
    public DateDialog(Activity context, int year, int monthOfYear, int dayOfMonth,
                      String title) {
        super(context);
        // Only three values are passed, so canShowAfterToday keeps its default of true: the start
        // is 1 Jan 1990 and the end is 1 Jan twenty years from now.
        initDateDialogDatas(year, monthOfYear, dayOfMonth);
        if (!TextUtils.isEmpty(title)) {
            // tvTitle is assigned inside initDateDialogDatas, so the title can only be applied
            // after that call.
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param context
     * @param year        表示year和month是(1-12);
     * @param monthOfYear 表示year和month是(1-12);
     * @param dayOfMonth  dayOfMonth 月份中的某一天（1-31）
     * @param canShowAfterToday
     */
    @Deprecated
    public DateDialog(Activity context, int year, int monthOfYear, int dayOfMonth, boolean canShowAfterToday) {
        this(context, year, monthOfYear, dayOfMonth, -1, canShowAfterToday);
    }

    /**
     * @param context
     * @param year        表示year和month是(1-12);
     * @param monthOfYear 表示year和month是(1-12);
     * @param dayOfMonth  dayOfMonth 月份中的某一天（1-31）
     * @param title
     * @param canShowAfterToday
     */
    @Deprecated
    public DateDialog(Activity context, int year, int monthOfYear, int dayOfMonth,
                      int title, boolean canShowAfterToday) {
        super(context);
        initDateDialogDatas(year, monthOfYear, dayOfMonth, canShowAfterToday);
        if (title != -1) {
            // A title of -1 means no title; otherwise the string resource is shown after the
            // prefix 选择.
            tvTitle.setText("选择" + context.getString(title));
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param context
     * @param year        表示year和month是(1-12);
     * @param monthOfYear 表示year和month是(1-12);
     * @param dayOfMonth  dayOfMonth 月份中的某一天（1-31）
     * @param title
     * @param canShowAfterToday
     * @param startYear
     * @param startMonth
     * @param startDay
     */
    @Deprecated
    public DateDialog(Activity context, int year, int monthOfYear, int dayOfMonth,
                      int title, boolean canShowAfterToday, int startYear, int startMonth, int startDay) {
        super(context);
        initDateDialogDatas(year, monthOfYear, dayOfMonth, canShowAfterToday, startYear, startMonth, startDay);
        if (title != -1) {
            // This overload passes the int to setText as a string resource id, without the 选择
            // prefix that the previous overload adds.
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    private void initDateDialogDatas(Calendar selected, Calendar minDate, Calendar maxDate) {
        if (selected == null)
            selected = Calendar.getInstance();
        this.sYear = getYear(selected);
        this.sMonth = getMonth(selected);
        this.sDay = getDay(selected);

        if (minDate == null)
            minDate = new GregorianCalendar(1990, 0, 1);
        this.startOfYear = getYear(minDate);
        this.startOfMonth = getMonth(minDate);
        this.startOfDay = getDay(minDate);

        if (maxDate == null) {
            maxDate = Calendar.getInstance();
            maxDate.set(maxDate.get(Calendar.YEAR) + 20, 11, 31);
        }
        this.endOfYear = getYear(maxDate);
        this.endOfMonth = getMonth(maxDate);
        this.endOfDay = getDay(maxDate);


        if (!isBetween(selected, minDate, maxDate))     //日期范围：有起始日期，查询日期，结束日期。若查询日期不在日期范围内，则默认选择起始日期
        {
            sYear = startOfYear;
            sMonth = startOfMonth;
            sDay = startOfDay;
        }

        // The UI must be bound before initData, and the constructor's setTitle call must come
        // after both, because setTitle does nothing while tvTitle is null.
        initDateDialogUI();
        initData();
    }

    /**
     * @param context
     * @param year        表示year和month是(1-12);
     * @param monthOfYear 表示year和month是(1-12);
     * @param dayOfMonth  dayOfMonth 月份中的某一天（1-31）
     * @param title
     * @param canShowAfterToday
     * @param startYear
     * @param startMonth
     * @param startDay
     */
    @Deprecated
    public DateDialog(Activity context, int year, int monthOfYear, int dayOfMonth,
                      String title, boolean canShowAfterToday, int startYear, int startMonth, int startDay) {
        super(context);
        initDateDialogDatas(year, monthOfYear, dayOfMonth, canShowAfterToday, startYear, startMonth, startDay);
        if (title != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    @Deprecated
    private void initDateDialogDatas(Object... params) {
        //|sYear          |sMonth              |sDay     |canShowAfterToday|YearOfStart|MonthOfStart|DayOfStart|EndCalendar
        sYear = (Integer) params[0];
        sMonth = (Integer) params[1];
        sDay = (Integer) params[2];
        if (params.length > 3) {
            canShowAfterToday = (Boolean) params[3];
        }
        if (params.length > 4) {
            startOfYear = (Integer) params[4];
            startOfMonth = (Integer) params[5];
            startOfDay = (Integer) params[6];
        } else {
            startOfYear = 1990;
            startOfMonth = 1;
            startOfDay = 1;
        }
        Calendar endCal;
        // Only a list of exactly eight params supplies an end Calendar.
        if (params.length == 8) {
            endCal = (Calendar) params[7];
        } else {
            // Without an end Calendar, the end is today. When canShowAfterToday is set, the end
            // becomes 1 Jan twenty years on and the start is 1 Jan 1990 unless params 4-6 were
            // given.
            endCal = Calendar.getInstance();
            if (canShowAfterToday) {
                if (params.length <= 4) {
                    startOfYear = 1990;
                    startOfMonth = 1;
                    startOfDay = 1;
                }
                endCal.set(endCal.get(Calendar.YEAR) + 20, 0, 1);  //月份是从0开始的
            }
        }
        endOfYear = endCal.get(Calendar.YEAR);
        // Converted back to a 1-based month to match the start fields.
        endOfMonth = endCal.get(Calendar.MONTH) + 1;
        endOfDay = endCal.get(Calendar.DATE);

        initDateDialogUI();
        initData();
    }

    public DateDialog(Activity context) {
        // The chain below passes a null selection, an empty title and null bounds, so every
        // default from the Calendar overload applies and no title is shown.
        this(context, null);
    }

    public DateDialog(Activity context, Calendar selected) {
        this(context, selected, "");
    }

    public DateDialog(Activity context, Calendar selected, String title) {
        this(context, selected, title, null);
    }

    public DateDialog(Activity context, Calendar selected, String title, Calendar minDate) {
        this(context, selected, title, minDate, null);
    }

    public DateDialog(Activity context, Calendar selected, String title, Calendar minDate, Calendar maxDate) {
        super(context);
        initDateDialogDatas(selected, minDate, maxDate);
        setTitle(title);
    }

    private void initDateDialogUI() {
        tvTitle = (TextView) findViewById(R.id.dialog_title);
        findViewById(R.id.reminder_no).setOnClickListener(new DateNoListener(this));
        findViewById(R.id.reminder_yes).setOnClickListener(new DateYesListener(this));
        setOnDismissListener(new DateDismissListener(this));
    }

    private void initYears(int endOfYear) {
        try {
            // The count is inclusive: start 1990 and end 2010 give 21 entries, labelled like
            // 1990年. A start after the end gives an empty list.
            int length = endOfYear - startOfYear + 1;
            if (length < 0)
                length = 0;
            mYears = new int[length];
            mYearStrs = new String[length];
            for (int i = 0; i < length; i++) {
                int year = startOfYear + i;
                mYears[i] = year;
                mYearStrs[i] = year + "年";
            }
            wheelYear.setAdapter(mYearStrs);
            // An sYear outside the list moves to the middle year. With an empty list the lookup of
            // mYears[index] throws, and the catch below prints the exception, leaving the month
            // and day wheels unfilled.
            int index = getCurrentPosition(sYear, mYears);
            sYear = mYears[index];
            wheelYear.setCurrentItem(index);
            setMonths(sYear);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean isBetween(Calendar selected, Calendar minDate, Calendar maxDate) {
        return CalendarHelper.isDateInRange(selected, minDate, maxDate);
    }

    final void setMonths(int year) {
        int from, to, length;
        // Months run from the start month to 12 in the start year and from 1 to the end month in
        // the end year. They use both bounds when the start and end share a year, and 1 to 12
        // otherwise; a May start gives 8 entries, 5 to 12.
        if ((year == startOfYear) && (year == endOfYear)) {
            from = startOfMonth;
            to = endOfMonth;
            length = to - from + 1;
        } else if (year == startOfYear) {
            from = startOfMonth;
            to = 12;
            length = to - from + 1;
        } else if (year == endOfYear) {
            from = 1;
            to = endOfMonth;
            // from is 1 here, so the length equals the end month.
            length = to;
        } else {
            from = 1;
            to = 12;
            length = 12;
        }

        mMonths = new int[length];
        mMonthStrs = new String[length];
        for (int i = 0; i < length; i++) {
            int month = i + from;
            mMonths[i] = month;
            mMonthStrs[i] = month + "月";
        }
        wheelMonth.setAdapter(mMonthStrs);
        // A month outside the new list takes the middle entry: 3, after moving to a start year
        // that begins in May, becomes month 9.
        int tempIndex = getCurrentPosition(sMonth, mMonths);
        sMonth = mMonths[tempIndex];
        wheelMonth.setCurrentItem(tempIndex);
        // Days are built for the field sYear, not the year parameter, so callers must have stored
        // the new year in sYear first.
        this.setDays(sYear, sMonth);
    }

    final void setDays(int year, int sMonth) {
        int tempMonth = sMonth;
        // Clamp the month into the allowed range
        if (year == startOfYear && sMonth < startOfMonth)
            tempMonth = startOfMonth;
        else if (year == endOfYear && sMonth > endOfMonth)
            tempMonth = endOfMonth;
        /**根据年，月，获取当前天数*/
        int size = getCountDayInMonth(year, tempMonth);

        // Days run from 1 to the month length unless this is a boundary month. A start of
        // 1990-05-10 in 31-day May gives 10 to 31 (22 entries), and an end day of 15 gives 1 to
        // 15. When start and end fall in the same month, the list runs from the start day to the
        // end day.
        int from = 1;
        if (year == this.startOfYear && tempMonth == startOfMonth && year == this.endOfYear && tempMonth == endOfMonth)           /**查询起始年月，则根据起始天数开始*/
        {
            from = startOfDay;
            size = endOfDay - from + 1;
        } else if (year == this.startOfYear && tempMonth == startOfMonth)           /**查询起始年月，则根据起始天数开始*/
        {
            from = startOfDay;
            size = size - from + 1;
        } else if (year == this.endOfYear && tempMonth == endOfMonth)       /**查询结束年月，则根据结束天数结束*/
        {
            size = endOfDay;
        }

        mDays = new int[size];
        mDayStrs = new String[size];
        for (int i = 0; i < size; i++) {
            int day = i + from;
            mDays[i] = day;
            mDayStrs[i] = day + "日";
        }
        // Set days
        wheelDay.setAdapter(mDayStrs);
        // A day missing from the new list takes the middle entry: moving from day 31 to a 30-day
        // month gives index 15, which is day 16, not 30.
        int tempIndex = this.getCurrentPosition(sDay, mDays);
        sDay = mDays[tempIndex];
        wheelDay.setCurrentItem(tempIndex);
    }

    private void setListener() {
        // Years
        wheelYear.addChangingListener(new DateYearListener(this));
        wheelYear.setOnScrollListener(new DateWheelScrollListener(this));

        // Months
        wheelMonth.addChangingListener(new DateWheelChangedListener(this));
        wheelMonth.setOnScrollListener(new DateDialogSetDaysListener(this));

        // Day

        wheelDay.addChangingListener(new DateDialogDayListener(this));
        wheelDay.setOnScrollListener(new DateDialogFinishListener(this));
    }

    @Override
    public void initDatas(Object... params) {

    }

    @Override
    public void initUI(Object... params) {

    }

    public void dismissDialogEx() {
        // Dismisses, printing instead of propagating any exception from dismiss.
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * 选择结果
     */
    public abstract void onSelectedResult(boolean bConfirm, int sYear,
                                          int sMonth, int sDay);

    /**
     * <p>
     * 滚动结束
     */
    public abstract void onScrollFinish(int sYear, int sMonth, int sDay);

    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout_reminder_new;
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.rootView);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Ignores calls made before tvTitle is bound and calls with empty titles; it never hides a
        // title already shown.
        if (tvTitle != null) {
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTitleSize(float size) {
        if (tvTitle != null) {
            // The size is taken in raw pixels, not scaled text units.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

}
