/*
 * Orders LifeWayModel objects by end calendar time, ascending, so the one ending earliest sorts
 * first; any other argument type fails the cast.
 */
package com.velnenex.calendar.mananger.analysis;

import com.velnenex.calendar.model.LifeWayModel;

import java.util.Comparator;

final class LifeWayEndTimeComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return Long.valueOf(((LifeWayModel) lhs).endCalendar.getTimeInMillis()).compareTo(Long.valueOf(((LifeWayModel) rhs).endCalendar.getTimeInMillis()));
    }
}
