/*
 * Builds growth-chart data for height, weight or head circumference, and turns GrowthManager
 * statuses into short texts. setChartParams and setBabyChartParams store the type, month interval
 * and mode, then go through setUpChart and configure into setupXAxisLabel. setupXAxisLabel reloads
 * records and builds the x-axis labels, three standard-value series (one entry per label) and the
 * chart points. labels, points and the standard lists are null until that first build, so
 * getValues, getLabels and refresh depend on a prior setChartParams call. The status methods call
 * GrowthManager on each call and never read the chart state.
 */
package com.velnenex.calendar.controller;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.mananger.GrowthManager;
import com.velnenex.calendar.model.GrowthModel;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.DateUtils;
import com.velnenex.period.base.controller.SyController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.PeriodType;

/**
 * 类描述：成长分析Controller
 */
public class GrowthAnalysisController extends SyController {
	public final static String TAG = "GrowthAnalysisController";


	/**
	 * Set by the inject adapter; every chart and status method reads it.
	 */
	@Inject
	GrowthManager mGrowthManager;
	
	/**
	 * 一个星期的天数
	 */
	public static final int WEEK_DAYS = 7;

	/**
	 * 图表需要的最少点数
	 */
	public final static int CHART_MIN_POINTS = 7;

	/**
	 * These values pick the measurement in setupXAxisLabel's switch; any other growthType leaves
	 * each value at 0, so no points are added.
	 */
	public static final int TYPE_HEIGHT = 0;
	public static final int TYPE_WEIGHT = 1;
	public static final int TYPE_HEAD = 2;
	/**
	 * 成长曲线类型
	 */
	protected int growthType;
	private List<String> labels;
	/**
	 * 图表记录
	 */
	private List<GrowthModel> records;
	/**
	 * Holds only records whose measurement for the current type is positive, so it can be shorter
	 * than labels.
	 */
	private List<ChartPoint> points;
	private List<Float> highValues;
	private List<Float> mediumValues;
	private List<Float> lowValues;
	/**
	 * 最大边界
	 */
	private float maxValue;
	/**
	 * 最小边界
	 */
	private float minValue;

	/**
	 * 月份区间
	 */
	private int monthInterval = 1;
	/**
	 * 所有记录
	 */
	private List<GrowthModel> allRecords = new ArrayList<GrowthModel>();
	/**
	 * 是否是宝宝模式
	 */
	private boolean babyMode;

	/**
	 * 区间的边界日期
	 */
	private ArrayList<Calendar> boundary = new ArrayList<Calendar>();
	/**
	 * 每个区间边界对应的记录数
	 */
	private HashMap<Calendar, Integer> boundaryCounts = new HashMap<Calendar, Integer>();

	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	public GrowthAnalysisController() {
	}

	/**
	 * 根据记录的日期找到所在区间的边界，找不到时返回记录的日期
	 * @param growthModel
	 * @return
	 */
	private Calendar findBoundary(GrowthModel growthModel) {
		Calendar currentCalendar = (Calendar)Calendar.getInstance().clone();
		// Record dates are stored in seconds, so they are scaled to milliseconds.
		currentCalendar.setTimeInMillis(growthModel.getCalendar()*1000L);
		// Takes the first boundary, in list order, for which getDaysBetween(record date, boundary)
		// is positive; with no match the record's own date is returned.
		for(Calendar calendar:boundary){
			if(CalendarHelper.getDaysBetween(currentCalendar, calendar)>0){
				currentCalendar=calendar;
				break;
			}
		}
		return currentCalendar;
	}
	
	/**
	 * 初始化表格的设置
	 */
	private void configure() {
		setupXAxisLabel();
	}

	/**
	 * 进行数据筛选，填充表格数据
	 */
	private void setUpChart() {
		configure();
	}

	/**
	 * 清空数据，设置X轴标签、标准值和记录的点。
	 */
	private void setupXAxisLabel() {
		long start = System.currentTimeMillis();

		// The chart records depend on both the type and the month interval.
		records = mGrowthManager.getChartData(growthType,monthInterval);
		allRecords.clear();
		if(babyMode){
			allRecords.addAll(mGrowthManager.logPastRecords());
			Iterator<GrowthModel> it = allRecords.iterator();
			Calendar baby = getBabyBirthday();
			Calendar cal=null;
			while(it.hasNext()){
				GrowthModel model = it.next();
				if(model==null){
					continue;
				}
				// A single Calendar is created lazily and reused for every record.
				if(cal==null){
					cal = (Calendar)Calendar.getInstance().clone();
				}
				cal.setTimeInMillis(model.getCalendar()*1000L);
				// 移除宝宝出生之前的记录
				if(CalendarHelper.getDaysBetween(cal, baby)>0){
					it.remove();
				}
			}
		}
		
		
		// New lists are made on each build, so lists handed out earlier by getLabels keep their
		// old contents.
		labels =new ArrayList<String>();
	
		points = new ArrayList<ChartPoint>();
		highValues = new ArrayList<Float>();
		mediumValues = new ArrayList<Float>();
		lowValues = new ArrayList<Float>();

		labels.clear();
		points.clear();
		highValues.clear();
		mediumValues.clear();
		lowValues.clear();
		
		// 对每个点设置X坐标
		for (int index = 0; index < records.size(); index++) {
			// Index 0 always reads as the birth label, even when that record is today's; otherwise
			// a today record gets the today label.
			labels.add(makeAxisLabel(index, records.get(index).isToday()));
		}

		// Padding applies only at a two-month interval. Example: 3 records give extra labels for
		// indices 3 to 6, reading 6, 8, 10 and 12 months.
		if (monthInterval ==2 && records.size() < CHART_MIN_POINTS) {
			for (int index = records.size(); index < CHART_MIN_POINTS; index++) {
				labels.add(makeAxisLabel(index, false));
			}
		}

		// 标准值
		for (int i = 0; i < labels.size(); i++) {
			// Padded labels get a null record, and the standard values are still computed from i
			// times monthInterval months. Example: i=3 at interval 2 uses the day count at 6
			// months.
			GrowthModel record = i < records.size() ? records.get(i) : null;
			highValues.add(mGrowthManager.getStandardValue(growthType,
					getDaysSinceBirth(i*monthInterval, record),
					"high"));
			mediumValues.add(mGrowthManager.getStandardValue(growthType,
					getDaysSinceBirth(i*monthInterval, record),
					"medium"));
			lowValues.add(mGrowthManager.getStandardValue(growthType,
					getDaysSinceBirth(i*monthInterval, record),
					"low"));
		}
		
		// In baby mode the points come from the birthday-filtered past records; otherwise they
		// come from the chart records.
		if(!babyMode){
			allRecords.addAll(records);
		}
		LogUtils.e("DevUser","==== allRecordsList = "+allRecords.size());
		// 对Y轴赋值
		int size = allRecords.size();
		// Values of 0 or below are treated as not measured and produce no point.
		for (int i = 0; i < size; i++) {
			GrowthModel model = allRecords.get(i);
			double value=0;
			switch (growthType) {
			case TYPE_HEIGHT:
				 value = model.getHeight();
				break;
			case TYPE_WEIGHT:
				value = model.getWeight();
				break;
			case TYPE_HEAD:
				value = model.getHead();
				break;
			}
			if (value > 0) {
				// Only baby-mode points keep a reference to their record.
				if (babyMode) {
					points.add(new ChartPoint(
							(float) value, model.isToday(),
							model));
				} else {
					points.add(new ChartPoint(
							(float) value, model.isToday()));
				}
			}
		}
		
		if (babyMode) {
			logBabyBirthday();
		}
		
		long end = System.currentTimeMillis();
		LogUtils.logDebugFormatted(TAG, "setupXAxisLabel() use "
				+ (end - start) + " milliseconds!");
	}

	/**
	 * 统计每个区间内各有多少点
	 */
	private void countPointsPerInterval() {
		Calendar now = Calendar.getInstance();
		Calendar babyBirthday = getBabyBirthday();
		int pointSize = allRecords.size();
		int size = boundary.size();
		// Interval i runs from the previous boundary (the birthday for i=0) up to boundary i, with
		// the boundaries in list order.
		for (int i = 0; i < size; i++) {
			Calendar minCalendar;
			if(i==0){
				minCalendar=babyBirthday;
			}else{
				minCalendar=boundary.get(i-1);
			}
			Calendar maxCalendar = boundary.get(i);
			LogUtils.e("DevUser","===  minCalendar == "+sdf.format(minCalendar.getTime()));
			LogUtils.e("DevUser","===  maxCalendar == "+sdf.format(maxCalendar.getTime()));
			int count=0;
			for (int j = 0; j < pointSize; j++) {
				Calendar point = (Calendar) now.clone();
				GrowthModel model = allRecords.get(j);
				point.setTimeInMillis(model.getCalendar() * 1000L);
				LogUtils.e("DevUser","===  这个点的时间 == "+sdf.format(point.getTime()));
				if(isInInterval(point,minCalendar,maxCalendar)){
					++count;
				}
			}
			LogUtils.e("DevUser","=== 第 "+i+" 区间的个数 === "+count);
			// Zero counts are not stored, so a lookup for an empty interval finds no entry.
			if(count>0){
				boundaryCounts.put(maxCalendar, count);
			}
		}
	}
	
	private void logBabyBirthday(){
		Calendar baby = getBabyBirthday();
    	LogUtils.e("DevUser","===  babyBirthday == "+sdf.format(baby.getTime()));
	}
	
	/**
	 * 宝宝生日，时分秒清零
	 */
	private Calendar getBabyBirthday(){
    	Calendar ret = CalendarController.getInstance().getReminderManager().getBirthday();
    	// Milliseconds are not cleared, and the Calendar returned by getBirthday is changed in place.
    	ret.set(Calendar.HOUR_OF_DAY, 0);
        ret.set(Calendar.MINUTE, 0);
        ret.set(Calendar.SECOND, 0);
    	return ret;    	
	}


	/**
	 * 设置图表的类型和月份区间，并重新生成图表数据
	 *
	 * @param contentType
	 * @param monthInterval
	 */
	public void setChartParams(int contentType, int monthInterval) {
		// Both parameters are stored before the rebuild because setupXAxisLabel reads them;
		// babyMode keeps its previous value.
		this.growthType = contentType;
		this.monthInterval = monthInterval;
		setUpChart();
	}

	private class ChartPoint {
		/**
		 * 数值
		 */
		private float value;
		/**
		 * 是否是今天
		 */
		private boolean today;
		/**
		 * 对应record
		 */
		private GrowthModel record;

		/**
		 * Used only in baby mode, so the point can refer back to its record.
		 */
		ChartPoint(float value, boolean today, GrowthModel record) {
			this(value, today);
			this.record = record;
		}

		ChartPoint(float value, boolean today) {
			this.value = value;
			this.today = today;
		}

		public GrowthModel getRecord() {
			return record;
		}


		public float getValue() {
			return value;
		}

		public boolean isToday() {
			return today;
		}
	}

	/**
	 * 获取最新身高值
	 *
	 * @return
	 */
	public double latestHeight() {
		return mGrowthManager.getLatestHeight();
	}

	/**
	 * 获取最新数据
	 *
	 * @return
	 */
	public GrowthModel latestRecord() {
		return mGrowthManager.getLatestModel();
	}

	/**
	 * 获取最新体重值
	 *
	 * @return
	 */
	public double latestWeight() {
		return mGrowthManager.getLatestWeight();
	}

	public GrowthModel.Status getHeadStatus() {
		return mGrowthManager.getHeadStatus();
	}

	public String getHeadStatusText() {
		return headLabel(mGrowthManager.getHeadStatus());
	}

	/**
	 * Copies the point values in point order.
	 */
	public List<Float> getValues() {
		List<Float> result = new ArrayList<Float>();
		for (ChartPoint p : points) {
			result.add(p.getValue());
		}
		return result;
	}

	public GrowthModel.Status getHeightStatus() {
		return mGrowthManager.getHeightStatus();
	}

	public String getHeightStatusText() {
		return heightLabel(mGrowthManager.getHeightStatus());
	}

	/**
	 * Returns "无" when all three latest values are 0. Returns "健康" when each status is NORMAL or
	 * NOT_RECORDED. Example: height NORMAL, weight NOT_RECORDED and head LOW gives "注意".
	 */
	public String getOverallStatus() {
		String result;
		if (hasNoData()) {
			result = "无";
		} else {
			GrowthModel.Status heightStatus = mGrowthManager.getHeightStatus();
			GrowthModel.Status weightStatus = mGrowthManager.getWeightStatus();
			GrowthModel.Status headStatus = mGrowthManager.getHeadStatus();
			if ((heightStatus.equals(GrowthModel.Status.NORMAL) || heightStatus
					.equals(GrowthModel.Status.NOT_RECORDED))
					&& (weightStatus.equals(GrowthModel.Status.NORMAL) || weightStatus
							.equals(GrowthModel.Status.NOT_RECORDED))
					&& (headStatus.equals(GrowthModel.Status.NORMAL) || headStatus
							.equals(GrowthModel.Status.NOT_RECORDED))) {
				result = "健康";
			} else {
				result = "注意";
			}
		}

		return result;
	}

	public float getMaxValue() {
		return maxValue;
	}

	public float getMinValue() {
		return minValue;
	}

	public GrowthModel.Status getWeightStatus() {
		return mGrowthManager.getWeightStatus();
	}

	public String getWeightStatusText() {
		return weightLabel(mGrowthManager.getWeightStatus());
	}

	public List<String> getLabels() {
		return labels;
	}

	/**
	 * Scans all records and stops at the first positive head value.
	 */
	public boolean hasHeadData() {
		for (GrowthModel record : mGrowthManager.getAllRecords()) {
			if (record.getHead() > 0) {
				return true;
			}
		}
		return false;
	}

	public boolean hasHeightData() {
		for (GrowthModel record : mGrowthManager.getAllRecords()) {
			if (record.getHeight() > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Exact comparison with 0 means any nonzero latest measurement counts as data.
	 */
	public boolean hasNoData() {
		return latestHeight() == 0 && latestWeight() == 0 && latestHead() == 0;
	}

	public boolean hasWeightData() {
		for (GrowthModel record : mGrowthManager.getAllRecords()) {
			if (record.getWeight() > 0) {
				return true;
			}
		}
		return false;
	}

	public List<GrowthModel> getRecords() {
		return mGrowthManager.getAllRecords();
	}

	public void refresh() {
		// The lists must already exist. The rebuild then replaces them with new lists anyway.
		labels.clear();
		points.clear();
		highValues.clear();
		mediumValues.clear();
		lowValues.clear();
		setUpChart();
	}

	public String weightLabel(GrowthModel.Status status) {
		String result;
		// Only LOW and HIGH have texts; every other status maps to an empty string.
		switch (status) {
		case LOW:
			result = "略轻";
			break;
		case HIGH:
			result = "略重";
			break;
		default:
			result = "";
		}
		return result;
	}

	/**
	 * 是否是不正常的状态
	 *
	 * @param status
	 * @return
	 */
	public boolean isAbnormal(GrowthModel.Status status) {
		// NOT_RECORDED counts as normal here.
		return status != GrowthModel.Status.NORMAL
				&& status != GrowthModel.Status.NOT_RECORDED;
	}
	
	public void setBabyChartParams(int type,int monthInterval,boolean babyMode){
    	// Stored before setChartParams because the rebuild reads babyMode.
    	this.babyMode = babyMode;
    	setChartParams(type, monthInterval);
    }
    
	/**
	 * 生成X轴标签，id为序号，radio为今天所在的序号，之后的序号向前错开一位。
	 */
	private String makeMonthLabel(int id, int radio){
		String bucket ;
		String today = "今天";
    	String months = "月";
    	if (id == 0) {
			bucket ="出生";
		} else {
			if (id < radio) {
				bucket = id * monthInterval + months;
			}else if(id==radio){
				bucket =today;
			}else{
				bucket = (id-1) * monthInterval + months;
			}
		}
    	return bucket;
    }
	
	public boolean isInInterval(Calendar calendar,Calendar start,Calendar end){
		boolean ret=false;
		// Any null argument yields false.
		if(calendar==null||start==null||end==null){
			return ret;
		}
		Calendar now = CalendarHelper.truncateToDay(calendar);
		Calendar startcal = CalendarHelper.truncateToDay(start);
		Calendar endcal = CalendarHelper.truncateToDay(end);
		// The check is half-open at day granularity: the start day is included and the end day is
		// excluded. Example: start 3 Jan and end 10 Jan contain 3 Jan but not 10 Jan.
		if(startcal.getTimeInMillis()<=now.getTimeInMillis()&&endcal.getTimeInMillis()>now.getTimeInMillis()){
			ret=true;
		}
		return ret;
	}

    public double latestHead() {
		return mGrowthManager.getLatestHead();
	}

	public String heightLabel(GrowthModel.Status status) {
		String result;
		switch (status) {
		case LOW:
			result = "略矮";
			break;
		case HIGH:
			result = "略高";
			break;
		default:
			result = "";
		}
		return result;
	}
	
	/**
	 * 返回记录所在区间的记录数
	 * @param model 记录
	 * @return
	 */
	private int getRecordCount(GrowthModel model) {
		Calendar currentCalendar = (Calendar)Calendar.getInstance().clone();
		currentCalendar.setTimeInMillis(model.getCalendar()*1000L);
		// Uses the same boundary search as findBoundary.
		for(Calendar calendar:boundary){
			if(CalendarHelper.getDaysBetween(currentCalendar, calendar)>0){
				currentCalendar=calendar;
				break;
			}
		}
		// The chosen boundary needs a stored count, because the Integer from the map is unboxed to
		// int.
		return boundaryCounts.get(currentCalendar);
	}

	/**
	 * 返回宝宝出生后第dayOffset个月时距出生的天数
	 *
	 * @param dayOffset 月数
	 * @param record
	 * @return
	 */
	private int getDaysSinceBirth(int dayOffset,GrowthModel record) {
		// Counts from the listener's base date rather than from getBabyBirthday. The result
		// depends only on dayOffset and that date.
		Calendar baby = CalendarController.getInstance().getListener().getBaseDate();
		Calendar indexDay = (Calendar) baby.clone();
        // Calendar clamps month-end days: 31 Jan plus one month gives the last day of February, so
        // that step counts 28 or 29 days.
        indexDay.add(Calendar.MONTH,dayOffset);
		PeriodType daysType = PeriodType.days();
		return DateUtils.periodBetween(baby, indexDay, daysType).getDays();
	}

	/**
	 * 生成X轴标签，id为序号，todayMakred表示该点是否是今天。
	 */
	private String makeAxisLabel(int id, boolean todayMakred) {
		String bucket;
		String today = "今天";
		String months = "月";

		// Example at interval 2: id 0 reads "出生", id 3 reads "6月", and a today record reads "今天".
		if (id == 0) {
			bucket = "出生";
		} else if (todayMakred) {
			bucket = today;
		} else {
			bucket = id * monthInterval + months;
		}
		return bucket;
	}

	public String headLabel(GrowthModel.Status status) {
		String result;
		// Statuses other than LOW and HIGH give an empty string.
		switch (status) {
		case LOW:
			result = "略小";
			break;
		case HIGH:
			result = "略大";
			break;
		default:
			result = "";
		}
		return result;
	}

	public String getGrowthSummary() {

		String result;
		int count = getRecords().size();
		// "成长曲线" is the text when no records exist.
		if (count == 0) {
			result = "成长曲线";
		} else {
			GrowthModel.Status heightStatus = getHeightStatus();
			GrowthModel.Status weightStatus = getWeightStatus();
			GrowthModel.Status headStatus = getHeadStatus();
			// "宝宝健康" here needs all three statuses to be NORMAL. Otherwise the first abnormal one
			// is reported, checked as height, then weight, then head.
			if (heightStatus == GrowthModel.Status.NORMAL && weightStatus == GrowthModel.Status.NORMAL
					&& headStatus == GrowthModel.Status.NORMAL) {
				result = "宝宝健康";
			} else if (isAbnormal(heightStatus)) {
				result = "身高" + heightLabel(heightStatus);
			} else if (isAbnormal(weightStatus)) {
				result = "体重" + weightLabel(weightStatus);
			} else if (isAbnormal(headStatus)) {
				result = "头围" + headLabel(headStatus);
			} else {
				// This is reached when the statuses mix NORMAL and NOT_RECORDED only.
				result = "宝宝健康";
			}
		}
		return result;
	}

}
