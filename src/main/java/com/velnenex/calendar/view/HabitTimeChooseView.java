/*
 * Lets the user pick a habit analysis period with four tabs (seven days, month, year, all) and,
 * for the year and month tabs, wheel pickers whose change listeners keep selectedYear,
 * selectedMonthYear and selectedMonth current. The constructor inflates the layout, fills the year
 * wheels with every year from 1970 through the current year, and fills the month wheel for the
 * selected year. Any click updates selectType or acts on the sure or cancel text, then calls
 * refreshTabs to re-highlight the tabs and show or hide the wheels. Sure passes the type and the
 * three selected values to OnTimeChooseListener, then rewrites the tab captions and resets the
 * other wheels to the current period.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.calendar.R;
import com.velnenex.calendar.mananger.analysis.HabitAnalysisManager;
import com.velnenex.calendar.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own click listener, so one onClick tells the six texts apart by view id.
 */
public class HabitTimeChooseView extends LinearLayout implements
		View.OnClickListener {
	private TextView cancelText;
	private TextView sureText;
	private TextView sevenDaysText;
	private TextView yearText;
	private TextView monthText;
	private TextView allText;
	private LinearLayout monthLayout;
	private WheelView yearWheel;
	private WheelView monthYearWheel;
	private WheelView monthWheel;
	private Context context;
	/**
	 * refreshTabs and refreshWheelVisibility read this to pick the highlighted tab and which wheel
	 * area shows.
	 */
	private int selectType = HabitAnalysisManager.TYPE_WEEK;
	private Calendar startDate;//起始日期
	private Calendar endDate;//结束日期
	private Calendar todayDate;//今天的日期
	/**
	 * Taken once at construction; syncYear and syncMonth reset the selections to this date after a
	 * confirm.
	 */
	private Calendar currentDate;//当前日期
	private int selectedYear = 0;// 选择的年份
	private int selectedMonthYear = 0;//选择的月份的年
	private int selectedMonth = 0;// 选择的月份，从1-12，与months中值一致
	
	//选择标签（七天，一个月等）
	private List<TextView> tabViews = new ArrayList<TextView>();
	
  
	public HabitTimeChooseView(Context context) {
		this(context, null);
	}
	
	public HabitTimeChooseView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.context = context;
		// Must run after initViews, because initDates sets adapters on the wheels that initViews
		// looks up.
		initViews();
		initDates();
		
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		LayoutInflater.from(context).inflate(
				R.layout.layout_habit_time_choose, this);
		cancelText = (TextView) findViewById(R.id.habit_choose_cancel_tx);
		sureText = (TextView) findViewById(R.id.habit_choose_sure_tx);
		sureText.setOnClickListener(this);
		cancelText.setOnClickListener(this);

		sevenDaysText = (TextView) findViewById(R.id.habit_choose_sevent_tx);
		monthText = (TextView) findViewById(R.id.habit_choose_month_tx);
		yearText = (TextView) findViewById(R.id.habit_choose_year_tx);
		allText = (TextView) findViewById(R.id.habit_choose_all_tx);
		// Order matters: refreshTabs selects the tab at index i when selectType equals i+1.
		tabViews.clear();
		tabViews.add(sevenDaysText);
		tabViews.add(monthText);
		tabViews.add(yearText);
		tabViews.add(allText);
		
		sevenDaysText.setOnClickListener(this);
		monthText.setOnClickListener(this);
		yearText.setOnClickListener(this);
		allText.setOnClickListener(this);

		monthLayout = (LinearLayout) findViewById(R.id.habit_choose_month_ll);
		yearWheel = (WheelView) findViewById(R.id.habit_choose_year_wv);
		// Not cyclic, so scrolling stops at the first and last year instead of wrapping.
		yearWheel.setVisibleItems(3);// 设置显示行数
		yearWheel.setCyclic(false);
		monthYearWheel = (WheelView) findViewById(R.id.habit_choose_month_year_wv);
		monthYearWheel.setVisibleItems(3);// 设置显示行数
		monthYearWheel.setCyclic(false);
		monthWheel = (WheelView) findViewById(R.id.habit_choose_month_wv);
		monthWheel.setVisibleItems(3);// 设置显示行数
		monthWheel.setCyclic(false);
		
		// Applies the initial selectType before any click, hiding the wheel areas that type does
		// not use.
		refreshTabs();
	}
	
	
	
	/**
	 * 校准年数据，确认选择后调用
	 */
	private void updateYearView(){
		syncYear();
		// The last item is the end year, which equals the year syncYear just read, since endDate
		// and currentDate are both taken at construction.
		yearWheel.setCurrentItem((yearLabels.length-1));
		yearText.setText("今年");
	}
	
	private void updateMonthView(){
		syncMonth();
		monthYearWheel.setCurrentItem((monthYearLabels.length-1));
		// The zero-based Calendar month works as an index only because the month list starts at 1
		// whenever updateMonths leaves startIndex at 0.
		monthWheel.setCurrentItem((currentDate.get(Calendar.MONTH)));
		monthText.setText("本月");
	}
	
	/**
	 * 校准年数据
	 */
	private void syncYear(){
		selectedYear = currentDate.get(Calendar.YEAR);
	}
	/**
	 * 校准月份
	 */
	private void syncMonth(){
		selectedMonthYear = currentDate.get(Calendar.YEAR);
		// Adds 1 because Calendar months are zero-based while months and selectedMonth hold 1 to
		// 12.
		selectedMonth = currentDate.get(Calendar.MONTH)+1;
	}
	
	/**
	 * 初始化时间选择控件
	 */
	private void initDates() {
		todayDate = Calendar.getInstance();
		// 起始日期为1970年1月1日
		Calendar cal = Calendar.getInstance();
		// Only year, month and day are set; the time of day stays that of construction.
		cal.set(1970, Calendar.JANUARY, 1);
		startDate = cal;
		endDate = Calendar.getInstance();// 结束日期
		currentDate = Calendar.getInstance();
		initSelection();
	}
	
	/**
	 * 初始化选中值
	 */
	private void initSelection(){
		// 选中的月份，默认为当前月份
		selectedMonthYear = todayDate.get(Calendar.YEAR);
		selectedMonth = todayDate.get(Calendar.MONTH) + 1;
		selectedYear = todayDate.get(Calendar.YEAR);
		
		// initYearWheel runs first because initMonthYearWheel reads years and yearLabels.
		initYearWheel();
		initMonthYearWheel();
		// At this point selectedYear and selectedMonthYear hold the same value.
		updateMonths(selectedYear);
	}
	
	/**
	 * 初始化年选框
	 */
	private void initYearWheel() {
		int startYear = startDate.get(Calendar.YEAR);
		int endYear = endDate.get(Calendar.YEAR);
		int size = 1;
		// Entry i holds startYear plus i, so a range from 1970 to year E gives E minus 1969
		// entries; equal start and end years give one entry.
		if (startYear != endYear) {
			size = endYear - startYear + 1;
			years = new int[size];
			for (int i = 0; i < size; i++)
				years[i] = startYear + i;
		} else {
			years = new int[size];
			years[0] = startYear;
		}
		yearLabels = new String[years.length];
		for (int i = 0; i < years.length; i++)
			yearLabels[i] = years[i] + "年";
		
		yearWheel.setAdapter(yearLabels);
		// If the year is missing from the list, findIndex falls back to the middle entry.
		int selectYearIndex = findIndex(selectedYear, years);
		yearWheel.setCurrentItem(selectYearIndex);
		yearWheel.addChangingListener(new WheelView.OnWheelChangedListener() {
					
			@Override
			public void onChanged(WheelView wheel, int oldValue,  int newValue) {
				if(years!=null&&years.length>0){
					// newValue indexes years directly because the labels were built in the same
					// order.
					selectedYear = years[newValue];
				}
				//更新月份可选区域
				updateMonths(selectedMonthYear);
			}
		});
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
	 * 初始化月选框中年选框
	 */
	private void initMonthYearWheel() {
		int startYear = startDate.get(Calendar.YEAR);
		int endYear = endDate.get(Calendar.YEAR);
		int size = 1;
		if (startYear != endYear) {
			size = endYear - startYear + 1;
			monthYears = new int[size];
			for (int i = 0; i < size; i++)
				monthYears[i] = startYear + i;
		} else {
			monthYears = new int[size];
			monthYears[0] = startYear;
		}
		monthYearLabels = new String[years.length];
		for (int i = 0; i < monthYears.length; i++)
			monthYearLabels[i] = monthYears[i] + "年";
		monthYearWheel.setAdapter(yearLabels);
		int selectMonthYearIndex  = findIndex(selectedMonthYear, monthYears);
		monthYearWheel.setCurrentItem(selectMonthYearIndex );

		monthYearWheel.addChangingListener(new WheelView.OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if(monthYears!=null&&monthYears.length>0){
					// A new year here rebuilds the month list for that year.
					selectedMonthYear = monthYears[newValue];
				}
				updateMonths(selectedMonthYear);
			}
		});
		monthYearWheel.setOnScrollListener(new WheelView.OnScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
			}
		});
	}

	/**
	 * 初始化月选框中月份选择 Changes the view of months according input
	 * 
	 * @param year
	 *            the current value of years
	 */
	private void updateMonths(int year) {
		//获取该年份月份的最大值
		Calendar calendar = (Calendar) Calendar.getInstance().clone();
		calendar.set(Calendar.YEAR, year);
		// getActualMaximum gives the last zero-based month, 11 for a Gregorian calendar.
		int numMonths = calendar.getActualMaximum(Calendar.MONTH);
		int size;
		int startIndex=0;
		int startMonth = startDate.get(Calendar.MONTH);
		int endMonth = endDate.get(Calendar.MONTH);
		// Example: if calendar falls in endDate's month and endMonth is 4, the third branch gives
		// size 5 with startIndex 0, so months hold 1 to 5; the second branch with startMonth 0
		// gives 12 entries.
		if(DateUtil.isSameMonth(startDate, endDate)){
			size = endMonth-startMonth+1;
			startIndex = startMonth;
		}else if(DateUtil.isSameMonth(startDate, calendar)){
			startIndex = startMonth;
			size = numMonths-startIndex+1;
		}else if(DateUtil.isSameMonth(endDate, calendar)){
			size = (endMonth)+1;
		}else{
			size =numMonths+1;
		}
		
		months = new int[size];
		monthLabels = new String[size];
		for (int i = 0; i < size; i++) {
			// Stores 1-based months so they compare directly with selectedMonth.
			months[i] = startIndex + 1 + i;
			if (months[i] < 10)
				monthLabels[i] = months[i] + "月";
			else
				monthLabels[i] = months[i] + "月";
		}
		
		monthWheel.setAdapter(monthLabels);

		// Keeps the earlier month if the new list has it, otherwise takes the middle: months 1 to
		// 5 with selectedMonth 9 gives index 2, so selectedMonth becomes 3.
		int selectMonthIndex = findIndex(selectedMonth, months);
		monthWheel.setCurrentItem(selectMonthIndex);
		selectedMonth = months[selectMonthIndex];
		// updateMonths runs on every year change; the flag keeps a single listener, which reads
		// the months field and so always sees the latest array.
		if (monthWheelListenerAdded) {
			return;
		}
		monthWheelListenerAdded = true;
		monthWheel.addChangingListener(new WheelView.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if(months!=null&&months.length>0){
					selectedMonth = months[newValue];
				}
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
	
	
	/**
	 * The field initializer runs before the constructor body, so this is false on the first
	 * updateMonths call.
	 */
	private boolean monthWheelListenerAdded = false;
	public String[] yearLabels;// 年显示表格
	public String[] monthYearLabels;// 月份中的年显示表格
	public String[] monthLabels;// 月显示表格
	public int[] years;// 选择的年
	public int[] monthYears;//月份中的年
	public int[] months;// 选择的月份

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure measures the children first; the size it sets is then replaced by the
		// two helpers.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	/**
	 * 当widthMode为AT_MOST和UNSPECIFIED时，要求手动定义宽度（否则定义了warp还是不起效果）
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
		int widthMode = MeasureSpec.getMode(measureSpec);
		int widthSize = MeasureSpec.getSize(measureSpec);
		switch (widthMode) {
		case MeasureSpec.AT_MOST:
		case MeasureSpec.UNSPECIFIED:
			int width = 0;
			// Without an exact size only the padding is reported: paddings of 10 and 10 give 20.
			result += width + getPaddingLeft() + getPaddingRight();
			break;
		case MeasureSpec.EXACTLY:
			result = widthSize;
			break;
		}
		
		//防止如果父控件给与的size比自己要求的小
		if (widthMode == MeasureSpec.AT_MOST)
			result = Math.min(result, widthSize);

		return result;
	}

	
	/**
	 * 当heightMode为AT_MOST和UNSPECIFIED时，要求手动定义高度（否则定义了warp还是不起效果）
	 */
	private int measureHeight(int measureSpec) {
		int result = 0;
		int heightMode = MeasureSpec.getMode(measureSpec);
		int heightSize = MeasureSpec.getSize(measureSpec);
		switch (heightMode) {
		case MeasureSpec.AT_MOST:
		case MeasureSpec.UNSPECIFIED:
			int height = 0;
			result += height + getPaddingTop() + getPaddingBottom();
			break;
		case MeasureSpec.EXACTLY:
			result = heightSize;
			break;
		}
		//防止如果父控件给与的size比自己要求的小
		if (heightMode == MeasureSpec.AT_MOST)
			result = Math.min(result, heightSize);

		return result;
	}

	@Override
	public void onClick(View v) {
		// Every branch falls through to refreshTabs at the end, so tab highlighting and wheel
		// visibility always follow selectType.
		int id = v.getId();
		if (id == R.id.habit_choose_sevent_tx) {
			selectType = HabitAnalysisManager.TYPE_WEEK;
		} else if (id == R.id.habit_choose_year_tx) {
			selectType = HabitAnalysisManager.TYPE_YEAR;
		} else if (id == R.id.habit_choose_month_tx) {
			selectType = HabitAnalysisManager.TYPE_MONTH;
		} else if (id == R.id.habit_choose_all_tx) {
			selectType = HabitAnalysisManager.TYPE_ALL;
		}else if(id==R.id.habit_choose_sure_tx){
			if(listener!=null){
				// The listener gets the values before confirmSelection resets the unused wheels,
				// so it sees what was chosen.
				listener.onTimeChosen(selectType,selectedMonthYear, selectedMonth, selectedYear);
			}
			//记住选择的参数值
			confirmSelection();
		}else if (id == R.id.habit_choose_cancel_tx) {
			if(listener!=null){
				listener.onCancel();
			}

		}
		refreshTabs();
	}
	
	private void confirmSelection(){
		if( selectType == HabitAnalysisManager.TYPE_MONTH){
			if(selectedMonth<10){
				// Pads the month to two digits: month 7 of year Y shows Y-07, month 11 shows Y-11.
				monthText.setText(selectedMonthYear+"-0"+selectedMonth);
			}else{
				monthText.setText(selectedMonthYear+"-"+selectedMonth);
			}
			// After a month confirm, the year selection and its caption go back to the current
			// year.
			updateYearView();
		}else if(selectType == HabitAnalysisManager.TYPE_YEAR){
			yearText.setText(selectedYear+"年");
			// After a year confirm, the month wheels and caption go back to the current month.
			updateMonthView();
		}else{
			updateYearView();
			updateMonthView();
		}
	}
	
	private void refreshTabs(){
		for (int i = 0; i < tabViews.size(); i++) {
			TextView textView = tabViews.get(i);
			if(selectType == i+1){
				textView.setSelected(true);
			}else{
				textView.setSelected(false);
			}
		}
		
		refreshWheelVisibility();
	}
	
	private void refreshWheelVisibility(){
		if(selectType == HabitAnalysisManager.TYPE_YEAR){
			yearWheel.setVisibility(View.VISIBLE);
			monthLayout.setVisibility(View.GONE);
		}else if(selectType == HabitAnalysisManager.TYPE_MONTH){
			yearWheel.setVisibility(View.GONE);
			monthLayout.setVisibility(View.VISIBLE);
		}else{
			yearWheel.setVisibility(View.GONE);
			monthLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Public way to set the type from outside; also updates the tabs and wheels to match.
	 */
	public void setSelectType(int type){
		selectType = type;
		refreshTabs();
	}
	
	/**
	 * Returns the first matching index, or the middle index when there is no match: a 57-entry
	 * array gives 28, and an empty array gives 0.
	 */
	private int findIndex(int getValue,int[] arr){
		for (int i = 0; i < arr.length; i++) {
			if (getValue == arr[i]) {
				return i;
			}
		}
		return (arr.length / 2);
	}

	/**
	 * Stays null until set; onClick checks for null before each callback.
	 */
	private OnTimeChooseListener listener;

	public void setOnTimeChooseListener(
			OnTimeChooseListener listener) {
		this.listener = listener;
	}

	/**
	 * Callback interface
	 */
	public interface OnTimeChooseListener{
		/**
		 * 选择时间
		 */
		public void onTimeChosen(int type,int monthYear,int month, int year);

		/**
		 * 取消选择
		 */
		public void onCancel();

	}


}
