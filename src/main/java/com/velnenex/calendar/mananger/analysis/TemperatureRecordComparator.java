/*
 * Orders temperature records by ascending mStartCalendar through Calendar.compareTo, so sorting
 * with it puts the earliest record first.
 */
package com.velnenex.calendar.mananger.analysis;

import com.velnenex.calendar.model.TemperautreRecordModel;

import java.util.Comparator;

class TemperatureRecordComparator implements Comparator<TemperautreRecordModel> {

    final TemperatureManager manager;

    TemperatureRecordComparator(TemperatureManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(TemperautreRecordModel x, TemperautreRecordModel y) {
        return x.mStartCalendar.compareTo(y.mStartCalendar);
    }
}
