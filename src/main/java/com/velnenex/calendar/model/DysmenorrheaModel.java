/*
 * Holds sixteen symptom flags for one day's pain record and turns them into a pain level from 1 to
 * 5 by summing per-symptom weights from a static table. Each constructor fills the flags from a
 * bitmask, a comma-separated string or nothing. It then computes the level if any flag is set, and
 * only after that builds the trace composite, so construction writes no trace entry. The weight
 * table is shared by all instances, so updateGreatPaintValue changes every later result.
 */
package com.velnenex.calendar.model;

import android.content.Context;

import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.db.trace.GetTraceDataModel;
import com.velnenex.calendar.db.trace.RecordModelTraceData;
import com.velnenex.calendar.db.trace.TraceDataComponent;
import com.velnenex.calendar.db.trace.TraceDataComposite;
import com.velnenex.calendar.util.DateFormatUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 痛经条目
 */
public class DysmenorrheaModel implements Serializable, GetTraceDataModel
{

	private static final long serialVersionUID = 1L;
	/**
	 * Array length used throughout; the bitmask constructor reads bits 0 to 15 and getJson writes
	 * the same bits.
	 */
	public final static int SYM_COUNT = 16;
	public boolean[] mDysmenorrhea = new boolean[SYM_COUNT];// 1~16
	/**
	 * -2 means no level yet; clear resets to it and hasRecord treats it as no record.
	 */
	private int mMenalgia = -2;
	private Calendar mCalendar;
	private static final String TAG = "DysmenorrheaModel";
	private TraceDataComposite traceDataComponent;

	// 特殊值定义
	private final static int none = 0;
	private final static int slight = 1;
	private final static int moderate = 2;// 中度
	private final static int serious = 4;


	/**
	 * Weight per symptom index 0 to 15; calculateDysmenorrhea looks up every set index, so each
	 * index below SYM_COUNT needs an entry here.
	 */
	public static HashMap<Integer, Integer> mDysmenorrheaValue = new HashMap<Integer, Integer>();

	static
	{
		mDysmenorrheaValue.put(0, none);
		mDysmenorrheaValue.put(1, slight);
		mDysmenorrheaValue.put(2, slight);
		mDysmenorrheaValue.put(3, moderate);
		mDysmenorrheaValue.put(4, moderate);
		mDysmenorrheaValue.put(5, serious);
		mDysmenorrheaValue.put(6, slight);
		mDysmenorrheaValue.put(7, moderate);
		mDysmenorrheaValue.put(8, moderate);
		mDysmenorrheaValue.put(9, moderate);
		mDysmenorrheaValue.put(10, moderate);
		mDysmenorrheaValue.put(11, slight);
		mDysmenorrheaValue.put(12, slight);
		mDysmenorrheaValue.put(13, slight);
		mDysmenorrheaValue.put(14, moderate);
		mDysmenorrheaValue.put(15, slight);

	}

	/**
	 * The context is not read. With no menstrual record for the date the weight stays as it was;
	 * otherwise symptom 1 weighs slight on the start day and moderate on other days.
	 */
	public static void updateGreatPaintValue(Context context, Calendar calendar)
	{
		MenstrualModel menstrualModel = CalendarController.getInstance().getCalendarManager().getMenstrualModel(calendar);
		if (menstrualModel == null)
			return;

		if (menstrualModel.isStartCalendar(calendar))
		{
			mDysmenorrheaValue.put(1, slight);
		}
		else
		{
			mDysmenorrheaValue.put(1, moderate);
		}
	}

	// 将0x3f3f --> ture,false,true,false...
	public DysmenorrheaModel(int flag, Calendar calendar)
	{
		mCalendar = calendar;
		mDysmenorrhea = new boolean[SYM_COUNT];
		for (int i = 0; i < SYM_COUNT; ++i)
		{
			// Bit i sets flag i, e.g. flag 0x5 sets flags 0 and 2; bits above 15 are ignored.
			mDysmenorrhea[i] = ((1 << i) & (flag)) > 0;
		}
		if (hasDysmenrrheaData())
		{
			int value = calculateDysmenorrhea();
			setMenalgia(value);
		}
		init();
	}

	/**
	 * Sums the weights of set flags and buckets the sum: below 1 gives 1, below 4 gives 2, below
	 * 10 gives 3, below 20 gives 4, else 5. E.g. flags 3 and 5 give 2 + 4 = 6, level 3; flag 0
	 * alone weighs 0, level 1.
	 */
	private int calculateDysmenorrhea()
	{
		int sum = 0;
		int value = 1;
		for (int i = 0; i < SYM_COUNT; ++i)
		{
			if (mDysmenorrhea[i])
				sum += mDysmenorrheaValue.get(i);
		}
		if (sum < 1)
		{
			value = 1;
		}
		else if (sum < 4)
		{
			value = 2;
		}
		else if (sum < 10)
		{
			value = 3;
		}
		else if (sum < 20)
		{
			value = 4;
		}
		else
		{
			value = 5;
		}
		return value;

	}

	public DysmenorrheaModel()
	{
		if (hasRecord())
		{
			int value = calculateDysmenorrhea();
			setMenalgia(value);
		}
		init();
	}

	private void init()
	{
		traceDataComponent = new TraceDataComposite(this);
		traceDataComponent.setKey(RecordModelTraceData.class.getSimpleName());
	}

	/**
	 * 从逗号分隔的字符串解析各症状
	 * 
	 * @param str
	 */
	public DysmenorrheaModel(String str)
	{
		// Null or empty input leaves all flags false. Token i sets flag i; split drops the
		// trailing empty token, so toString output parses back.
		if (!(str == null || str.equals("")))
		{
			String[] s = str.split(",");
			if (s != null)
			{
				int i = 0;
				int length = s.length;
				for (i = 0; i < length; i++)
				{
					String string = s[i];
					try
					{
						// A token past index 15 throws here and is caught, so extra tokens are
						// skipped.
						mDysmenorrhea[i] = StringUtils.toBoolean(string);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

				}
			}
		}

		if (hasDysmenrrheaData())
		{
			int value = calculateDysmenorrhea();
			setMenalgia(value);
		}
		init();
	}

	public int getJson()
	{
		int result = 0;
		int a = 0;
		for (int i = 0; i < SYM_COUNT; ++i)
		{
			a = mDysmenorrhea[i] ? 0x0001 : 0x0000;
			a = a << i;
			result |= a;
		}
		return result;
	}

	public void setMenalgia(int menalgia)
	{
		if (traceDataComponent != null)
		{
			// Logs the new and old level, so it must run before the assignment while getMenalgia
			// still returns the old value. The null check covers calls made before init.
			traceDataComponent.addComposite("dysmenorrhea_level", String.valueOf(menalgia), String.valueOf(this.getMenalgia()));
		}
		this.mMenalgia = menalgia;
	}

	public int getMenalgia()
	{
		return mMenalgia;
	}

	public void clear()
	{
		// Resets flags and level only; calendar and trace stay, and no trace entry is written.
		mDysmenorrhea = new boolean[SYM_COUNT];
		mMenalgia = -2;
	}

	public void setCalendar(Calendar calendar)
	{
		this.mCalendar = calendar;
	}

	@Override
	public String toString()
	{
		String str = "";
		for (int i = 0; i < mDysmenorrhea.length; i++)
		{
			str = str + mDysmenorrhea[i] + ",";
		}
		return str;
	}

	@Override
	public String getPrimaryKey()
	{
		// A null calendar or one at epoch zero gives an empty key.
		if (mCalendar != null && mCalendar.getTimeInMillis() != 0L)
		{
			return DateFormatUtil.getInstance().format("yyyyMMdd", mCalendar);
		}
		return "";
	}

	/*
	 * 判断痛经记录是否为空
	 */
	public boolean hasDysmenrrheaData()
	{
		int i = 0;
		for (i = 0; i < mDysmenorrhea.length; ++i)
		{
			if (mDysmenorrhea[i])
				return true;
		}
		return false;
	}

	public String getResult(Context context)
	{
		// Titles are indexed by symptom, so the array needs an entry for each set index.
		String[] titles = context.getResources().getStringArray(R.array.dysmenorrhea);
		String result = "";
		for (int i = 0; i < mDysmenorrhea.length; i++)
		{
			if (mDysmenorrhea[i])
			{
				result = result + titles[i] + ",";
			}
		}
		if (result.length() > 2)
		{
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	public int getOnlyOneSyptomPosition()
	{
		for (int i = 0; i < mDysmenorrhea.length; i++)
		{
			if (mDysmenorrhea[i])
				return i;
		}
		// Returns the first set index; 0 also means none is set, so check hasDysmenrrheaData
		// first.
		return 0;
	}

	/**
	 * 判断是否全为false . 或者 menalgia 为none;<br>
	 */
	public boolean hasRecord()
	{
		for (int i = 0; i < mDysmenorrhea.length; i++)
		{
			if (mDysmenorrhea[i])
				return true;
		}
		// With no flags, a level above 0 set directly still counts as a record.
		return mMenalgia > 0;
	}

	/**
	 * Compares flags only, not level or date.
	 */
	public boolean isEqual(DysmenorrheaModel model)
	{
		for (int i = 0; i < mDysmenorrhea.length; i++)
		{
			if (mDysmenorrhea[i] != model.mDysmenorrhea[i])
				return false;
		}
		return true;
	}

	/**
	 * flags needs at least SYM_COUNT entries or indexing throws.
	 */
	public boolean isEqual(boolean[] flags)
	{
		for (int i = 0; i < mDysmenorrhea.length; i++)
		{
			if (mDysmenorrhea[i] != flags[i])
				return false;
		}
		return true;
	}

	// 计算痛经等级
	public int getMenalgiaCalc()
	{
		// With no flags set, the stored level is returned unchanged, e.g. -2 or a value given to
		// setMenalgia.
		if (hasDysmenrrheaData())
		{
			int value = calculateDysmenorrhea();
			setMenalgia(value);
		}
		return mMenalgia;

	}

	/**
	 * Any value outside 1 to 5, including -2, gives an empty string.
	 */
	public String getMenalgiaDesc(Context context)
	{
		String str = "";
		if (mMenalgia == 1)
		{
			str = context.getResources().getString(R.string.nopain);
		}
		else if (mMenalgia == 2)
		{
			str = context.getResources().getString(R.string.mild);
		}
		else if (mMenalgia == 3)
		{
			str = context.getResources().getString(R.string.moderate);
		}
		else if (mMenalgia == 4)
		{
			str = context.getResources().getString(R.string.severe);
		}
		else if (mMenalgia == 5)
		{
			str = context.getResources().getString(R.string.serious);
		}
		return str;
	}

	@Override
	public TraceDataComponent getTraceDataModel()
	{
		return traceDataComponent;
	}

	@Override
	public void beginTrace()
	{
		traceDataComponent.setBeginTrace(true);

	}

	@Override
	public void stopTrace()
	{
		traceDataComponent.setBeginTrace(false);
	}

}
