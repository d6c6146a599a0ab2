package com.velnenex.ui.activity.my.feedback;

import java.util.Comparator;
import java.util.Date;

// Orders feedback help entries newest first.
class CalendarTimeComparator implements Comparator{

    final FeedBackManager controller;

    CalendarTimeComparator(FeedBackManager feedbackcontroller2) {
        controller = feedbackcontroller2;
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        Date date = ((FeedBackHelpModel)obj).getCalendar().getTime();
        Date date1 = ((FeedBackHelpModel)obj1).getCalendar().getTime();
        // Arguments are swapped so later calendar times sort first; equal times compare as 0 and
        // keep their order.
        return date1.compareTo(date);
    }
}
