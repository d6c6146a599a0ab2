package com.velnenex.calendar.sync;

import com.oblatia.framework.util.DateUtils;

import java.util.Calendar;
import java.util.Comparator;

/**
 * 降序比较
 */
public class DescendingCalendarComparator implements Comparator<Calendar> {
	@Override
	public int compare(Calendar object1, Calendar object2) {
		Calendar a1 = object1 != null ? object1 : null;
		Calendar a2 = object2 != null ? object2 : null;
        // A null calendar counts as time 0, so it takes part in the order instead of throwing.
        long t1 = a1 != null ? a1.getTimeInMillis() : 0;
        long t2 = a2 != null ? a2.getTimeInMillis() : 0;
        // daysBetweenMillis gives t2 - t1 in days; negated, an earlier day sorts first, so the
        // order is oldest first, despite the name (buildPregnancyModels needs each start first).
        return -DateUtils.daysBetweenMillis(t1, t2);
    }
}
