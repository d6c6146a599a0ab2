/*
 * Orders pregnancy models by the Date of their start calendar, earliest first, casting each
 * argument before comparing. It keeps the manager reference given at construction.
 */
package com.velnenex.calendar.mananger;

import com.velnenex.calendar.model.PregnancyModel;

import java.util.Comparator;

class PregnancyStartAscComparator implements Comparator {

    final PregnancyManager managerH;

    PregnancyStartAscComparator(PregnancyManager managerArg0) {
        managerH = managerArg0;
    }

    public int compare(Object o1, Object o2) {
        return ((PregnancyModel) o1).getCalendarStart().getTime().compareTo(((PregnancyModel) o2).getCalendarStart().getTime());
    }
}
