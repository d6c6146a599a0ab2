/*
 * Analysis manager that, besides the base class's key-tracked database, opens its own
 * CalendarOrmHelper once at construction from the application context.
 */
package com.velnenex.calendar.mananger;

import android.content.Context;

import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.db.CalendarOrmHelper;
import com.velnenex.calendar.db.RecordDatabase;

import javax.inject.Inject;

public class ChouchouAnalysisManager extends CalendarBaseManager {
    private RecordDatabase dbHelper;
    private CalendarOrmHelper calendarDb2;

    @Inject
    public ChouchouAnalysisManager(Context context) {
        super(context);
        dbHelper = new RecordDatabase(
                AppContextHolder.getAppContext(), null);
        RecordDatabase.RecordDatabaseHelper recoderDbHelper = (RecordDatabase.RecordDatabaseHelper) dbHelper
                .getSQLiteOpenUpdateHelper();
        // Set only here, so unlike getCalendarDb it keeps the database opened at construction even
        // if the current key later changes.
        calendarDb2 = recoderDbHelper.getTableHelper();
    }
}
