/*
 * Parses, formats and compares dates as Calendar values in the default time zone, with Chinese
 * text for weekdays, months and relative times. Most methods substitute the current time when
 * given a null Calendar, or when given millis of 0 or less. Parse failures print the stack trace
 * and return null or "". daysBetween is the shared day counter behind daysBetweenMillis,
 * calcInterval and advanceToFuture. The static dateFormat and chineseDateFormat instances are
 * shared by every caller of parseDate, isChineseDateToday and formatChineseDate.
 */
package com.oblatia.framework.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.oblatia.sdk.core.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

	private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * getWeekdayName indexes this with DAY_OF_WEEK - 1, so Sunday (1) maps to index 0.
	 */
	private static String[] weekNames = { "星期天", "星期一", "星期二",
			"星期三", "星期四", "星期五", "星期六" };

	private static SimpleDateFormat chineseDateFormat = new SimpleDateFormat(
			"yyyy年M月d日");

	public static Calendar getCalendarByMillis(long millis) {
		Calendar calendar = Calendar.getInstance();
		// Millis of 0 or less leave the calendar at the current time, so 0 is read as "now" and
		// not as the epoch.
		if (millis > 0) {
			calendar.setTimeInMillis(millis);
		}
		return calendar;
	}

	public static String formatDateMillis(long millis) {
		return formatDate(getCalendarByMillis(millis));
	}

	public static Calendar getStartOfDay(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		DateUtils.clearTime(calendar);
		return calendar;
	}

	/**
	 * 时区的转换，utc 时区转换为本地时区
	 *
	 * @param UTCTime
	 *            需要转换的UTC时间
	 * @return 返回的本地时间
	 */
	public static String convertUtcToLocal(String UTCTime) {
		// Parses the text as UTC and formats the same instant in the default zone, so 23:30:00 UTC
		// becomes 07:30:00 on the next day in a UTC+8 zone. Month and day are not zero-padded.
		// Returns "" on failure.
		String localTime = "";
		try {
			SimpleDateFormat utcFortmater = new SimpleDateFormat(
					"yyyy-M-d HH:mm:ss");
			utcFortmater.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date gpsUTCDate = utcFortmater.parse(UTCTime);
			SimpleDateFormat localFormater = new SimpleDateFormat(
					"yyyy-M-d HH:mm:ss");
			localFormater.setTimeZone(TimeZone.getDefault());
			localTime = localFormater.format(gpsUTCDate.getTime());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return localTime;
	}

	public static long parseDateToMillis(String dateStr) {
		// Throws NullPointerException when the text does not parse, because parseDate then returns
		// null.
		return parseDate(dateStr).getTimeInMillis();
	}

	public static Calendar parseDate(String dateStr) {
		try {
			// The pattern has no time fields, so the resulting calendar is at local midnight.
			Date date = dateFormat.parse(dateStr);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			return calendar;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 当成yyyy-M-d来解析
	 */
	public static Calendar parseShortDate(String dateStr) {
		try {
			// With M and d, both one-digit and two-digit months and days are accepted.
			Date date = new SimpleDateFormat("yyyy-M-d").parse(dateStr);
			Calendar old = (Calendar) Calendar.getInstance().clone();
			old.setTime(date);
			return old;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 判断传入的日期字符串为 yyyy年M月d日 样式的参数是否与格式化当前时间的 yyyy年M月d日 相等.
	 */
	public static boolean isChineseDateToday(String dateStr) {
		Date currentDate = new Date(System.currentTimeMillis());
		Calendar calendar_today = Calendar.getInstance();
		calendar_today.setTime(currentDate);
		// 初始化之后,又初始化一个只想原始date
		Calendar calendar_second = Calendar.getInstance();
		try {
			calendar_second.setTime(chineseDateFormat.parse(dateStr));
			// Equal year and equal day of year means the same calendar day; the time of day is
			// ignored.
			if (calendar_second.get(Calendar.YEAR) == calendar_today
					.get(Calendar.YEAR)
					&& calendar_second.get(Calendar.DAY_OF_YEAR)
							- calendar_today.get(Calendar.DAY_OF_YEAR) == 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Rotates a colon-separated list of single-character fields, one per weekday starting Monday,
	 * so that today's field comes first. On Wednesday, index 3 gives shift 4: the prefix "a:b:"
	 * loses its last colon and is appended after the rest, so "a:b:c:d:e:f:g" becomes
	 * "c:d:e:f:g:a:b". On Monday the shift is 0 and the text is returned unchanged.
	 */
	public static String shiftByWeekday(String time) {
		int calendarWeekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		int day_letter = toChineseWeekIndex(calendarWeekDay);
		int shift_time = day_letter - 1;
		if (shift_time > 0) {
			shift_time *= 2;
			StringBuilder secondBuilder = new StringBuilder();
			StringBuilder firstBuilder = new StringBuilder();
			secondBuilder.append(time.substring(0, shift_time));
			firstBuilder.append(time.substring(shift_time)).append(":");
			secondBuilder.deleteCharAt(secondBuilder.lastIndexOf(":"));
			firstBuilder.append(secondBuilder);
			time = firstBuilder.toString();
		}
		return time;
	}

	public static String getCurrentTime() {
		// Uses a 24-hour clock, so 2:05 pm gives "14:05".
		return new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE)
				.format(new Date());
	}

	/**
	 * Mutates the given calendar and returns the same instance.
	 */
	public static Calendar clearTime(Calendar cal) {
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}

	/**
	 * Despite the names, the result is smallDate minus largeDate in months, and it is positive
	 * when smallDate is later. One month is taken off when smallDate's day of month is lower:
	 * largeDate on day 20 of month 1 and smallDate on day 10 of month 3 gives 2 - 1 = 1.
	 */
	public static int monthsBetween(Calendar largeDate, Calendar smallDate) {
		int year_variation = smallDate.get(Calendar.YEAR)
				- largeDate.get(Calendar.YEAR);
		int month_variation = smallDate.get(Calendar.MONTH)
				- largeDate.get(Calendar.MONTH);
		int day_variation = smallDate.get(Calendar.DATE)
				- largeDate.get(Calendar.DATE);
		if (day_variation < 0) {
			return year_variation * 12 + month_variation - 1;
		}
		return year_variation * 12 + month_variation;
	}

	/**
	 * Each colon-separated flag stands for one day, starting today; a flag equal to 1 adds that
	 * day's millis at the current time of day. "1:0:1" gives today and the day after tomorrow. A
	 * non-numeric flag, including the one from an empty string, throws NumberFormatException.
	 */
	public static List<Long> parseDayMask(String pegging) {
		List<Long> days = new ArrayList<Long>();
		Calendar temp = Calendar.getInstance();
		String[] splitDays = pegging.split(":");
		for (int i = 0; i < splitDays.length; i++) {
			if (Integer.valueOf(splitDays[i]) == 1) {
				days.add(temp.getTimeInMillis());
			}
			temp.add(Calendar.DATE, 1);
		}
		return days;
	}

	public static boolean isSameMonth(Calendar first, Calendar second) {
		if ((first != null) && (second != null)
				&& (first.get(Calendar.YEAR) == second.get(Calendar.YEAR))
				&& (first.get(Calendar.MONTH) == second.get(Calendar.MONTH))) {
			return true;
		}
		return false;
	}

	public static boolean isSameDayMillis(long date1, long date2) {
		Calendar cal1 = Calendar.getInstance();
		cal1.setTimeInMillis(date1);
		Calendar cal2 = Calendar.getInstance();
		cal2.setTimeInMillis(date2);
		return isSameDay(cal1, cal2);
	}

	public static boolean isSameDay(Calendar first, Calendar second) {
		if ((first != null) && (second != null)) {
			try {
				if ((first.get(Calendar.YEAR) == second.get(Calendar.YEAR))
						&& (first.get(Calendar.MONTH) == second
								.get(Calendar.MONTH))
						&& (first.get(Calendar.DATE) == second
								.get(Calendar.DATE))) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public static String getWeekdayName(Calendar time) {
		if (time == null)
			time = Calendar.getInstance();
		// Gives 星期天 for Sunday.
		return weekNames[time.get(Calendar.DAY_OF_WEEK) - 1];
	}

	public static String getMonthDayText(Calendar date) {
		if (date == null) {
			date = Calendar.getInstance();
		}
		// MONTH is zero-based; the int addition runs before the string concatenation, so MONTH 0
		// and DATE 5 give "1月5日".
		return date.get(Calendar.MONTH) + 1 + "月" + date.get(Calendar.DATE)
				+ "日";
	}

	/**
	 * Like monthsBetween, but the day of month is ignored.
	 */
	public static int monthsBetweenSimple(Calendar largeDate, Calendar smallDate) {
		int year_variation = smallDate.get(Calendar.YEAR)
				- largeDate.get(Calendar.YEAR);
		int month_variation = smallDate.get(Calendar.MONTH)
				- largeDate.get(Calendar.MONTH);
		return year_variation * 12 + month_variation;
	}

	public static boolean isSameDayChecked(Calendar first, Calendar second) {
		try {
			// Same test as isSameDay, except that the null checks also sit inside the try.
			if ((first != null)
					&& (second != null)
					&& (first.get(Calendar.YEAR) == second.get(Calendar.YEAR))
					&& (first.get(Calendar.MONTH) == second
							.get(Calendar.MONTH))
					&& (first.get(Calendar.DATE) == second.get(Calendar.DATE))) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Maps Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7, so 1 becomes 7 and 2 becomes 1.
	 */
	private static int toChineseWeekIndex(int weekDay) {
		if (weekDay == 1) {
			weekDay = 7;
		} else {
			weekDay--;
		}
		return weekDay;
	}

	public static String formatDate(Calendar time) {
		if (time == null)
			time = Calendar.getInstance();
		SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormate.format(time.getTime());
	}

	/**
	 * 把当前时间钟的时间转换为UTC时间
	 *
	 * @param localTime
	 *            是请求本地时区的时间
	 * @return UTC 标准时区时间
	 *
	 */

	public static String convertLocalToUtc(String localTime) {
		// The reverse of convertUtcToLocal: reads local time and writes the same instant in UTC,
		// and returns "" on failure.
		String UTCTime = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
			sdf.setTimeZone(TimeZone.getDefault());
			Date gpsUTCDate = sdf.parse(localTime);
			SimpleDateFormat dtuTime = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
			dtuTime.setTimeZone(TimeZone.getTimeZone("UTC"));
			UTCTime = dtuTime.format(gpsUTCDate.getTime());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return UTCTime;
	}

	/**
	 * 向前推进至未来一个日期
	 */
	public static Calendar advanceToFuture(Calendar old, int step) {
		// passThrough returns the same object, so the caller's calendar is advanced in place; only
		// the return value is a copy.
		old = passThrough(old, step);
		Calendar now = (Calendar) Calendar.getInstance().clone();
		// Steps until old is a later calendar day than today, so step must be positive whenever
		// old is not already in the future. If old is 3 days ago and step is 2, it goes -3, -1, +1
		// and returns tomorrow.
		while (daysBetween(old, now) >= 0) {
			old.add(Calendar.DAY_OF_YEAR, step);
		}
		return (Calendar) old.clone();
	}

	private static Calendar passThrough(Calendar old, int step) {
		return old;
	}

	public static String formatChineseDate(long timeInSeconds) {
		// The argument is in seconds and is scaled to millis in long arithmetic.
		return chineseDateFormat.format(new Date(timeInSeconds * 1000));
	}

	public static boolean isToday(long timeInMillis) {
		Date currentDate = new Date(System.currentTimeMillis());
		Calendar calendar_today = Calendar.getInstance();
		calendar_today.setTime(currentDate);
		// 初始化之后,又初始化一个只想原始date
		Calendar calendar_second = Calendar.getInstance();
		try {
			calendar_second.setTime(new Date(timeInMillis));
			// Compares the calendar day of the timestamp with today's calendar day in the default
			// zone.
			if (calendar_second.get(Calendar.YEAR) == calendar_today
					.get(Calendar.YEAR)
					&& calendar_second.get(Calendar.DAY_OF_YEAR)
							- calendar_today.get(Calendar.DAY_OF_YEAR) == 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static Calendar parseDateWithFormat(String dateStr, DateFormat format) {
		try {
			Date date = format.parse(dateStr);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			return calendar;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getDayOfMonth(Calendar time) {
		if (time == null) {
			time = Calendar.getInstance();
		}
		// The day is not padded: the 5th gives "5".
		return String.valueOf(time.get(Calendar.DAY_OF_MONTH));
	}

	public static String getMonthText(Calendar time) {
		if (time == null)
			time = Calendar.getInstance();
		// The month is zero-padded, so March gives "03月".
		SimpleDateFormat dateFormate = new SimpleDateFormat("MM月");
		return dateFormate.format(time.getTime());
	}

	/** Whole weeks from start to end, negative when end is earlier. */
	public static int calcInterval(Calendar start, Calendar end) {
		// Integer division truncates toward zero: 13 days give 1 and -10 days give -1.
		return daysBetween(start, end) / 7;
	}

	public static int daysBetweenMillis(long fromMillis, long toMillis) {
		// A value of 0 or less counts as the current moment.
		Calendar cal1 = getCalendarByMillis(fromMillis);
		Calendar cal2 = getCalendarByMillis(toMillis);
		return daysBetween(cal1, cal2);
	}

	public static String getTimeZoneName() {
		try {
			TimeZone timeZone = TimeZone.getDefault();
			// The name is the standard-time short name, even while daylight time is in effect.
			return timeZone.getDisplayName(false, TimeZone.SHORT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Counts calendar days from first to second, positive when second is later. Null arguments
	 * mean now.
	 */
	public static int daysBetween(Calendar first, Calendar second) {
		if (first == null)
			first = Calendar.getInstance();
		if (second == null)
			second = Calendar.getInstance();

		// Across years, the two day-of-year values can't be compared. A copy of first gets
		// second's time of day, and the millisecond difference is rounded to whole days, so an
		// hour of daylight-saving shift still rounds to the right count. Last day of one year to
		// the second day of the next: 172800 s / 86400 = 2.
		if (second.get(Calendar.YEAR) != first.get(Calendar.YEAR)) {
			Calendar firstCopy = (Calendar) first.clone();
			firstCopy.set(Calendar.HOUR_OF_DAY,
					second.get(Calendar.HOUR_OF_DAY));
			firstCopy.set(Calendar.MINUTE, second.get(Calendar.MINUTE));
			firstCopy.set(Calendar.SECOND, second.get(Calendar.SECOND));
			return Math.round((second.getTimeInMillis() - firstCopy
					.getTimeInMillis()) / 1000 / 86400.0f);
		}
		// Within a year, only day of year counts, so 23:59 and 00:01 on the next day are 1 day
		// apart.
		return (second.get(Calendar.DAY_OF_YEAR) - first
				.get(Calendar.DAY_OF_YEAR));
	}

	public static long minutesBetween(long startTime, long endTime) {
		// Truncates toward zero: 90 seconds give 1.
		return (endTime - startTime) / (1000 * 60);
	}

	public static String formatWithSeparators(Calendar time,
			String... separators) {
		// At least two separators are needed, or the array access throws. They go into the pattern
		// as written, so ASCII letters in them act as pattern letters; ("月", "日") gives "03月05日".
		SimpleDateFormat sdf = new SimpleDateFormat("MM" + separators[0]
				+ "dd" + separators[1]);
		try {
			return sdf.format(time.getTime());
		} catch (Exception e) {
			e.printStackTrace();
			// A null calendar ends up here, formatting the current date.
			return sdf.format(Calendar.getInstance().getTime());
		}
	}

	/**
	 * 获取友好时间
	 *
	 * @param utcTransLocal
	 *            是否需要将UTC时间转换为本地时区
	 * @param style
	 *            1：以-分隔 2：以-分隔并补零 其他：X月X日
	 * @param offset
	 *            设置时间偏移量(毫秒)，加减时间
	 */
	public static String getFriendlyTime(String sendTime, boolean utcTransLocal,
			int style, int offset) {
		try {
			if (TextUtils.isEmpty(sendTime)) {
				return "";
			} else {
				String friendlyTime = "";
				String time;
				// If the conversion fails, it returns "", the parse below throws, and the catch
				// decides the result.
				if (utcTransLocal) {
					time = convertUtcToLocal(sendTime);
				} else {
					time = sendTime;
				}
				// Parsing ignores the count of numeric pattern letters, so the unpadded month and
				// day from convertUtcToLocal still parse.
				SimpleDateFormat sf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date date = sf.parse(time);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				// The formatter's own calendar, left at the parsed instant by parse; elapsed time
				// is measured from it, while calendar supplies the date fields shown.
				Calendar calendar2 = sf.getCalendar();
				if (offset != 0) {
					calendar2.add(Calendar.MILLISECOND, offset);
					calendar.add(Calendar.MILLISECOND, offset);
				}
				Calendar calendar3 = Calendar.getInstance();
				long timestamp = calendar2.getTimeInMillis();
				long interVal = calendar3.getTimeInMillis() - timestamp;
				// Whole days elapsed, truncated: 30 hours give 1 day. Times in the future give 0
				// or less and fall through to the hour and minute branch.
				long days = interVal / 86400000;
				// 1 to 3 days give a relative text built from the count and 天前.
				if (days > 0 && days < 4) {
					friendlyTime = StringUtils.buildString(days, "天前");
				} else if (days >= 4) {
					// From 4 days on, an absolute date is shown; the year is left out only when it
					// is the current year. Style 1 uses a hyphen, style 2 a hyphen with zero
					// padding, and any other style 年/月/日.
					int year = calendar.get(Calendar.YEAR);
					int year2 = Calendar.getInstance().get(Calendar.YEAR);
					if (year == year2) {
						int month = calendar.get(Calendar.MONTH) + 1;
						int day = calendar.get(Calendar.DAY_OF_MONTH);
						if (style == 1) {
							friendlyTime = StringUtils.buildString(month, "-", day, "");
						} else if (style == 2) {
							friendlyTime = StringUtils.buildString(
									month < 10 ? "0" + month : month, "-", day < 10 ? "0" + day : day, "");
						} else {
							friendlyTime = StringUtils.buildString(month, "月", day, "日");
						}
					} else {
						// 不是同一年
						int year3 = calendar.get(Calendar.YEAR);
						int month = calendar.get(Calendar.MONTH) + 1;
						int day = calendar.get(Calendar.DAY_OF_MONTH);
						if (style == 1) {
							friendlyTime = StringUtils.buildString(year3, "-", month, "-", day, "");
						} else if (style == 2) {
							friendlyTime = StringUtils.buildString(year3, "-", month < 10 ? "0" + month : month, "-", day < 10 ? "0" + day : day, "");
						} else {
							friendlyTime = StringUtils.buildString(
									year3, "年", month, "月", day, "日");
						}
					}

				} else {
					// Under a day: 5,400,000 ms gives 1 hour. Under a minute, or any future time,
					// gives 刚刚.
					long hour = interVal / 3600000;
					if (hour > 0) {
						friendlyTime = StringUtils.buildString(hour, "小时前");
					} else {
						long min = interVal / 60000;
						if (min > 0) {
							friendlyTime = StringUtils.buildString(min, "分钟前");
						} else {
							friendlyTime = "刚刚";
						}
					}
				}
				return friendlyTime;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On failure, style 1 gets "-" as a placeholder and every other style gets "".
			if (style == 1) {
				return "-";
			}
		}
		return "";
	}

	/**
	 * 返回指定日期样式的时间格式
	 */
	public static String formatCalendar(final Calendar calendar, final int style) {
		String friendlyTime = "";
		try {
			SimpleDateFormat sdf;
			// Style 0 and unknown styles share one pattern; style 3 separates the date with
			// colons; style 4 gives month and day without padding.
			switch (style) {
				case 0:
					sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					break;
				case 1:
					sdf = new SimpleDateFormat("yyyy-MM-dd");
					break;
				case 2:
					sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					break;
				case 3:
					sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
					break;
				case 4:
					sdf = new SimpleDateFormat("M月d日");
					break;
				default:
					sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					break;
			}
			final Date date = calendar.getTime();
			friendlyTime = sdf.format(date);
		} catch (Exception e) {
			// A null calendar lands here, and "" is returned.
			e.printStackTrace();
		}
		return friendlyTime;
	}

}
