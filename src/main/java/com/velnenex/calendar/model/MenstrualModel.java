/*
 * Models one menstrual period as a start day and an end day, plus two int arrays and two display
 * flags, and reports each change of those days to a TraceDataComposite. Each dated constructor
 * first builds the composite in initTraceData and then passes its dates through init, which copies
 * them and widens them to whole days before the setters store them. The setters compare the old
 * and new days and, when the day changes, record it in the composite and set primaryKey to a
 * yyyyMMdd string. Durations, next-start intervals and defaults come from CalendarHelper and the
 * calendar manager reached through CalendarController.
 */
package com.velnenex.calendar.model;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.db.trace.GetTraceDataModel;
import com.velnenex.calendar.db.trace.TraceDataComponent;
import com.velnenex.calendar.db.trace.TraceDataComposite;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.DateFormatUtil;
import com.velnenex.calendar.util.DateUtils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MenstrualModel implements GetTraceDataModel,Serializable{
	private static final String SETTING_FILE="data_saver";
	/**
	 * 月经的开始时间
	 */
	private Calendar startCalendar;
	/**
	 * 月经的结束时间
	 */
	private Calendar endCalendar;
    /**
     * 同经的轻微量
     */
    private int[] tongjings;
    /**
     * 流量
     */
    private int[] flows;
    /**
     * 是否显示同经的轻微量
     */
    private boolean bShowTongjingQingwei = false;
    /**
     * 是否显示同经的严重量
     */
    private boolean bShowTongjingYanzhong = false;

	public static final String TEMP_YYYY_MM_DD = "yyyy-M-d";
	public static final String TEMP_YYYY_MM_DD_mm = "yyyy-M-d HH:mm";


	private String primaryKey;

	/**
	 * Two nulls count as equal and a single null does not. Two calendars are equal when
	 * DateUtils.compareDay returns 0. The setters use this to decide whether a change gets
	 * recorded.
	 */
	private boolean equalsCalendar(Calendar calendar1, Calendar calendar2){
		if((calendar1 == null && calendar2 == null) ||
				(calendar1 != null && calendar2 != null && DateUtils.compareDay(calendar1, calendar2) == 0))
			return true;
		else
			return false;
	}

	/**
	 * Clones each argument so the caller's calendar is never altered, then moves the start to
	 * 00:00 and the end to 23:59 of their days. Seconds and milliseconds are left as given. Both
	 * are stored through the setters so the changes are traced, and a null argument clears that
	 * side.
	 */
	private void init(Calendar startCalendar,Calendar endCalendar){
		if(startCalendar != null){
			Calendar newStartCalendar = (Calendar)startCalendar.clone();
			newStartCalendar.set(Calendar.HOUR_OF_DAY, 0);
			newStartCalendar.set(Calendar.MINUTE, 0);
			setStartCalendar(newStartCalendar);
		}else
			setStartCalendar(null);
		if(endCalendar != null){
			Calendar newEndCalendar = (Calendar)endCalendar.clone();
			newEndCalendar.set(Calendar.HOUR_OF_DAY, 23);
			newEndCalendar.set(Calendar.MINUTE, 59);
			setEndCalendar(newEndCalendar);
		}
		else{
			setEndCalendar(null);
		}
	}
	
	public MenstrualModel() {
		initTraceData(false);
}

	public MenstrualModel(Calendar startCalendar, Calendar endCalendar) {
		// initTraceData must run before init, because the setters called from init write to
		// traceDataComposite.
		initTraceData(false);
		init(startCalendar,endCalendar);
	}
	/**
	 * Same as the two-calendar constructor, except that isBeginTrace sets whether the composite
	 * starts tracing at once.
	 */
	public MenstrualModel(Calendar startCalendar, Calendar endCalendar,boolean isBeginTrace) {
		initTraceData(isBeginTrace);
		init(startCalendar,endCalendar);
	}

    public MenstrualModel(String startTime,int menstrualDuration){
        initTraceData(false);
		// Parses startTime with the default locale's default date format. The end is set
		// menstrualDuration days later, so a duration of 5 puts the end five days after the start,
		// at 23:59 once init runs. If parsing fails, the stack trace is printed and both days stay
		// null.
		DateFormat df = DateFormat.getDateInstance();
		Date startDate = null;
		try{
			startDate = df.parse(startTime);
			Calendar startCalendar = Calendar.getInstance();
			startCalendar.setTime(startDate);
			//结束时间为开始时间加上经期天数
			Calendar nextStartCalendar = (Calendar)startCalendar.clone();
			nextStartCalendar.add(Calendar.DAY_OF_YEAR, menstrualDuration);
			init(startCalendar,nextStartCalendar);
		}catch(ParseException e){
			e.printStackTrace();
		}
    }
    public MenstrualModel(String startTime,int menstrualDuration,boolean isBeginTrace){
		// Like the constructor above, but isBeginTrace is passed on to initTraceData.
		initTraceData(isBeginTrace);
		DateFormat df = DateFormat.getDateInstance();
		Date startDate = null;
		try{
			startDate = df.parse(startTime);
			Calendar startCalendar = Calendar.getInstance();
			startCalendar.setTime(startDate);
			//结束时间为开始时间加上经期天数
			Calendar nextStartCalendar = (Calendar)startCalendar.clone();
			nextStartCalendar.add(Calendar.DAY_OF_YEAR, menstrualDuration);
			init(startCalendar,nextStartCalendar);
		}catch(ParseException e){
			e.printStackTrace();
		}
	}

	public Calendar getStartCalendar() {
		if(startCalendar == null)
				return null;
		// Returns a clone, so callers can change the result without touching this model.
		Calendar newCalendar = (Calendar)startCalendar.clone();
		return newCalendar;
	}
	public void setStartCalendar(Calendar startCalendar) {
		// Only a change of day does anything beyond the assignment. A valid new day (non-null,
		// millis above 0) sets primaryKey to its yyyyMMdd and adds is_menstruation_began with the
		// pair true/false. A valid old day then overwrites primaryKey with the old day and adds
		// the reversed false/true pair, so when both exist the key ends as the old day.
		if (!equalsCalendar(this.startCalendar, startCalendar)) {
			if(startCalendar != null && startCalendar.getTimeInMillis() > 0){
				primaryKey = DateFormatUtil.getInstance().format("yyyyMMdd", startCalendar);
				traceDataComposite.addComposite("is_menstruation_began", Boolean.TRUE.toString(), Boolean.FALSE.toString());
			}
			if(this.startCalendar != null && this.startCalendar.getTimeInMillis() > 0){
				primaryKey = DateFormatUtil.getInstance().format("yyyyMMdd", this.startCalendar);
				traceDataComposite.addComposite("is_menstruation_began", Boolean.FALSE.toString(), Boolean.TRUE.toString());
			}
			
		}
		this.startCalendar = startCalendar;
	}

	public int getDefaultDuration() {
		// The same default period length that the duration getters fall back on when no end is
		// set.
		return CalendarController.getInstance().getCalendarManager().getDefaultMenstrualDuration();
	}

	public Calendar getEndCalendar() {
		if(endCalendar == null)
			return null;
		// Same copy rule as getStartCalendar.
		Calendar newCalendar = (Calendar)endCalendar.clone();
		return newCalendar;
	}
	public void setEndCalendar(Calendar endCalendar) {
		// Mirrors setStartCalendar with the key is_menstruation_finished. The new day's key is
		// written first and is then replaced by the old day's key when one exists.
		if (!equalsCalendar(this.endCalendar, endCalendar)) {
			if(endCalendar != null && endCalendar.getTimeInMillis() > 0){
				primaryKey = DateFormatUtil.getInstance().format("yyyyMMdd", endCalendar);
				traceDataComposite.addComposite("is_menstruation_finished", Boolean.TRUE.toString(), Boolean.FALSE.toString());
			}
			if(this.endCalendar != null && this.endCalendar.getTimeInMillis() > 0){
				primaryKey = DateFormatUtil.getInstance().format("yyyyMMdd", this.endCalendar);
				traceDataComposite.addComposite("is_menstruation_finished", Boolean.FALSE.toString(), Boolean.TRUE.toString());
			}
		}
		this.endCalendar = endCalendar;
	}

	/**
	 * 获取当期月经周期数值
	 * 结束时间为空则返回默认经期天数
	 */
	public int getMenstrualActualDuration(){
		// While the end is still ahead of now, the count runs only up to today, inclusive: two
		// days between start and today gives 3. Once the end has passed, the whole period is
		// counted inclusive. startCalendar is read here, so it should be set whenever endCalendar
		// is.
		if(endCalendar != null){
			Calendar currCalendar = Calendar.getInstance();
			if(CalendarHelper.isBefore(currCalendar, endCalendar)){
				return CalendarHelper.getDaysBetween(startCalendar, currCalendar)+1;
			}
			return CalendarHelper.getDaysBetween(startCalendar, endCalendar)+1;
		}else{
			return CalendarController.getInstance().getCalendarManager().getDefaultMenstrualDuration();
		}
	}
	/**
	 * 计算从当期月经周期开始，的结束时间
	 * 如果没设置则返回默认时间
     */
	public int getMenstrualDuration() {
		// Unlike getMenstrualActualDuration, this ignores today. With an end set it is the days
		// between start and end plus one, so a difference of 4 gives 5.
		if(endCalendar != null)
			return CalendarHelper.getDaysBetween(startCalendar, endCalendar)+1;
		return CalendarController.getInstance().getCalendarManager().getDefaultMenstrualDuration();
	}

	public int getNexStartTimeNum() {
		Calendar nextStartTimeCalendr = null;
        // The manager's isNextStartFromRecords setting chooses whether the next start comes from
        // recorded periods or from the prediction.
        if (Boolean.valueOf(CalendarController.getInstance().getCalendarManager().isNextStartFromRecords())) {
            nextStartTimeCalendr = CalendarController.getInstance().getCalendarManager().getNextRecordedStart(startCalendar);
        } else {
            nextStartTimeCalendr = CalendarController.getInstance().getCalendarManager().getNextPredictedStart(startCalendar);
        }
		// With no next start, the open cycle is counted up to today inclusive (the +1). Otherwise
		// the interval to the next start is returned as is, so today counts in the first branch
		// while the next start day does not count in the second.
		if(nextStartTimeCalendr == null){
			Calendar currCalendr = Calendar.getInstance();
			return CalendarHelper.getIntervalDays(startCalendar, currCalendr)+1;
		}
		return CalendarHelper.getIntervalDays(startCalendar, nextStartTimeCalendr);
	}
	/**
	 * 起始时间的文字
	 */
	public String getStartCalendarStr() {
		// Each formatter below returns an empty string, not null, when its calendar is missing.
		if(startCalendar == null)
			return "";
		return DateFormatUtil.getInstance().format("M.d", startCalendar);
	}

	public String getStartCalendarMonth() {
		if(startCalendar == null)
			return "";
		return DateFormatUtil.getInstance().format("MM月dd日", startCalendar);
	}

	public String getStartCalendarStr2() {
		if(startCalendar == null)
			return "";
		return DateFormatUtil.getInstance().format("MM-dd", startCalendar);
	}
	public String getStartCalendarStr(String pattern) {
		// Builds a new SimpleDateFormat with Locale.CHINA on each call, so month and weekday names
		// in the pattern come out in Chinese.
		if(startCalendar == null)
			return "";
		Date time = startCalendar.getTime();
		return new SimpleDateFormat(pattern, Locale.CHINA).format(time);
	}

	/**
	 * 结束时间的文字
	 */
	public String getEndCalendarStr() {
		if(endCalendar == null)
			return "";
		return DateFormatUtil.getInstance().format("M.d", endCalendar);
	}
	public String getEndCalendarStr(String pattern) {
		// Same as the pattern overload for the start.
		if(endCalendar == null)
			return "";
		Date time = endCalendar.getTime();
		return new SimpleDateFormat(pattern, Locale.CHINA).format(time);
	}

	/**
	 * 起始时间的文字
	 */
	public String getStartCalendarStrFull() {
		if(startCalendar == null)
			return "";
		return DateFormatUtil.getInstance().format("yyyy年M月d日", startCalendar);
	}
	public String getStartCalendarYearNot() {
		// Year digits only, without the 年 suffix that getStartCalendarYear adds.
		if(startCalendar == null)
			return "";
		return DateFormatUtil.getInstance().format("yyyy", startCalendar);
	}
	public String getStartCalendarYear() {
		if(startCalendar == null)
			return "";
		return DateFormatUtil.getInstance().format("yyyy年", startCalendar);
	}
	/**
	 * 结束时间的文字
	 */
	public String getEndCalendarStrFull() {
		if(endCalendar == null)
			return "";
		return DateFormatUtil.getInstance().format("yyyy年M月d日", endCalendar);
	}
	/**
	 * 和另一第月经期时间的start如是否是同一天
	 */
	public boolean isStartCalendar(Calendar start) {
		// Compares by day through CalendarHelper.isSameDay on a copy of the start, and returns
		// false when no start is set.
		if(this.getStartCalendar() != null)
			return CalendarHelper.isSameDay(this.getStartCalendar(), start);
		return false;
	}


	@Override
	public String toString() {
		// Debug text built with toLocaleString, so it follows the platform default locale.
		String str = "-->";
		if (startCalendar != null) {
			str = "-->开始于：" + startCalendar.getTime().toLocaleString();
		}
		if (endCalendar != null) {
			str = str + "<<-->>结束于：" + endCalendar.getTime().toLocaleString();
		}
		return  str;
	}

    public void setTongjings(int[] tongjings) {
        // The arrays are stored and returned as the same reference, not copied, so a caller that
        // changes one changes the model.
        this.tongjings = tongjings;
    }

    public int[] getTongjings() {
        return tongjings;
    }

    public void setFlows(int[] flows) {
        this.flows = flows;
    }

    public int[] getFlows() {
        return flows;
    }


    public boolean isbShowTongjingQingwei() {
        return bShowTongjingQingwei;
    }

    public void setbShowTongjingQingwei(boolean bShowTongjingQingwei) {
        this.bShowTongjingQingwei = bShowTongjingQingwei;
    }

    public boolean isbShowTongjingYanzhong() {
        return bShowTongjingYanzhong;
    }

    public void setbShowTongjingYanzhong(boolean bShowTongjingYanzhong) {
        this.bShowTongjingYanzhong = bShowTongjingYanzhong;
    }

    public boolean isLatestMenstrual() {
        // Asks the calendar manager whether this period's start, passed as a copy, is the latest
        // one.
        return  CalendarController.getInstance().getCalendarManager().isLatestMenstrual(getStartCalendar());
    }

    /**
     * Created by initTraceData in every constructor, and the setters write their change records
     * into it.
     */
    TraceDataComposite traceDataComposite;

    private void initTraceData(boolean isBeginTrace) {
        // The composite is given this model and keyed by the simple class name, MenstrualModel;
        // isBeginTrace sets its starting trace flag.
        traceDataComposite = new TraceDataComposite(this);
        traceDataComposite.setKey(this.getClass().getSimpleName());
        traceDataComposite.setBeginTrace(isBeginTrace);
    }

    @Override
    public TraceDataComponent getTraceDataModel() {
        // Hands out the live composite, not a copy.
        return traceDataComposite;
    }

    @Override
    public void beginTrace() {
        traceDataComposite.setBeginTrace(true);
    }

    @Override
    public void stopTrace() {
        traceDataComposite.setBeginTrace(false);
    }

    @Override
    public String getPrimaryKey() {
        // Null until a setter records a day change. After that it holds the yyyyMMdd of the last
        // day written by setStartCalendar or setEndCalendar.
        return primaryKey;
    }
}
