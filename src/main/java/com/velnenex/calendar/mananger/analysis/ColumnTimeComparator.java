/*
 * Orders ColumnModel chart columns by their calendar's time in milliseconds, ascending, so sorting
 * with it puts the earliest column first.
 */
package com.velnenex.calendar.mananger.analysis;

import com.velnenex.calendar.activity.chart.ColumnModel;

import java.util.Comparator;

final class ColumnTimeComparator implements Comparator<ColumnModel> {
    @Override
    public int compare(ColumnModel lhs, ColumnModel rhs) {
        return Long.valueOf(lhs.calendar.getTimeInMillis()).compareTo(Long.valueOf(rhs.calendar.getTimeInMillis()));
    }
}
