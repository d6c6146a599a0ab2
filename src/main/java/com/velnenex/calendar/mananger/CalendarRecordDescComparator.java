/*
 * Orders calendar record models by the Date their calendar yields, latest first, by comparing the
 * second argument's time against the first's.
 */
package com.velnenex.calendar.mananger;

import com.velnenex.calendar.model.CalendarRecordModel;

import java.util.Comparator;

final class CalendarRecordDescComparator implements Comparator {
	public int compare(Object o1, Object o2) {
		CalendarRecordModel bm1 = (CalendarRecordModel) o1;
		CalendarRecordModel bm2 = (CalendarRecordModel) o2;
		return bm2.getmCalendar().getTime().compareTo(bm1.getmCalendar().getTime());
	}
}
