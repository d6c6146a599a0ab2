package com.velnenex.calendar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velnenex.calendar.controller.UserInfoHelper;
import com.velnenex.calendar.datacount.DataCountManager;
import com.velnenex.calendar.model.MenstrualModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The period store: one row per period with its start day and its end day (milliseconds at the
 * start of the day, 0 while the period has no end), newest first. Each account has its own file;
 * subclasses name another file (the old "period123456.db" that DataMigrationTask reads).
 */
public class BaseDbHelper {

    private static final int VERSION = 1;
    static final String TABLE = "period";
    static final String COLUMN_START = "calendar_start";
    static final String COLUMN_END = "calendar_end";

    private final Context context;
    private OpenHelper openHelper;
    private String lastOperation = "";
    private String lastError = "";

    private static class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context, String name) {
            super(context, name, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + COLUMN_START + " INTEGER PRIMARY KEY, "
                    + COLUMN_END + " INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }

    public BaseDbHelper(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    protected String getDatabaseName() {
        return "period" + UserInfoHelper.getBizIntValue(context) + ".db";
    }

    private synchronized SQLiteDatabase db() {
        if (openHelper == null) {
            openHelper = new OpenHelper(context, getDatabaseName());
        }
        return openHelper.getWritableDatabase();
    }

    /**
     * Milliseconds to a calendar; 0 or less gives null (no day).
     */
    public static Calendar toCalendar(long millis) {
        if (millis <= 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    private static long dayMillis(Calendar calendar) {
        if (calendar == null) {
            return 0;
        }
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private void failed(String operation, Exception e) {
        lastOperation = operation;
        lastError = String.valueOf(e);
        e.printStackTrace();
    }

    /**
     * All periods, newest start first.
     */
    public synchronized List<MenstrualModel> queryMenstrualList() {
        List<MenstrualModel> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db().query(TABLE, new String[]{COLUMN_START, COLUMN_END}, null, null, null, null, COLUMN_START + " DESC");
            while (cursor.moveToNext()) {
                list.add(new MenstrualModel(toCalendar(cursor.getLong(0)), toCalendar(cursor.getLong(1))));
            }
        } catch (Exception e) {
            failed("queryMenstrualList", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public List<MenstrualModel> getAllPeriods() {
        return queryMenstrualList();
    }

    public synchronized boolean hasMenstrualData() {
        Cursor cursor = null;
        try {
            cursor = db().query(TABLE, new String[]{COLUMN_START}, null, null, null, null, null, "1");
            return cursor.moveToFirst();
        } catch (Exception e) {
            failed("hasMenstrualData", e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Stores the period; a period with the same start day is replaced.
     */
    public synchronized void insertMenstrual(MenstrualModel model) {
        if (model == null || model.getStartCalendar() == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_START, dayMillis(model.getStartCalendar()));
            values.put(COLUMN_END, dayMillis(model.getEndCalendar()));
            db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            failed("insertMenstrual", e);
        } finally {
            DataCountManager.getInstance().syncMenstrualCount();
        }
    }

    /**
     * Sets the end day of the period that starts on start.
     */
    public synchronized void updateEndByStart(Calendar start, Calendar end) {
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_END, dayMillis(end));
            db().update(TABLE, values, COLUMN_START + " = ?", new String[]{String.valueOf(dayMillis(start))});
        } catch (Exception e) {
            failed("updateEndByStart", e);
        }
    }

    /**
     * Sets the start day of the period that ends on end.
     */
    public synchronized void updateStartByEnd(Calendar start, Calendar end) {
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_START, dayMillis(start));
            db().update(TABLE, values, COLUMN_END + " = ?", new String[]{String.valueOf(dayMillis(end))});
        } catch (Exception e) {
            failed("updateStartByEnd", e);
        }
    }

    public synchronized void deleteByStart(Calendar start) {
        try {
            db().delete(TABLE, COLUMN_START + " = ?", new String[]{String.valueOf(dayMillis(start))});
        } catch (Exception e) {
            failed("deleteByStart", e);
        } finally {
            DataCountManager.getInstance().syncMenstrualCount();
        }
    }

    public synchronized void close() {
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
    }

    public void closeDatabase() {
        close();
    }

    /**
     * The store's file and row count, for the error reports.
     */
    public String getSummary() {
        return getDatabaseName() + "/" + TABLE;
    }

    public String getDetail() {
        return lastOperation + " " + lastError;
    }
}
