/*
 * Describes one recorded intercourse entry: when it happened, as a Calendar and as an "HH:mm" time
 * string, and which contraception code was used. The static tables pair each code with a name by
 * index. getPosition uses them to map an entry back to a list index, with a shorter table in
 * pregnancy mode. compareTo lets entries be sorted by their time string.
 */
package com.velnenex.calendar.model;

import android.text.TextUtils;

import com.oblatia.framework.context.AppContextProvider;
import com.velnenex.calendar.R;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 性事 逻辑 Model
 * 
 * 
 */
public class LoveModel implements Serializable, Comparable<Object> {

	public Calendar calendar;
	public int loveMethod;
	public String time = "";
	public boolean isAlpha = false;

	/**
	 * Codes and names are matched by index, so both arrays must keep the same order and length.
	 */
	private static int[] LOVE_METHOD = new int[] { LoveModel.SEX_NONE,
			LoveModel.SEX_CONDOM, LoveModel.SEX_ACYETERION, LoveModel.SEX_VITRO };
	private static String[] LOVE_METHOD_CNNAME = new String[] { "无措施",
			"避孕套", "避孕药", "其他措施" };

	/**
	 * The pregnancy variant leaves out SEX_ACYETERION, so SEX_VITRO sits at index 2 here but at
	 * index 3 in the normal table.
	 */
	private static int[] PREGNANCY_LOVE_METHOD = new int[] {
			LoveModel.SEX_NONE, LoveModel.SEX_CONDOM, LoveModel.SEX_VITRO };
	private static String[] PREGNANCY_LOVE_METHOD_CNNAME = new String[] {
			"无措施", "避孕套", "其他措施" };

	/**
	 * 标识-无措施
	 */
	public static final int SEX_NONE = 1;
	/**
	 * 标识-避孕套
	 */
	public static final int SEX_CONDOM = SEX_NONE * 2;
	/**
	 * 标识-避孕药
	 */
	public static final int SEX_ACYETERION = SEX_CONDOM * 2;
	/**
	 * 标识-体外射精
	 */
	public static final int SEX_VITRO = SEX_ACYETERION * 2;

	/**
	 * Looks up the display name in Android string resources through the application context.
	 * Unknown codes, including the default 0, fall back to the none string.
	 */
	public static String getCnName(int loveMethod) {
		switch (loveMethod) {
		case SEX_NONE:
			return AppContextProvider.getContext().getResources()
					.getString(R.string.sexing_dialog_none);
		case SEX_CONDOM:
			return AppContextProvider.getContext().getResources()
					.getString(R.string.sexing_dialog_condom);
		case SEX_ACYETERION:
			return AppContextProvider.getContext().getResources()
					.getString(R.string.sexing_dialog_acyeterion);
		case SEX_VITRO:
			return AppContextProvider.getContext().getResources()
					.getString(R.string.sexing_dialog_vitro);
		default:
			return AppContextProvider.getContext().getResources()
					.getString(R.string.sexing_dialog_none);
		}
	}

	public static int[] getLoveMethod(boolean isPregnancy) {
		return isPregnancy ? PREGNANCY_LOVE_METHOD : LOVE_METHOD;
	}

	public static String[] getLoveMethodCnName(boolean isPregnancy) {
		return isPregnancy ? PREGNANCY_LOVE_METHOD_CNNAME : LOVE_METHOD_CNNAME;
	}

	public LoveModel() {
		calendar = Calendar.getInstance();
	}

	/**
	 * Orders by hour, then by minute, parsed from "HH:mm"; e.g. "09:30" against "10:05" gives -1.
	 * If the other entry isn't a LoveModel, has an empty time, or fails to parse, the result is
	 * -1.
	 */
	@Override
	public int compareTo(Object another) {
		if (this == another) {
			return 0;
		}
		try {
			if (another != null && another instanceof LoveModel) {
				LoveModel loveModel = (LoveModel) another;
				String outerTime = loveModel.time;
				if (!TextUtils.isEmpty(outerTime)) {
					String outterTimes[] = outerTime.split(":");
					String inThisTimes[] = this.time.split(":");
					int inThisTHour = Integer.valueOf(inThisTimes[0]);
					int outThisTHour = Integer.valueOf(outterTimes[0]);
					if (inThisTHour < outThisTHour) {
						return -1;
					} else {
						if (Integer.valueOf(inThisTimes[0]) == Integer
								.valueOf(outterTimes[0])) {
							if (Integer.valueOf(inThisTimes[1]) < Integer
									.valueOf(outterTimes[1])) {
								return -1;
							}
						}
						return 1;
					}
				}
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
		return -1;
	}

	/**
	 * 中文名称
	 * 
	 * @return
	 */
	public String getCnname() {
		return getCnName(loveMethod);
	}

	/**
	 * Compares this entry's resource name with the names table for the chosen mode and returns the
	 * first matching index, or 0 when nothing matches.
	 */
	public int getPosition(boolean isPregnancy) {
		int oldPostion = 0;
		for (int i = 0; i < getLoveMethodCnName(isPregnancy).length; i++) {
			String temp = getLoveMethodCnName(isPregnancy)[i];
			if (temp.equals(getCnname())) {
				oldPostion = i;
				break;
			}
		}
		return oldPostion;
	}

	/**
	 * @param calendar
	 *            the calendar to set
	 */
	public void setCalendar(Calendar calendar) {
		this.calendar = calendar;
	}

	/**
	 * @param loveMethod
	 *            the loveMethod to set
	 */
	public void setLoveMethod(int loveMethod) {
		this.loveMethod = loveMethod;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}
}
