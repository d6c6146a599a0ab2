/*
 * Compares two FeedBackHelpModel entries by the Date taken from each one's calendar, with the
 * operands reversed. Any other object type throws ClassCastException.
 */
package com.velnenex.ui.activity.my.feedback;

import java.util.Comparator;
import java.util.Date;

// Orders feedback help entries newest first.
class CalendarTimeComparator implements Comparator{

    final FeedBackManager controller;

    CalendarTimeComparator(FeedBackManager manager) {
        controller = manager;
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        Date lhsDate = ((FeedBackHelpModel)lhs).getCalendar().getTime();
        Date rhsDate = ((FeedBackHelpModel)rhs).getCalendar().getTime();
        // Comparing rhs to lhs inverts natural order, so a later entry compared with an earlier
        // one yields a negative value and sorts ahead of it.
        return rhsDate.compareTo(lhsDate);
    }
}
