/*
 * Orders HabitModel objects by count, ascending, so counts 5, 2, 9 sort to 2, 5, 9; any other
 * argument type fails the cast.
 */
package com.velnenex.calendar.mananger.analysis;

import com.velnenex.calendar.model.HabitModel;

import java.util.Comparator;

final class HabitCountComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return Integer.valueOf(((HabitModel) lhs).count).compareTo(Integer.valueOf(((HabitModel) rhs).count));
    }
}
