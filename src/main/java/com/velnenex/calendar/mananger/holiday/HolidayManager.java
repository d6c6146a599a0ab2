/*
 * Holds the holiday list and answers title lookups by date string. loadHolidays queues a
 * HolidayLoadTask, which replaces the list when a fetch succeeds.
 */
package com.velnenex.calendar.mananger.holiday;

import android.content.Context;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.mananger.CalendarBaseManager;
import com.velnenex.calendar.model.HolidayModel;

import java.util.ArrayList;
import java.util.List;

public class HolidayManager extends CalendarBaseManager {

	private static HolidayManager instance;
	/**
	 * Starts empty so that lookups work before loading, and is replaced as a whole by
	 * HolidayLoadTask.
	 */
	public List<HolidayModel> holidays = new ArrayList<HolidayModel>();

	public HolidayManager(Context context) {
		super(context);
	}

	public static HolidayManager getInstance() {
		if (instance == null) {
			Context context = AppContextProvider.getContext();
			instance = new HolidayManager(context);
		}
		return instance;
	}

	/**
	 * A linear scan returns the first matching title. When nothing matches, including before any
	 * load has finished, it returns an empty string.
	 */
	public String getHolidayTitle(String calendar) {
		for (HolidayModel model : holidays) {
			if (model.calendar.equals(calendar)) {
				return model.title;
			}
		}
		return "";
	}

	/**
	 * Errors while queuing the task are printed and swallowed, which leaves the current list
	 * unchanged.
	 */
	public void loadHolidays(){
		try {
			ThreadUtil.addTask(AppContextProvider.getContext(), new HolidayLoadTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
