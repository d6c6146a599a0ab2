package com.velnenex.calendar.mananger;

import android.content.Context;

import com.velnenex.calendar.app.CalendarApp;
import com.velnenex.calendar.db.CalendarDao;
import com.velnenex.calendar.db.CalendarRecordDatabase;

import javax.inject.Inject;

public class ChouchouAnalysisManager extends CalendarBaseManager {
    private CalendarRecordDatabase dbHelper;
    private CalendarDao calendarDb2;

    @Inject
    public ChouchouAnalysisManager(Context context) {
        super(context);
        // Uses CalendarApp's context, not the injected one. The handle is fixed at construction
        // and ignores getCalendarDb's key check.
        dbHelper = new CalendarRecordDatabase(
                CalendarApp.getContext(), null);
        CalendarRecordDatabase.RecordDatabaseHelper recoderDbHelper = (CalendarRecordDatabase.RecordDatabaseHelper) dbHelper
                .getSQLiteOpenUpdateHelper();
        calendarDb2 = recoderDbHelper.getSchemaHelper();
    }
}
