/*
 * Lets the user pick a time range type (all, one year, or one month) with tab labels and scrolling
 * wheels, then reports the choice to a listener. The constructor inflates the layout, then builds
 * wheel data from 1970 up to now: a year wheel for the year tab, and a year wheel plus a month
 * wheel for the month tab, where changing that year rebuilds the month list. Wheel listeners write
 * into currentYear, selectedYear and selectedMonth, while tab clicks only set type, which decides
 * the selected label and the visible wheels. On confirm the listener receives all four values, and
 * then the tab labels are rewritten to show the choice.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.wheel.OnWheelChangedListener;
import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.calendar.R;
import com.velnenex.calendar.mananger.analysis.HabitAnalysisManager;
import com.velnenex.calendar.util.CalendarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecordTimeChooseView extends LinearLayout implements View.OnClickListener {
    /**
     * These arrays are static, so every instance shares them; wheel listeners index into them when
     * an event fires, so building another picker replaces the data this one reads.
     */
    public static String[] mYearMonthsStrs;// 按月选择时的年份字符串数组
    public static String[] mMonthStrs, mYearStrs;// 月、年的显示字符串
    public static int[] mYears, mMonths, mYearMonths;// 年、月及按月选择时的年数据
    private WheelView yearWheel;// 记录年Wheel
    private WheelView monthYearWheel;// 按月选择时的年Wheel
    private WheelView monthWheel;// 记录月Wheel
    /**
     * initCalendars sets start and end to 1970-01-01 and to now, and every year and month list is
     * bounded by those two.
     */
    private Calendar nowCalendar, startCalendar, endCalendar, tempCalendar;// 当前时间，最小时间，最大时间
    private LinearLayout monthLayout;
    private TextView yearText;// 选择年
    private TextView monthText;// 选择月
    private TextView allText;// 显示全部
    private TextView cancelText;// 取消选择
    private TextView sureText;// 完成选择
    private List<TextView> tabViews = new ArrayList<>();
    private OnResultListener resultListener;
    private int type = HabitAnalysisManager.TYPE_ALL;// 选择类型：年、月、全部
    /**
     * currentYear belongs to the year tab, and selectedYear and selectedMonth belong to the month
     * tab; selectedMonth is 1-based (1..12), unlike Calendar.MONTH.
     */
    int currentYear = 0;// 当前的年份
    //选中的时间值
    int selectedYear = 0;
    int selectedMonth = 0;
    /**
     * setupMonthWheel runs again on every month-tab year change, so this flag keeps its listeners
     * from being added more than once.
     */
    private boolean monthWheelListenerAdded = false;
    private Context context;

    public RecordTimeChooseView(Context context) {
        this(context, null);
    }

    public RecordTimeChooseView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        // initViews must run first, because the setup methods reached from initCalendars fill the
        // wheels it looks up.
        initViews();
        initCalendars();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_record_time_choose, this);
        cancelText = findViewById(R.id.habit_choose_cancel_tx);
        sureText = findViewById(R.id.habit_choose_sure_tx);
        sureText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        monthText = findViewById(R.id.habit_choose_month_tx);
        yearText = findViewById(R.id.habit_choose_year_tx);
        allText = findViewById(R.id.habit_choose_all_tx);
        // The list order matters: refreshSelection maps index i to type 4 - i.
        tabViews.clear();
        tabViews.add(allText);
        tabViews.add(yearText);
        tabViews.add(monthText);
        monthText.setOnClickListener(this);
        yearText.setOnClickListener(this);
        allText.setOnClickListener(this);
        monthLayout = findViewById(R.id.habit_choose_month_ll);
        yearWheel = (WheelView) findViewById(R.id.habit_choose_year_wv);
        //设置“年”的显示数据
        yearWheel.setVisibleItems(3);
        yearWheel.setCyclic(false);// 不可循环滚动
        monthYearWheel = (WheelView) findViewById(R.id.habit_choose_month_year_wv);
        monthYearWheel.setVisibleItems(3);
        monthYearWheel.setCyclic(false);// 不可循环滚动
        monthWheel = (WheelView) findViewById(R.id.habit_choose_month_wv);
        //设置“月”的显示数据
        monthWheel.setVisibleItems(3);
        monthWheel.setCyclic(false);// 不可循环滚动
        // This runs before the wheels hold data, which works because refreshSelection reads only
        // type.
        refreshSelection();
    }

    /**
     * 初始化一些值
     */
    private void initCalendars() {
        nowCalendar = Calendar.getInstance();
        Calendar minCalendar = Calendar.getInstance();
        // set(1970, 0, 1) keeps the current time of day; the wheels only read year and month.
        minCalendar.set(1970, 0, 1);//设置开始时间为1970年1月1日
        startCalendar = minCalendar;// 设置为开始时间
        endCalendar = Calendar.getInstance();// 设置为当前时间
        nowCalendar = Calendar.getInstance();// 获取当前时间
        initValues();
    }

    private void initValues() {
        // Order matters: setupYearWheel looks up currentYear, setupYearMonthWheel and
        // setupMonthWheel look up selectedYear and selectedMonth, and setupYearMonthWheel also
        // reads mYears and mYearStrs, which setupYearWheel fills.
        setCurrentYear();
        setCurrentYearMonth();
        // 设置可点击的年,和数据显示
        setupYearWheel();
        //设置月年的
        setupYearMonthWheel();
        setupMonthWheel(currentYear);
    }

    /**
     * 年月数据
     */
    private void setCurrentYearMonth() {
        selectedYear = nowCalendar.get(Calendar.YEAR);
        selectedMonth = nowCalendar.get((Calendar.MONTH)) + 1;
    }

    /**
     * 设置选择“月”的数据
     *
     * @param year 年
     */
    final void setupMonthWheel(int year) {
        // Only YEAR is changed, so the other fields are today's; for the Gregorian calendar
        // getActualMaximum(MONTH) is 11.
        Calendar monthCalendar = (Calendar) Calendar.getInstance()
                .clone();
        monthCalendar.set(Calendar.YEAR, year);//设置Calendar日历的年为现在的year
        int maxMinmum = monthCalendar.getActualMaximum(Calendar.MONTH);// 获取某年内的最大月
        int minMinmum = 0;// 默认为1月
        int monthcount;
        // In the same-year case the count spans start to end, for example 0-based months 2 to 5
        // give 4 entries, shown as 3 to 6.
        if (CalendarHelper.isSameYear(startCalendar, endCalendar)) {//开始与结束时间在同一年
            monthcount = endCalendar.get(Calendar.MONTH) - startCalendar.get(Calendar.MONTH) + 1;
            minMinmum = startCalendar.get(Calendar.MONTH);
        } else if (CalendarHelper.isSameYear(startCalendar, monthCalendar)) {
            minMinmum = startCalendar.get(Calendar.MONTH);
            monthcount = maxMinmum - minMinmum + 1;
        } else if (CalendarHelper.isSameYear(endCalendar, monthCalendar)) {
            monthcount = endCalendar.get(Calendar.MONTH - minMinmum) + 1;
        } else {
            // A year strictly between the start and end years gets all twelve months, 1 to 12.
            monthcount = maxMinmum + 1;
        }
        mMonths = new int[monthcount];
        mMonthStrs = new String[monthcount];
        for (int i = 0; i < mMonths.length; i++) {
            // Adds 1 to turn the 0-based Calendar month into the shown value, so minMinmum 2
            // yields 3, 4, 5 and so on.
            int monthNum = minMinmum + i + 1;
            mMonths[i] = monthNum;
            if (monthNum < 10) {
                mMonthStrs[i] = monthNum + "月";
            } else {
                mMonthStrs[i] = monthNum + "月";
            }
        }
        monthWheel.setAdapter(mMonthStrs);
        // If selectedMonth is not in the new list, indexOfValue falls back to the middle item, and
        // the next line snaps selectedMonth to it, so it always names a shown month.
        int currentItem = indexOfValue(selectedMonth, mMonths);
        monthWheel.setCurrentItem(currentItem);
        selectedMonth = mMonths[currentItem];
        if (monthWheelListenerAdded) {
            return;
        }
        monthWheelListenerAdded = true;
        // The listener reads the field mMonths when it fires, so it uses the array rebuilt by the
        // latest call.
        monthWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedMonth = mMonths[newValue];
            }
        });
        monthWheel.setOnScrollListener(new WheelView.OnScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {

            }
        });
    }

    private void setCurrentYear() {
        // 当前年
        currentYear = nowCalendar.get(Calendar.YEAR);
    }

    /**
     * 设置选择“年”的数据
     */
    private void setupYearWheel() {
        // 可选择最小年
        int startYear = startCalendar.get(Calendar.YEAR);
        // 可选择最大年
        int endYear = endCalendar.get(Calendar.YEAR);
        // Inclusive range, for example start 1970 and end 1972 give 1970, 1971 and 1972, labelled
        // with a trailing 年.
        if (startYear != endYear) {
            mYears = new int[endYear - startYear + 1];
            for (int i = 0; i < mYears.length; i++) {
                mYears[i] = startYear + i;
            }
        } else {
            mYears = new int[1];
            mYears[0] = startYear;

        }
        mYearStrs = new String[mYears.length];
        for (int i = 0; i < mYears.length; i++) {
            mYearStrs[i] = mYears[i] + "年";
        }
        yearWheel.setAdapter(mYearStrs);
        // currentYear comes from now, the same year as endCalendar, so the wheel normally starts
        // on its last item.
        int currentItem = indexOfValue(currentYear, mYears);
        //设置默认显示当前年
        yearWheel.setCurrentItem(currentItem);
        yearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // currentYear changes only here and in setThisYear, and onOk sends it as the
                // year-tab choice.
                currentYear = mYears[newValue];
            }
        });
        //滑动事件监听
        yearWheel.setOnScrollListener(new WheelView.OnScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {

            }
        });
    }

    /**
     * Builds the same year range as setupYearWheel for the month tab, but this wheel's listener
     * also rebuilds the month wheel.
     */
    private void setupYearMonthWheel() {
        // 可选择最小年
        int startYear = startCalendar.get(Calendar.YEAR);
        // 可选择最大年
        int endYear = endCalendar.get(Calendar.YEAR);
        if (startYear != endYear) {
            mYearMonths = new int[endYear - startYear + 1];
            for (int i = 0; i < mYearMonths.length; i++) {
                mYearMonths[i] = startYear + i;
            }
        } else {
            mYearMonths = new int[1];
            mYearMonths[0] = startYear;
        }
        mYearMonthsStrs = new String[mYears.length];
        for (int i = 0; i < mYearMonths.length; i++) {
            mYearMonthsStrs[i] = mYearMonths[i] + "年";
        }
        monthYearWheel.setAdapter(mYearStrs);
        // selectedYear was set to the current year by setCurrentYearMonth, so this wheel starts on
        // the current year.
        int currentItem = indexOfValue(selectedYear, mYearMonths);
        //设置默认显示当前年
        monthYearWheel.setCurrentItem(currentItem);
        monthYearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                //一旦年修改,就要同时修改
                selectedYear = mYearMonths[newValue];
                // Rebuilds the month list for the new year; selectedMonth stays if that month
                // still appears, otherwise it moves to the middle item.
                setupMonthWheel(selectedYear);
            }
        });
        //滑动事件监听
        monthYearWheel.setOnScrollListener(new WheelView.OnScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Tab clicks only change type, and every branch, cancel included, ends in
        // refreshSelection.
        int id = v.getId();
        if (id == R.id.habit_choose_year_tx) { //按年
            type = HabitAnalysisManager.TYPE_YEAR;
        } else if (id == R.id.habit_choose_month_tx) { //按月
            type = HabitAnalysisManager.TYPE_MONTH;
        } else if (id == R.id.habit_choose_all_tx) { //按全部
            type = HabitAnalysisManager.TYPE_ALL;
        } else if (id == R.id.habit_choose_sure_tx) {//按下了完成选择
            if (resultListener != null) {
                // The listener gets the values before applyResult, which then resets the state of
                // the tabs that were not confirmed.
                resultListener.onOk(type, selectedYear, selectedMonth, currentYear);
            }
            applyResult();
        } else if (id == R.id.habit_choose_cancel_tx) {//按下了取消选择
            if (resultListener != null) {
                resultListener.onCancel();
            }
        }
        refreshSelection();
    }

    public interface OnResultListener {
        /**
         * @param type          选择类型
         * @param selectedYear  所选中的年
         * @param selectedMonth 所选中的月
         * @param currentYear   按年选择时的年
         */
        public void onOk(int type, int selectedYear, int selectedMonth, int currentYear);

        public void onCancel();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first; the view's own size is then replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = measureHeight(heightMeasureSpec);
        int heightSize = measureWidth(widthMeasureSpec);
        // Despite the local names, the first argument is measureWidth's result for the width spec
        // and the second is measureHeight's.
        setMeasuredDimension(heightSize, widthSize);
    }

    /**
     * EXACTLY keeps the spec size, while AT_MOST and UNSPECIFIED use only the top and bottom
     * padding, capped by the spec size under AT_MOST, for example AT_MOST 600 with padding 16 and
     * 16 gives 32.
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                result = 0;
                result += (getPaddingTop() + getPaddingBottom());
                if (specMode == MeasureSpec.AT_MOST) {
                    result = Math.min(result, specSize);
                }
                break;
        }
        return result;
    }

    /**
     * Same rule with the left and right padding.
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                result = 0;
                result += (getPaddingLeft() + getPaddingRight());
                if (specMode == MeasureSpec.AT_MOST) {
                    result = Math.min(result, specSize);
                }
                break;
        }
        return result;
    }

    /**
     * Only one listener is held; setCallback stores into the same field, so the later call wins.
     */
    public void setListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * The answer of the picker to the history screens; the same calls as OnResultListener.
     */
    public interface ChooseCallback extends OnResultListener {
    }

    public void setCallback(ChooseCallback callback) {
        setListener(callback);
    }

    /**
     * Opens the picker on the tab of type (a HabitAnalysisManager TYPE_ constant).
     */
    public void setMode(int type) {
        // Same effect as setType: stores type and refreshes the selected label and the visible
        // wheels.
        this.type = type;
        refreshSelection();
    }

    private void refreshSelection() {
        for (int i = 0; i < tabViews.size(); i++) {
            TextView textView = tabViews.get(i);
            // 各标签依次对应类型 4、3、2
            if (type == 4 - i) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
        }
        updateWheelVisibility();
    }

    /**
     * Linear search; on a miss it returns the middle index, so length 12 gives 6 and length 1
     * gives 0.
     */
    private int indexOfValue(int value, int[] dataArray) {
        for (int i = 0; i < dataArray.length; i++) {
            int node = dataArray[i];
            if (value == node) {
                return i;
            }
        }
        return dataArray.length / 2;
    }

    private void setThisMonth() {
        setCurrentYearMonth();
        monthText.setText("本月");
        // The last item of this wheel is the end year, which is the current year.
        monthYearWheel.setCurrentItem(mYearMonthsStrs.length - 1);
        // Uses the 0-based Calendar month as the wheel index, which matches the month's position
        // when the list starts at January.
        monthWheel.setCurrentItem(nowCalendar.get(Calendar.MONTH));
    }

    private void setThisYear() {
        setCurrentYear();
        yearText.setText("今年");
        yearWheel.setCurrentItem(mYearStrs.length - 1);
    }

    private void applyResult() {
        // The month is zero-padded, so 7 shows as "-07" and 11 as "-11"; afterwards the year tab
        // returns to 今年.
        if (type == HabitAnalysisManager.TYPE_MONTH) {
            if (selectedMonth < 10) {
                monthText.setText(selectedYear + "-0" + selectedMonth);
            } else {
                monthText.setText(selectedYear + "-" + selectedMonth);
            }
            setThisYear();
        } else if (type == HabitAnalysisManager.TYPE_YEAR) {
            // The year tab shows the confirmed year, and the month tab returns to 本月 with the
            // current month.
            yearText.setText(currentYear + "年");
            setThisMonth();
        } else {
            setThisYear();
            setThisMonth();
        }
    }

    public void setType(int type) {
        this.type = type;
        refreshSelection();
    }

    private void updateWheelVisibility() {
        // Only the year type shows yearWheel and only the month type shows monthLayout; any other
        // type hides both.
        if (type == HabitAnalysisManager.TYPE_YEAR) {
            yearWheel.setVisibility(VISIBLE);
            monthLayout.setVisibility(GONE);
        } else if (type == HabitAnalysisManager.TYPE_MONTH) {
            yearWheel.setVisibility(GONE);
            monthLayout.setVisibility(VISIBLE);
        } else {
            yearWheel.setVisibility(GONE);
            monthLayout.setVisibility(GONE);
        }
    }
}
