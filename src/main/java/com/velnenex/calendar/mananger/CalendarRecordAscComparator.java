/*
 * Orders calendar record models by the Date their calendar yields, earliest first, casting both
 * arguments before comparing.
 */
package com.velnenex.calendar.mananger;

import com.velnenex.calendar.model.CalendarRecordModel;

import java.util.Comparator;

final class CalendarRecordAscComparator implements Comparator {
	public int compare(Object o1, Object o2) {
		CalendarRecordModel bm1 = (CalendarRecordModel) o1;
		CalendarRecordModel bm2 = (CalendarRecordModel) o2;
		return bm1.getmCalendar().getTime().compareTo(bm2.getmCalendar().getTime());
	}
}
