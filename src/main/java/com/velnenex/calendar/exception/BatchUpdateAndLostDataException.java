/*
 * Throwable type with a helper that turns a comma-separated list of unsynced calendar dates,
 * together with a list of periods, into one diagnostic string. Each date is compared with every
 * period's formatted start and end, and matches are tagged. The periods themselves are then
 * appended through their toString.
 */
package com.velnenex.calendar.exception;

import android.support.annotation.NonNull;

import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.util.CalendarHelper;

import java.util.Iterator;
import java.util.List;

public class BatchUpdateAndLostDataException extends Throwable {
    /**
     * Returns "" when StringUtils.isEmpty reports the input empty. Take input "A,B", where A
     * equals CalendarHelper.formatDate of one period's start and B matches nothing. The result is
     * "A(*start),B,;period : P  ;", where P is that period's toString.
     */
    @NonNull
    public String parseAllUnSyncCalendarAndPeriod(String allUnSyncCalendar, List<MenstrualModel> periods) {
        StringBuilder info = new StringBuilder();
        if (!StringUtils.isEmpty(allUnSyncCalendar)) {
            String[] allUnSyncCalendar_temp = allUnSyncCalendar.split(",");
            // Input made only of commas splits into zero items, so the date section and its ";"
            // are skipped.
            if (allUnSyncCalendar_temp != null && allUnSyncCalendar_temp.length > 0) {
                for (String item : allUnSyncCalendar_temp) {
                    boolean isHaveDate = false;
                    if (periods != null && periods.size() > 0) {
                        Iterator iterator = periods.iterator();
                        while (iterator.hasNext()) {
                            MenstrualModel periodModel = (MenstrualModel) iterator.next();
                            // Both checks run for every period. A date that is one period's start
                            // and another period's end gets both tags, once per match.
                            if ((periodModel.getStartCalendar() != null) && (CalendarHelper.formatDate(periodModel.getStartCalendar()).equals(item))) {
                                info.append(item);
                                info.append("(*start)");
                                info.append(",");
                                isHaveDate = true;
                            }
                            if ((periodModel.getEndCalendar() != null) && (CalendarHelper.formatDate(periodModel.getEndCalendar()).equals(item))) {
                                info.append(item);
                                info.append("(*end)");
                                info.append(",");
                                isHaveDate = true;
                            }
                        }
                    }
                    // Dates that match no start or end are still listed without a tag, so every
                    // input item appears at least once.
                    if (!isHaveDate) {
                        info.append(item);
                        info.append(",");
                    }
                }
                info.append(";");
            }
            // Periods are listed only inside the non-empty input branch, so an empty date string
            // also gives no period section; null entries are skipped here.
            if (periods != null && periods.size() > 0) {
                info.append("period : ");
                Iterator iterator = periods.iterator();
                while (iterator.hasNext()) {
                    MenstrualModel periodModel = (MenstrualModel) iterator.next();
                    if (periodModel != null) {
                        info.append(periodModel.toString());
                        info.append("  ");
                    }
                }
                info.append(";");
            }
        }
        return info.toString();
    }
}
