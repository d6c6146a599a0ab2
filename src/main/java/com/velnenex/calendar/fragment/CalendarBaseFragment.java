/*
 * Base for calendar fragments: after the normal attach, it hands itself to AppContextHolder.inject
 * so its injected fields get filled.
 */
package com.velnenex.calendar.fragment;

import android.app.Activity;

import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.period.base.activity.MenstrualBaseFragment;

public class CalendarBaseFragment extends MenstrualBaseFragment {
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		AppContextHolder.inject(this);
	}
}
