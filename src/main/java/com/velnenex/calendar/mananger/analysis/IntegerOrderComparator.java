/*
 * Compares boxed Integers, ascending when order is true and descending otherwise by swapping the
 * operands. A non-Integer argument throws ClassCastException, and loveManager is never read by
 * compare.
 */
package com.velnenex.calendar.mananger.analysis;

import java.util.Comparator;

// order 为 true 时升序, 否则降序
class IntegerOrderComparator implements Comparator<Object> {
	final LoveManagerCalendar loveManager;
	final boolean order;

	IntegerOrderComparator(LoveManagerCalendar loveManager, boolean order) {
		super();
		this.loveManager = loveManager;
		this.order = order;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		if (order) {
			return ((Integer) lhs).compareTo((Integer) rhs);
		} else {
			return ((Integer) rhs).compareTo((Integer) lhs);
		}
	}
}
